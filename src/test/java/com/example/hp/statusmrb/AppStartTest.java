/*
 * Checks that the launcher intent opens MainActivity. With a session stored, it builds every
 * activity the package declares, sends each one a connectivity broadcast and lets pending requests
 * come back. Each screen must still be open afterwards, except MainActivity.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends ServerTest {

    @Test
    public void launcherIsTheLoginScreenAndEveryScreenOpens() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // The session is stored before the loop, so screens that check for a login stay open
        // instead of sending the user to the login screen.
        login("1", "ravi");
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Every screen gets a "position" extra of "0", so a screen that reads that extra finds
            // a value.
            Intent i = new Intent().putExtra("position", "0");
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), i).setup();
            // Screens are built here without open(), so the connectivity broadcast that open()
            // would send is sent by hand.
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            settle();
            // MainActivity may finish, because with a session stored it moves on to Home, as
            // LoginTest shows.
            assertFalse(info.name, screen.get().isFinishing() && !(screen.get() instanceof MainActivity));
            // Each screen is torn down before the next one is built.
            screen.pause().stop().destroy();
        }
    }
}
