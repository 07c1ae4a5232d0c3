/*
 * Checks the two share screens, which fetch a category's statuses and show the one at the
 * "position" extra. Previous from the first status wraps round to the last, and next from the last
 * wraps back to the first. Copy puts the shown status on the clipboard, and share starts an
 * ACTION_SEND whose text ends with that status. A position past the fetched list shows empty text.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends ServerTest {

    @Test
    public void statusShareStepsRoundBothEndsCopiesAndShares() throws Exception {
        // Sub item 1 holds three statuses, so the last one and the second one differ.
        Status_share_activity a = open(Status_share_activity.class, new Intent()
                .putExtra("all_sub_category_id", "1").putExtra("position", "0"));
        stepCopyAndShare(a, R.id.dislpay_status, R.id.dislpay_username, R.id.fab1_previous, R.id.fab1_next,
                R.id.img_copy_status, R.id.img_share_status,
                "May the lights of Diwali fill your home with joy.", "ravi",
                "Let every diya chase the dark away.", "ravi",
                "Sweets, lamps and laughter: happy Diwali!", "meera");
    }

    @Test
    public void singleStatusShareStepsRoundBothEndsCopiesAndShares() throws Exception {
        // Sub category 2 holds two statuses, so the status at index 1 is both the last and the
        // second, which is why the last pair of arguments repeats the middle pair.
        Status_single_category_share a = open(Status_single_category_share.class, new Intent()
                .putExtra("sub_category_id", "2").putExtra("position", "0"));
        stepCopyAndShare(a, R.id.dislpay_status1, R.id.dislpay_username1, R.id.fab2_previous, R.id.fab2_next,
                R.id.img_copy_status1, R.id.img_share_status1,
                "I told my wifi a joke. It did not get the connection.", "ravi",
                "Why do bees hum? They forgot the words.", "meera",
                "Why do bees hum? They forgot the words.", "meera");
    }

    // the category may hold fewer statuses by now than the list screen showed
    @Test
    public void positionPastTheFetchedStatusesShowsNoStatus() throws Exception {
        Status_share_activity a = open(Status_share_activity.class, new Intent()
                .putExtra("all_sub_category_id", "1").putExtra("position", "3"));
        // The loading dialog closes once the fetch has come back, so the shown text is final.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Position 3 is past the three statuses at 0 to 2, so no status is shown.
        assertEquals("", text(a, R.id.dislpay_status));
        a.findViewById(R.id.fab1_next).performClick();
        // Stepping forward from an out-of-range position gives this toast instead of a status.
        assertEquals("Turn On Your Internet Connection", ShadowToast.getTextOfLatestToast());

        Status_single_category_share b = open(Status_single_category_share.class, new Intent()
                .putExtra("sub_category_id", "2").putExtra("position", "2"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Position 2 is past the two statuses of sub category 2.
        assertEquals("", text(b, R.id.dislpay_status1));
    }

    // first, last and second are the statuses at 0, at the end and at 1, with their users
    private void stepCopyAndShare(final Activity a, final int status, int user, int previous, int next, int copy, int share,
                                  final String first, String first_user, String last, String last_user,
                                  String second, String second_user) throws Exception {
        // Only the first status depends on the fetch, so it is polled; the steps after it change
        // the text synchronously.
        waitFor(() -> text(a, status).equals(first));
        assertEquals(first_user, text(a, user));

        // Previous from index 0 wraps round to the last status.
        a.findViewById(previous).performClick();
        assertEquals(last, text(a, status));
        assertEquals(last_user, text(a, user));
        // From the last status, the first next wraps to index 0 and the second reaches index 1.
        a.findViewById(next).performClick();
        assertEquals(first, text(a, status));
        a.findViewById(next).performClick();
        assertEquals(second, text(a, status));
        assertEquals(second_user, text(a, user));

        a.findViewById(copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the status on screen.
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(share).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Only the end of the shared text is checked: two newlines, then the status, so other text
        // may come before it.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + second));
    }
}
