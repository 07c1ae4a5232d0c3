/*
 * Follows a Home menu item to the picture categories, then into the Love category, checking that
 * each grid row shows an image URL with a category name or uploader.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;

public class PicturesTest extends ServerTest {

    @Test
    public void homeLeadsToThePictureCategoriesAndTheirApprovedPictures() throws Exception {
        login("1", "ravi");
        Home home = open(Home.class, new Intent());
        shadowOf(home).clickMenuItem(2);

        Image_category categories = next(home, Image_category.class);
        GridView category_grid = loadedGrid(categories);
        // In these rows, txt_name holds the image URL and tv_img_name holds the category name.
        assertEquals("http://statusapp.example/status/images/love1.png", row(category_grid, 1, R.id.txt_name));
        assertEquals("Love", row(category_grid, 1, R.id.tv_img_name));
        category_grid.performItemClick(null, 1, 1);

        All_Images pictures = next(categories, All_Images.class);
        GridView picture_grid = loadedGrid(pictures);
        // The Love category lists two approved pictures, and the one at index 1 was uploaded by
        // ravi.
        assertEquals(2, picture_grid.getAdapter().getCount());
        assertEquals("http://statusapp.example/status/images/love2.png", row(picture_grid, 1, R.id.txt_name));
        assertEquals("ravi", row(picture_grid, 1, R.id.tv_img_uname));
    }
}
