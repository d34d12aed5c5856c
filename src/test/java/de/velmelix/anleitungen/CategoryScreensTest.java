/*
 * Robolectric tests of the five category screens. Each test installs content for a language
 * through AppTestSupport, starts the screens as real activities and checks what a tap on a list
 * row or drawer entry starts. A product tap must either leave a real file at PDFViewer's static
 * Uri or send a PDF intent whose content address can be read. startServer runs before each test
 * and resets shared statics, so state from one test does not reach the next.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.franmontiel.localechanger.LocaleChanger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
    /**
     * The order matches the titles array in aSavedLanguageGivesEachScreenItsBarAndList, which
     * pairs the two by index.
     */
    private static final Class<?>[] SCREENS = {Antriebe.class, Steuerungen.class, DCSolar.class, Archiv_Antriebe.class, Archiv_Steuerungen.class};

    @Before
    public void server() throws Exception {
        startServer();
    }

    @Test
    public void eachScreenListsItsProductsAndOpensTheirManuals() throws Exception {
        for (String lang : new String[]{"de", "en"}) {
            // Set before install and before the screens start, so each pass builds them in that
            // language.
            LocaleChanger.setLocale(new Locale(lang, ""));
            install(lang);
            for (Class<?> screen : SCREENS) {
                Activity activity = start(screen);
                ExpandableListView list = activity.findViewById(R.id.lvExp);
                for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
                    list.expandGroup(group);
                    list.performItemClick(null, group + 1, 0);
                    Intent opened = shadowOf(activity).getNextStartedActivity();
                    // For Antriebe the check is the file named by PDFViewer's static Uri, not the
                    // started intent.
                    if (screen == Antriebe.class) {
                        assertTrue(new File(PDFViewer.uri.getPath()).isFile());
                    } else {
                        assertEquals("application/pdf", opened.getType());
                        // ISO-8859-1 maps each byte to one char, so the file's first four bytes
                        // compare directly with the PDF header %PDF.
                        assertTrue(new String(handedOn(opened), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
                    }
                }
            }
        }
    }

    @Test
    public void aSavedLanguageGivesEachScreenItsBarAndList() throws Exception {
        install("de");
        // Stores German as the saved language. The German context is built only to look up the
        // expected titles.
        app().getSharedPreferences("velmelixManualsCore", 0).edit().putString("CoreLocale", "de").commit();
        Configuration german = new Configuration(app().getResources().getConfiguration());
        german.setLocale(Locale.GERMAN);
        Context de = app().createConfigurationContext(german);
        int[] titles = {R.string.Antriebe, R.string.Steuerungen, R.string.DC_Solar, R.string.Archiv_Antriebe, R.string.Archiv_Steuerungen};
        for (int i = 0; i < SCREENS.length; i++) {
            Activity activity = start(SCREENS[i]);
            assertEquals(de.getString(titles[i]), ((Toolbar) activity.findViewById(R.id.homeBar)).getTitle().toString());
            ExpandableListView list = activity.findViewById(R.id.lvExp);
            // Each list must have nested scrolling on and at least one group from the installed
            // content.
            assertTrue(list.isNestedScrollingEnabled());
            assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
        }
    }

    @Test
    public void withoutAPdfAppTheNoReaderMessageShows() throws Exception {
        install("en");
        Activity activity = start(Steuerungen.class);
        // With checkActivities on, startActivity fails for an intent no activity can handle, so
        // the PDF intent finds no receiver and the no-reader message should appear.
        shadowOf((Application) app()).checkActivities(true);
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.no_reader_msg), message.getText().toString());
    }

    @Test
    public void theDrawerOpensEveryScreen() throws Exception {
        install("en");
        // Each index matches a drawer position. null marks the entry expected to start the
        // component named VideoList, and position 6 is that entry.
        Class<?>[] targets = {NewHomeHost.class, Antriebe.class, Steuerungen.class, DCSolar.class, Archiv_Antriebe.class, Archiv_Steuerungen.class, null, About.class, Settings.class};
        for (int position = 0; position < targets.length; position++) {
            // A fresh activity each round, so every tap starts from the same screen.
            Activity activity = start(Archiv_Steuerungen.class);
            ListView drawer = activity.findViewById(R.id.navList);
            shadowOf(drawer).performItemClick(position);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Position 5 is Archiv_Steuerungen, the screen already showing, so tapping it must
            // start nothing.
            if (position == 5) {
                assertNull(next);
            } else {
                String target = targets[position] == null ? "de.velmelix.anleitungen.VideoList" : targets[position].getName();
                assertEquals(target, next.getComponent().getClassName());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> screen) {
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
        // Fails if setup already started another activity, so later getNextStartedActivity calls
        // see only what the test's tap started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return activity;
    }
}
