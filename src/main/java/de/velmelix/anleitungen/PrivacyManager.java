package de.velmelix.anleitungen;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The privacy text of each language ships with the app (assets/privacy/<lang>.txt, English when a
 * language has none); whether it still has to be accepted is kept across starts.
 */
class PrivacyManager {
    private static final String PREFS_NAME = "velmelixPrivacy";
    private static final String PREFS_KEY = "privacyNeeded";

    static String getPrivacy(Context context, String lang) throws IOException {
        InputStream in;
        try {
            in = context.getAssets().open("privacy/" + lang + ".txt");
        } catch (FileNotFoundException e) {
            in = context.getAssets().open("privacy/en.txt");
        }
        try (InputStream text = in) {
            return IOUtils.toString(text, StandardCharsets.UTF_8);
        }
    }

    static boolean privacyNeeded(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_KEY, true);
    }

    static void setPrivacyNeeded(Context context, boolean needed) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREFS_KEY, needed).apply();
    }
}
