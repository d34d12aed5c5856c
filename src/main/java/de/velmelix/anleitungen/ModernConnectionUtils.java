package de.velmelix.anleitungen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ModernConnectionUtils {

    /**
     * Whether a connected network exists; without a context (a retry after the screen has gone)
     * the answer is false.
     */
    static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
