/*
 * Checks a web feed for manual updates in the current language, asks the user to install them and
 * downloads each file into the language folder. checkForUpdates sends the version stored for that
 * language; every entry of the reply becomes a ModernUpdate, and if there is at least one a dialog
 * is shown on the main thread. Confirming starts all downloads at once. Only when every one has
 * finished without error is the newest version fetched from the feed and stored, so the next check
 * starts from it. Stored versions live in one lazily opened preferences file shared by the static
 * methods.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import eu.amirs.JSON;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ModernUpdater {

    public static OkHttpClient client = new OkHttpClient();
    public static SharedPreferences sharedPref;

    public static void checkForUpdates(Context context) {
        String lang = LocaleHelper.getLanguage(context);

        // A language with no stored version sends version 0.
        Request request = new Request.Builder()
                .url("https://updates.example/api/feed?action=updates2&lang=" + lang + "&version=" + getUpdateVersion(context, lang).toString())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = null;

                try {
                    responseText = response.body().string();
                } catch (IOException e) {
                    Log.i("EMV", "IOException (saveNewestUpdateVersion): " + e.toString());
                }

                JSON json = new JSON(responseText);

                ArrayList<ModernUpdate> updates = new ArrayList<>();

                // Each element of the top-level array becomes one update, with every field copied
                // as given.
                for (int i = 0; i < json.count(); i++) {
                    JSON jsonItem = json.index(i);

                    ModernUpdate update = new ModernUpdate();
                    update.changelog = jsonItem.key("changelog").stringValue();
                    update.name = jsonItem.key("name").stringValue();
                    update.version = jsonItem.key("version").intValue();
                    update.path = jsonItem.key("path").stringValue();
                    update.lang = jsonItem.key("lang").stringValue();
                    update.fileName = jsonItem.key("fileName").stringValue();
                    update.url = jsonItem.key("url").stringValue();

                    updates.add(update);
                }

                if (updates.size() < 1) {
                    // No new updates
                    return;
                }

                // OkHttp calls back on a background thread and the dialog must be built on the
                // main thread, hence the post.
                new Handler(Looper.getMainLooper()).post(() -> {
                    askForUpdatesConfirmation(context, updates);
                });
            }
        });
    }

    private static void askForUpdatesConfirmation(Context context, ArrayList<ModernUpdate> updates) {
        // The sort works on a copy, so the order shown in the dialog does not change the list
        // passed on to applyUpdates.
        ArrayList<ModernUpdate> updatesCopy = new ArrayList<>(updates);

        if (Build.VERSION.SDK_INT >= 24) {
            updatesCopy.sort(Comparator.comparing(ModernUpdate::getChangelog));
        }

        StringBuilder fullChangelogBuilder = new StringBuilder();

        for (ModernUpdate update : updatesCopy) {
            // A newline goes only between entries, e.g. two updates give "- A\n- B" with no
            // trailing newline.
            if (fullChangelogBuilder.length() > 0) {
                fullChangelogBuilder.append("\n");
            }

            fullChangelogBuilder.append("- ").append(update.changelog);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.Update));
        builder.setMessage(fullChangelogBuilder);
        builder.setPositiveButton(context.getString(R.string.install), (dialog, which) -> applyUpdates(context, updates));
        // Later only closes the dialog and stores nothing, so the same updates are offered again
        // at the next check.
        builder.setNegativeButton(context.getString(R.string.Later), null);
        builder.create().show();
    }

    private static void applyUpdates(Context context, ArrayList<ModernUpdate> updates) {
        String lang = LocaleHelper.getLanguage(context);

        Dialog dialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait), context.getString(R.string.progress_update), true);

        // One-element arrays let the listeners below change shared counters, since anonymous
        // classes can only capture effectively final locals. Every update adds one to the counter,
        // whether skipped, downloaded or failed, and the progress dialog closes when the count
        // reaches the number of updates.
        final int[] downloadsComplete = {0};
        final boolean[] downloadsError = {false};

        for (ModernUpdate update : updates) {
            String baseFolderPath = Objects.requireNonNull(context).getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + "/" + lang + "/";
            String folderPath = baseFolderPath + update.path;

            // An entry whose target would not lie inside the language folder is counted as
            // finished with an error and not downloaded, which also keeps the new version from
            // being stored.
            if (!isInsideFolder(baseFolderPath, folderPath, update.fileName)) {
                downloadsComplete[0]++;
                downloadsError[0] = true;

                // If the last entries to finish are skipped ones, this check is the one that
                // closes the dialog.
                if (updates.size() == downloadsComplete[0]) {
                    dialog.dismiss();
                }

                continue;
            }

            AndroidNetworking.download(update.url, folderPath, update.fileName).build().startDownload(new DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    downloadsComplete[0]++;

                    if (updates.size() == downloadsComplete[0]) {
                        if (!downloadsError[0]) {
                            // Passes no callback, so the version is only stored and nobody else is
                            // told.
                            saveNewestUpdateVersion(context, lang, null);
                        }

                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    downloadsComplete[0]++;
                    downloadsError[0] = true;

                    if (updates.size() == downloadsComplete[0]) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first. Example: base /f/de/,
     * path "../" and file "a.pdf" give /f/a.pdf, which does not start with "/f/de/" and fails. The
     * added separator stops a sibling such as /f/dex from passing the prefix test. A null file
     * name or an IOException also gives false.
     */
    private static boolean isInsideFolder(String baseFolderPath, String folderPath, String fileName) {
        if (fileName == null) {
            return false;
        }

        try {
            String base = new File(baseFolderPath).getCanonicalPath();
            String target = new File(folderPath, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks the feed with action=updates, stores the version of the first entry for lang and gives
     * that version as text to the callback. On a network failure the callback gets null; on an
     * unsuccessful HTTP status it is not called at all.
     */
    public static void saveNewestUpdateVersion(Context context, String lang, DefaultStringCallback callback) {
        Request request = new Request.Builder()
                .url("https://updates.example/api/feed?action=updates&lang=" + lang)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.function(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread; the rest is posted to the main looper,
                // so on success the callback runs on the main thread.
                String body = null;

                try {
                    body = response.body().string();
                } catch (IOException e) {
                    Log.i("EMV", "IOException (saveNewestUpdateVersion): " + e.toString());
                }

                String responseText = body;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (response.isSuccessful()) {
                        JSON json = new JSON(responseText);

                        Integer version = json.index(0).key("version").intValue();

                        saveUpdateVersion(context, version, lang);

                        if (callback != null) {
                            callback.function(version.toString());
                        }
                    }
                });
            }
        });
    }

    private static void saveUpdateVersion(Context context, Integer version, String lang) {
        // Opened on first use and then kept in the static field, which getUpdateVersion shares, so
        // whichever of the two runs first opens it.
        if (sharedPref == null) {
            sharedPref = context.getSharedPreferences("eleromanualsmodernupdates", Context.MODE_PRIVATE);
        }

        // The key is per language, e.g. lang "de" is stored under
        // modernupdatesinstalledversionforde.
        sharedPref.edit().putInt("modernupdatesinstalledversionfor" + lang, version).apply();
    }

    private static Integer getUpdateVersion(Context context, String lang) {
        if (sharedPref == null) {
            sharedPref = context.getSharedPreferences("eleromanualsmodernupdates", Context.MODE_PRIVATE);
        }

        // A language never stored reads as 0.
        return sharedPref.getInt("modernupdatesinstalledversionfor" + lang, 0);
    }

}
