/*
 * Drives the two-stage forgot-password screen. The first click on btn_forget checks the number and
 * email with the server and reveals the new-password fields. The second click on the same button
 * sends the new password and returns to MainActivity. One test follows this through to a login
 * with the new password. The other stops the server before each stage to check the failure toast
 * and that the loading dialog is closed.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends ServerTest {

    @Test
    public void verifiedUserSetsANewPasswordThatTheNextLoginAccepts() throws Exception {
        MainActivity start = open(MainActivity.class, new Intent());
        start.findViewById(R.id.btn_forget_password).performClick();
        final Forget_password f = next(start, Forget_password.class);
        // This number with meera's email matches user 2, the row checked at the end.
        type(f, R.id.edt_forget_number, "9123456780");
        type(f, R.id.edt_forget_email, "meera@example.com");
        f.findViewById(R.id.btn_forget).performClick();
        waitFor(() -> f.findViewById(R.id.ly_new_pass).getVisibility() == View.VISIBLE);

        type(f, R.id.edt_forget_new_pass, "rose5678");
        type(f, R.id.edt_forget_confirm_pass, "rose5678");
        // The same button now sends the new password, because the new-password fields are showing.
        f.findViewById(R.id.btn_forget).performClick();
        MainActivity login = next(f, MainActivity.class);
        waitForToast("Successfully updated");

        type(login, R.id.edt_login_username, "meera");
        type(login, R.id.edt_login_password, "rose5678");
        login.findViewById(R.id.btn_login).performClick();
        next(login, Home.class);
        // Reaching Home shows the server accepts the new password, and the stored row confirms it
        // was saved for user 2.
        assertEquals("rose5678", server.select("user", "user_id", "2").get(0).get("user_password"));
    }

    @Test
    public void failedRequestsCloseTheLoadingDialogAndSaySo() throws Exception {
        // With the server stopped, the first request fails.
        server.stop();
        final Forget_password f = open(Forget_password.class, new Intent());
        type(f, R.id.edt_forget_number, "9123456780");
        type(f, R.id.edt_forget_email, "meera@example.com");
        f.findViewById(R.id.btn_forget).performClick();
        waitForToast("Check Your Inter NetConnection");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // startServer creates a new server on a new port and points the proxy settings at it; the
        // @After method stops that new server.
        startServer();
        f.findViewById(R.id.btn_forget).performClick();
        waitFor(() -> f.findViewById(R.id.ly_new_pass).getVisibility() == View.VISIBLE);
        server.stop();
        // The toast from the first failure is cleared, so waitForToast cannot match it a second
        // time.
        ShadowToast.reset();
        type(f, R.id.edt_forget_new_pass, "rose5678");
        type(f, R.id.edt_forget_confirm_pass, "rose5678");
        f.findViewById(R.id.btn_forget).performClick();
        waitForToast("Check Your Inter NetConnection");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
