package cn.com.pelrara.publicinspect.util.netaccess;

import static org.junit.Assert.assertEquals;

import cn.com.pelrara.publicinspect.update.UpdateItemBO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;

/** loginPelrara from the app's WebServiceClient to the stand-in server, read back by the app's parser. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceClientStandInTest {
	@Test
	public void loginPelraraAnswersUpdatesCitiesAndSettings() throws Exception {
		StandInServer server = StandInServer.shared();
		SysConfig.initinalize();
		assertEquals(server.base(), SysConfig.pelraraURL);

		String xml = "<?xml version='1.0' encoding='gb2312'?><request><function name='loginPelrara'/><params>"
				+ "<personName>张三</personName><cellPhone>13900000001</cellPhone><password></password><imei></imei>"
				+ "<clientVer>V1.8.3</clientVer><remark></remark><configVer></configVer><cityListVer></cityListVer>"
				+ "</params></request>";
		CommonResult result = new WebServiceClient().invoke(xml, SysConfig.pelraraURL);
		// The result's toString is the assertion message, so a wrong error code shows what came
		// back.
		assertEquals(result.toString(), 0, result.getErrorCode());

		List<?> lists = result.getBoList("LoginPelrara");
		// Three entries in order: the update item list, a list of two, and a map of settings.
		assertEquals(3, lists.size());
		UpdateItemBO apk = (UpdateItemBO) ((List<?>) lists.get(0)).get(0);
		assertEquals("apk", apk.getName());
		// The apk item carries the client's own V1.8.3, the version UpdateTest restores as
		// current.
		assertEquals("V1.8.3", apk.getVersion());
		assertEquals(3, ((List<?>) lists.get(0)).size());
		assertEquals(2, ((List<?>) lists.get(1)).size());
		assertEquals("100", ((Map<?, ?>) lists.get(2)).get("BLOCKSIZE"));
	}
}
