package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends ServerTest {

    @Test
    public void launcherIsTheLoginScreenAndEveryScreenOpens() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        login("1", "ravi");
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            Intent i = new Intent().putExtra("position", "0");
            Activity a = open(Class.forName(info.name).asSubclass(Activity.class), i);
            assertFalse(info.name, a.isFinishing() && !(a instanceof MainActivity));
        }
    }

    @Test
    public void loginNeedsBothFields() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText name = a.findViewById(R.id.edt_login_username);
        EditText password = a.findViewById(R.id.edt_login_password);
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter User Name", name.getError().toString());

        name.setText("ravi");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Password", password.getError().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
