/*
 * Keeps the login session in a private SharedPreferences file. createUserLoginSession writes a
 * logged-in flag with the user's id and name in one edit. isUserLoggedIn and getUserDetails read
 * those values back, and checkLogin uses the flag to send a caller with no session to
 * MainActivity. The flag defaults to false, so a file that has never been written counts as logged
 * out.
 */
package com.example.hp.statusmrb.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.hp.statusmrb.MainActivity;

import java.util.HashMap;

/**
 * The login session, kept in SharedPreferences.
 */
public class LoginPreference {

    /**
     * These two key names are also the keys of the map that getUserDetails returns, so callers
     * look values up with these constants.
     */
    public static final String user_id = "user_id";
    public static final String user_name = "user_name";

    private static final String PREF_NAME = "LoginPreference";
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";

    private final SharedPreferences pref;
    private final Context context;

    public LoginPreference(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // store the user that has just logged in
    public void createUserLoginSession(String id, String name) {
        // All three values go into one editor, so they are stored together; apply() writes to disk
        // in the background, while reads through the same preferences see the new values at once.
        pref.edit()
                .putBoolean(IS_USER_LOGIN, true)
                .putString(user_id, id)
                .putString(user_name, name)
                .apply();
    }

    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // A key that was never stored gives a null value, so the map always holds both keys, even
        // before any login.
        user.put(user_id, pref.getString(user_id, null));
        user.put(user_name, pref.getString(user_name, null));
        return user;
    }

    // opens the login screen when nobody is logged in; the caller then finishes
    public boolean checkLogin() {
        if (!isUserLoggedIn()) {
            Intent i = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity,
            // such as the application context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        }
        return false;
    }
}
