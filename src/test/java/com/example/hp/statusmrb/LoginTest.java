/*
 * Checks MainActivity's login. A matching name and password stores the session with the user's id
 * and name and moves to Home, and later starts go straight to Home. A refused login stores nothing
 * and stays on the screen. Empty fields are flagged before any request is made.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.hp.statusmrb.preference.LoginPreference;

import java.util.HashMap;

import org.junit.Test;

public class LoginTest extends ServerTest {

    @Test
    public void loginStoresTheSessionAndTheNextStartGoesStraightToHome() throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        type(a, R.id.edt_login_username, "meera");
        type(a, R.id.edt_login_password, "meera1234");
        a.findViewById(R.id.btn_login).performClick();
        next(a, Home.class);

        HashMap<String, String> user = new LoginPreference(context).getUserDetails();
        // meera is user 2 on the server, and her id and name come back from the stored session.
        assertEquals("2", user.get(LoginPreference.user_id));
        assertEquals("meera", user.get(LoginPreference.user_name));
        // A fresh MainActivity, opened with the session stored, starts Home at once.
        next(open(MainActivity.class, new Intent()), Home.class);
    }

    @Test
    public void refusedLoginStoresNothing() throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        type(a, R.id.edt_login_username, "meera");
        // This password does not match meera's, so the server refuses the login.
        type(a, R.id.edt_login_password, "ravi1234");
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("User Name Or Password Not Matched");
        assertFalse(new LoginPreference(context).isUserLoggedIn());
        // A null next activity shows that the refused login stayed on the login screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginNeedsBothFields() {
        MainActivity a = open(MainActivity.class, new Intent());
        EditText name = a.findViewById(R.id.edt_login_username);
        EditText password = a.findViewById(R.id.edt_login_password);
        a.findViewById(R.id.btn_login).performClick();
        // The name is checked first: with both fields empty, the click flags the name, and the
        // password error appears only after a name is filled in.
        assertEquals("Enter User Name", name.getError().toString());

        name.setText("ravi");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Password", password.getError().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
