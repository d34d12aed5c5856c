/*
 * Checks the first tab of NewHomeHost with English content installed. The news list and the banner
 * load asynchronously. A news button opens a single-item news view, and back returns to the same
 * home fragment. Category tiles switch the navigation stack and open a CategoryList. top() returns
 * the visible fragment and is shared with ManualsTabTest.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewHomeScreenTest {
    @Before
    public void server() throws Exception {
        startServer();
        install("en");
    }

    @Test
    public void showsNewsBannerAndCategories() throws Exception {
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        NewHomeScreen home = (NewHomeScreen) top(host);
        RecyclerView news = home.getView().findViewById(R.id.newHomeNews);
        // News arrives asynchronously, so the test waits until the adapter exists and both items
        // are bound.
        idleUntil(() -> news.getAdapter() != null && news.getChildCount() == 2);

        assertEquals("New manuals app", ((TextView) news.getChildAt(0).findViewById(R.id.newsTitle)).getText().toString());
        assertEquals("Solar drives", ((TextView) news.getChildAt(1).findViewById(R.id.newsTitle)).getText().toString());
        String text = ((TextView) news.getChildAt(0).findViewById(R.id.newsText)).getText().toString();
        // startsWith, because the news text goes on past its first line.
        assertTrue(text.startsWith("The app now shows news and videos.\n"));
        ImageView image = news.getChildAt(0).findViewById(R.id.newsImageView);
        ImageView banner = home.getView().findViewById(R.id.newHomeBanner);
        // Images load asynchronously too, so both drawables are awaited before clicking.
        idleUntil(() -> image.getDrawable() != null && banner.getDrawable() != null);

        news.getChildAt(1).findViewById(R.id.newsButton).performClick();
        // The news button swaps the visible fragment for a full view holding only that one item,
        // and back restores the same home instance.
        idleUntil(() -> top(host) != home);
        RecyclerView full = top(host).getView().findViewById(R.id.newHomeNews);
        idleUntil(() -> full.getChildCount() == 1);
        assertEquals("Solar drives", ((TextView) full.getChildAt(0).findViewById(R.id.newsTitle)).getText().toString());
        host.onBackPressed();
        assertSame(home, top(host));

        RecyclerView tiles = home.getView().findViewById(R.id.newHomeCategories);
        assertEquals(5, tiles.getAdapter().getItemCount());
        tiles.getChildAt(1).performClick();
        // A category tile moves navigation to stack index 1 and shows a CategoryList whose groups
        // use folder names.
        assertEquals(1, NewHomeHost.mNavController.getCurrentStackIndex());
        assertTrue(top(host) instanceof CategoryList);
        ExpandableListView groups = top(host).getView().findViewById(R.id.lvExp);
        assertEquals("DoorControlUnits", groups.getExpandableListAdapter().getGroup(0));

        // Back on tab 0, tile 0 opens a category with six groups. After back, the list from tab 1
        // still holds its seven groups.
        NewHomeHost.bottomNavigation.setCurrentItem(0);
        tiles.getChildAt(0).performClick();
        ExpandableListView drives = top(host).getView().findViewById(R.id.lvExp);
        assertEquals(6, drives.getExpandableListAdapter().getGroupCount());
        host.onBackPressed();
        assertEquals(7, groups.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Returns the first fragment in the manager's order that is visible, or null when none is.
     */
    static Fragment top(NewHomeHost host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }
}
