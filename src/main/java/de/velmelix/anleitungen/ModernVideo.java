/*
 * Describes one video from the video feed and manages its local copy. Video and thumbnail share
 * one ModernVideos folder, named by id with a category suffix. download fetches the video first
 * and the thumbnail only after the video passed its check, so a thumbnail on disk marks a finished
 * pair.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ModernVideo {

    String id;
    String displayName;
    String streamUrl;
    String downloadUrl;
    String thumbnailUrl;
    String description;
    String durationSeconds;
    ModernVideoCategory category;

    public String localThumbnailPath(Context c) {
        // DEFAULT uses the bare id, while other categories add their identifier between dashes.
        // For example, id "7" gives "7-yubii-home-.png" in YUBII_HOME and "7.png" in DEFAULT,
        // which keeps the same id apart across categories.
        return localVideosDirectory(c) + this.id + (this.category == ModernVideoCategory.DEFAULT ? "" : "-" + this.category.getIdentifier() + "-") + ".png";
    }

    public String localVideoPath(Context c) {
        return localVideosDirectory(c) + this.id + (this.category == ModernVideoCategory.DEFAULT ? "" : "-" + this.category.getIdentifier() + "-") + ".mp4";
    }

    public String localVideosDirectory(Context c) {
        return c.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + "/ModernVideos/";
    }

    public boolean isDownloaded(Context c) {
        // Checks the thumbnail rather than the video, because the thumbnail is only fetched after
        // the video download passed its length check.
        return new File(this.localThumbnailPath(c)).exists();
    }

    public void download(Context c, ModernVideoDownloadCallback callback) {
        (new File(localVideosDirectory(c))).mkdirs();

        // Download file
        DownloadFileAsync downloadVideo = new DownloadFileAsync(localVideoPath(c), c, (File file, Integer contentLength) -> {
            // A download counts as good only if the file exists and its size equals the reported
            // content length; anything else ends the whole download with error.
            if ((file == null) || contentLength == null || contentLength != file.length()) {
                // If download failed
                Log.i("EMV", "Download 1 failed");
                callback.error();
            }
            else {
                // If download succeeded, download thumbnail file
                Log.i("EMV", "Download 1 succeeded");

                DownloadFileAsync downloadThumbnail = new DownloadFileAsync(localThumbnailPath(c), c, (File file1, Integer contentLength1) -> {
                    if ((file1 == null) || contentLength1 == null || contentLength1 != file1.length()) {
                        // If download failed
                        callback.error();
                    }
                    else {
                        // If thumbnail download succeeded
                        callback.success();
                    }
                }, (int progress) -> {});

                downloadThumbnail.execute(new String[]{thumbnailUrl});
            }
        }, (int progress) -> {});

        downloadVideo.execute(new String[]{downloadUrl});
    }

}
