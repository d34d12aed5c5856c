/*
 * Loads the video list for one category and language from a web feed and keeps the last good reply
 * in preferences as a fallback. fetch picks the feed address by category; a reply that parses is
 * cached under that category's key and handed to success. If the request itself fails, the cached
 * reply is parsed instead, and only videos already stored on the device are passed on. Every
 * callback is posted to the main thread.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import eu.amirs.JSON;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ModernVideoAPI {

    public static OkHttpClient client = new OkHttpClient();
    public static SharedPreferences sharedPref;

    /**
     * YUBII_HOME gets its own key so the two feeds do not overwrite each other's cache.
     */
    private static String getCacheKeyForCategory(ModernVideoCategory category) {
        if (category == ModernVideoCategory.YUBII_HOME) {
            return "modernvideoscachejson-yubii-home";
        }

        return "modernvideoscachejson";
    }

    /**
     * Stores the raw reply rather than a parsed list; readers parse it again for the wanted
     * language.
     */
    public static void cacheJSON(Context c, ModernVideoCategory category, String json) {
        if (sharedPref == null) {
            sharedPref = c.getSharedPreferences("eleromanualsmoderncache", Context.MODE_PRIVATE);
        }

        sharedPref.edit().putString(getCacheKeyForCategory(category), json).apply();
    }

    public static String getCachedJSON(Context c, ModernVideoCategory category) {
        if (sharedPref == null) {
            sharedPref = c.getSharedPreferences("eleromanualsmoderncache", Context.MODE_PRIVATE);
        }

        return sharedPref.getString(getCacheKeyForCategory(category), null);
    }

    public static void fetch(Context mContext, String lang, ModernVideoCategory category, ModernVideoAPICallback callback) {
        Request request = new Request.Builder()
                .url(category == ModernVideoCategory.YUBII_HOME ? "https://videos.example/yubii-home-videos.json" : "https://videos.example/videos.json")
                .build();

        Log.i("EMV", "fetch()");

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // All of the fallback, including the file checks in isDownloaded, runs on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.i("EMV", "error");

                    // Only a failed request falls back to the cache; an HTTP error status in
                    // onResponse reports error instead.
                    String cachedJSON = getCachedJSON(mContext, category);

                    if (cachedJSON != null) {
                        ArrayList<ModernVideo> newVideos = new ArrayList<>();

                        // If the cache fails to parse, newVideos keeps whatever was read before
                        // the failure, possibly nothing, and success is still reported.
                        try {
                            JSON json = new JSON(cachedJSON).key(lang);

                            for (int i = 0; i < json.count(); i++) {
                                JSON jsonItem = json.index(i);

                                ModernVideo video = new ModernVideo();
                                video.id = jsonItem.key("id").stringValue();
                                video.displayName = jsonItem.key("displayName").stringValue();
                                video.streamUrl = jsonItem.key("streamUrl").stringValue();
                                video.downloadUrl = jsonItem.key("downloadUrl").stringValue();
                                video.thumbnailUrl = jsonItem.key("thumbnailUrl").stringValue();
                                video.description = jsonItem.key("description").stringValue();
                                video.durationSeconds = jsonItem.key("durationSeconds").stringValue();
                                video.category = category;

                                // Without a connection only videos whose thumbnail is stored
                                // locally can be used, so the rest are left out.
                                if (video.isDownloaded(mContext)) {
                                    newVideos.add(video);
                                }
                            }
                        } catch (Exception e1) {
                        }

                        callback.success(newVideos);
                    }
                    else {
                        callback.error();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body can block, so it runs as a task on AsyncTask's executor, and
                // every result is posted back to the main thread.
                AsyncTask.execute(() -> {
                    Log.i("EMV", "success");

                    if (response.isSuccessful()) {
                        String responseText = null;

                        try {
                            responseText = response.body().string();
                        } catch (IOException e) {
                            Log.i("EMV", "IOException: " + e.toString());
                            // An unread answer is a failed fetch and keeps the cache.
                            new Handler(Looper.getMainLooper()).post(callback::error);
                            return;
                        }

                        ArrayList<ModernVideo> videos = new ArrayList<>();

                        try {
                            // The reply is read as an object keyed by language, each holding an
                            // array of videos; any exception while parsing ends in the catch
                            // below.
                            JSON json = new JSON(responseText).key(lang);

                            for (int i = 0; i < json.count(); i++) {
                                JSON jsonItem = json.index(i);

                                ModernVideo video = new ModernVideo();
                                video.id = jsonItem.key("id").stringValue();
                                video.displayName = jsonItem.key("displayName").stringValue();
                                video.streamUrl = jsonItem.key("streamUrl").stringValue();
                                video.downloadUrl = jsonItem.key("downloadUrl").stringValue();
                                video.thumbnailUrl = jsonItem.key("thumbnailUrl").stringValue();
                                video.description = jsonItem.key("description").stringValue();
                                video.durationSeconds = jsonItem.key("durationSeconds").stringValue();
                                video.category = category;

                                videos.add(video);
                            }
                        } catch (Exception e) {
                            // An answer that cannot be read as the feed is a failed fetch too.
                            new Handler(Looper.getMainLooper()).post(callback::error);
                            return;
                        }

                        // Caching only after a full parse keeps an unreadable reply from replacing
                        // the last good one.
                        cacheJSON(mContext, category, responseText);

                        new Handler(Looper.getMainLooper()).post(() -> callback.success(videos));
                    }
                    else {
                        new Handler(Looper.getMainLooper()).post(callback::error);
                    }
                });
            }
        });
    }

}
