/*
 * Downloads and unpacks the video archive for the app language, then opens VideoList. onCreate
 * applies a locale stored in SharedPreferences, and init maps the language to one of five codes
 * and starts the download only when a network is connected. A non-cancelable progress dialog stays
 * indeterminate until the first progress update. After the size check, a worker thread unpacks
 * into "Videos", deletes the archive and, 7.5 seconds later on the main thread, closes the dialog,
 * releases the wake lock and switches screens. A failed download or unpack shows an error dialog
 * whose button finishes the activity.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.franmontiel.localechanger.LocaleChanger;

import java.io.File;

public class DownloadVideo extends AppCompatActivity {

	private ProgressDialog dialog;
	private String dirFile;
	private String lang;

	/**
	 * SharedPreferences file and key under which the chosen locale code is stored; getValue reads
	 * it, with an empty string when unset.
	 */
	public static final String PREFS_NAME = "velmelixManualsCore";
	public static final String PREFS_KEY = "CoreLocale";
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleChanger.configureBaseContext(base));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_video);
		// When a stored locale is present, LocaleHelper applies it and the layout is set again so
		// the views pick up that locale.
		String val = getValue(this);
		if (val != "") {
			LocaleHelper.onCreate(this, val);
			setContentView(R.layout.activity_download_video);
		}
		init();
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();

	}
	private void init(){
		dirFile = (this.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath());
		String sDefSystemLanguage = LocaleHelper.getLanguage(this);
		LayoutInflater.from(this).inflate(R.layout.dialog, null);
		// Any code outside the five supported ones becomes "en"; the upper-cased code forms the
		// archive name, for example "it" gives VideosIT.zip.
		switch (sDefSystemLanguage) {
			case "en":
				lang = "en";
				break;
			case "de":
				lang = "de";
				break;
			case "es":
				lang = "es";
				break;
			case "fr":
				lang = "fr";
				break;
			case "it":
				lang = "it";
				break;
			default:
				lang = "en";
				break;
		}
		if (isNetworkAvailable()) {
			Log.i(getPackageName(), "Connected to Network");
			downloadAndUnzipContent();
		} else {
			if(!isFinishing()) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.NoConnection)
						.setMessage(R.string.NoConnAvailable)
						.setPositiveButton(R.string.Verstanden, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								DownloadVideo.this.finish();
							}
						}).setCancelable(false)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		}
	}
	/**
	 * The wake lock has no timeout. It is released in the delayed success runnable or in the
	 * failure branch.
	 */
	private void downloadAndUnzipContent() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"Installationssperre");
		wakeLock.acquire();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		String url = "https://appstorage.example/Videos/" + "Videos" + lang.toUpperCase() + ".zip";
		// The dialog is created and shown only while the activity is not finishing.
		if(!isFinishing()) {
			dialog = new ProgressDialog(this);
			dialog.setTitle(this.getString(R.string.pleaseWait));
			dialog.setMessage(this.getString(R.string.progress_install));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.setOnCancelListener(null);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.show();
		}
		DownloadFileAsync dl_file = new DownloadFileAsync(dirFile + "/velmelixVideoTemp.zip", this, new DownloadFileAsync.PostDownload() {
			@Override
			public void downloadDone(File file, Integer size) {
				Log.i(getPackageName(), "file download completed");
				// Switched back to indeterminate because the unpack step reports no progress.
				dialog.setIndeterminate(true);
				// Success needs a file, a reported size and a matching length; anything else goes
				// to the error branch.
				if(file != null && size != null && size==file.length()) {
					// Unpacked off the main thread; an unzip that fails there takes the error path.
					new Thread(() -> {
						Decompress unZip = new Decompress(DownloadVideo.this, file, false, lang, "Videos");
						try {
							unZip.unzip();
						} catch (RuntimeException e) {
							// A RuntimeException from unzip re-enters this callback with nulls on
							// the UI thread. This reaches the error branch, which releases the
							// wake lock and shows the dialog.
							runOnUiThread(() -> downloadDone(null, null));
							return;
						}
						Log.i(getPackageName(), "File unzip completed");
						Boolean deleted = file.delete();
						Log.i(getPackageName(), "Deleted: " + deleted);
						// Bound to the main looper because this runs on the worker thread, and the
						// runnable touches the dialog and starts an activity.
						Handler timerHandler = new Handler(Looper.getMainLooper());
						Runnable timerRunnable = new Runnable() {
							@Override
							public void run() {
								try {
									if (dialog != null) {
										dialog.dismiss();
									}
								} catch (Exception e) {
									Log.e(getPackageName(), "Error: " + e.toString());
								}

								wakeLock.release();
								Intent i = new Intent(DownloadVideo.this, VideoList.class);
								startActivity(i);
								DownloadVideo.this.finish();
							}
						};
						timerHandler.postDelayed(timerRunnable, 7500); //7 1/2 Seconds
					}).start();
				} else {
					wakeLock.release();
					if(!DownloadVideo.this.isFinishing()) {
						new AlertDialog.Builder(DownloadVideo.this)
								.setNeutralButton(DownloadVideo.this.getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										DownloadVideo.this.finish();
									}
								})
								.setTitle(DownloadVideo.this.getString(R.string.error_while_dl))
								.setMessage(DownloadVideo.this.getString(R.string.error_while_dl_msg))
								.show();
					}
				}
			}
		}, new DownloadFileAsync.pgUpdate() {
			@Override
			public void updatePG(int progress) {
				// Turns the bar determinate on the first update so the horizontal style can show
				// the percentage.
				if(dialog.isIndeterminate()) {
					dialog.setIndeterminate(false);
				}
				if(!DownloadVideo.this.isFinishing()) {
					dialog.setProgress(progress);
				}
			}
		});
		dl_file.execute(url);
	}

	/**
	 * Returns the stored locale code, or an empty string when none is saved.
	 */
	public String getValue(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getString(PREFS_KEY, "");
	}
}
