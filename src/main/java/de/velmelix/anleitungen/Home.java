/*
 * Fragment for the home screen: it shows five manual categories, works out the local storage
 * folder and the language, and starts background network checks. onActivityCreated calls load.
 * load fills the RecyclerView through loadRV and loadData, then sets dirFile and lang, which read
 * and UpdateCheckTask build paths and addresses from, and then calls validate to start the
 * availability check. UpdateCheckTask compares a version number fetched online for each category
 * with the one stored under dirFile/lang/.data. It collects the display names of outdated
 * categories in updates, which a dialog lists with an option to open Download. A click turns a
 * list position into a CategoryList fragment pushed on NewHomeHost's navigation controller.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Home extends Fragment implements View.OnClickListener {

    NewHomeHost phost;

    /**
     * Static and set in load from LocaleHelper; it keeps the raw device language, while lang is
     * narrowed to a supported one.
     */
    public static String sDefSystemLanguage;
    /**
     * Shared-preferences file and key for the chosen locale; save writes them, and getValue here
     * and in HomeNavigation read them.
     */
    public static final String PREFS_NAME="velmelixManualsCore";
    public static final String PREFS_KEY="CoreLocale";
    public double version = 2023;
    private Boolean landscape;

    private List<HomeItem> items;
    /**
     * Static alias of the last list built by loadData.
     */
    private static List<HomeItem> itemsStatic;

    /**
     * onClick reads clicked as an index into Views, so it must be a valid index of Views when a
     * click arrives.
     */
    public static int clicked;
    public static List<homeRecyclerAdapter.homeViewHolder> Views = new ArrayList<>();
    public RecyclerView rView;

    private String mActivityTitle2;
    private DrawerLayout mDrawerLayout2;
    private ListView mDrawerList2;
    private ActionBarDrawerToggle mDrawerToggle2;
    private ArrayAdapter<String> mAdapter2;


    private ExpandableListView myList;
    private ArrayList<expHeader> continentList = new ArrayList<expHeader>();
    expHeader headers;
    ArrayList<expRow> itemList = new ArrayList<expRow>();
    private SearchView search;
    private expSearchAdapter listAdapter;
    /**
     * Absolute app storage folder, set in load; read builds file paths below it.
     */
    private String dirFile;


    /**
     * One of de, en, es, fr or it after load; used in local file paths and in the remote version
     * address.
     */
    private String lang;

    /**
     * Set in load; getAct reads it.
     */
    private WeakReference<Home> activity;

    /**
     * Walks every network the system reports and returns true if any WIFI or MOBILE entry is
     * connected; other types are ignored.
     */
    private boolean Connection(){
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        for (NetworkInfo info : networkInfo) {
            if (info.getTypeName().equalsIgnoreCase("WIFI"))
                if (info.isConnected())
                    wifiAvailable = true;
            if (info.getTypeName().equalsIgnoreCase("MOBILE"))
                if (info.isConnected())
                    mobileAvailable = true;
        }
        return wifiAvailable || mobileAvailable;
    }

    /**
     * One home row: a display title and a drawable resource id, handed to homeRecyclerAdapter.
     */
    class HomeItem {
        String title;
        int photoId;
        HomeItem(String _title, int _photoId) {
            title = _title;
            photoId = _photoId;
        }

    }
    /**
     * Returns the installed versionCode, or 0 when the package manager cannot find this package.
     */
    public static int getVersionCode (Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return 0;
    }

    /**
     * True only if there is an active network and it reports connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Reads dirFile/lang/.data/_fileName and joins its lines with no separator, so a file holding
     * "12" and a newline returns "12". On an IOException it logs and returns whatever was read,
     * possibly "", which Integer.parseInt then rejects.
     */
    private String read(String _fileName){
        StringBuilder buf = new StringBuilder();
        try {
            File file = new File(_fileName);
            // Example: dirFile "/d", lang "de" and name "A.txt" open "/d/de/.data/A.txt".
            FileInputStream fis = new FileInputStream(dirFile+"/"+lang+"/.data/"+_fileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(fis));

            String str;

            while ((str = in.readLine()) != null) {
                buf.append(str);
            }

            in.close();
        } catch (IOException e) {
            Log.e(getActivity().getPackageName(), e.getMessage());
        }
        return buf.toString();
    }
    /**
     * Returns the whole response body with line breaks dropped. The reader is closed in finally
     * even when reading fails, and every exception goes to the caller.
     */
    public static String getTextOfUrl(String url) throws Exception {
        StringBuilder stringBuilder = new StringBuilder();
        URL myUrl = new URL(url);
        BufferedReader reader = null;
        try{
            reader = new BufferedReader(new InputStreamReader(myUrl.openStream()));
            for (String line; (line = reader.readLine()) != null;) {
                stringBuilder.append(line);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return stringBuilder.toString();
    }

    private ArrayList<String> updates = new ArrayList<String>();

    /**
     * Fetches an availability flag in the background. A result of "0" finishes the host activity;
     * in every case the home layout rlHome is then made visible.
     */
    private class AvailabilityCheckTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String update;
            try {
                update = getTextOfUrl("http://files.example/available.manuals");
            } catch (Exception e) {
                // Any fetch failure becomes "", which is not "0", so the activity is not finished.
                update = "";
            }
            return update;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("post",result);
            // The answer may come after the screen has gone.
            if (getActivity() == null) return;
            // Objects.equals also copes with a null result.
            if(Objects.equals(result, "0")) {
                getActivity().finish();
            }
            try {
                // Blocks the main thread for 100 ms before revealing rlHome.
                Thread.sleep(100);
                getActivity().findViewById(R.id.rlHome).setVisibility(View.VISIBLE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
    /**
     * Does nothing in any callback and returns "".
     */
    private class EmptyTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return "";
        }
        @Override
        protected void onPostExecute(String result){
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
    /**
     * Builds three lists. codes holds a group code for each of its 16 positions: 6 Antriebe, then
     * 7 Steuerungen, then DC_Solar, ArchivAntriebe and ArchivSteuerungen. codesHuman covers
     * positions 0 to 5 and codesHaus positions 6 to 12, reached with the offset i minus 6.
     */
    private class UpdateCheckTask extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> codesHuman = new ArrayList<String>();
            ArrayList<String> codesHaus = new ArrayList<String>();
            ArrayList<String> codes = new ArrayList<String>();
            String txt = "Hi!";
            try {
                codesHuman.add(getString(R.string.Code_Rollladenantriebe));
                codesHuman.add(getString(R.string.Code_MarkisenUndRolloantriebe));
                codesHuman.add(getString(R.string.Code_Jalousieantriebe));
                codesHuman.add(getString(R.string.Code_Torantriebe));
                codesHuman.add(getString(R.string.Code_SMI_Antriebe));
                codesHuman.add(getString(R.string.Code_Sonderantriebe));

                codesHaus.add(getString(R.string.Code_Hausautomatisierung));
                codesHaus.add(getString(R.string.Code_Funksender));
                codesHaus.add(getString(R.string.Code_Funkempfaenger));
                codesHaus.add(getString(R.string.Code_Funksensoren));
                codesHaus.add(getString(R.string.Code_WandgeraeteKabelgebunden));
                codesHaus.add(getString(R.string.Code_SensorenKabelgebunden));
                codesHaus.add(getString(R.string.Code_Torsteuerungen));

                // The counts here, 6 and then 7, must match the sizes of codesHuman and codesHaus,
                // or the index mapping below runs off those lists.
                codes.add(getString(R.string.Code_Antriebe));
                codes.add(getString(R.string.Code_Antriebe));
                codes.add(getString(R.string.Code_Antriebe));
                codes.add(getString(R.string.Code_Antriebe));
                codes.add(getString(R.string.Code_Antriebe));
                codes.add(getString(R.string.Code_Antriebe));

                codes.add(getString(R.string.Code_Steuerungen));
                codes.add(getString(R.string.Code_Steuerungen));
                codes.add(getString(R.string.Code_Steuerungen));
                codes.add(getString(R.string.Code_Steuerungen));
                codes.add(getString(R.string.Code_Steuerungen));
                codes.add(getString(R.string.Code_Steuerungen));
                codes.add(getString(R.string.Code_Steuerungen));

                codes.add(getString(R.string.Code_DC_Solar));
                codes.add(getString(R.string.Code_ArchivAntriebe));
                codes.add(getString(R.string.Code_ArchivSteuerungen));

                String codeAntriebe = getString(R.string.Code_Antriebe);
                String codeSteuerungen = getString(R.string.Code_Steuerungen);
                String codeDCSolar = getString(R.string.Code_DC_Solar);
                String codeArchivAntriebe = getString(R.string.Code_ArchivAntriebe);
                String codeArchivSteuerungen = getString(R.string.Code_ArchivSteuerungen);
                // Each pass builds a code path and a display name, compares the online and local
                // versions, and records the name if the local one is older.
                for(int i = 0; i < codes.size(); i++) {
                    // A failing category is logged and the next one is checked
                    try {
                        Log.i("checking", codes.get(i));
                        String code;
                        String name = "";
                        // Each entry of codes is compared by value with the codes fetched just
                        // above.
                        if(codes.get(i).equals(codeAntriebe)) {
                            code = getString(R.string.Code_Antriebe);
                            // Position i maps directly into codesHuman; for example i=3 gives
                            // Code_Antriebe/Code_Torantriebe.
                            code = code+"/"+codesHuman.get(i);
                            name = getString(R.string.Antriebe)+": "+check(codesHuman.get(i));


                        } else if (codes.get(i).equals(codeSteuerungen)) {
                            code = getString(R.string.Code_Steuerungen);
                            // Example: i=8 gives index 8-6=2 in codesHaus, so the code is
                            // Code_Steuerungen/Code_Funkempfaenger.
                            code = code+"/"+codesHaus.get(i-codesHuman.size());
                            name = getString(R.string.Steuerungen)+": "+check(codesHaus.get(i-codesHuman.size()));
                        } else if (codes.get(i).equals(codeDCSolar)) {
                            code = getString(R.string.Code_DC_Solar);
                            name = check(getString(R.string.Code_DC_Solar));
                        } else if (codes.get(i).equals(codeArchivAntriebe)) {
                            code = getString(R.string.Code_ArchivAntriebe);
                            name = check(getString(R.string.Code_ArchivAntriebe));
                        } else if (codes.get(i).equals(codeArchivSteuerungen)) {
                            code = getString(R.string.Code_ArchivSteuerungen);
                            name = check(getString(R.string.Code_ArchivSteuerungen));
                        } else {
                            // Caught by the inner catch, so an unknown code skips only this
                            // position.
                            throw new UnsupportedOperationException("No categorie with the typed name: " + '"' + codes.get(i) + '"' + " was found.");
                        }

                        // Remote version file named after the language and the code path, e.g.
                        // Versions/fr/<code>.txt.
                        String link = "http://files.example/Versions/" + lang + "/" + code + ".txt";
                        // Both versions must be plain integers; a NumberFormatException or network
                        // error lands in the inner catch and this category is neither flagged nor
                        // blocking the rest.
                        int versionOnline = Integer.parseInt(getTextOfUrl(link));
                        String fileName = code + ".txt";
                        // Local counterpart: code "A/B" reads dirFile/lang/.data/A/B.txt.
                        int versionIs = Integer.parseInt(read(fileName));
                        Log.i(code, Integer.toString(versionIs));
                        // Strictly lower counts: local 3 against online 4 adds the name, equal
                        // versions add nothing.
                        if (versionIs < versionOnline) {
                            Log.i(getActivity().getPackageName(), "Update available");
                            updates.add(name);
                        }
                        // ArchivSteuerungen is the last position, 15, so "finish" is published
                        // once after the final category. If that category throws before this line,
                        // no "finish" is sent and no dialog appears.
                        if(code.equals(getString(R.string.Code_ArchivSteuerungen))) {
                            // publishProgress hands "finish" to onProgressUpdate on the main
                            // thread.
                            publishProgress("finish");
                            break;
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return txt;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            // Matches because publishProgress passes the same interned literal "finish".
            if(text[0] == "finish") {
                Log.i("update", "finish");
                for(String toPrint: updates) {
                    Log.i("updateinfo", toPrint);
                }
                // Builds one "- name" line per update and counts them in i; two updates give "-
                // A\n- B\n" and i=2, which picks the plural dialog.
                int i = 0;
                String updateInfoText = "";
                for(String update: updates) {
                    updateInfoText  = updateInfoText+"- "+updates.get(i)+"\n";
                    i = i+1;
                }
                // With no updates the text is still the "" literal itself, so no dialog is shown.
                if(updateInfoText != "") {
                    // No dialog is built for an activity that is finishing.
                    if(getActivity().isFinishing()) {
                        return;
                    }
                    // A single update names its category directly in the singular message.
                    if(i == 1) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.Update))
                                .setMessage(getString(R.string.UpdateAvailableIn) + " " + updates.get(0) + ".")

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i(getActivity().getPackageName(), "Update accepted");
                                        // Accepting opens Download and finishes the host activity;
                                        // "Later" only logs.
                                        Intent myIntent = new Intent(getActivity(), Download.class);
                                        startActivity(myIntent);
                                        getActivity().finish();
                                    }
                                })

                                .setNegativeButton(getString(R.string.Later), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i(getActivity().getPackageName(), "Update clicked away");
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }else {
                        if(getActivity().isFinishing()) {
                        } else {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.Updates))
                                    .setMessage(getString(R.string.UpdatesAvailableIn) + ": \n" + updateInfoText)

                                    // Specifying a listener allows you to take an action before dismissing the dialog.
                                    // The dialog is automatically dismissed when a dialog button is clicked.
                                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.i(getActivity().getPackageName(), "Update accepted");
                                            Intent myIntent = new Intent(getActivity(), Download.class);
                                            startActivity(myIntent);
                                            getActivity().finish();
                                        }
                                    })

                                    .setNegativeButton(getString(R.string.Later), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.i(getActivity().getPackageName(), "Update clicked away");
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }
                    }
                }
            } else {
                // Any other progress text is shown as a long toast.
                Toast.makeText(getActivity(), text[0], Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * loadData runs first so items exists before the adapter is made. The RecyclerView is looked
     * up in the activity's views, so this needs the fragment's layout already attached, as it is
     * in onActivityCreated.
     */
    void loadRV() {
        loadData();
        rView = getActivity().findViewById(R.id.homeRecyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        rView.setLayoutManager(linearLayoutManager);

        final homeRecyclerAdapter adapter = new homeRecyclerAdapter(items);
        rView.setAdapter(adapter);

        // The falldown animation plays when the rows are first laid out.
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.falldown_layout);
        rView.setLayoutAnimation(controller);
    }
    /**
     * Saves the locale under PREFS_KEY; apply writes in the background, and HomeNavigation reads
     * the value in its next onCreate.
     */
    public void save(Context context, String locale) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREFS_KEY, locale);
        editor.apply();
    }
    /**
     * The order of the five rows must match click: position 0 is Antriebe, up to 4 for
     * Archiv_Steuerungen.
     */
    private void loadData() {

        items = new ArrayList<>();

        items.add(new HomeItem(getString(R.string.Antriebe), R.drawable.bannerdrives));
        items.add(new HomeItem( getString(R.string.Steuerungen), R.drawable.bannercontrolunits));
        items.add(new HomeItem( getString(R.string.DC_Solar), R.drawable.bannerdcsolar));
        items.add(new HomeItem( getString(R.string.Archiv_Antriebe), R.drawable.bannerarchivedrives));
        items.add(new HomeItem( getString(R.string.Archiv_Steuerungen), R.drawable.bannerarchivecontrolunits));

        itemsStatic = items;
    }

    /**
     * Order matters: list first, then the storage folder, then the language, because validate's
     * tasks read dirFile and lang.
     */
    void load() {
        activity = new WeakReference<Home>(this);

        loadRV();

        try {
            // getExternalFilesDir can return null when storage is unavailable. The
            // NullPointerException from getAbsolutePath lands here, the dialog closes the
            // activity, and the return skips the language setup and validate.
            dirFile = getActivity().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
        } catch(Exception e) {
            e.printStackTrace();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Sorry")
                    .setMessage("Your device isn't supported by this version of Handbook Reader :(")
                    .setNeutralButton("OK...", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {getActivity().finish();}
                    })
                    .show();
            return;
        }
        sDefSystemLanguage = LocaleHelper.getLanguage(getActivity());
        lang = sDefSystemLanguage;
        // Keeps the five supported codes and maps anything else to "en"; for example "pt" becomes
        // "en" while sDefSystemLanguage stays "pt".
        switch(lang) {
            case "de":
                break;
            case "en":
                break;
            case "es":
                break;
            case "fr":
                break;
            case "it":
                break;
            default: lang = "en";
                break;
        }
        try{
            // Loads the privacy text for the raw device language only to log it.
            Log.i("privacy", PrivacyManager.getPrivacy(getActivity(), sDefSystemLanguage));
        } catch(IOException e) {
            e.printStackTrace();
        }
        getActivity().getIntent().getBooleanExtra("secondOpen", false);
        if (!PrivacyManager.privacyNeeded(getActivity())) {
            isNetworkAvailable();
        }
        validate();
        Log.i("lang", sDefSystemLanguage);
    }
    /**
     * Shows the privacy text in a dialog that cannot be cancelled. Accept dismisses it and clears
     * the flag so onActivityCreated skips it next time; Decline finishes the activity. If the text
     * cannot be read, the process exits.
     */
    private void showPrivacyPolicy() {
        final View view = View.inflate(getActivity(), R.layout.privacy_dialog, null);
        final TextView text = view.findViewById(R.id.textmsg);
        Button butAccept = view.findViewById(R.id.accept);
        Button butDecline = view.findViewById(R.id.decline);
        try {
            text.setText(PrivacyManager.getPrivacy(getActivity(), LocaleHelper.getLanguage(getActivity())));

            final AlertDialog alert = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.privacyTitle)
                    .setView(view)
                    .setCancelable(false)
                    .show();
            // The listeners are set after show because they close the alert returned by it.
            butAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                    PrivacyManager.setPrivacyNeeded(getActivity(), false);
                }
            });
            butDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(0);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_home, container, false);
    }
    /**
     * load runs before the privacy check, so the list and the network checks start before the
     * privacy dialog appears.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        load();
        if (PrivacyManager.privacyNeeded(getActivity())) {
            //Show privacy policy
            showPrivacyPolicy();
        }
    }
    /**
     * Checks the network separately before each task; with no active connection neither runs and
     * rlHome is not revealed by AvailabilityCheckTask.
     */
    void validate() {
        if(isNetworkAvailable()) {
            AvailabilityCheckTask availabilityCheck = new AvailabilityCheckTask();
            availabilityCheck.execute();
        }
        if(isNetworkAvailable()) {
            EmptyTask emptyTask = new EmptyTask();
            emptyTask.execute();
        }
    }
    @Override
    public void onClick(View view) {
        // The position comes from the static clicked, not from the clicked view, and its Views
        // entry supplies the image.
        click(clicked, Views.get(clicked).imgView, view.getContext());
    }
    /**
     * _i is zero-based; i=_i+1 must lie in 1 to 8 or the method returns without navigating. For a
     * valid i a CategoryList gets i as its position, e.g. _i=2 pushes position 3.
     */
    public void click(int _i, ImageView sharedImageView, Context context) {
        int i = _i+1;
        Log.i("position", Integer.toString(_i));
        Intent intent;
        if(i == 1) {
            intent = new Intent(context, Antriebe.class);
        } else if(i == 2) {
            intent = new Intent(context, Steuerungen.class);
        } else if(i == 3) {
            intent = new Intent(context, DCSolar.class);
        } else if(i == 4) {
            intent = new Intent(context, Archiv_Antriebe.class);
        } else if(i == 5) {
            intent = new Intent(context, Archiv_Steuerungen.class);
        } else if(i == 6) {
            intent = new Intent(context, VideoList.class);
        } else if(i == 7) {
            intent = new Intent(context, About.class);
        } else if(i == 8) {
            intent = new Intent(context, Settings.class);
        } else {
            return;
        }

        CategoryList fragment = new CategoryList();
        fragment.position = i;
        NewHomeHost.mNavController.pushFragment(fragment);
    }

    private int aI = 0;

    /**
     * Returns null once the fragment has been collected.
     */
    private Fragment getAct() {
        return this.activity.get();
    }


    /**
     * Maps a category code to its display name, and the first equal code wins; an unknown code
     * returns null, so a name can read "Antriebe: null". The starting "NR" is always replaced.
     */
    private String check(String _in) {
        String ret = "NR";
        if(_in.equals(getString(R.string.Code_Rollladenantriebe))) {
            ret = getString(R.string.Rollladenantriebe);
        } else if(_in.equals(getString(R.string.Code_MarkisenUndRolloantriebe))) {
            ret = getString(R.string.MarkisenUndRolloantriebe);
        } else if(_in.equals(getString(R.string.Code_Jalousieantriebe))) {
            ret = getString(R.string.Jalousieantriebe);
        } else if(_in.equals(getString(R.string.Code_Torantriebe))) {
            ret = getString(R.string.Torantriebe);
        } else if(_in.equals(getString(R.string.Code_SMI_Antriebe))) {
            ret = getString(R.string.SMI_Antriebe);
        } else if(_in.equals(getString(R.string.Code_Sonderantriebe))) {
            ret = getString(R.string.Sonderantriebe);

        } else if(_in.equals(getString(R.string.Code_Hausautomatisierung))) {
            ret = getString(R.string.Hausautomatisierung);
        } else if(_in.equals(getString(R.string.Code_Funksender))) {
            ret = getString(R.string.Funksender);
        } else if(_in.equals(getString(R.string.Code_Funkempfaenger))) {
            ret = getString(R.string.Funkempfaenger);
        } else if(_in.equals(getString(R.string.Code_Funksensoren))) {
            ret = getString(R.string.Funksensoren);
        } else if(_in.equals(getString(R.string.Code_WandgeraeteKabelgebunden))) {
            ret = getString(R.string.WandgeraeteKabelgebunden);
        } else if(_in.equals(getString(R.string.Code_SensorenKabelgebunden))) {
            ret = getString(R.string.SensorenKabelgebunden);
        } else if(_in.equals(getString(R.string.Code_Torsteuerungen))) {
            ret = getString(R.string.Torsteuerungen);
            
        } else if(_in.equals(getString(R.string.Code_DC_Solar))) {
            ret = getString(R.string.DC_Solar);
        } else if(_in.equals(getString(R.string.Code_ArchivAntriebe))) {
            ret = getString(R.string.Archiv_Antriebe);
        } else if(_in.equals(getString(R.string.Code_ArchivSteuerungen))) {
            ret = getString(R.string.Archiv_Steuerungen);
        } else {
            ret = null;
        }
        return ret;
    }
    /**
     * Same file and key as save; "" when nothing is stored.
     */
    public String getValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREFS_KEY, "");
    }
    /**
     * Opens the given address with any app that handles ACTION_VIEW.
     */
    void installUpdate(String url2) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
        startActivity(browserIntent);
    }
}
