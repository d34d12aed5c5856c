/*
 * Launches NewHomeHost the way the launcher does and checks where it leads. Without content it
 * redirects to Download and finishes. With English content it stays and shows five bottom tabs and
 * a hosted fragment, also when a locale is saved. Content whose upgraded flag is cleared is sent
 * to Download again.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn test -Dtest=StartTest` starts the app from its launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() throws Exception {
        startServer();
    }

    @Test
    public void launcherOpensDownloadWithoutContent() {
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        // No content is installed, so the host starts Download at once and finishes itself.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Download.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void launcherShowsTheFiveTabsWithContent() throws Exception {
        install("en");
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        // With content present nothing else is started, and the bottom navigation holds five
        // items.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(5, ((ViewGroup) host.findViewById(R.id.home_bottom_navigation)).getChildCount());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.home_fragment_host_container) != null);

        // A saved CoreLocale must still give a host with all five tabs.
        app().getSharedPreferences("velmelixManualsCore", 0).edit().putString("CoreLocale", "en").commit();
        NewHomeHost again = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        assertEquals(5, ((ViewGroup) again.findViewById(R.id.home_bottom_navigation)).getChildCount());
    }

    @Test
    public void contentFromBeforeTheCurrentDownloadIsInstalledAgain() throws Exception {
        install("en");
        // Clearing the upgraded flag makes installed content count as outdated, so the host starts
        // Download again.
        UpgradeManager.setUpgraded(false, app());
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        assertEquals(Download.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
