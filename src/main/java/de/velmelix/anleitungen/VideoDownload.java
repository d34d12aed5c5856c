/*
 * Asks the user whether to fetch the video pack for the current app language, downloads it as a
 * zip into the app's external files directory, unpacks it and returns to NewHomeHost. A tap on the
 * ElasticDownloadView opens a confirmation dialog. Accepting it picks a language code and, when a
 * network is connected, takes one of two download paths chosen by the alternateDownload flag. The
 * AndroidNetworking path reports progress through a listener and hands the finished file to the
 * inner unzip task. The DownloadFileAsync path unzips inside its completion callback. The started
 * and downloading flags stop a second start and the back key while work runs, and wake locks plus
 * the keep-screen-on window flag keep the device awake during the transfer.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.franmontiel.localechanger.LocaleChanger;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import is.arontibo.library.ElasticDownloadView;

import java.io.File;
import java.util.ArrayList;

public class VideoDownload extends AppCompatActivity {

    /**
     * Preferences file and key read by getValue; the key holds a stored locale string, and
     * getValue returns an empty string when it is unset.
     */
    public static final String PREFS_NAME = "velmelixManualsCore";
    public static final String PREFS_KEY = "CoreLocale";

    private DrawerLayout mDrawerLayout2;
    private ActionBarDrawerToggle mDrawerToggle2;
    private String mActivityTitle2;
    private ListView mDrawerList2;
    private ArrayAdapter<String> mAdapter2;

    private String lang;
    /**
     * Absolute path of the folder that receives the temporary zip and the unpacked videos; it is
     * set in onCreate before any download can start.
     */
    private String dirFile;

    /**
     * Wake lock taken by alternateDownload, or null when no PowerManager was returned; that is why
     * the unzip task checks it before releasing it.
     */
    private PowerManager.WakeLock wl;

    /**
     * Selects the download path when the user confirms: true goes through alternateDownload(url),
     * false through downloadAndUnzipContent. With its initial value the AndroidNetworking path is
     * taken.
     */
    private boolean alternateDownload = true;

    private ElasticDownloadView elasticDownloadView;

    /**
     * Set as soon as the user confirms; after that, taps on the download view return at once, so
     * only one download is started per screen.
     */
    private boolean started = false;

    /**
     * Last whole percent pushed to the download view, so the view is redrawn only when the percent
     * actually changes.
     */
    private int lastProgress = 0;

    private ImageButton backButton;

    /**
     * Set at the start of either download path; onBackPressed ignores the back key while it is
     * true.
     */
    private Boolean downloading = false;

    /**
     * Wraps the base context with LocaleChanger so that every string resource loaded later
     * resolves in the chosen app locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected; a missing service or no active network gives false.
     */
    private boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the nine drawer entries from string resources and passes the videos title to
     * ListAdapter as its third argument.
     */
    private void addDrawerItems() {
        ArrayList<lItem> menuItems = new ArrayList<lItem>();
        menuItems.add(new lItem(getString(R.string.home)));
        menuItems.add(new lItem(getString(R.string.Antriebe)));
        menuItems.add(new lItem(getString(R.string.Steuerungen)));
        menuItems.add(new lItem(getString(R.string.DC_Solar)));
        menuItems.add(new lItem(getString(R.string.Archiv_Antriebe)));
        menuItems.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        menuItems.add(new lItem(getString(R.string.videos)));
        menuItems.add(new lItem(getString(R.string.about)));
        menuItems.add(new lItem(getString(R.string.Settings)));

        ListAdapter adapter = new ListAdapter(this, menuItems, getString(R.string.videos));

        mDrawerList2.setAdapter(adapter);

    }

    /**
     * Drawer toggle that invalidates the options menu on open and on close, so the menu is rebuilt
     * for the new drawer state.
     */
    private void setupDrawer() {
        mDrawerToggle2 = new ActionBarDrawerToggle(this, mDrawerLayout2, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle2.setDrawerIndicatorEnabled(true);
        mDrawerLayout2.setDrawerListener(mDrawerToggle2);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Any exception from syncState, including one from a toggle that was never created, is
        // swallowed so the activity still finishes starting.
        try {
            mDrawerToggle2.syncState();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle2.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the drawer icon first; any other item falls through to the
        // default handling.
        return mDrawerToggle2.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);

        Toolbar header = findViewById(R.id.homeBar);
        setSupportActionBar(header);

        backButton = findViewById(R.id.videoDownloadBackButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // The data directory's absolute path is passed as the type argument, so the result is a
        // subfolder of that name inside the app's external files directory.
        dirFile = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        elasticDownloadView = findViewById(R.id.dlView);
        elasticDownloadView.setBackgroundColor(Color.TRANSPARENT);

        elasticDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (started) {
                    return;
                }

                // Confirmation dialog: the positive button starts the download, and the negative
                // button returns home through back().
                new FancyAlertDialog.Builder(VideoDownload.this)
                        .setTitle(getString(R.string.videos))
                        .setBackgroundColor(ContextCompat.getColor(VideoDownload.this, R.color.velmelix))  //Don't pass R.color.colorvalue
                        .setMessage(getString(R.string.VideosNotDownloadedDialog))
                        .setNegativeBtnText(getString(R.string.Later))
                        .setPositiveBtnBackground(ContextCompat.getColor(VideoDownload.this, R.color.velmelixM))  //Don't pass R.color.colorvalue
                        .setPositiveBtnText(getString(R.string.yes))
                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                        .setAnimation(Animation.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_video_play, Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Set first so that taps during the intro animation and the
                                // download are ignored.
                                started = true;

                                elasticDownloadView.startIntro();

                                // Only de, fr, es and it are kept; any other language, e.g. "pt",
                                // becomes "en". The code is upper-cased into the zip name, so "en"
                                // requests VideosEN.zip.
                                switch (LocaleHelper.getLanguage(VideoDownload.this)) {
                                    case "de":
                                        lang = "de";
                                        break;
                                    case "fr":
                                        lang = "fr";
                                        break;
                                    case "es":
                                        lang = "es";
                                        break;
                                    case "it":
                                        lang = "it";
                                        break;
                                    default:
                                        lang = "en";
                                        break;
                                }

                                if (isNetworkAvailable()) {

                                    if (alternateDownload) {
                                        alternateDownload("https://media-host.example/Videos/Videos" + lang.toUpperCase() + ".zip");
                                    } else {
                                        downloadAndUnzipContent();
                                    }
                                    ((TextView) findViewById(R.id.dlInfoTxt)).setText(R.string.progress_install);



                                } else {
                                    // Showing a dialog on an activity that is already finishing
                                    // could fail with a window error, so the alert is skipped in
                                    // that case.
                                    if (!isFinishing()) {
                                        // The alert cannot be cancelled, so its only button, which
                                        // calls back(), is the way out of the view once it has
                                        // started.
                                        new AlertDialog.Builder(VideoDownload.this)
                                                .setTitle(R.string.NoConnection)
                                                .setMessage(R.string.NoConnAvailable)
                                                .setPositiveButton(R.string.Verstanden, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        back();
                                                    }
                                                })
                                                .setCancelable(false)
                                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                                    }
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                back();
                            }
                        })

                        .build();
            }
        });

    }

    /**
     * Hides the back button, takes a screen-dim wake lock and keeps the screen on, then runs
     * DownloadFileAsync for one URL into velmelixVideoTemp.zip. The completion callback checks the
     * size, unzips, deletes the zip and after a delay opens the home screen. Progress percentages
     * from the task are forwarded to the download view.
     */
    private void downloadAndUnzipContent() {

        downloading = true;
        backButton.setVisibility(View.GONE);

        PowerManager pm = (PowerManager)
                getSystemService(POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "Installationssperre");
        // The timeout is 10,000,000 ms, about 2.8 hours; the delayed runnable releases the lock
        // after a successful unzip.
        wakeLock.acquire(10000000);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String[] paths = new String[]{"https://media-host.example/Videos/Videos" + lang.toUpperCase() + ".zip"};

        new DownloadFileAsync(dirFile + "/velmelixVideoTemp.zip", this, new DownloadFileAsync.PostDownload() {
            @Override
            public void downloadDone(File file, Integer downloadSize) {
                Log.i(getPackageName(), "file download completed");

                // The reported size is unboxed and widened to long for the comparison. A reported
                // size of 52,428,800 with a file of 52,428,800 bytes is unpacked; a null or any
                // mismatch shows the error dialog instead.
                if (file != null && downloadSize != null && downloadSize == file.length()) {
                    Decompress unzipVideo = new Decompress(VideoDownload.this,
                            file,
                            false,
                            lang,
                            "Videos");
                    unzipVideo.unzip();
                    Log.i(getPackageName(), "File unzip completed");
                    Boolean deleted = file.delete();
                    Log.i(getPackageName(), "Deleted: " + deleted);
                } else {
                    if (!isFinishing()) {
                        new AlertDialog.Builder(VideoDownload.this)
                                .setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setTitle(getString(R.string.error_while_dl))
                                .setMessage(getString(R.string.error_while_dl_msg)).show();
                    }
                    // Returning here keeps the delayed navigation to the home screen from running
                    // after a failed download.
                    return;
                }

                Handler handler = new Handler();
                // After 7500 ms the wake lock is released (any exception ignored), both home index
                // fields are set to 1, and NewHomeHost is started before this activity finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wakeLock.release();
                        } catch (Exception ignored) {

                        }
                        Intent intent = new Intent(VideoDownload.this, NewHomeHost.class);
                        NewHomeHost.indexToGoTo = 1;
                        HomeWrapper.indexToGoTo = 1;
                        startActivity(intent);
                        finish();
                    }
                }, 7500); //delayMillis is the delay until function is called


            }
        }, new DownloadFileAsync.pgUpdate() {
            @Override
            public void updatePG(int percent) {
                Log.i("percent", Integer.toString(percent));
                elasticDownloadView.setProgress(percent);
            }
        }).execute(paths);

    }

    /**
     * Same setup as the other path, but it also hides the action bar and takes a partial wake
     * lock. AndroidNetworking then downloads url into dirFile under the tag velmelixVideoDownload.
     */
    private void alternateDownload(String url) {
        downloading = true;
        backButton.setVisibility(View.GONE);

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception ignored) {

        }


        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Installationssperre");
            // The partial lock keeps the CPU running for at most 100,000 ms (100 s), while
            // FLAG_KEEP_SCREEN_ON keeps the display on as long as the window is shown.
            wl.acquire(100000);
        } else {
            wl = null;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The file name must match the path the unzip task opens, dirFile plus
        // "/velmelixVideoTemp.zip".
        AndroidNetworking.download(url, dirFile, "velmelixVideoTemp.zip")
                .setTag("velmelixVideoDownload")
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // The multiplication happens in long before the division, so whole
                        // percents survive: 26,214,400 of 104,857,600 bytes gives 2,621,440,000 /
                        // 104,857,600 = 25. An unknown total (0 or less) shows 0.
                        final int progress = totalBytes > 0 ? (int) ((100 * bytesDownloaded) / totalBytes) : 0;

                        Log.i("progress", Integer.toString(progress));
                        Log.i("bytesDownloaded", Long.toString(bytesDownloaded));
                        Log.i("totalBytes", Long.toString(totalBytes));

                        if (lastProgress != progress) {
                            elasticDownloadView.setProgress(progress);
                            lastProgress = progress;
                        }


                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        // Notification id 27 is cancelled in both the completion and the error
                        // callback before anything else happens.
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        if (notificationManager != null) {
                            notificationManager.cancel(27);
                        }

                        // Unpacking is handed to the unzip task, whose doInBackground runs off the
                        // main thread.
                        new unzip().execute();
                    }

                    @Override
                    public void onError(ANError error) {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancel(27);
                        }
                        // On failure the user sees an error dialog whose only button returns home
                        // through back().
                        if (!isFinishing()) {
                            new AlertDialog.Builder(VideoDownload.this)
                                    .setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            back();
                                        }
                                    }).setTitle(getString(R.string.error_while_dl))
                                    .setMessage(getString(R.string.error_while_dl_msg)).show();
                        }
                    }
                });

    }

    /**
     * Disabling the button first ignores repeated taps. Only NewHomeHost.indexToGoTo is set to 1,
     * whereas the success paths also set HomeWrapper.indexToGoTo. The activity finishes and then
     * starts the home screen.
     */
    private void back() {
        backButton.setEnabled(false);
        final Intent goBack = new Intent(VideoDownload.this, NewHomeHost.class);
        NewHomeHost.indexToGoTo = 1;
        finish();
        startActivity(goBack);
    }

    @Override
    public void onBackPressed() {
        // While a download or unzip is under way, the back key does nothing, and the on-screen
        // back button is hidden too.
        if (downloading) {
            return;
        }
        back();
    }

    /**
     * Returns the stored locale from the shared preferences, or an empty string when none was
     * saved.
     */
    public String getValue(Context c) {
        SharedPreferences setting = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return setting.getString(PREFS_KEY, "");
    }

    /**
     * AsyncTask that shows a blocking progress dialog, unpacks and deletes the temporary zip in
     * the background, and then branches on the result string: "finished" means success, and an
     * empty string means any exception occurred.
     */
    private class unzip extends AsyncTask<String, String, String> {
        /**
         * Indeterminate dialog shown in onPreExecute and dismissed in onPostExecute before either
         * branch runs.
         */
        private ProgressDialog progress;

        @Override
        protected String doInBackground(String... params) {

            try {
                // Decompress receives the language code and the folder name "Videos"; VideoList
                // later reads dirFile/<lang>/Videos/ paths.
                File f = new File(dirFile + "/velmelixVideoTemp.zip");
                Decompress zip = new Decompress(VideoDownload.this,
                        f,
                        false,
                        lang,
                        "Videos");
                zip.unzip();
                Log.i(getPackageName(), "File unzip completed");
                Boolean deleted = f.delete();
                Log.i(getPackageName(), "Deleted: " + deleted);
                return "finished";

            } catch (Exception e) {
                // Any exception from unpacking or deleting ends up here, and onPostExecute then
                // takes the error branch.
                return "";
            }

        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(VideoDownload.this, "",
                    getString(R.string.pleaseWait), true);
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (!"finished".equals(result)) {
                // The pack could not be unpacked: the error is shown and the temporary zip goes.
                new File(dirFile + "/velmelixVideoTemp.zip").delete();
                // The wake lock is released and the keep-screen-on flag cleared before the error
                // dialog, so the device can sleep while the dialog waits.
                if (wl != null) {
                    wl.release();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                new AlertDialog.Builder(VideoDownload.this)
                        .setNeutralButton(getString(R.string.Verstanden), (dialog, which) -> back())
                        .setTitle(getString(R.string.error_while_dl))
                        .setMessage(getString(R.string.error_while_dl_msg)).show();
                return;
            }
            // Success: both home index fields are set to 1, the home screen starts, this activity
            // finishes and the wake lock is released. Any exception in these steps, for example
            // from releasing the lock, is ignored.
            try {
                Intent i = new Intent(VideoDownload.this, NewHomeHost.class);
                NewHomeHost.indexToGoTo = 1;
                HomeWrapper.indexToGoTo = 1;
                startActivity(i);
                finish();
                if (wl != null) {
                    wl.release();
                }
            } catch (Exception ignored) { }
        }
    }

}
