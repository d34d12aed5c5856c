/*
 * Exercises four tabs of NewHomeHost: calculator at index 2, search at 3, settings at 4 and the
 * about dialog opened from settings. Each test starts the server, installs English content and
 * clears the privacy flag before building a fresh host in host. The tabs are chosen through the
 * static bottomNavigation, so every test picks its tab after setup. The tests cover the
 * calculator's reaction to a lost connection and mailto links, search by name or folder, switching
 * or downloading languages, a failed language download and the about choices.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Rebuilt before each test, after content and the privacy flag are in place.
     */
    private NewHomeHost host;

    @Before
    public void start() throws Exception {
        startServer();
        install("en");
        // The privacy flag is cleared before the host is built, so no privacy dialog covers the
        // tabs.
        PrivacyManager.setPrivacyNeeded(app(), false);
        host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
    }

    @Test
    public void calculatorFollowsTheConnectionAndHandsMailOn() throws Exception {
        NewHomeHost.bottomNavigation.setCurrentItem(2);
        WebView page = host.findViewById(R.id.calcWebView);
        assertEquals("https://www.velmelix.de/calc/", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());

        // With no active network and a connectivity broadcast, the tab shows its no-connection
        // view and hides the WebView.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> host.findViewById(R.id.calcNoConnView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getVisibility());

        // A mailto link is taken over by the client, which returns true and starts an intent
        // carrying the same link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@velmelix.de"));
        assertEquals("mailto:support@velmelix.de", shadowOf(host).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity fail for an intent nothing can handle, so the
        // second mailto link ends in the no-email dialog.
        shadowOf((android.app.Application) app()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@velmelix.de");
        assertEquals("No email client found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void searchListsMatchingManualsByNameOrFolder() {
        NewHomeHost.bottomNavigation.setCurrentItem(3);
        RecyclerView results = host.findViewById(R.id.modernSearchResultsRecyclerView);
        // An empty query lists 25 manuals. "controlarchive" matches 5 manuals by folder, and the
        // upper-case "ROLTOP" still finds its one manual.
        assertEquals(25, results.getAdapter().getItemCount());
        EditText query = host.findViewById(R.id.modernSearchEditTextView);
        query.setText("controlarchive");
        assertEquals(5, results.getAdapter().getItemCount());
        query.setText("ROLTOP");
        assertEquals(1, results.getAdapter().getItemCount());
        // Measuring and laying out the list makes it create child views, so the first result can
        // be clicked.
        results.measure(0, 0);
        results.layout(0, 0, 400, 400);
        results.getChildAt(0).findViewById(R.id.modernSearchLayout).performClick();
        assertEquals(PDFViewer.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("RolTop-868", PDFViewer.title);
    }

    @Test
    public void settingsSwitchesToInstalledLanguagesAndDownloadsMissingOnes() throws Exception {
        NewHomeHost.bottomNavigation.setCurrentItem(4);
        // The settings tab shows the app version.
        assertEquals("v1.0", ((TextView) host.findViewById(R.id.versionTextViewSettings)).getText().toString());
        RecyclerView languages = host.findViewById(R.id.fragSettingsRecyclerView);
        idleUntil(() -> languages.getChildCount() > 1);
        assertEquals(5, languages.getAdapter().getItemCount());

        // Row 1 is English, which is already chosen, so clicking it starts nothing.
        languages.getChildAt(1).findViewById(R.id.settingsListItemContainer).performClick();
        assertNull("English is already chosen", shadowOf(host).getNextStartedActivity());

        // Row 0 is German, which is missing. Confirming downloads it, stores version 2 under the
        // German key, switches the locale and restarts NewHomeHost.
        languages.getChildAt(0).findViewById(R.id.settingsListItemContainer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertTrue(new File(contentRoot(), "de/Antriebe/Rollladenantriebe/RolTop-868 - velmelix Anleitung.pdf").exists());
        assertEquals("de", LocaleChanger.getLocale().getLanguage());
        assertEquals(2, host.getSharedPreferences("eleromanualsmodernupdates", 0).getInt("modernupdatesinstalledversionforde", 0));
        assertEquals(NewHomeHost.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // On a German host, row 1 switches back to English without a download. The next host opens
        // on stack index 4, the settings tab.
        NewHomeHost german = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        NewHomeHost.bottomNavigation.setCurrentItem(4);
        RecyclerView rows = german.findViewById(R.id.fragSettingsRecyclerView);
        idleUntil(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).findViewById(R.id.settingsListItemContainer).performClick();
        assertEquals("en", LocaleChanger.getLocale().getLanguage());
        assertEquals(NewHomeHost.class.getName(), shadowOf(german).getNextStartedActivity().getComponent().getClassName());
        NewHomeHost english = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        assertEquals(4, NewHomeHost.mNavController.getCurrentStackIndex());
    }

    @Test
    public void aFailedLanguageDownloadEndsTheInstallationWithTheError() throws Exception {
        NewHomeHost.bottomNavigation.setCurrentItem(4);
        // The settings fragment is found by its type among the manager's fragments.
        SettingsFragment settings = (SettingsFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SettingsFragment).findFirst().get();
        // Language code "xx" ends in the error dialog, with the wake lock released and no progress
        // dialog left showing.
        settings.dl("xx");
        idleUntil(() -> host.getString(R.string.error_while_dl).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof android.app.ProgressDialog && dialog.isShowing()));
    }

    @Test
    public void aboutDialogShowsTermsImprintCreditsAndPrivacy() {
        NewHomeHost.bottomNavigation.setCurrentItem(4);
        // The about button opens a list of four choices: 2 shows credits, 1 the imprint and 3 the
        // privacy page in a WebView.
        host.findViewById(R.id.settingsAboutButton).performClick();
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, choices.getAdapter().getCount());
        shadowOf(choices).performItemClick(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String credits = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textmsg)).getText().toString();
        assertTrue(credits.contains("PdfBox-Android") && credits.contains("Glide"));

        host.findViewById(R.id.settingsAboutButton).performClick();
        shadowOf(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.impressum_txt), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textmsg)).getText().toString());

        host.findViewById(R.id.settingsAboutButton).performClick();
        shadowOf(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView privacy = DownloadTest.findWebView((android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The privacy choice loads a fixed privacy address into the dialog's WebView.
        assertEquals("https://www.vendor.example/privacy", shadowOf(privacy).getLastLoadedUrl());
    }
}
