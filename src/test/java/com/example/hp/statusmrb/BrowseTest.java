/*
 * Walks two browsing paths from Home against the test server's data. The festival path goes from
 * language to sub category, then sub item, then approved statuses, then the share screen. The joke
 * path goes from language to sub category, then single statuses, then the share screen. At each
 * step the test waits for the grid to get its adapter, checks a row's text and clicks a row.
 * next() then opens the screen that the click started and fails if a different screen was started.
 */
package com.example.hp.statusmrb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;

public class BrowseTest extends ServerTest {

    @Test
    public void festivalBranchLeadsFromHomeToTheApprovedStatusesOfASubItem() throws Exception {
        login("1", "ravi");
        Home home = open(Home.class, new Intent());
        GridView languages = loadedGrid(home);
        assertEquals("English", row(languages, 0, R.id.txt_name));
        // The click passes a null view, with the position and id both 0, so the grid's listener
        // works only from the position.
        languages.performItemClick(null, 0, 0);

        Status_sub_category subs = next(home, Status_sub_category.class);
        GridView sub_grid = loadedGrid(subs);
        assertEquals("Festival", row(sub_grid, 0, R.id.txt_name));
        sub_grid.performItemClick(null, 0, 0);

        Status_all_sub_category items = next(subs, Status_all_sub_category.class);
        GridView item_grid = loadedGrid(items);
        assertEquals("Diwali", row(item_grid, 0, R.id.txt_name));
        item_grid.performItemClick(null, 0, 0);

        Status_main statuses = next(items, Status_main.class);
        GridView status_grid = loadedGrid(statuses);
        // Three statuses are listed, and the one at index 1 is meera's.
        assertEquals(3, status_grid.getAdapter().getCount());
        assertEquals("Sweets, lamps and laughter: happy Diwali!", row(status_grid, 1, R.id.txt_Status));
        assertEquals("meera", row(status_grid, 1, R.id.txt_user_nm));
        // Only the position reaches the share screen, which loads the statuses again, so its text
        // is polled with waitFor rather than read at once.
        status_grid.performItemClick(null, 1, 1);

        final Status_share_activity share = next(statuses, Status_share_activity.class);
        waitFor(() -> text(share, R.id.dislpay_status).equals("Sweets, lamps and laughter: happy Diwali!"));
        assertEquals("meera", text(share, R.id.dislpay_username));
    }

    @Test
    public void jokeBranchLeadsFromHomeToTheSingleStatuses() throws Exception {
        login("1", "ravi");
        Home home = open(Home.class, new Intent());
        GridView languages = loadedGrid(home);
        assertEquals("Hindi", row(languages, 1, R.id.txt_name));
        languages.performItemClick(null, 1, 1);

        Status_sub_category subs = next(home, Status_sub_category.class);
        GridView sub_grid = loadedGrid(subs);
        assertEquals("Chutkule", row(sub_grid, 1, R.id.txt_name));
        // Chutkule leads to Status_single_category, not Status_all_sub_category, and next() fails
        // if the other screen is started, so this checks which branch the sub category takes.
        sub_grid.performItemClick(null, 1, 1);

        Status_single_category singles = next(subs, Status_single_category.class);
        GridView single_grid = loadedGrid(singles);
        assertEquals("Doctor: take rest. Patient: I already took all of it.", row(single_grid, 1, R.id.txt_Status));
        assertEquals("ravi", row(single_grid, 1, R.id.txt_user_nm));
        single_grid.performItemClick(null, 1, 1);

        final Status_single_category_share share = next(singles, Status_single_category_share.class);
        waitFor(() -> text(share, R.id.dislpay_status1).equals("Doctor: take rest. Patient: I already took all of it."));
        assertEquals("ravi", text(share, R.id.dislpay_username1));
    }
}
