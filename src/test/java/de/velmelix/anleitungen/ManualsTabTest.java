/*
 * Walks the manuals tab of NewHomeHost with German content installed and the German locale chosen.
 * The test accepts the privacy dialog, opens a category card, picks a manual from the expandable
 * list, renders it in PDFViewer and goes back to the home wrapper. It finds the visible fragment
 * through NewHomeScreenTest.top.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ManualsTabTest {
    @Before
    public void server() throws Exception {
        startServer();
        install("de");
        // The locale is set before any host is built, so the lists show German names such as the
        // first group asserted below.
        LocaleChanger.setLocale(new Locale("de", ""));
    }

    @Test
    public void aCategoryCardListsItsManualsAndOpensOne() throws Exception {
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        // Tab 1 is the manuals tab, and opening it shows the privacy dialog, found through its
        // accept view.
        NewHomeHost.bottomNavigation.setCurrentItem(1);
        idleUntil(() -> dialogWith(R.id.accept) != null);
        dialogWith(R.id.accept).findViewById(R.id.accept).performClick();
        assertFalse(PrivacyManager.privacyNeeded(host));

        RecyclerView cards = host.findViewById(R.id.homeRecyclerView);
        idleUntil(() -> cards.getChildCount() > 1);
        // Five cards are expected, and the second one leads to a category with seven groups.
        assertEquals(5, cards.getAdapter().getItemCount());
        cards.getChildAt(1).performClick();
        assertTrue(NewHomeScreenTest.top(host) instanceof CategoryList);
        ExpandableListView list = NewHomeScreenTest.top(host).getView().findViewById(R.id.lvExp);
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Funkempfänger", list.getExpandableListAdapter().getGroup(0));

        list.expandGroup(0);
        // Flat position 0 is the header of the expanded group 0, so flat position 1 is its first
        // child.
        list.performItemClick(null, 1, 0);
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(PDFViewer.class.getName(), viewer.getComponent().getClassName());
        // The static title is set before the viewer activity starts, and the viewer then shows it
        // as its own title.
        assertEquals("Combio-868 JA - JA Pulse - RM", PDFViewer.title);
        PDFViewer pdf = Robolectric.buildActivity(PDFViewer.class, viewer).setup().get();
        assertEquals("Combio-868 JA - JA Pulse - RM", pdf.getTitle().toString());
        // The first child of the viewer's content view is the page list. The single page renders
        // asynchronously, so the test waits for its drawable.
        RecyclerView pages = (RecyclerView) ((ViewGroup) pdf.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getItemCount());
        idleUntil(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);

        // Back leaves the category list and shows HomeWrapper again.
        host.onBackPressed();
        assertTrue(NewHomeScreenTest.top(host) instanceof HomeWrapper);
    }
}
