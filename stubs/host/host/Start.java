// The start: runs the app's launcher activity, MainActivity, under Robolectric (the app's host
// here) with the backend replacement started, and prints the screen shown after the splash.
// Run it with the README's start command (it is not one of the tests).
package host;

import android.app.Activity;

import com.lorlezo.pipelin.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.setUp();
        Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("LorleZo pipeline: splash shown");
        Activity screen = Host.next();
        System.out.println("LorleZo pipeline: screen shown: " + screen.getClass().getSimpleName());
    }
}
