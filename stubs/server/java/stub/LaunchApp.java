package stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command, with Robolectric as the phone: starts the stand-in server and the app from its launcher
 * activity, lets the start-up run and prints each screen it reaches.
 * Run: mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false   (-Dlaunch.seconds=N, default 20)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StandInServer.shared();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Phone phone = new Phone(true);
        phone.launch(null);
        System.out.println(phone.screen());
    }
}
