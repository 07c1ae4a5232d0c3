/*
 * Checks the profile screens. Display_Profile loads the logged-in user's details from the server
 * and hands them as extras to Update_user_profile1. An update without a new picture keeps the
 * stored image URL and returns to MainActivity. An update with a gallery picture stores a new JPEG
 * and returns to Home. A failed profile load must also close its loading dialog.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends ServerTest {

    /**
     * This is the picture URL that user 1's row holds before any update; the update tests compare
     * against it.
     */
    static final String RAVI_IMAGE = "http://statusapp.example/status/images/user1.png";

    @Test
    public void profileShowsTheLoggedInUserAndLeadsToTheFilledUpdateScreen() throws Exception {
        login("1", "ravi");
        Home home = open(Home.class, new Intent());
        shadowOf(home).clickMenuItem(3);
        final Display_Profile profile = next(home, Display_Profile.class);
        // The profile is fetched after the screen opens, so the test waits for the name and then
        // reads the other fields.
        waitFor(() -> text(profile, R.id.txt_username).equals("ravi"));
        assertEquals("9876543210", text(profile, R.id.txt_mobile));
        assertEquals("ravi@example.com", text(profile, R.id.txt_email));

        profile.findViewById(R.id.btn_update).performClick();
        Update_user_profile1 update = next(profile, Update_user_profile1.class);
        assertEquals("ravi", text(update, R.id.edt_username));
        assertEquals("9876543210", text(update, R.id.edt_mobile));
        assertEquals("ravi@example.com", text(update, R.id.edt_email));
        // The image URL reaches the update screen only as an intent extra, so it is read from the
        // intent.
        assertEquals(RAVI_IMAGE, update.getIntent().getStringExtra("user_image1"));
    }

    @Test
    public void profileThatCannotLoadClosesTheLoadingDialog() throws Exception {
        login("1", "ravi");
        // The server is stopped after the session is stored, so the profile request fails.
        server.stop();
        open(Display_Profile.class, new Intent());
        waitForToast("Check Your Internet Connection");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateWithoutANewPictureKeepsThePicture() throws Exception {
        login("1", "ravi");
        Update_user_profile1 update = open(Update_user_profile1.class, ravisProfile());
        // The name and mobile change, but no picture is chosen.
        type(update, R.id.edt_username, "ravi kumar");
        type(update, R.id.edt_mobile, "9000000001");
        update.findViewById(R.id.btn_update_pro).performClick();
        next(update, MainActivity.class);

        Map<String, String> ravi = server.select("user", "user_id", "1").get(0);
        assertEquals("ravi kumar", ravi.get("user_name"));
        assertEquals("9000000001", ravi.get("user_mobile_no"));
        assertEquals(RAVI_IMAGE, ravi.get("user_image"));
    }

    @Test
    public void updateWithAPictureFromTheGallerySendsItAsJpeg() throws Exception {
        login("1", "ravi");
        Update_user_profile1 update = open(Update_user_profile1.class, ravisProfile());
        // The content URI is registered with a stream of the bytes of stubs/images/user2.png, so
        // reading it through the content resolver yields that PNG file.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(context.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/images/user2.png"))));
        update.findViewById(R.id.circle_image_update).performClick();
        Intent chooser = shadowOf(update).getNextStartedActivity();
        // Clicking the picture starts a chooser; receiveResult hands back the registered URI as if
        // the user had picked it.
        shadowOf(update).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));

        update.findViewById(R.id.btn_update_pro).performClick();
        next(update, Home.class);

        String url = server.select("user", "user_id", "1").get(0).get("user_image");
        // A URL different from the old one shows the server stored a new picture.
        assertNotEquals(RAVI_IMAGE, url);
        byte[] jpeg = server.image(url);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored picture is JPEG rather than
        // the PNG read from the gallery.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {jpeg[0], jpeg[1]});
    }

    private static Intent ravisProfile() {
        // These extras use the same names that Display_Profile passes on, so the update screen
        // starts already filled in.
        return new Intent().putExtra("user_name1", "ravi").putExtra("user_mobile_no1", "9876543210")
                .putExtra("user_email1", "ravi@example.com").putExtra("user_image1", RAVI_IMAGE);
    }
}
