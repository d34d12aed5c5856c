/*
 * Runs the content installation for the chosen language. On start it checks for a connection and,
 * when online, shows the privacy page in a dialog whose button unlocks only after a privacy page
 * has loaded. A press on the download button shows the terms dialog once, checks free storage
 * against twice the server-reported archive size, then downloads the archive with
 * DownloadFileAsync and shows progress on the circle view. After the size check it unpacks the
 * archive with Decompress in an AsyncTask. On success it marks the upgrade, saves the update
 * version, and after 4 seconds deletes the archive, releases the wake lock and restarts into
 * NewHomeHost. The fields lang, dirFile, downloadedFile, wakeLock and alertButton carry state
 * between these steps.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.franmontiel.localechanger.LocaleChanger;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import de.velmelix.anleitungen.thirdparty.animatedcircleloadingview.AnimatedCircleLoadingView;

import java.io.File;

public class Download extends AppCompatActivity {
	/**
	 * Language code for the content, shared through a static field; onCreate reduces it to one of
	 * five supported codes, with "en" as the fallback.
	 */
	public static String sDefSystemLanguage;
	private String lang;
	private String dirFile;
	private Button alertButton;
	/**
	 * Set on the first button press, so later presses skip the terms dialog and download at once.
	 */
	private Boolean accepted = false;
	private ProgressDialog dialog;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Holds the archive only after it passed the size check; the unzip task reads it and dlDone
	 * deletes it.
	 */
	public File downloadedFile = null;
	private View view;
	private AlertDialog.Builder alertDialog;
	private AlertDialog alert;

	/**
	 * Wraps the base context with LocaleChanger so resources resolve in the selected locale.
	 */
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleChanger.configureBaseContext(base));
	}
	/**
	 * True if any network reported as WIFI or MOBILE is connected; the type name is compared
	 * ignoring case.
	 */
	private boolean Connection() {
		boolean vAvail = false;
		boolean mAvail = false;

		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = connec.getAllNetworkInfo();

		for (NetworkInfo s : networkInfo) {
			if (s.getTypeName().equalsIgnoreCase("WIFI")) {
				if (s.isConnected()) {
					vAvail = true;
				}
			}
			if (s.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (s.isConnected()) {
					mAvail = true;
				}
			}
		}
		return vAvail || mAvail;
	}
	/**
	 * Hides the button, then after 1000 ms shows it again with a 1500 ms scale-from-0.7 and fade
	 * transition inside the dlrl container.
	 */
	void animStart() {
		Button installBtn = findViewById(R.id.downloadContent);
		installBtn.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				TransitionSet set = new TransitionSet()
						.addTransition(new Scale(0.7f))
						.setDuration(1500)
						.addTransition(new Fade());
				TransitionManager.beginDelayedTransition(findViewById(R.id.dlrl),set);
				installBtn.setVisibility(View.VISIBLE);
			}
		}, 1000);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		Toolbar toolBar = findViewById(R.id.homeBar);

		setSupportActionBar(toolBar);
		getSupportActionBar().setTitle(getString(R.string.Download));
		// Target folder under the app's external files directory; startDownload writes
		// velmelixTemp.zip there.
		dirFile = (this.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath());
		lang = LocaleHelper.getLanguage(this);
		sDefSystemLanguage = lang; //Save selected Language
		view = LayoutInflater.from(this).inflate(R.layout.dialog, null);

		// Offline, a non-cancelable dialog offers only a button that finishes the activity. The
		// rest of onCreate still wires up the download button either way.
		if (isNetworkAvailable()) {
			Log.i(getPackageName(), "Connected to Network");
			showPrivacyPolicy();
		} else {
			if(!isFinishing()) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.NoConnection)
						.setMessage(R.string.NoConnAvailable)
						.setPositiveButton(R.string.Verstanden, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Download.this.finish();
							}
						}).setCancelable(false)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		}
		// Normalizes the language for the archive name, which uses it in upper case. For example
		// "de" gives the suffix DE, while an unsupported "pt" falls to "en" and also rewrites the
		// static field.
		switch (sDefSystemLanguage) {
			case "en":
				lang = "en";
				break;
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
				sDefSystemLanguage = "en";
		}
		final Button downloadContent = findViewById(R.id.downloadContent);
		downloadContent.setEnabled(true);
		downloadContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled on the first tap so that a second tap cannot start a second download.
				downloadContent.setEnabled(false);
				// The terms dialog cannot be cancelled, so its accept button is the only way to go
				// on. accepted is set as soon as the dialog is shown, not when accept is pressed.
				if (!Download.this.isFinishing() && !accepted) {
					new AlertDialog.Builder(Download.this)
							.setTitle(R.string.Nutzungsbedingungen)
							.setView(view)
							.setCancelable(false)
							.setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dismissCustomDialog();
									downloadAndUnzipContent();
								}
							})
							.show();
					accepted = true;
				} else {
					downloadAndUnzipContent();
				}
			}
		});
		animStart();
	}
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();

	}
	void setDownloadedFile(File file) {
		downloadedFile = file;
	}

	void print(String str) {
		Log.i("info", str);
	}
	/**
	 * Requires free bytes on external storage of at least twice the size the server reports. For
	 * example, a 300 MB archive needs 600 MB free. When space is short, a dialog lets the user
	 * finish the activity or start the download anyway.
	 */
	private void downloadAndUnzipContent() {
		final String url = "https://appstorage.example/Velmelix_small" + lang.toUpperCase() + "_V2.zip";
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		if(Helper.file.getServerSize(url).intValue()*2 > statFs.getAvailableBytes()) {
			new AlertDialog.Builder(this)
					.setTitle(this.getString(R.string.error_while_dl))
					.setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Download.this.finish();
						}
					})
					.setPositiveButton(getString(R.string.tryRegardless), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startDownload(url);
						}
					})
					.setMessage(this.getString(R.string.error_while_dl_msg)+"\n\nReason: Not enough storage (Free storage: "+statFs.getAvailableBytes()+", Needed:  "+Helper.file.getServerSize(url).intValue()*2)
					.show();
			return;
		}
		startDownload(url);

	}
	/**
	 * Hides the button (1500 ms) and the text (500 ms) with transitions. It then holds the CPU and
	 * screen awake, starts the determinate circle animation and launches the download into
	 * dirFile.
	 */
	private void startDownload(String url) {
		Button dl = findViewById(R.id.downloadContent);
		TransitionSet set = new TransitionSet()
				.addTransition(new Scale(0.25f))
				.setDuration(1500)
				.addTransition(new Fade());
		TransitionManager.beginDelayedTransition(findViewById(R.id.dlrl),set);
		dl.setVisibility(View.GONE);
		set = new TransitionSet()
				.addTransition(new Scale(0.25f))
				.setDuration(500)
				.addTransition(new Fade());
		TransitionManager.beginDelayedTransition(findViewById(R.id.dlrl),set);
		findViewById(R.id.dlTextView).setVisibility(View.GONE);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (pm != null) {
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "eleromanuals:Installationssperre");
			// The 10-minute timeout frees the lock on its own if the flow never reaches a release
			// call.
			wakeLock.acquire(10*60*1000L /*10 minutes*/);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AnimatedCircleLoadingView v = findViewById(R.id.clv1);
		v.startDeterminate();

		DownloadFileAsync dl_file = new DownloadFileAsync(dirFile + "/velmelixTemp.zip", this, new DownloadFileAsync.PostDownload() {
			@Override
			public void downloadDone(File file, Integer size) {
				Log.i(getPackageName(), "file download completed");
				// The download counts as good only with a file, a reported size and a matching
				// length. Otherwise the dialog shows the expected and real sizes, and its button
				// finishes the activity.
				if(file == null || size == null || (size!=file.length())) {
					if(!Download.this.isFinishing()) {
						String realSize = file != null? Long.toString(file.length()) : "unknown";
						new AlertDialog.Builder(Download.this)
								.setNeutralButton(Download.this.getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Download.this.finish();
									}
								})
								.setTitle(Download.this.getString(R.string.error_while_dl))
								.setMessage(Download.this.getString(R.string.error_while_dl_msg)+"\n\nReason: File corrupted (Expected Size: "+size+", Real Size: "+realSize+"\n"+"Usually this happens when the connection changes.")
								.show();
					}
				} else {
					setDownloadedFile(file);
					new unzip().execute();
				}
			}
		}, new DownloadFileAsync.pgUpdate() {
			@Override
			public void updatePG(int progress) {
				if(!Download.this.isFinishing()) {
					AnimatedCircleLoadingView v = findViewById(R.id.clv1);
					// Scales download progress to 99 percent; for example 100 becomes 99, so the
					// circle reaches 100 only after unpacking succeeds.
					double finalProgress = progress * 0.99; //The last percent is set once unzipping has finished
					v.setPercent((int) finalProgress);
				}
			}
		});
		dl_file.execute(url);
	}
	/**
	 * Unpacks downloadedFile for lang and forwards Decompress progress through publishProgress,
	 * which onProgressUpdate ignores. It returns "finished" on success and an empty string on any
	 * exception.
	 */
	private class unzip extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... aurl) {
			boolean success;
			try {
				Decompress unZip = new Decompress(Download.this, downloadedFile, false, lang, null, new Decompress.updateCallback() {
					public void updatePG(String str) {
						publishProgress(str);
					}
				});

				unZip.unzip();
				success = true;
			} catch (Exception e) {
				success = false;
			}

			return success ? "finished" : "";
		}

		@Override
		protected void onPostExecute(String result) {
			// On success the circle is set to 100 and the upgrade flag is stored. dlDone is
			// scheduled 4000 ms after saveNewestUpdateVersion calls back.
			if (result == "finished") {
				AnimatedCircleLoadingView v = findViewById(R.id.clv1);
				v.setPercent(100);
				UpgradeManager.setUpgraded(true, Download.this);
				Handler timerHandler = new Handler();
				ModernUpdater.saveNewestUpdateVersion(Download.this, LocaleHelper.getLanguage(Download.this), s ->
						timerHandler.postDelayed(Download.this::dlDone, 4000)
				);
			} else {
				// The content could not be unpacked: the install ends with the error, as a failed
				// download does.
				downloadedFile.delete();
				// Undoes what startDownload set up: the wake lock and the keep-screen-on flag.
				wakeLock.release();
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if (!Download.this.isFinishing()) {
					new AlertDialog.Builder(Download.this)
							.setNeutralButton(getString(R.string.Verstanden), (dialog, which) -> Download.this.finish())
							.setTitle(getString(R.string.error_while_dl))
							.setMessage(getString(R.string.error_while_dl_msg))
							.show();
				}
			}
		}

		@Override
		protected void onPreExecute() { }

		@Override
		protected void onProgressUpdate(String... values) { }
	}

	/**
	 * The dialog's positive button starts disabled with a please-wait label; pressing it records
	 * that the privacy notice no longer needs showing. This runs before onCreate normalizes lang,
	 * so "de" and "fr" pick their own pages and any other code gets the default page.
	 */
	private void showPrivacyPolicy() {
		AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(Download.this);
		alertDialogBuilder2.setTitle(R.string.privacyTitle);

		WebView privacyWebView = new WebView(this);

		String url = "https://www.manufacturer.example/privacy";
		switch (lang) {
			case "de":
				url = "https://www.manufacturer-de.example/datenschutz";
				break;
			case "fr":
				url = "https://www.manufacturer-fr.example/confidentialite";
				break;
		}

		privacyWebView.loadUrl(url);
		privacyWebView.setWebViewClient(new WebViewClient() {
			// Returning true in both branches keeps navigation inside this WebView. Links whose
			// URL contains none of the three privacy path fragments are ignored.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//Only follow links to the privacy pages
				if(!url.contains("/confidentialite") && !url.contains("/privacy") && !url.contains("/datenschutz")) {
					return true;
				} else {
					view.loadUrl(url);
					return true;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Only URLs with these narrower paths unlock the button, 500 ms after the page
				// finishes. The button is then relabeled to accept.
				if(url.contains("/confidentialite") || url.contains("/common/privacy") || url.contains("/allgemeines/datenschutz")) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							alertButton.setText(R.string.accept);
							alertButton.setEnabled(true);

						}
					}, 500);

				}
			}
		});
		alertDialogBuilder2.setCancelable(false);
		alertDialogBuilder2.setView(privacyWebView);

		alertDialogBuilder2.setPositiveButton(R.string.pleaseWait, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				PrivacyManager.setPrivacyNeeded(Download.this, false);

			}
		});
		// The button is taken from the dialog returned by show(), because AlertDialog creates its
		// buttons only when shown.
		alertButton = alertDialogBuilder2.show().getButton(DialogInterface.BUTTON_POSITIVE);
		alertButton.setEnabled(false);
	}

	/**
	 * Final step after a successful unpack. The new-task and clear-task flags drop this activity's
	 * task, so Back does not return to the installer.
	 */
	void dlDone() {
		Log.i(getPackageName(), "File unzip completed");
		Boolean deleted = downloadedFile.delete();
		Log.i(getPackageName(), "Deleted: " + deleted);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			Log.e(getPackageName(), "Error: " + e.toString());
		}

		wakeLock.release();
		Intent i = new Intent(Download.this, NewHomeHost.class);
		i.putExtra("firstOpen", true);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		Download.this.finish();
	}
	private void dismissCustomDialog() {
		if (alert != null){
			alert.dismiss();
		}
	}
	public void onResume() {
		super.onResume();
	}

	/**
	 * Takes the language from the new configuration's locale; the next download URL uses it.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		lang = newConfig.locale.getLanguage(); //Set new Language
		sDefSystemLanguage = lang;
	}
}
