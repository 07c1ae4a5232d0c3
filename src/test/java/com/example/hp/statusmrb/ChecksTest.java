/*
 * Checks that input mistakes are caught on the device before any request goes out. It also checks
 * that the server's no-match answer keeps the new-password fields hidden. Finally, it checks that
 * screens show a "No internet connection!" snackbar when no network is active.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChecksTest extends ServerTest {

    @Test
    public void fieldChecksStopAMistakeBeforeTheServer() throws Exception {
        login("1", "ravi");
        Forget_password f = open(Forget_password.class, new Intent());
        // Five digits fail the 10-digit rule, so the error is set on the field itself.
        type(f, R.id.edt_forget_number, "98765");
        type(f, R.id.edt_forget_email, "ravi@example.com");
        f.findViewById(R.id.btn_forget).performClick();
        assertEquals("Mobile No Must Be 10 Digits", ((EditText) f.findViewById(R.id.edt_forget_number)).getError().toString());

        Update_user_profile1 u = open(Update_user_profile1.class, new Intent().putExtra("user_name1", "ravi")
                .putExtra("user_mobile_no1", "9876543210").putExtra("user_email1", "ravi@example"));
        u.findViewById(R.id.btn_update_pro).performClick();
        assertEquals("Enter Valid Email Address", ((EditText) u.findViewById(R.id.edt_email)).getError().toString());
        // A null next activity shows that the update never left the screen.
        assertNull(shadowOf(u).getNextStartedActivity());

        Status_Upload s = open(Status_Upload.class, new Intent());
        final Spinner languages = s.findViewById(R.id.spn_language);
        // The language spinner is filled from the server, so the test waits for its 3 entries and
        // lets the other look-ups return before submitting.
        waitFor(() -> languages.getCount() == 3);
        settle();
        type(s, R.id.edt_status, "No language picked");
        s.findViewById(R.id.btn_status_submit).performClick();
        // With no language picked, the screen answers with a dialog rather than a field error, so
        // the message is read from the dialog.
        assertEquals("Select Language", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The row counts are checked after the refused submit, to show that no status reached
        // either table.
        assertEquals(10, server.select("main_status").size());
        assertEquals(5, server.select("single_status").size());
    }

    @Test
    public void serverAnswerOfNoMatchKeepsThePasswordLocked() throws Exception {
        // No login is stored, so forget-password works without a session.
        Forget_password f = open(Forget_password.class, new Intent());
        type(f, R.id.edt_forget_number, "9876543210");
        // The number is ravi's, as ProfileTest shows, but the email is meera's, so the server
        // reports no match.
        type(f, R.id.edt_forget_email, "meera@example.com");
        f.findViewById(R.id.btn_forget).performClick();
        waitForToast("Your Mobile Number And Email Address Not Mached");
        assertEquals(View.GONE, f.findViewById(R.id.ly_new_pass).getVisibility());
    }

    @Test
    public void noNetworkShowsTheSnackbar() throws Exception {
        login("1", "ravi");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        // Clearing the networks and setting the active one to null makes getActiveNetworkInfo
        // return null, which Internet_Receiver reports as "No".
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Status_main is given an all_sub_category_id, so it gets as far as checking the
        // connection.
        assertSnackbar(open(Status_main.class, new Intent().putExtra("all_sub_category_id", "1")));
        assertSnackbar(open(Status_Upload.class, new Intent()));
    }

    private static void assertSnackbar(final Activity a) throws Exception {
        // The snackbar appears only once the broadcast sent by open() is handled, so waitFor runs
        // the looper until the view exists.
        waitFor(() -> a.findViewById(R.id.snackbar_text) != null);
        assertEquals("No internet connection!", text(a, R.id.snackbar_text));
    }
}
