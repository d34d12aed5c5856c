/*
 * Settings screen that lists five manual languages, shows the app version and an about menu, and
 * switches the app locale. onActivityCreated works out the current language, builds the list
 * through SettingsAdapter and installs the static listener that the adapter's rows call. A tap
 * ends in click, which turns the static clicked index into a language code and hands it to
 * checkAndDownload. If that language's folder already exists under dirFile, the locale is set and
 * NewHomeHost restarts; otherwise, after a confirmation, dl downloads and unpacks the language
 * archive and restarts the host once the update version is saved. dirFile, pendingLang, the wake
 * lock and the progress dialog are shared between these steps, so dl needs dirFile set by
 * onActivityCreated first.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends Fragment {

    /**
     * Preference file and key read by getValue; if the key is unset, the read yields an empty
     * string.
     */
    public static final String PREFS_KEY = "CoreLocale";
    public static final String PREFS_NAME = "velmelixManualsCore";

    private TextView versionTextView;

    /**
     * After onActivityCreated, lang and oldLang hold the current language code, and dirFile is the
     * directory checked for a folder named after each language and used for the temporary archive.
     */
    String lang, dirFile, oldLang;
    private ProgressDialog dialog;
    private AlertDialog.Builder alert;

    RecyclerView recyclerView;

    ImageButton aboutButton;
    /**
     * Language confirmed for download, kept so that onActivityResult can start the same download
     * again.
     */
    private String pendingLang;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Every activity result restarts the download for pendingLang, whatever its request and
        // result code, so pendingLang must already have been set by the confirmation in
        // checkAndDownload, as dl calls toUpperCase on it.
        dl(pendingLang);
    }

    private PowerManager.WakeLock wakeLock;

    /**
     * The language active when the screen was built; checkAndDownload does nothing when this
     * language is tapped again.
     */
    public String sDefSystemLanguage;

    /**
     * Static hand-off with SettingsAdapter: the adapter stores the tapped position in clicked and
     * then calls listener, which onActivityCreated points at click. Being static, both refer to
     * the most recently created fragment.
     */
    public static int clicked;
    public static View.OnClickListener listener;

    /**
     * This downloads the manuals archive for lang into dirFile/velmelixTemp.zip, unpacks it, waits
     * 7.5 s, sets the locale, records the update version and restarts NewHomeHost. A partial wake
     * lock with a 10-minute timeout and FLAG_KEEP_SCREEN_ON keep the device awake during the
     * transfer.
     */
    public void dl(final String lang) {

        // The wake lock is taken only if the power service exists. Both exits of the download
        // callback release it, and the 600000 ms timeout frees it if neither is reached.
        final PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "de.velmelix.anleitungen:Installationssperre");
            wakeLock.acquire(600000);
        }

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The archive name carries the upper-cased code, so "de" requests Manuals_smallDE_V2.zip.
        String url = "https://appstorage.example/Manuals_small" + lang.toUpperCase() + "_V2.zip";

        // The dialog is shown only while the activity is not finishing. It cannot be cancelled, so
        // it stays until one of the download callbacks dismisses it.
        if (!getActivity().isFinishing()) {

            dialog = new ProgressDialog(getActivity());
            dialog.setTitle(getString(R.string.pleaseWait));
            dialog.setMessage(getString(R.string.progress_install));
            // It starts indeterminate; updatePG switches it to a determinate bar on the first
            // progress value.
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setOnCancelListener(null);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.show();

        }

        Log.i("dirfile", dirFile);
        Log.i("url", url);

        // The download writes to dirFile/velmelixTemp.zip, reports progress through updatePG and
        // ends in downloadDone with the file and the expected byte length.
        new DownloadFileAsync(dirFile + "/velmelixTemp.zip", getActivity(), new DownloadFileAsync.PostDownload(){
            @Override
            public void downloadDone(final File file, Integer expectedLength) {
                Log.i(getActivity().getPackageName(), "file download completed");

                // A missing file or a wrong length ends the installation with the error dialog.
                if (file != null) {
                    // Turned back to indeterminate so that the bar no longer shows the last
                    // download percentage while unpacking and waiting.
                    dialog.setIndeterminate(true);

                    // Only an exact byte count match installs. With 1000 bytes expected and 998
                    // written, control falls through to the error handling below.
                    if (expectedLength == file.length()){
                        // Unpacks the archive for lang; the temporary zip is deleted only after
                        // unzip returns.
                        new Decompress(getActivity(), file, false, lang, null).unzip();
                        Log.i(getActivity().getPackageName(), "File unzip completed");

                        Boolean del = file.delete();
                        Log.i(getActivity().getPackageName(), "Deleted: " + del);

                        // The restart runs 7500 ms later. A failed dismiss is only logged, so the
                        // locale change, version save and restart still happen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    Log.e(getActivity().getPackageName(), "Error: " + e.toString());
                                }

                                LocaleChanger.setLocale(new Locale(lang, ""));

                                // save version after download
                                ModernUpdater.saveNewestUpdateVersion(getActivity(), lang, result -> {
                                    // The wake lock is released and the host restarted only inside
                                    // the save callback, so the restart waits for the version to
                                    // be stored.
                                    if (wakeLock != null) {
                                        wakeLock.release();
                                    }

                                    Intent intent = new Intent(getActivity(), NewHomeHost.class);
                                    // With NO_HISTORY the new host is dropped from the back stack
                                    // once the user leaves it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity (intent);
                                    getActivity().finish();

                                });

                            }
                        }, 7500);
                        // Returning here keeps the success path from reaching the error handling
                        // below.
                        return;
                    }

                }

                // Error path: it undoes what dl and checkAndDownload set up, namely the wake lock,
                // the screen-on flag and the orientation lock, before showing the error dialog.
                dialog.dismiss();
                if (wakeLock != null) {
                    wakeLock.release();
                }
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                if(!getActivity().isFinishing()) {
                    new AlertDialog.Builder(getActivity())
                            .setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setTitle(getString(R.string.error_while_dl))
                            .setMessage(getString(R.string.error_while_dl_msg))
                            .show();
                }

            }
        }, new DownloadFileAsync.pgUpdate() {
            @Override
            public void updatePG(int progress) {
                // The first progress value turns the bar determinate; values are applied only
                // while the activity is not finishing.
                if (dialog.isIndeterminate()) {
                    dialog.setIndeterminate(false);
                }
                if(!getActivity().isFinishing()) {
                    dialog.setProgress(progress);
                }
            }
        }).execute(url);
    }

    /**
     * Maps the tapped row index to a language code in the list order German, English, Italian,
     * Spanish, French. For example, clicked 4 gives fr, and any index outside 0 to 4 falls back to
     * en.
     */
    void click(){

        String lang = "";

        switch (clicked) {
            case 0:
                lang = "de";
                break;
            case 1:
                lang = "en";
                break;
            case 2:
                lang = "it";
                break;
            case 3:
                lang = "es";
                break;
            case 4:
                lang = "fr";
                break;
            default:
                lang = "en";
                break;
        }

        checkAndDownload(lang);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * Shows msg in the privacy_dialog layout with a single accept button that closes the dialog;
     * the decline button is hidden. With fullHeight, the window keeps its current width and gets a
     * fixed height of 1200 pixels.
     */
    private void showDialog(String title, String msg, Boolean fullHeight) {
        View dialogContent = View.inflate(getActivity(), R.layout.privacy_dialog, null);
        TextView txt = dialogContent.findViewById(R.id.textmsg);
        Button accept = dialogContent.findViewById(R.id.accept);
        Button decline = dialogContent.findViewById(R.id.decline);

        txt.setText(msg);

        final AlertDialog dl = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(dialogContent)
                .setCancelable(true)
                .show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The attributes are copied after show, once the window exists, so the original width can
        // be passed back when only the height changes.
        lp.copyFrom(dl.getWindow().getAttributes());

        accept.setText(R.string.Verstanden);

        if (fullHeight) {
            dl.getWindow().setLayout(lp.width, 1200);
        }

        decline.setVisibility(View.GONE);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
            }
        });
    }

    /**
     * Opens a choice list of four legal entries, and each index opens its own dialog. Any index
     * outside 0 to 3 shows the terms of use, as index 0 does.
     */
    void showAboutDialog() {

        final String[] items = {getString(R.string.Nutzungsbedingungen), getString(R.string.impressum), getString(R.string.openSource), getString(R.string.privacyTitle)};
        PackageInfo pInfo = null;
        String version = "";
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getString(R.string.about);

        new LovelyChoiceDialog(getActivity())
                .setTopColorRes(R.color.velmelix)
                .setIcon(R.drawable.info_circle_small)
                .setItems(items, new LovelyChoiceDialog.OnItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(int which, String item) {
                        switch (which) {
                            case 0:
                                showDialog(items[0], getString(R.string.conditions), true);
                                break;
                            case 1:
                                showDialog(items[1], getString(R.string.impressum_txt), false);
                                break;
                            case 2:

                                final View dialogContent = View.inflate(getActivity(), R.layout.privacy_dialog, null);
                                final TextView txt = dialogContent.findViewById(R.id.textmsg);
                                final Button accept = dialogContent.findViewById(R.id.accept);
                                final Button decline = dialogContent.findViewById(R.id.decline);
                                // The open-source notices are HTML; from API 24 the mode flag is
                                // passed, and older versions use the one-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    txt.setText(Html.fromHtml(Legal.getLibraries(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    //noinspection deprecation
                                    txt.setText(Html.fromHtml(Legal.getLibraries()));
                                }

                                final AlertDialog dl = new AlertDialog.Builder(getActivity())
                                        .setTitle(items[2])
                                        .setView(dialogContent)
                                        .setCancelable(true)
                                        .show();

                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(dl.getWindow().getAttributes());
                                // Heights above 300 are capped at 600 pixels. A layout constant
                                // such as WRAP_CONTENT (-2) is not above 300, so it is left
                                // unchanged.
                                if (lp.height > 300) {
                                    dl.getWindow().setLayout(lp.width, 600);
                                }

                                decline.setVisibility(View.GONE);

                                accept.setText(R.string.Verstanden);

                                accept.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dl.dismiss();
                                    }
                                });
                                break;
                            case 3:
                                // The privacy page follows the app language: de and fr have their
                                // own pages, and every other language, it and es included, gets
                                // the default page.
                                String l = "en";
                                String appLanguage = LocaleHelper.getLanguage(getActivity());
                                switch(appLanguage) {
                                    case "de":
                                        l = "de";
                                        break;
                                    case "fr":
                                        l = "fr";
                                        break;
                                    case "it":
                                        l = "it";
                                        break;
                                    case "es":
                                        l = "es";
                                        break;
                                }
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(R.string.privacyTitle);
                                WebView view = new WebView(getActivity());
                                String url = "https://www.vendor.example/privacy";
                                if (l.equals("de")) {
                                    url = "https://www.vendor-de.example/datenschutz";
                                } else if (l.equals("fr")) {
                                    url = "https://www.vendor-fr.example/confidentialite";
                                }
                                view.loadUrl(url);
                                view.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Every link click is consumed. Links containing one of
                                        // the privacy paths load inside this view, and all other
                                        // links are ignored.
                                        if(url.contains("/confidentialite") || url.contains("/privacy") || url.contains("/datenschutz")) {
                                            view.loadUrl(url);
                                            return true;
                                        }
                                        return true;
                                    }
                                });
                                alert.setView(view);

                                alert.setPositiveButton(R.string.Verstanden, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        // Confirming also clears the privacy-needed flag through
                                        // PrivacyManager.
                                        PrivacyManager.setPrivacyNeeded(getActivity(), false);
                                    }
                                });

                                alert.show();
                                break;
                            default:
                                showDialog(items[0], getString(R.string.conditions), true);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Switches to lang, downloading its manuals first when needed. Choosing the current language
     * does nothing, and an existing dirFile/lang folder switches at once. Otherwise, with a
     * network, the user is asked to confirm the download; without one, only a notice is shown.
     */
    private void checkAndDownload(final String lang) {

        if (lang.equals(sDefSystemLanguage)) {
            return;
        }

        File f = new File(dirFile + "/" + lang + "/");

        Log.i("f", f.getAbsolutePath());

        // An existing folder counts as installed, so only the locale changes, and NewHomeHost
        // restarts in a new, cleared task.
        if (f.exists()) {
            Log.i("l", lang);
            LocaleChanger.setLocale(new Locale(lang, ""));

            Intent intent = new Intent(getActivity(), NewHomeHost.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();

            // The new host opens on the settings tab.
            NewHomeHost.indexToGoTo = 4;

        } else {

            // The network is checked here and again on confirm, because the connection can drop
            // while the dialog is open.
            if (isNetworkAvailable() && !getActivity().isFinishing()) {

                alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(getString(R.string.DL_Title));
                alert.setMessage(getString(R.string.DL_MSG));
                alert.setNegativeButton(getString(R.string.no), null);

                alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        if (isNetworkAvailable()) {
                            // pendingLang is set before dl so that onActivityResult can retry the
                            // same language. The orientation lock keeps rotation from recreating
                            // the activity during the download, and dl's error path unlocks it.
                            pendingLang = lang;
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                            dl(lang);
                        } else {

                            // If the connection dropped meanwhile, this notice's button still
                            // switches the locale and restarts the host, even though no folder for
                            // lang exists.
                            alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle(getString(R.string.NoConnection));
                            alert.setMessage(getString(R.string.NoConnAvailable));
                            alert.setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.i("l", lang);
                                    LocaleChanger.setLocale(new Locale(lang, ""));

                                    Intent intent = new Intent(getActivity(), NewHomeHost.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(intent);
                                    getActivity().finish();

                                    NewHomeHost.indexToGoTo = 4;
                                }
                            });
                            alert.show();
                        }

                    }
                });

                alert.show();


            } else {

                if (!getActivity().isFinishing()) {
                    alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(getString(R.string.NoConnection));
                    alert.setMessage(getString(R.string.NoConnAvailable));
                    alert.setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }
        }
    }

    /**
     * True only for an active network that reports itself connected; having no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the stored locale string from the preferences file, or an empty string if none was
     * saved.
     */
    public String getValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREFS_KEY, "");
    }

    /**
     * Builds the screen once the activity exists, because views are looked up through the
     * activity. It sets the version label, the current language, the language list and the static
     * listener, and it fills dirFile, which checkAndDownload and dl rely on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        aboutButton = getActivity().findViewById(R.id.settingsAboutButton);
        versionTextView = getActivity().findViewById(R.id.versionTextViewSettings);

        PackageInfo pInfo = null;
        String version = "";
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
            // The label shows versionName with a v prefix; if the package lookup fails, the label
            // keeps its layout text.
            versionTextView.setText("v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The current language, kept as sDefSystemLanguage for the "already chosen" check.
        switch(LocaleHelper.getLanguage(getActivity())) {
	        case "de":
		        lang = "de";
		        break;
	        case "fr":
		        lang = "fr";
		        break;
	        case "it":
		        lang = "it";
		        break;
	        case "es":
		        lang = "es";
		        break;
	        case "en":
		        lang = "en";
	            break;
	        default:
	        	lang = "en";
	        	break;
        }
        sDefSystemLanguage = lang;

	    int currentLangPosition;

	    // Row index of the current language in the list order built below. For example, fr maps to
	    // 4 because French is added fifth, and unknown languages highlight English at 1.
	    switch(LocaleHelper.getLanguage(getActivity())) {
		    case "de":
			    currentLangPosition = 0;
			    break;
		    case "fr":
			    currentLangPosition = 4;
			    break;
		    case "it":
			    currentLangPosition = 2;
			    break;
		    case "es":
			    currentLangPosition = 3;
			    break;
		    case "en":
			    currentLangPosition = 1;
			    break;
		    default:
			    currentLangPosition = 1;
			    break;
	    }

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAboutDialog();
            }
        });

        // lang and oldLang both take sDefSystemLanguage, the language worked out above.
        lang = sDefSystemLanguage;
        oldLang = lang;

        // Resolves the app-specific external directory for a subpath named after the system data
        // directory; language folders are looked up and the archive is saved there.
        dirFile = getActivity().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

	    recyclerView = getActivity().findViewById(R.id.fragSettingsRecyclerView);

	    // This order must match click and the position switch above, because the adapter position
	    // is the only link between a row and its language code.
	    List<String> items = new ArrayList<>();
        items.add(getString(R.string.German));
        items.add(getString(R.string.English));
        items.add(getString(R.string.Italian));
        items.add(getString(R.string.Spanish));
        items.add(getString(R.string.French));

	    SettingsAdapter ad = new SettingsAdapter(items, currentLangPosition, getActivity());
	    LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

	    recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(ad);

	    // Set after the adapter is attached; the rows call this static listener, which routes the
	    // tap to click on this fragment.
	    listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        };

    }
}
