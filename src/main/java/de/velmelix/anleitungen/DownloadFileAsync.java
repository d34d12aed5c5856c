/*
 * Copies the body at the first URL passed to execute into the file at targetPath on a background
 * thread. It reports whole percentages through pgUpdate, then hands the file and the length
 * through PostDownload on the main thread. The size field is written in doInBackground and read
 * later in onPostExecute.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads urls[0] into the target file. The percentage and, at the end, the written file and
 * the server's Content-Length are handed on on the main thread; a failed download gives a null
 * file and leaves no partial file behind.
 */
class DownloadFileAsync extends AsyncTask<String, Integer, File> {

    interface PostDownload {
        void downloadDone(File file, Integer size);
    }

    interface pgUpdate {
        void updatePG(int progress);
    }

    private final String targetPath;
    private final PostDownload postDownload;
    private final pgUpdate progress;
    private Integer size;

    DownloadFileAsync(String targetPath, Context context, PostDownload postDownload, pgUpdate progress) {
        this.targetPath = targetPath;
        this.postDownload = postDownload;
        this.progress = progress;
    }

    @Override
    protected File doInBackground(String... urls) {
        File target = new File(targetPath);
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            int length = connection.getContentLength();
            // A negative content length means the server sent none; it becomes null so the
            // callback can tell an unknown size from a known one.
            size = length < 0 ? null : length;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                // Starts at -1 so the first percentage, even 0, is published and after that only
                // changes are. Example: with length 20000 and full 8192-byte reads, it publishes
                // 40, 81, then 100.
                int percent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    written += n;
                    // length > 0 skips progress when the size is unknown and avoids dividing by
                    // zero; written is a long, so written * 100 cannot overflow int on large
                    // files.
                    if (length > 0 && written * 100 / length != percent) {
                        percent = (int) (written * 100 / length);
                        publishProgress(percent);
                    }
                }
            }
            return target;
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progress.updatePG(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        postDownload.downloadDone(file, size);
    }
}
