package cn.com.pelrara.publicinspect.im;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import stub.Phone;
import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** A phone with user 张三 (id 1) logged in, as the app stores the login. */
    private Phone loggedIn(int id, String name, String phone) throws Exception {
        Phone p = new Phone(true);
        InfoPersonalBO bo = new InfoPersonalBO();
        bo.setId(id);
        bo.setName(name);
        bo.setTelPhone(phone);
        new InfoPersonalDAO().saveInfoPerson(bo);
        return p;
    }

    @Test
    public void pushServiceConnects() throws Exception {
        Phone phone = loggedIn(1, "张三", "13900000001");
        phone.launch(null);
        phone.run(5);
        System.out.println(phone.screen());
        assertTrue(IMManager.getInstance().getConnection().isLogin());
    }
}
