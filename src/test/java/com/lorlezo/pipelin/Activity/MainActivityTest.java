/*
 * A Robolectric test starts the splash activity and checks that the next activity it opens is the
 * login screen.
 */
package com.lorlezo.pipelin.Activity;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void splashOpensLoginScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Host.next() instanceof LoginScreen);
    }
}
