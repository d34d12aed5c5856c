/*
 * Drives the Download activity under Robolectric against the local HTTP server that each test
 * starts, with the external storage volume registered in ShadowStatFs. The tests cover a full
 * first install: the privacy dialog, the download confirmation, unpacking, version bookkeeping and
 * the hand-off to NewHomeHost. Further tests cover a temporary zip that cannot be written, content
 * that cannot be unpacked, a nearly full storage warning, zip entries that escape the language
 * folder, and the English privacy fallback. Downloads finish asynchronously, so most checks wait
 * on the main looper through idleUntil. findWebView is also used by TabsTest.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Before
    public void server() throws Exception {
        startServer();
        // Gives the external storage directory a million blocks in total, free and available, so
        // the space check before a download passes; nearlyFullStorageIsToldBeforeTheDownload
        // overrides this with a single free block.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
    }

    @Test
    public void firstInstallDownloadsAndUnpacksTheContent() throws Exception {
        Download download = Robolectric.buildActivity(Download.class).setup().get();

        // The privacy dialog is already showing after setup, before any click. Its positive button
        // stays disabled until the WebView reports a finished page.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        WebView page = findWebView((ViewGroup) privacy.getWindow().getDecorView());
        assertFalse(privacy.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Robolectric's WebView does not fetch pages, so the test opens the last loaded URL
        // itself. HttpURLConnection follows redirects, so getURL() below is the final address that
        // is fed to onPageFinished.
        HttpURLConnection followed = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        assertEquals(200, followed.getResponseCode());
        shadowOf(page).getWebViewClient().onPageFinished(page, followed.getURL().toString());
        idleUntil(() -> privacy.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the acceptance is stored, so the download steps below run with privacy no
        // longer needed.
        idleUntil(() -> !PrivacyManager.privacyNeeded(download));

        // The download button opens a confirmation dialog, and only its positive button starts the
        // download.
        download.findViewById(R.id.downloadContent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below still returns it.
        idleUntil(() -> shadowOf(download).peekNextStartedActivity() != null);

        Intent next = shadowOf(download).getNextStartedActivity();
        assertEquals(NewHomeHost.class.getName(), next.getComponent().getClassName());
        // After a successful run the manual lies under the language folder, the temporary zip is
        // gone and version 3 is stored under the English key.
        assertTrue(new File(contentRoot(), "en/Drives/RollerShutterDrives/RolTop-868 - velmelix manual.pdf").exists());
        assertFalse(new File(contentRoot(), "velmelixTemp.zip").exists());
        assertEquals(3, download.getSharedPreferences("eleromanualsmodernupdates", 0).getInt("modernupdatesinstalledversionforen", 0));
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class, next).setup().get();
        // A host built from that intent starts nothing further, so the fresh install counts as
        // complete.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aDownloadThatCannotBeWrittenShowsTheDownloadError() throws Exception {
        // A directory takes the temporary zip's name and is made non-empty through a child folder,
        // so the download cannot write its file there.
        File blocked = new File(contentRoot(), "velmelixTemp.zip");
        new File(blocked, "occupied").mkdirs();
        Download download = Robolectric.buildActivity(Download.class).setup().get();
        download.findViewById(R.id.downloadContent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> download.getString(R.string.error_while_dl).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The neutral button of the error dialog finishes the activity, and no language folder is
        // left behind.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleUntil(download::isFinishing);
        assertFalse(new File(contentRoot(), "en").exists());
    }

    @Test
    public void nearlyFullStorageIsToldBeforeTheDownload() {
        // Re-registers the volume with one free and one available block, so the space check fails.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1, 1);
        Download download = Robolectric.buildActivity(Download.class).setup().get();
        download.findViewById(R.id.downloadContent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle of the main looper is enough here, because the warning appears without waiting
        // on any download.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Not enough storage"));
    }

    @Test
    public void contentThatCannotBeUnpackedEndsTheInstallWithTheError() throws Exception {
        // A plain file named like the language folder makes unpacking fail after the download
        // itself succeeded.
        new File(contentRoot(), "en").createNewFile();
        Download download = Robolectric.buildActivity(Download.class).setup().get();
        download.findViewById(R.id.downloadContent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> download.getString(R.string.error_while_dl).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // After the failure the wake lock is released, the temporary zip is deleted and the
        // upgraded flag stays false.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(new File(contentRoot(), "velmelixTemp.zip").exists());
        assertFalse(download.getSharedPreferences("velmelixUpgrade", 0).getBoolean("upgraded", false));
    }

    @Test
    public void unpackingSkipsEntriesThatLeaveTheLanguageFolder() throws Exception {
        // Builds a zip with one entry whose path climbs out through "../" and one normal entry
        // inside a subfolder.
        File zip = new File(contentRoot(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
            out.putNextEntry(new ZipEntry("Drives/inside.txt"));
            out.write(2);
        }
        // Calls Decompress directly for language "en". The normal entry must land under en/, while
        // the climbing entry must not appear in the content root.
        new Decompress(app(), zip, false, "en", null).unzip();
        assertTrue(new File(contentRoot(), "en/Drives/inside.txt").exists());
        assertFalse(new File(contentRoot(), "outside.txt").exists());
    }

    @Test
    public void aLanguageWithoutItsOwnPrivacyTextGetsTheEnglishOne() throws Exception {
        // Spanish has no privacy text of its own and gets the English one, while German has its
        // own.
        assertEquals(PrivacyManager.getPrivacy(app(), "en"), PrivacyManager.getPrivacy(app(), "es"));
        assertNotEquals(PrivacyManager.getPrivacy(app(), "en"), PrivacyManager.getPrivacy(app(), "de"));
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree holds none.
     */
    static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
