/*
 * Exercises the activity-based screens About, Settings and Search with English content installed.
 * About shows the English privacy text, two expansion panels where opening one closes the other,
 * library credits, the version in the toolbar menu and a drawer leading to Settings. Settings
 * switches to an installed language directly, or downloads a missing one first, and a failed
 * download leaves no wake lock or progress dialog behind. Search filters the catalogue from three
 * letters on, and one test repeats the search with German resources. A saved CoreLocale preference
 * must not break Search or Settings.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;
import com.github.florent37.expansionpanel.ExpansionLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    @Before
    public void server() throws Exception {
        startServer();
        install("en");
    }

    @Test
    public void aboutShowsPrivacyPanelsCreditsVersionAndDrawer() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        String privacy = ((TextView) about.findViewById(R.id.privacyTextView)).getText().toString();
        // The text view holds exactly the English privacy text.
        assertEquals(PrivacyManager.getPrivacy(about, "en"), privacy);
        ExpansionLayout first = about.findViewById(R.id.expansionLayout), second = about.findViewById(R.id.expansionLayout2);
        // Opening the second panel closes the first one, so only one panel is expanded at a time.
        first.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        second.getChildAt(0).performClick();
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
        assertTrue(((TextView) about.findViewById(R.id.libraryLabel)).getText().toString().contains("OkHttp\nSquare"));
        // The main looper is idled before the toolbar menu is read for its version item.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Toolbar bar = about.findViewById(R.id.homeBar);
        assertEquals("v1.0", bar.getMenu().findItem(R.id.action_version).getTitle().toString());
        // Drawer entry 8 is the last of the nine entries and opens Settings.
        shadowOf((ListView) about.findViewById(R.id.navList2)).performItemClick(8);
        assertEquals(Settings.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSwitchesOrDownloadsTheChosenLanguage() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        RecyclerView cards = settings.findViewById(R.id.settingsRecyclerView);
        assertEquals(5, cards.getAdapter().getItemCount());
        // Card 0 is German, which is not installed. Confirming downloads it, then NewHomeHost
        // starts with the German manuals present and the locale switched to "de".
        cards.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(NewHomeHost.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(contentRoot(), "de/Steuerungen/Funksender/MultiTec Touch-868 - velmelix Anleitung.pdf").exists());
        assertEquals("de", LocaleChanger.getLocale().getLanguage());

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        ((RecyclerView) again.findViewById(R.id.settingsRecyclerView)).getChildAt(1).performClick();
        assertEquals("en", LocaleChanger.getLocale().getLanguage());
        assertEquals(NewHomeHost.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedLanguageKeepsSearchAndSettingsWhole() {
        // A stored CoreLocale preference must still leave Search filtering and Settings with all
        // five cards and its upper-cased title.
        app().getSharedPreferences("velmelixManualsCore", 0).edit().putString("CoreLocale", "en").commit();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        search.onQueryTextChange("roltop");
        assertEquals(View.VISIBLE, search.findViewById(R.id.expandableList).getVisibility());

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(5, ((RecyclerView) settings.findViewById(R.id.settingsRecyclerView)).getAdapter().getItemCount());
        assertEquals(settings.getString(R.string.ChangeLocale).toUpperCase(), ((Toolbar) settings.findViewById(R.id.homeBar)).getTitle().toString());
    }

    @Test
    public void aFailedLanguageDownloadEndsTheInstallationWithTheError() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Requests language code "xx", whose download ends in the error dialog. Afterwards the
        // wake lock is released and no progress dialog is still showing.
        settings.dl("xx");
        idleUntil(() -> settings.getString(R.string.error_while_dl).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    @Test
    public void searchFiltersTheCatalogueFromThreeLetters() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        TextView status = search.findViewById(R.id.statusInfo);
        ExpandableListView list = search.findViewById(R.id.expandableList);
        // Two letters are too few, so the status line shows the hint and the list is hidden.
        search.onQueryTextChange("ro");
        assertEquals(search.getString(R.string.notEnoughSearchLetters), status.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        search.onQueryTextChange("roltop");
        assertEquals(View.VISIBLE, list.getVisibility());
        // Every group is expanded, and every row's name contains the query regardless of case. The
        // count check after the loop stops the loop from passing on an empty list.
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            assertTrue(list.isGroupExpanded(group));
            for (int row = 0; row < list.getExpandableListAdapter().getChildrenCount(group); row++) {
                assertTrue(((expRow) list.getExpandableListAdapter().getChild(group, row)).getName().toLowerCase().contains("roltop"));
            }
        }
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);

        // A query with no match shows the no-result text in a visible status line.
        search.onQueryTextChange("nothing like it");
        assertEquals(search.getString(R.string.noResult), status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());

        ListView drawer = search.findViewById(R.id.navList2);
        assertEquals(9, drawer.getAdapter().getCount());
        shadowOf(drawer).performItemClick(8);
        assertEquals(Settings.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de")
    public void searchOnAGermanDeviceListsTheGermanProducts() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ExpandableListView list = search.findViewById(R.id.expandableList);
        search.onQueryTextChange("kettenrad");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Kettenradantriebe DKM - WKM", ((expRow) list.getExpandableListAdapter().getChild(0, 0)).getName());
    }
}
