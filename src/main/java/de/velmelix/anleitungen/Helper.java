/*
 * Groups two static size lookups, both returned as Integer: one asks a server for a resource's
 * byte length, the other reads a local file's length.
 */
package de.velmelix.anleitungen;

import android.os.Build;
import android.os.StrictMode;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Helper {

    static class file {

        public static Integer getServerSize(String url) {
            // permitAll replaces the calling thread's policy for good, which lets the network call
            // below run even on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                URL urlExtern = new URL(url);
                URLConnection connection = urlExtern.openConnection();
                connection.connect();
                int length = connection.getContentLength();
                if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
                // getContentLength gives -1 when the server sends no length, while an IOException
                // gives 0.
                return length;

            } catch (IOException e) {
                return 0;
            }
        }

        public static Integer getFileSize(String path) {
            File file = new File(path);
            // Above 2 GiB, toIntExact throws ArithmeticException, while the plain cast used on
            // older API levels wraps around. A missing file gives 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return Math.toIntExact(file.length());
            return (int) file.length();
        }

    }

}
