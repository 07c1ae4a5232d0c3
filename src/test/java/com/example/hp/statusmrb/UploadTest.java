/*
 * Uploads two statuses through Status_Upload, reached from a Home menu item, and checks that the
 * server stored each in its own table with approve "0". The festival status goes under the sub
 * item Holi, and the joke status under the Jokes category. The spinners are filled from the server
 * one after another, so select waits for each entry and for the look-ups that its choice starts.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UploadTest extends ServerTest {

    @Test
    public void uploadsAFestivalAndAJokeStatusThatWaitForApproval() throws Exception {
        login("1", "ravi");
        Home home = open(Home.class, new Intent());
        shadowOf(home).clickMenuItem(1);
        Status_Upload a = next(home, Status_Upload.class);

        select(a, R.id.spn_language, 1, "English");
        select(a, R.id.spn_category, 1, "Festival");
        // Holi is at position 2 of the festival spinner and is stored as all_sub_category_id "2".
        select(a, R.id.spn_sub_category_festival, 2, "Holi");
        type(a, R.id.edt_status, "Holi hai!");
        a.findViewById(R.id.btn_status_submit).performClick();
        waitForThanks();

        // The language stays English, and switching the category to Jokes sends the next status to
        // single_status instead of main_status.
        select(a, R.id.spn_category, 2, "Jokes");
        type(a, R.id.edt_status, "A joke of my own.");
        a.findViewById(R.id.btn_status_submit).performClick();
        waitForThanks();

        List<Map<String, String>> festival = server.select("main_status", "add_status", "Holi hai!");
        // Exactly one row shows the status was inserted once.
        assertEquals(1, festival.size());
        assertEquals("2", festival.get(0).get("all_sub_category_id"));
        // The user id "1" comes from the session that login stored.
        assertEquals("1", festival.get(0).get("user_id"));
        assertEquals("0", festival.get(0).get("approve"));

        List<Map<String, String>> joke = server.select("single_status", "single_status", "A joke of my own.");
        assertEquals(1, joke.size());
        assertEquals("2", joke.get(0).get("sub_category_id"));
        assertEquals("0", joke.get(0).get("approve"));
    }

    private static void waitForThanks() throws Exception {
        waitFor(() -> {
            // getLatestDialog is null until a dialog has been shown, so the message view is looked
            // up only when a dialog exists.
            TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && message.getText().toString().startsWith("Thank You For Your Status");
        });
        // Resetting the dialogs stops the next wait from matching this thanks dialog again.
        ShadowDialog.reset();
    }

    // picks an entry once the spinner lists it, and lets the id look-ups that follow come back
    static void select(Status_Upload a, int id, final int position, final String entry) throws Exception {
        final Spinner spinner = a.findViewById(id);
        // Checking the entry as well as the count keeps waiting until the expected list has
        // loaded, not merely a list of that length.
        waitFor(() -> spinner.getCount() > position && entry.equals(spinner.getItemAtPosition(position)));
        // The look-ups still under way come back first, so their answers arrive before the choice
        // is made.
        settle();
        spinner.setSelection(position);
        settle();
    }
}
