// Host setup shared by the start and the tests (stands in for what a phone provides around the
// app): the backend replacement on 127.0.0.1:8765, the system media provider stand-in, a
// last-known location fix, and the permissions a user of the app has granted. Call Host.setUp() inside the Robolectric environment, before each test
// (Robolectric drops registered providers and location state between tests). WebView printing
// is a shadow, named in src/test/resources/robolectric.properties. next() and await() run the
// main looper the way a phone does while the app waits for the server or starts a screen.
package host;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

import backend.BackendServer;
import com.lorlezo.pipelin.Network.SkyRequest;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private Host() {
    }

    public static void setUp() {
        BackendServer.start(8765);
        // SkyRequest keeps the Application of its first init (once per process on a phone); each
        // test has a new Application in the same class loader, so hand it the current one.
        SkyRequest.setContext(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
        setLocation(47.918, 106.917);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Sets the last fix of the GPS and network providers (Ulaanbaatar in setUp).
    public static void setLocation(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
    }

    // Waits until the app starts an activity, then creates, starts and resumes it.
    public static <T extends Activity> T next() {
        return Host.<T>opening().visible().topActivityResumed(true).get();
    }

    // Waits until the app starts an activity and takes it up to onResume, before its first layout
    // and before the main looper delivers any reply it asked for.
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> opening() {
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // Runs the main looper until what gives a value other than null or false, for ten seconds at most.
    public static <T> T await(Supplier<T> what) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
