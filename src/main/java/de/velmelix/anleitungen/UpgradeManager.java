/*
 * Keeps one boolean preference that says Download installed the content. reinstallIfNeeded reads
 * it. When content files exist but the flag is unset, it starts Download and finishes the calling
 * activity.
 */
package de.velmelix.anleitungen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * Remembers that the content was installed by the current Download. Content installed before
 * that mark is installed again through Download.
 */
class UpgradeManager {
    private static final String PREFS_NAME = "velmelixUpgrade";
    private static final String PREFS_KEY = "upgraded";

    static void setUpgraded(boolean upgraded, Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREFS_KEY, upgraded).apply();
    }

    static void reinstallIfNeeded(Activity activity) {
        // The content folder is a subfolder of the app's external files directory, named after the
        // data directory's path. getExternalFilesDir gives null when external storage is
        // unavailable.
        File root = activity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath());
        String[] installed = root == null ? null : root.list();
        boolean upgraded = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_KEY, false);
        // With no content there is nothing to reinstall. The isFinishing check keeps an activity
        // that is already closing from starting Download.
        if (installed != null && installed.length > 0 && !upgraded && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, Download.class));
            activity.finish();
        }
    }
}
