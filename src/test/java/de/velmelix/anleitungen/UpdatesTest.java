/*
 * Robolectric tests of the update offer that appears when the home host starts with a stored
 * installed version below the one offered. The stored version is set directly in shared
 * preferences, and each new host is built after the previously latest dialog is recorded, so the
 * test can wait for a fresh dialog. Declining keeps the files and the version, and accepting
 * downloads the files and raises the version. A file that would land outside the language folder
 * must make the whole install fail, leaving the version unchanged.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.franmontiel.localechanger.LocaleChanger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {
    @Before
    public void server() throws Exception {
        startServer();
        PrivacyManager.setPrivacyNeeded(app(), false);
    }

    @Test
    public void offersNewerFilesAndInstallsThemOnRequest() throws Exception {
        install("en");
        // Version 1 is below what is offered: the offer lists two entries, and accepting it brings
        // the stored version to 3.
        setInstalledVersion("en", 1);
        File added = new File(contentRoot(), "en/Drives/RollerShutterDrives/RolTop-868 Plus - velmelix manual.pdf");

        AlertDialog offer = offeredUpdate();
        assertEquals("- Corrected manual: SunTop-868\n- New manual: RolTop-868 Plus", shadowOf(offer).getMessage().toString());
        // Declining must neither write the new manual nor change the stored version.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(added.exists());
        assertEquals(1, installedVersion("en"));

        // The version is still 1, so a new host makes the same offer again.
        offeredUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> installedVersion("en") == 3);
        assertTrue(added.length() > 0);

        // Once the version is current, a further host start, even after a second's wait and an
        // idle main looper, must not raise any new dialog.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(NewHomeHost.class).setup();
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusesAFileOutsideTheLanguageFolder() throws Exception {
        LocaleChanger.setLocale(new Locale("it", ""));
        install("it");
        // Italian starts at version 0; the checks expect the install to be refused, with the
        // version left at 0 and nothing written beside the content root.
        setInstalledVersion("it", 0);
        offeredUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The version never changes in this case, so the wait ends when the dialog closes instead.
        idleUntil(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(0, installedVersion("it"));
        assertFalse(new File(contentRoot().getParentFile(), "fuori.pdf").exists());
    }

    private static AlertDialog offeredUpdate() throws InterruptedException {
        // The dialog shown before is remembered so that the wait ends only on a new one; otherwise
        // a second call would return the old, already answered dialog at once.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(NewHomeHost.class).setup();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.Update), shadowOf(offer).getTitle().toString());
        return offer;
    }

    private static void setInstalledVersion(String lang, int version) {
        // commit writes synchronously, so the next activity reads the new version.
        app().getSharedPreferences("eleromanualsmodernupdates", 0).edit().putInt("modernupdatesinstalledversionfor" + lang, version).commit();
    }

    private static int installedVersion(String lang) {
        // A missing key reads as 0, the same as a language that never installed an update.
        return app().getSharedPreferences("eleromanualsmodernupdates", 0).getInt("modernupdatesinstalledversionfor" + lang, 0);
    }
}
