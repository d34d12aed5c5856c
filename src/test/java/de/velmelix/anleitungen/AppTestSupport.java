package de.velmelix.anleitungen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the tests share: the stand-in server, installed content and waiting for the app. */
class AppTestSupport {

    /** Starts the stand-in server and forgets what the app kept in statics from an earlier test. */
    static void startServer() throws Exception {
        StandInServer.start();
        ModernUpdater.sharedPref = null;
        ModernVideoAPI.sharedPref = null;
        NewHomeHost.indexToGoTo = null;
        HomeWrapper.indexToGoTo = null;
        // FileProvider keeps the folders of the first test that used it.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static File contentRoot() {
        return app().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath());
    }

    /** Installs a language's content from the stand-in server as Download does. */
    static void install(String lang) throws Exception {
        File zip = new File(contentRoot(), "test.zip");
        Files.write(zip.toPath(), StandInServer.contentZip(lang));
        new Decompress(app(), zip, false, lang, null).unzip();
        zip.delete();
        UpgradeManager.setUpgraded(true, app());
        boolean[] recorded = {false};
        ModernUpdater.saveNewestUpdateVersion(app(), lang, version -> recorded[0] = true);
        idleUntil(() -> recorded[0]);
    }

    /** What a PDF app handed the intent reads: a content address that it may read. */
    static byte[] handedOn(Intent opened) throws Exception {
        assertEquals("content", opened.getData().getScheme());
        assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Left open: Robolectric fails closing a provider's stream.
        InputStream in = app().getContentResolver().openInputStream(opened.getData());
        return in.readAllBytes();
    }

    /** The shown dialog that holds a view with the given id. */
    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for 20 s at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }
}
