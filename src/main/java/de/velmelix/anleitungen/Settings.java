/*
 * Lets the user pick one of five app languages from a flag list and switch the app to it. A tap
 * runs click(), which turns the index in clicked into a language code and hands it to
 * checkAndDownload(). If that language's content folder already exists, the locale is set through
 * LocaleChanger and the home screen restarts in a fresh task. Otherwise, after the user confirms,
 * dl() keeps the device awake, shows a progress dialog, downloads a zip and checks its size. It
 * then unzips the archive, deletes it and, after a delay, applies the locale and restarts home. A
 * navigation drawer leads to the app's other screens.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Language settings screen with a navigation drawer; all language changes end in a restart of
 * NewHomeHost so every screen is rebuilt under the new locale.
 */
@SuppressWarnings({"ConstantConditions", "deprecation", "TryWithIdenticalCatches"})
public class Settings extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    //Recyclerview
    public static List<settingsRecyclerAdapter.settingsViewHolder> Views = new ArrayList<>();
    // Static click handler that onCreate points at the current instance; each onClick runs click()
    // on that instance.
    public static View.OnClickListener listener;
    // Refers to the same list as items after each loadData call.
    private static List<SettingsItem> itemsStatic;
    public static int p = 0;
    // Index of the tapped language, read by click(); 0 German, 1 English, 2 French, 3 Spanish, 4
    // Italian, matching the order in loadData.
    public static int clicked;
    //SharedPreferences name and key
    public static final String PREFS_NAME = "velmelixManualsCore";
    // Key under which getValue and save keep the locale string in the PREFS_NAME preferences file.
    public static final String PREFS_KEY = "CoreLocale";
    public RecyclerView rView;
    private List<SettingsItem> items;
    public String lang;
    public String sDefSystemLanguage;
    // Base directory for downloaded content: each language unpacks under dirFile/<code>/, and the
    // temporary archive is dirFile/velmelixTemp.zip.
    private String dirFile;
    // Progress dialog created in dl and dismissed on success or failure of the download.
    private ProgressDialog dialog;
    private Drawable draw;
    private int ok;
    private String mActivityTitle2;
    private String oldLang;
    private AlertDialog.Builder alert, alertDialog;
    // Wake lock taken in dl with a timeout and released when the download finishes or fails.
    private PowerManager.WakeLock wl = null;
    private DrawerLayout mDrawerLayout2;
    private ListView mDrawerList2;
    private ArrayAdapter<String> mAdapter2;
    private ActionBarDrawerToggle mDrawerToggle2;
    // Language the user confirmed for download; onActivityResult starts dl again with it.
    private String pendingLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the locale stored by LocaleChanger; it
        // has to happen here, before the activity loads any strings.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    // Maps clicked to a code and passes it on; for example clicked = 3 gives "es", and any index
    // outside 0–4 falls back to "en".
    void click() {
        String cl = "";
        switch (clicked) {
            case 0:
                cl = "de";
                break;
            case 1:
                cl = "en";
                break;
            case 2:
                cl = "fr";
                break;
            case 3:
                cl = "es";
                break;
            case 4:
                cl = "it";
                break;
            default:
                cl = "en";
                break;
        }
        checkAndDownload(cl);
    }

    //Load data for recyclerview
    private void loadData() {
        // Rebuilt on every call, so labels use the current locale's strings; list positions must
        // match the indexes click() expects.
        items = new ArrayList<>();
        items.add(new SettingsItem(getString(R.string.German), R.drawable.flagge_deutschland));
        items.add(new SettingsItem(getString(R.string.English), R.drawable.flagge_grossbritannien));
        items.add(new SettingsItem(getString(R.string.French), R.drawable.flagge_frankreich));
        items.add(new SettingsItem(getString(R.string.Spanish), R.drawable.flagge_spanien));
        items.add(new SettingsItem(getString(R.string.Italian), R.drawable.flagge_italien));
        itemsStatic = items;
    }

    //load recyclerview
    void loadRV() {

        // loadData must run first because the adapter is built from the items list it fills.
        loadData();
        rView = findViewById(R.id.settingsRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rView.setLayoutManager(layoutManager);
        RecyclerView.Adapter adapter = new settingsRecyclerAdapter(items);
        rView.setAdapter(adapter);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        loadRV();
        Toolbar toolbar = findViewById(R.id.homeBar);
        setSupportActionBar(toolbar);
        // Resolves the external files directory for a subfolder named after the system data
        // directory path; checkAndDownload and dl build all content paths from it.
        this.dirFile = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
        // When a locale string has been saved, the layout, list and toolbar are inflated again and
        // oldLang takes that value.
        String oldLang = getValue(this);
        if (!oldLang.equals("")) {
            this.oldLang = oldLang;
            setContentView(R.layout.activity_settings);
            loadRV();
            setSupportActionBar(findViewById(R.id.homeBar));
        }
        //Set title
        getSupportActionBar().setTitle(getString(R.string.ChangeLocale).toUpperCase());
        String cL = getValue(this);
        //Fall back to English for unsupported system languages
        String l = Locale.getDefault().getLanguage();
        this.sDefSystemLanguage = l;
        this.lang = l;
        switch (l) {
            case "de":
                this.lang = "de";
                break;
            case "en":
                this.lang = "en";
                break;
            case "fr":
                this.lang = "fr";
                break;
            case "es":
                this.lang = "es";
                break;
            case "it":
                this.lang = "it";
                break;
            default:
                this.lang = "en";
                break;
        }


        String lang = this.lang;
        int c;
        // Converts lang into the same 0–4 index order used by click() and loadData, so the label
        // below names the same language.
        switch (lang) {
            case "de":
                c = 0;
                break;
            case "en":
                c = 1;
                break;
            case "fr":
                c = 2;
                break;
            case "es":
                c = 3;
                break;
            case "it":
                c = 4;
                break;
            default:
                c = -1;
        }
        String cLName;
        switch (c) {
            case 0:
                cLName = getString(R.string.German);
                break;
            case 1:
                cLName = getString(R.string.English);
                break;
            case 2:
                cLName = getString(R.string.French);
                break;
            case 3:
                cLName = getString(R.string.Spanish);
                break;
            case 4:
                cLName = getString(R.string.Italian);
                break;
            default:
                cLName = getString(R.string.English);
                break;
        }




        // oldLang ends up as the resolved system language, replacing any saved value taken earlier
        // in onCreate.
        this.oldLang = this.lang;
        // Prefixes the name with the localized "Language" label, for example a French system gives
        // "Language: " followed by the French entry in the current locale.
        cLName = getString(R.string.Language) + ": " + cLName;

        //DrawerNavBar
        mDrawerLayout2 = findViewById(R.id.drawer_layout2);
        mActivityTitle2 = getTitle().toString();
        mDrawerList2 = findViewById(R.id.navList2);

        // The drawer list must be filled and mDrawerLayout2 found before setupDrawer, and
        // setupDrawer must run here because onPostCreate uses mDrawerToggle2.
        addDrawerItems();
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerList2.setOnItemClickListener(new DrawerItemClickListener());
        setupDrawer();
        mDrawerList2.setDivider(null);


        // Replaces the static listener so taps reach this instance's click().
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        };

    }

    // Returns true if any reported network of type WIFI or MOBILE is connected; the two flags are
    // only ever set to true, so one connected entry is enough.
    private boolean Connection() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] net = connMgr.getAllNetworkInfo();
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        for (NetworkInfo na : net) {
            if (na.getTypeName().equalsIgnoreCase("WIFI")) {
                if (na.isConnected()) {
                    wifiAvailable = true;
                }
            }
            if (na.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (na.isConnected()) {
                    mobileAvailable = true;
                }
            }
        }
        return wifiAvailable || mobileAvailable;
    }

    // Does nothing when the chosen code equals the raw system language. For example, on a German
    // system picking German is ignored, while on a "pt" system picking English still proceeds
    // because "en" differs from "pt".
    private void checkAndDownload(String language) {
        if (language != sDefSystemLanguage && !language.equals(sDefSystemLanguage)) {
            // The existence of the language folder is the only test of whether that language's
            // content is installed.
            File checkFile = new File(dirFile + "/" + language + "/");
            Log.i("f", checkFile.getAbsolutePath());
            if (!checkFile.exists()) {
                // Network is checked before asking, and again in the Yes handler, because the
                // connection can drop while the dialog is open.
                if (isNetworkAvailable()) {
                    if (!isFinishing()) {
                        this.alert = new AlertDialog.Builder(this);
                        this.alert.setTitle(getString(R.string.DL_Title));
                        this.alert.setMessage(getString(R.string.DL_MSG));
                        // No passes a null listener, so it only closes the dialog and nothing
                        // changes.
                        this.alert.setNegativeButton(getString(R.string.no), null);
                        this.alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @SuppressWarnings("unused")
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (isNetworkAvailable()) {
                                    pendingLanguage = language;
                                    dl(language);
                                    return;
                                }
                                alert = new AlertDialog.Builder(Settings.this);
                                alert.setTitle(getString(R.string.NoConnection));
                                alert.setMessage(getString(R.string.NoConnAvailable));
                                alert.setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                                    @SuppressWarnings("unused")
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Relaunches this screen without animation and finishes
                                        // the current one, so the screen returns to its initial
                                        // state.
                                        startActivity(new Intent(Settings.this, Settings.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                        finish();
                                    }
                                });
                                alert.show();
                            }
                        });
                        this.alert.show();
                    }
                } else if (!isFinishing()) {
                    this.alert = new AlertDialog.Builder(this);
                    this.alert.setTitle(getString(R.string.NoConnection));
                    this.alert.setMessage(getString(R.string.NoConnAvailable));
                    this.alert.setNeutralButton(getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                        @SuppressWarnings("unused")
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startActivity(new Intent(Settings.this, Settings.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            finish();
                        }
                    });
                    this.alert.show();
                }
            } else {
                Log.i("l", language);
                // Content is present: the locale is stored and the task is cleared, so every
                // activity is recreated with the new language.
                LocaleChanger.setLocale(new Locale(language, ""));
                Intent intent = new Intent(this, NewHomeHost.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }


    // Only the active network counts here, unlike Connection(), which scans every network.
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode, resultCode and data and simply restarts the download for the
        // language remembered in pendingLanguage.
        dl(this.pendingLanguage);
    }

    @SuppressWarnings({"unused", "deprecation"})
    public void dl(final String language) {
        // The wake lock times out after 600000 ms, which is 10 minutes, and the window also keeps
        // the screen on while the download runs.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            this.wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Installationssperre");
            this.wl.acquire(600000);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The language code is uppercased into the archive name, for example "es" becomes "ES" in
        // the file part of the address.
        String url = "https://appstorage.example/Velmelix_small" + language.toUpperCase() + "_V2.zip";
        if (!isFinishing()) {
            // The dialog cannot be cancelled by the user and stays indeterminate until the first
            // progress update arrives.
            this.dialog = new ProgressDialog(this);
            this.dialog.setTitle(getString(R.string.pleaseWait));
            this.dialog.setMessage(getString(R.string.progress_install));
            this.dialog.setIndeterminate(true);
            this.dialog.setCancelable(false);
            this.dialog.setOnCancelListener(null);
            this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.dialog.show();
        }
        Log.i("dirfile", this.dirFile);
        Log.i("url", url);
        // The download writes to dirFile/velmelixTemp.zip; downloadDone receives the file and the
        // expected length, and updatePG receives progress values.
        DownloadFileAsync dl = new DownloadFileAsync(this.dirFile + "/velmelixTemp.zip", this, new DownloadFileAsync.PostDownload() {
            @SuppressWarnings({"unused", "deprecation"})
            public void downloadDone(File file, Integer fileLength) {
                Log.i(Settings.this.getPackageName(), "file download completed");
                if (file != null) {
                    // Goes back to indeterminate while the archive is unpacked.
                    Settings.this.dialog.setIndeterminate(true);
                    // Fewer or more bytes on disk than the reported length count as a failed
                    // download and fall through to the error path; the Integer is unboxed and
                    // widened to long for the comparison.
                    if (fileLength == file.length()) {
                        // Extracts the archive through Decompress, passing the chosen language;
                        // the zip is then deleted and the result is only logged.
                        Decompress unzip = new Decompress(Settings.this, file, false, language, null);
                        unzip.unzip();
                        Log.i(Settings.this.getPackageName(), "File unzip completed");
                        Boolean deleted = file.delete();
                        Log.i(Settings.this.getPackageName(), "Deleted: " + deleted);
                        // After 7500 ms the dialog closes, the locale is stored, the wake lock is
                        // released and home restarts in a fresh task.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // A failed dismiss is only logged, so the locale change and
                                // restart still happen.
                                try {
                                    if (Settings.this.dialog != null) {
                                        Settings.this.dialog.dismiss();
                                    }
                                } catch (Exception ex) {
                                    Log.e(Settings.this.getPackageName(), "Error: " + ex.toString());
                                }
                                LocaleChanger.setLocale(new Locale(language, ""));
                                Toast.makeText(Settings.this, Settings.this.getString(R.string.Velmelix_manuals_downloaded_successfully), Toast.LENGTH_LONG).show();

                                if (Settings.this.wl != null) {
                                    Settings.this.wl.release();
                                }
                                Intent intent = new Intent(Settings.this, NewHomeHost.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Settings.this.startActivity(intent);
                                Settings.this.finish();
                            }
                        }, 7500);
                        // Returns so that a successful download never reaches the error handling
                        // below.
                        return;
                    }
                }
                // A failed or incomplete download ends the installation and tells why.
                Settings.this.dialog.dismiss();
                if (Settings.this.wl != null) {
                    Settings.this.wl.release();
                }
                // Clears the keep-screen-on flag; on success this is not needed because the
                // activity finishes.
                Settings.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (!Settings.this.isFinishing()) {
                    // The error alert is shown only while the activity is alive, and its button
                    // closes this screen.
                    new AlertDialog.Builder(Settings.this).setNeutralButton(Settings.this.getString(R.string.Verstanden), new DialogInterface.OnClickListener() {
                        @SuppressWarnings("unused")
                        public void onClick(DialogInterface dialog, int which) {
                            Settings.this.finish();
                        }
                    }).setTitle(Settings.this.getString(R.string.error_while_dl)).setMessage(Settings.this.getString(R.string.error_while_dl_msg)).show();
                }
            }
        }, new DownloadFileAsync.pgUpdate() {
            @SuppressWarnings("unused")
            public void updatePG(int p) {
                // The first progress value switches the dialog from indeterminate to a determinate
                // bar.
                if (Settings.this.dialog.isIndeterminate()) {
                    Settings.this.dialog.setIndeterminate(false);
                }
                if (!Settings.this.isFinishing()) {
                    Settings.this.dialog.setProgress(p);
                }
            }
        });
        dl.execute(url);
    }

    // Matches the selected item's text against the localized language names, so it only works
    // while the items use the current locale's strings.
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String ItemText = parent.getItemAtPosition(position).toString();
        if (ItemText.equals(getString(R.string.English))) {
            checkAndDownload("en");
        } else if (ItemText.equals(getString(R.string.German))) {
            checkAndDownload("de");
        } else if (ItemText.equals(getString(R.string.French))) {
            checkAndDownload("fr");
        } else if (ItemText.equals(getString(R.string.Italian))) {
            checkAndDownload("it");
        } else if (ItemText.equals(getString(R.string.Spanish))) {
            checkAndDownload("es");
        } else {
            Log.e("ERROR", "Not supported item clicked");
        }
    }


    //Load language value from saved SharedPrefs
    public String getValue(Context context) {
        // Returns the stored locale string, or an empty default if none has been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_KEY, "");
    }

    //Save language value to SharedPrefs
    public void save(Context context, String text) {
        // apply() writes asynchronously and does not report failure.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREFS_KEY, text);
        editor.apply();
    }

    //Recyclerview class
    class SettingsItem {
        /**
         * Label shown for a language row; photoId is the flag drawable resource.
         */
        String title;
        int photoId;

        SettingsItem(String title, int photoId) {
            this.title = title;
            this.photoId = photoId;
        }
    }

    // Nine entries whose order must stay in step with the positions handled in
    // DrawerItemClickListener; the Settings label is also passed to the adapter.
    private void addDrawerItems() {
        ArrayList<lItem> list = new ArrayList<>();

        list.add(new lItem(getString(R.string.home)));
        list.add(new lItem(getString(R.string.Antriebe)));
        list.add(new lItem(getString(R.string.Steuerungen)));
        list.add(new lItem(getString(R.string.DC_Solar)));
        list.add(new lItem(getString(R.string.Archiv_Antriebe)));
        list.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        list.add(new lItem(getString(R.string.videos)));
        list.add(new lItem(getString(R.string.about)));
        list.add(new lItem(getString(R.string.Settings)));

        ListAdapter adapter = new ListAdapter(this, list, getString(R.string.Settings));

        mDrawerList2.setAdapter(adapter);
    }


    private void setupDrawer() {
        // Switches the toolbar title between the menu label while the drawer is open and Settings
        // while it is closed, and rebuilds the options menu each time.
        this.mDrawerToggle2 = new ActionBarDrawerToggle(this, this.mDrawerLayout2, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                //Set title
                getSupportActionBar().setTitle(getString(R.string.menu));
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                //Set title
                getSupportActionBar().setTitle(getString(R.string.Settings));
                invalidateOptionsMenu();
            }
        };
        this.mDrawerToggle2.setDrawerIndicatorEnabled(true);
        this.mDrawerLayout2.setDrawerListener(this.mDrawerToggle2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button to open or close the drawer; other items go to the
        // default handling.
        if (mDrawerToggle2.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's restored open or closed state after
        // creation.
        mDrawerToggle2.syncState();
    }

    // Positions 1–7 open their screen and finish this one; position 0 restarts home in a cleared
    // task with secondOpen set, and position 8 is this screen, so nothing is launched.
    class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            if (position == 0) {
                Log.i(getPackageName(), "Home clicked");
                Intent intent2 = new Intent(Settings.this, NewHomeHost.class);
                intent2.putExtra("secondOpen", true);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                finish();
            } else if (position == 1) {
                Log.i(getPackageName(), "Antriebe clicked");
                startActivity(new Intent(Settings.this, Antriebe.class));
                finish();
            } else if (position == 2) {
                Log.i(getPackageName(), "Steuerungen clicked");
                startActivity(new Intent(Settings.this, Steuerungen.class));
                finish();
            } else if (position == 3) {
                Log.i(getPackageName(), "DC Solar clicked");
                startActivity(new Intent(Settings.this, DCSolar.class));
                finish();
            } else if (position == 4) {
                Log.i(getPackageName(), "Archiv Antriebe clicked");
                startActivity(new Intent(Settings.this, Archiv_Antriebe.class));
                finish();
            } else if (position == 5) {
                Log.i(getPackageName(), "Archiv Steuerungen clicked");
                startActivity(new Intent(Settings.this, Archiv_Steuerungen.class));
                finish();
            } else if (position == 6) {
                Log.i(getPackageName(), "Videos clicked");
                startActivity(new Intent(Settings.this, VideoList.class));
                finish();
            } else if (position == 7) {
                Log.i(getPackageName(), "About clicked");
                startActivity(new Intent(Settings.this, About.class));
                finish();
            } else if (position == 8) {
                Log.i(getPackageName(), "Change Locale clicked");

            }
            // The drawer is closed after every click, including one on the current screen.
            mDrawerLayout2.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to home in a cleared task instead of returning to the previous
        // activity.
        Intent i = new Intent(this, NewHomeHost.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    // Required by OnItemSelectedListener; nothing happens when the selection clears.
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
