/*
 * Shows a two-level, expandable catalogue of drive manuals in one of five languages and opens the
 * chosen PDF from files stored on the device. onCreate resolves the language from the default
 * locale and sends the user to Download when that language's folder is missing. One of the
 * prepareListData methods fills a header list and a map keyed by header text, and an
 * ExpandableListAdapter displays both. A child click turns the header and item text into a folder
 * and file name under dirFile, then passes the URI and title to PDFViewer through static fields. A
 * side drawer with nine fixed positions switches to the other screens.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.franmontiel.localechanger.LocaleChanger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity for the drives section; its list data, language and last picked file live in instance
 * fields that the anonymous listeners below read and write.
 */
public class Antriebe extends AppCompatActivity {

    /**
     * Built in onCreate from listDataHeader and listDataChild; the group-expand listener uses it
     * to count groups.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Group titles in display order; index i here must match the i-th put into listDataChild.
     */
    List<String> listDataHeader;
    /**
     * Child items per group, keyed by the exact header text, so two headers with equal text would
     * share one entry and the later put would win.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Always one of "de", "en", "fr", "it" or "es" after onCreate; it picks both the list content
     * and the folder and file suffix.
     */
    private String lang;
    /**
     * Name of the preferences file read by getValue.
     */
    public static final String PREFS_NAME = "velmelixManualsCore";
    /**
     * Key under which a chosen locale string is stored; getValue returns an empty string when it
     * is absent.
     */
    public static final String PREFS_KEY = "CoreLocale";
    /**
     * Static, so it holds the raw language code of the default locale for the whole process,
     * including codes that lang maps to "en".
     */
    public static String sDefSystemLanguage;
    /**
     * Root folder for downloaded manuals; language folders such as dirFile + "/de/" sit directly
     * under it.
     */
    private String dirFile;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private ArrayAdapter<String> mAdapter;
    private String mActivityTitle;
    /**
     * Written by the child-click handler just before it builds the path; it keeps the last file
     * name chosen.
     */
    String filename;
    /**
     * Text of the child item last clicked, reused as both the file name stem and the viewer title.
     */
    String ItemSL;
    /**
     * Folder name derived from the clicked group's header text.
     */
    String category;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is replaced by the one LocaleChanger returns before the activity is
        // attached, so every later getString resolves against that context.
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    /**
     * Returns true when at least one network reported as WIFI or MOBILE is connected, and false
     * when none is, including when getAllNetworkInfo yields an empty array.
     */
    private boolean Connection(){

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET
        NetworkInfo[] networkInfos = conMgr.getAllNetworkInfo();
        boolean result1 = false, result2 = false;

        // Both flags are only ever set to true, so a single connected WIFI entry is enough even if
        // every other entry is disconnected; for example WIFI connected plus MOBILE down gives
        // true.
        for (NetworkInfo netInfo : networkInfos) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected()) {
                    result1 = true;
                }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected()) {
                    result2 = true;
                }
        }

        if (result1 || result2) {
            return true;
        } else {
            return false;
        }
}

    /**
     * Order matters here: the layout and toolbar come first, then an optional locale from
     * preferences, then the language check that may hand off to Download, and only then the list
     * and drawer wiring that rely on views found after the last setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antriebe);

        Toolbar myToolbar = findViewById(R.id.homeBar);
        setSupportActionBar(myToolbar);

        // On API 24 and later this installs a fresh VM policy built with no detections, replacing
        // whatever policy the process had before the file URIs built further down are sent out in
        // intents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // A stored locale, if any, is applied through LocaleHelper, and the layout is set a second
        // time, so the toolbar is installed again and every findViewById below reaches views from
        // this second inflation.
        String locale = getValue(this);
        if (locale != "") {
            LocaleHelper.onCreate(this, locale);
            setContentView(R.layout.activity_antriebe);
            setSupportActionBar(findViewById(R.id.homeBar));
        }

        // The title comes from the same string resource that later names the folder level between
        // the language and the category.
        getSupportActionBar().setTitle(getString(R.string.Antriebe));

        // The absolute path of the platform data directory is passed as the type argument, so the
        // files live in a subfolder of the app's external files area named after that path; the
        // call can return null when external storage is unavailable, and the chained
        // getAbsolutePath would then throw.
        dirFile = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        // get the listview
        expListView = findViewById(R.id.lvExp);
        // Allows the list to take part in nested scrolling with a scrolling parent in the layout.
        expListView.setNestedScrollingEnabled(true);

        // The language comes from Locale.getDefault, not from the stored preference, so the folder
        // chosen here follows the default locale in effect at this point.
        String language = Locale.getDefault().getLanguage();
        sDefSystemLanguage = language;
        // Any language outside the five supported codes falls back to English; for example "pt"
        // gives lang "en" while sDefSystemLanguage keeps "pt".
        switch (language) {
            case "de":
                /**
                 * current language is German
                 */
                lang = "de";
                break;
            case "en":
                /**
                 * current language is English
                 */
                lang = "en";
                break;
            case "fr":
                /**
                 * current language is French
                 */
                lang = "fr";
                break;
            case "it":
                /**
                 * current language is Italian
                 */
                lang = "it";
                break;
            case "es":
                /**
                 * current language is Spanish
                 */
                lang = "es";
                break;
            default:
                /**
                 * current language is English
                 */
                lang = "en";
                break;
        }

        // When the language folder is missing, Download is started and this activity is finished,
        // but finish only schedules the close, so the rest of onCreate still runs and builds the
        // list.
        if(!new File(dirFile+"/"+ lang +"/").exists()){
            Intent intent = new Intent(Antriebe.this, Download.class);
            Antriebe.this.startActivity(intent);
            finish();
        }

        // preparing list data
        switch (language = lang) {
            // The switch assigns lang to language and then branches on it; because lang is limited
            // to the five codes above, each code reaches its own prepare method and the default
            // branch just mirrors the English case.
            case "de":
                prepareListData();
                break;
            case "en":
                prepareListDataEN();
                break;
            case "it":
                prepareListDataIT();
                break;
            case "fr":
                prepareListDataFR();
                break;
            case "es":
                prepareListDataES();
                break;
            default:
                prepareListDataEN();
                break;
        }

        // Must run after one of the prepare methods, since it takes the header list and child map
        // they have just created; the final false is passed to the adapter's constructor.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, false);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning false lets the list perform its default expand or collapse on a header
            // tap.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        /**
         * Collapse all other groups except the one expanded
         */
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Keeps at most one group open: every other index is collapsed, so expanding group 2
            // of 6 closes 0, 1, 3, 4 and 5.
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = listAdapter.getGroupCount();
                // collapseGroup on a group that is already closed has no visible effect, so the
                // loop does not need to check state.
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        expListView.collapseGroup(i);
                    }
                }
            }

        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Builds the manual's path from the tapped group and child and opens it; the item
            // text, category and filename fields are overwritten on every tap.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The child list is looked up by header text, so this relies on listDataChild
                // holding an entry for every header in listDataHeader.
                ItemSL = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                // Maps a localized header title to its folder name, usually by removing spaces and
                // replacing umlauts and accents; headers not listed fall to the default and are
                // used unchanged as the folder name, spaces included.
                switch(listDataHeader.get(groupPosition)){
                    case "Wandgeräte kabelgebunden":
                        category = "WandgeraeteKabelgebunden";
                        break;
                    case "Sensoren kabelgebunden":
                        category = "SensorenKabelgebunden";
                        break;
                    case "drahtgebundene Steuergeräte":
                        category = "drahtgebundeneSteuergeraete";
                        break;
                    case "Funksender":
                        category = "Funksender";
                        break;
                    case "Funksensoren":
                        category = "Funksensoren";
                        break;
                    case "Funkempfänger":
                        category = "Funkempfaenger";
                        break;
                    case "Markisen- und Rolloantriebe":
                        category = "MarkisenUndRolloantriebe";
                        break;
                    case "Rohrantriebe für textilen Sonnenschutz":
                        category = "RohrantriebeFuerTextilenSonnenschutz";
                        break;
                    case "Motori SMI":
                        category = "MotoriSMI";
                        break;
                    case "Drives for awnings and blinds":
                        category = "DrivesForAwningsAndBlinds";
                        break;
                    case "Motori tubolari per protezione solare tessile":
                        category = "MotoriTubolariPerProtezioneSolareTessile";
                        break;
                    case "Radio sensors":
                        category = "RadioSensors";
                        break;
                    case "Hardwired sensors":
                        category = "HardwiredSensors";
                        break;
                    case "Archivio automatismi":
                        category = "ArchivioAutomatismi";
                        break;
                    case "Hardwired wall transmitters":
                        category = "HardwiredWallTransmitters";
                        break;
                    case "Motori per serrande":
                        category = "MotoriPerSerrande";
                        break;
                    case "Radio transmitters":
                        category = "RadioTransmitters";
                        break;
                    case "Hardwired control units":
                        category = "HardwiredControlUnits";
                        break;
                    case "DC Solar":
                        category = "DCSolar";
                        break;
                    case "Solare DC":
                        category = "SolareDC";
                        break;
                    case "SMI Antriebe":
                        category = "SMIAntriebe";
                        break;
                    case "Home automation":
                        category = "HomeAutomation";
                        break;
                    case "Door control units":
                        category = "DoorControlUnits";
                        break;
                    case "Door drives":
                        category = "DoorDrives";
                        break;
                    case "Speciality drives":
                        category = "SpecialityDrives";
                        break;
                    case "Motori":
                        category = "Motori";
                        break;
                    case "Control units":
                        category = "ControlUnits";
                        break;
                    case "Roller shutter drives":
                        category = "RollerShutterDrives";
                        break;
                    case "Venetian blind drives":
                        category = "VenetianBlindDrives";
                        break;
                    case "Motores para puertas":
                        category = "MotoresParaPuertas";
                        break;
                    case "Motores para protecciones solares con textiles":
                        category = "MotoresParaProteccionesSolaresConTextiles";
                        break;
                    case "Motores especiales":
                        category = "MotoresEspeciales";
                        break;
                    case "Motores para venecianas":
                        category = "MotoresParaVenecianas";
                        break;
                    case "Motores tubulares para persianas":
                        category = "MotoresTubularesParaPersianas";
                        break;
                    case "Moteurs pour protection solaire textile":
                        category = "MoteursPourProtectionSolaireTextile";
                        break;
                    case "Archivio motori":
                        category = "ArchivioMotori";
                        break;
                    case "Moteurs pour portes":
                        category = "MoteursPourPortes";
                        break;
                    case "Moteurs pour stores vénitiens":
                        category = "MoteursPourStoresVenitiens";
                        break;
                    case "Moteurs spéciaux":
                        category = "MoteursSpeciaux";
                        break;
                    case "Moteurs pour volets roulants":
                        category = "MoteursPourVoletsRoulants";
                        break;
                    case "SMI drives":
                        category = "SMIDrives";
                        break;
                    case "Radio receivers":
                        category = "RadioReceivers";
                        break;
                    case "Motores":
                        category = "Motores";
                        break;
                    case "Moteurs SMI":
                        category = "MoteursSMI";
                        break;
                    case "Motori speciali":
                        category = "MotoriSpeciali";
                        break;
                    case "Motori per tende alla veneziana":
                        category = "MotoriPerTendeAllaVeneziana";
                        break;
                    case "Motori tubolari per tapparelle":
                        category = "MotoriTubolariPerTapparelle";
                        break;
                    case "Torsteuerungen":
                        category = "Torsteuerungen";
                        break;
                    // Any header not listed, such as one whose resource text changed, uses its
                    // text as is; the path then only resolves if a folder with exactly that name
                    // exists.
                    default:
                        category = listDataHeader.get(groupPosition);
                        break;
                }

                // The file name is the item text plus a fixed language-specific suffix; German and
                // English add special cases for a few items, while French, Italian and Spanish use
                // a single pattern each.
                switch (lang) {
                    case "de":
                /**
                 * current language is German
                 */
                        switch (ItemSL){
                            // This German item alone uses a file name that does not start with the
                            // item text.
                            case "ProLine 2":
                                filename = "Kurzanleitung ProLine 2 - velmelix Anleitung.pdf";
                                break;
                            // Centero App gets an extra year segment between the item text and the
                            // suffix; the English branches below do the same.
                            case "Centero App":
                                filename = ItemSL + " 2016 - velmelix Kurzinfos.pdf";
                                break;
                            default:
                                filename = ItemSL + " - velmelix Anleitung.pdf";
                                break;
                        }
                        break;
                    case "en":
                /**
                 * current language is English
                 */
                        switch (ItemSL){
                            case "Centero App":
                                filename = ItemSL + " 2016 - velmelix manual.pdf";
                                break;
                            default:
                                filename = ItemSL + " - velmelix manual.pdf";
                                break;
                        }
                        break;
                    case "it":
                /**
                 * current language is Italian
                 */
                        switch (ItemSL){
                            default:
                                filename = ItemSL + " - velmelix manuale.pdf";
                                break;
                        }
                        break;
                    case "fr":
                /**
                 * current language is French
                 */
                        switch (ItemSL){
                            default:
                                filename = ItemSL + " - velmelix mode d-emploi.pdf";
                                break;
                        }
                        break;
                    case "es":
                /**
                 * current language is Spanish
                 */
                        switch (ItemSL){
                            default:
                                filename = ItemSL + " - velmelix manuales.pdf";
                                break;
                        }
                        break;
                    default:
                /**
                 * current language is English
                 */
                        switch (ItemSL){
                            case "Centero App":
                                filename = ItemSL + " 2016 - velmelix manual.pdf";
                                break;
                            default:
                                filename = ItemSL + " - velmelix manual.pdf";
                                break;
                        }
                        break;
                }
                // Worked example: lang "en", header mapped to category C and item "Box 5" give
                // dirFile/en/<drives title>/C/Box 5 followed by the English manual suffix; the
                // middle level is the localized R.string.Antriebe text, so it changes with the
                // resource locale.
                String path = dirFile + "/" + lang + "/" + getString(R.string.Antriebe) + "/" + category + "/" + filename;

                // The URI and title are handed to PDFViewer through static fields rather than
                // intent extras, so they must be assigned before startActivity, and the next tap
                // replaces them; no check is made that the file exists.
                PDFViewer.uri = Uri.fromFile(new File(path));
                PDFViewer.title = ItemSL;

                startActivity(new Intent(Antriebe.this, PDFViewer.class));
                // Returning false leaves the click unconsumed; the viewer has already been started
                // at this point.
                return false;
            }
        });

        // The drawer layout and its list must be looked up after the last setContentView in this
        // method, or they would belong to the discarded first layout.
        mDrawerLayout = findViewById(R.id.drawer_layout);

        // initializing
        mActivityTitle = getTitle().toString();
        // mActivityTitle is captured just before this line and is what onDrawerClosed restores as
        // the action bar title.
        mDrawerList = findViewById(R.id.navList);

        // Fills the drawer before the click listener is attached; the positions the listener tests
        // are the order of items added there.
        addDrawerItems();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 8 map one-to-one to the items added in addDrawerItems, so
                // inserting or reordering an item there means renumbering these branches.
                if (position == 0){
                    //Home
                    Log.i(getPackageName(), "Home clicked");
                    Intent intent = new Intent(Antriebe.this, NewHomeHost.class);
                    // NEW_TASK together with CLEAR_TASK discards the existing task so Home becomes
                    // the only activity; the secondOpen extra is set to true for Home to read.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("secondOpen", true);
                    Antriebe.this.startActivity(intent);
                    finish();
                } else if (position == 1){
                    //Aktuelle Ansicht beim Antriebe
                    Log.i(getPackageName(), "Antriebe clicked");
                } else if (position == 2){
                    //Steuerungen
                    Log.i(getPackageName(), "Steuerungen clicked");
                    // Every other target is started and this activity finished, so Back from the
                    // new screen does not return here.
                    Intent intent = new Intent(Antriebe.this, Steuerungen.class);
                    Antriebe.this.startActivity(intent);
                    finish();
                } else if (position == 3){
                    //DC Solar
                    Log.i(getPackageName(), "DC Solar clicked");
                    Intent intent = new Intent(Antriebe.this, DCSolar.class);
                    Antriebe.this.startActivity(intent);
                    finish();
                }else if (position == 4){
                    //Archiv Antriebe
                    Log.i(getPackageName(), "Archiv Antriebe clicked");
                    Intent intent = new Intent(Antriebe.this, Archiv_Antriebe.class);
                    Antriebe.this.startActivity(intent);
                    finish();
                } else if (position == 5){
                    //Archiv Steuerungen
                    Log.i(getPackageName(), "Archiv Steuerungen clicked");
                    Intent intent = new Intent(Antriebe.this, Archiv_Steuerungen.class);
                    Antriebe.this.startActivity(intent);
                    finish();
                } else if (position == 6){
                    //Videos
                    Log.i(getPackageName(), "Videos clicked");
                    Intent intent = new Intent(Antriebe.this, VideoList.class);
                    Antriebe.this.startActivity(intent);
                    finish();
                } else if (position == 7){
                    //About
                    Log.i(getPackageName(), "About clicked");
                    Intent intent = new Intent(Antriebe.this, About.class);
                    Antriebe.this.startActivity(intent);
                    finish();
                } else if (position == 8){
                    //Settings
                    Log.i(getPackageName(), "Change Locale clicked");
                    Intent intent = new Intent(Antriebe.this, Settings.class);
                    Antriebe.this.startActivity(intent);
                    finish();
                }
                // Runs for every position, including after finish has been called for a screen
                // switch.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        setupDrawer();
        mDrawerList.setDivider(null);
    }

    //NavigationDrawer

    private void addDrawerItems() {
        // Nine entries in a fixed order: home, drives, controls, DC solar, the two archives,
        // videos, about and settings; this order defines the positions handled in the item click
        // listener.
        final ArrayList<lItem> menuItems = new ArrayList<>();
        menuItems.add(new lItem(getString(R.string.home)));

        menuItems.add(new lItem(getString(R.string.Antriebe)));

        menuItems.add(new lItem(getString(R.string.Steuerungen)));

        menuItems.add(new lItem(getString(R.string.DC_Solar)));

        menuItems.add(new lItem(getString(R.string.Archiv_Antriebe)));

        menuItems.add(new lItem(getString(R.string.Archiv_Steuerungen)));

        menuItems.add(new lItem(getString(R.string.videos)));

        menuItems.add(new lItem(getString(R.string.about)));

        menuItems.add(new lItem(getString(R.string.Settings)));

        // The current screen's title is passed to ListAdapter alongside the items.
        ListAdapter adapter = new ListAdapter(this, menuItems, getString(R.string.Antriebe));
        mDrawerList.setAdapter(adapter);
    }

    /**
     * Creates the toggle that links the toolbar's home button to the drawer and changes the action
     * bar title as the drawer opens and closes.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state */
            public void onDrawerOpened(View drawerView) {
                // Scrolls the drawer list back to its first entry and shows the menu title
                // whenever the drawer is fully open.
                super.onDrawerOpened(drawerView);
                mDrawerList.setSelection(0);
                getSupportActionBar().setTitle(getString(R.string.menu));
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely closed state */
            public void onDrawerClosed(View view) {
                // The title captured in onCreate returns once the drawer is fully closed.
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // Registering the toggle as the drawer listener is what makes the open and close callbacks
        // above fire.
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The item id is read but not used; every decision is left to the drawer toggle or the
        // superclass.
        int id = item.getItemId();

        // Activate the navigation drawer toggle
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            // The toggle consumes the home button tap by opening or closing the drawer, so the
            // superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after onCreate and any state restore, so the hamburger indicator matches whether
        // the drawer is open.
        mDrawerToggle.syncState();
    }

    /**
     * Runs only when the activity handles configuration changes itself; it forwards the change to
     * the toggle and records the new language code.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
        // Updates the shared static language code, but leaves lang and the loaded list unchanged
        // until onCreate runs again.
        sDefSystemLanguage = newConfig.locale.getLanguage();
    }

    /**
     * German catalogue: six headers from string resources and one child list per header, paired by
     * index in the puts at the end.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        // Header texts come from resources, so they are localized strings and must match the case
        // labels in the child-click switch to give mapped folder names.
        listDataHeader.add(getString(R.string.MarkisenUndRolloantriebe));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe));
        listDataHeader.add(getString(R.string.SMI_Antriebe));
        listDataHeader.add(getString(R.string.Sonderantriebe));

        // Adding child data
        List<String> Rollladenantriebe = new ArrayList<String>();
        // Item texts double as file name stems, so each must match a downloaded file's name
        // exactly, spaces and signs included.
        Rollladenantriebe.add("RolTop-868");
        Rollladenantriebe.add("RolTop D+-868");
        Rollladenantriebe.add("RolTop J-868");
        Rollladenantriebe.add("VariEco-868");
        Rollladenantriebe.add("VariEco+ -868");
        Rollladenantriebe.add("RolTop");
        Rollladenantriebe.add("RolTop D+");
        Rollladenantriebe.add("RolTop J");
        Rollladenantriebe.add("RolSmart M-K");
        Rollladenantriebe.add("VariEco");
        Rollladenantriebe.add("VariEco+");
        Rollladenantriebe.add("VariEco S-K");
        Rollladenantriebe.add("VariEco NHK");
        Rollladenantriebe.add("Typ 9-11 NHK");

        List<String> MarkisenUndRolloantriebe = new ArrayList<String>();
        MarkisenUndRolloantriebe.add("SunTop-868");
        MarkisenUndRolloantriebe.add("SunTop Z-868 RH");
        MarkisenUndRolloantriebe.add("VariEco-868");
        MarkisenUndRolloantriebe.add("VariEco+ -868");
        MarkisenUndRolloantriebe.add("CSM-868 Typ 8-11");
        MarkisenUndRolloantriebe.add("CSM-F-868");
        MarkisenUndRolloantriebe.add("SunTop");
        MarkisenUndRolloantriebe.add("SunTop Z RH");
        MarkisenUndRolloantriebe.add("VariEco");
        MarkisenUndRolloantriebe.add("VariEco+");
        MarkisenUndRolloantriebe.add("VariEco S-K");
        MarkisenUndRolloantriebe.add("VariEco NHK");
        MarkisenUndRolloantriebe.add("CSM-E Typ 8-11");
        MarkisenUndRolloantriebe.add("Typ 9-11 NHK");
        MarkisenUndRolloantriebe.add("Typ 15 W -NMA");

        List<String> Jalousieantriebe = new ArrayList<String>();
        Jalousieantriebe.add("JA - JA Soft");
        Jalousieantriebe.add("JAR - JAR Soft");
        Jalousieantriebe.add("JA NHK");

        List<String> Torantriebe = new ArrayList<String>();
        Torantriebe.add("Aufsteckantriebe DFM - WFM");
        Torantriebe.add("Kettenradantriebe DKM - WKM");
        Torantriebe.add("Typ 9-11 NHK");
        Torantriebe.add("Typ 15 W NMA");

        List<String> SMI_Antriebe = new ArrayList<String>();
        SMI_Antriebe.add("JA-SMI");

        List<String> Sonderantriebe = new ArrayList<String>();
        Sonderantriebe.add("Box 5");
        Sonderantriebe.add("Klappladen");

        // Each put pairs a header index with its list; the index order here must match the header
        // adds above, or items would appear under the wrong group.
        listDataChild.put(listDataHeader.get(0), Rollladenantriebe); // Header, Child data
        listDataChild.put(listDataHeader.get(1), MarkisenUndRolloantriebe);
        listDataChild.put(listDataHeader.get(2), Jalousieantriebe);
        listDataChild.put(listDataHeader.get(3), Torantriebe);
        listDataChild.put(listDataHeader.get(4), SMI_Antriebe);
        listDataChild.put(listDataHeader.get(5), Sonderantriebe);
    }

    /**
     * English catalogue with the same six headers as German; some item texts differ, for example
     * "Type" instead of "Typ", which changes the file name built on click.
     */
    private void prepareListDataEN() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.MarkisenUndRolloantriebe));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe));
        listDataHeader.add(getString(R.string.SMI_Antriebe));
        listDataHeader.add(getString(R.string.Sonderantriebe));

        // Adding child data
        List<String> Rollladenantriebe = new ArrayList<String>();
        Rollladenantriebe.add("RolTop-868");
        Rollladenantriebe.add("RolTop D+-868");
        Rollladenantriebe.add("RolTop J-868");
        Rollladenantriebe.add("VariEco-868");
        Rollladenantriebe.add("VariEco+ -868");
        Rollladenantriebe.add("RolTop");
        Rollladenantriebe.add("RolTop D+");
        Rollladenantriebe.add("RolTop J");
        Rollladenantriebe.add("RolSmart M-K");
        Rollladenantriebe.add("VariEco");
        Rollladenantriebe.add("VariEco+");
        Rollladenantriebe.add("VariEco S-K");
        Rollladenantriebe.add("VariEco NHK");
        // The same drive appears under more than one group; since the folder comes from the group
        // header, the same file name is looked up in different category folders.
        Rollladenantriebe.add("Type 9-11 NHK");

        List<String> MarkisenUndRolloantriebe = new ArrayList<String>();
        MarkisenUndRolloantriebe.add("SunTop-868");
        MarkisenUndRolloantriebe.add("SunTop Z-868 RH");
        MarkisenUndRolloantriebe.add("VariEco-868");
        MarkisenUndRolloantriebe.add("VariEco+ -868");
        MarkisenUndRolloantriebe.add("CSM-868 Type 8-11");
        MarkisenUndRolloantriebe.add("CSM-F-868");
        MarkisenUndRolloantriebe.add("SunTop");
        MarkisenUndRolloantriebe.add("SunTop Z RH");
        MarkisenUndRolloantriebe.add("VariEco");
        MarkisenUndRolloantriebe.add("VariEco+");
        MarkisenUndRolloantriebe.add("VariEco S-K");
        MarkisenUndRolloantriebe.add("VariEco NHK");
        MarkisenUndRolloantriebe.add("CSM-E Type 8-11");
        MarkisenUndRolloantriebe.add("Type 9-11 NHK");
        MarkisenUndRolloantriebe.add("Type 15 W -NMA");

        List<String> Jalousieantriebe = new ArrayList<String>();
        Jalousieantriebe.add("JA - JA Soft");
        Jalousieantriebe.add("JAR - JAR Soft");
        Jalousieantriebe.add("JA NHK");

        List<String> Torantriebe = new ArrayList<String>();
        Torantriebe.add("Chain wheel drives DKM - WKM");
        Torantriebe.add("Shaft mounted drives DFM - WFM");
        Torantriebe.add("Type 9-11 NHK");
        Torantriebe.add("Type 15 W -NMA");

        List<String> SMI_Antriebe = new ArrayList<String>();
        SMI_Antriebe.add("JA-SMI");


        List<String> Sonderantriebe = new ArrayList<String>();
        Sonderantriebe.add("Box 5");
        Sonderantriebe.add("Folding shutter drive KL-DMA");

        listDataChild.put(listDataHeader.get(0), Rollladenantriebe); // Header, Child data
        listDataChild.put(listDataHeader.get(1), MarkisenUndRolloantriebe);
        listDataChild.put(listDataHeader.get(2), Jalousieantriebe);
        listDataChild.put(listDataHeader.get(3), Torantriebe);
        listDataChild.put(listDataHeader.get(4), SMI_Antriebe);
        listDataChild.put(listDataHeader.get(5), Sonderantriebe);
    }

    /**
     * French catalogue; the lists are shorter than German and English, and a few items drop the
     * type segment that the English list carries.
     */
    private void prepareListDataFR() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.MarkisenUndRolloantriebe));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe));
        listDataHeader.add(getString(R.string.SMI_Antriebe));
        listDataHeader.add(getString(R.string.Sonderantriebe));

        // Adding child data
        List<String> Rollladenantriebe = new ArrayList<String>();
        Rollladenantriebe.add("RolTop-868");
        Rollladenantriebe.add("RolTop D+-868");
        Rollladenantriebe.add("RolTop J-868");
        Rollladenantriebe.add("VariEco-868");
        Rollladenantriebe.add("VariEco+ -868");
        Rollladenantriebe.add("RolTop");
        Rollladenantriebe.add("RolTop D+");
        Rollladenantriebe.add("RolTop J");
        Rollladenantriebe.add("RolSmart M-K");
        Rollladenantriebe.add("VariEco");
        Rollladenantriebe.add("VariEco+");
        Rollladenantriebe.add("VariEco S-K");
        // Item texts feed the French pattern of item text plus the French suffix, so each must
        // match a file in the matching category folder.
        Rollladenantriebe.add("Type 9-11 NHK");

        List<String> MarkisenUndRolloantriebe = new ArrayList<String>();
        MarkisenUndRolloantriebe.add("SunTop-868");
        MarkisenUndRolloantriebe.add("SunTop Z-868 RH");
        MarkisenUndRolloantriebe.add("VariEco-868");
        MarkisenUndRolloantriebe.add("VariEco+ -868");
        MarkisenUndRolloantriebe.add("CSM-868");
        MarkisenUndRolloantriebe.add("CSM-F-868");
        MarkisenUndRolloantriebe.add("CSM-E Type 8-11");
        MarkisenUndRolloantriebe.add("SunTop");
        MarkisenUndRolloantriebe.add("SunTop Z RH");
        MarkisenUndRolloantriebe.add("VariEco");
        MarkisenUndRolloantriebe.add("VariEco+");
        MarkisenUndRolloantriebe.add("VariEco S-K");
        MarkisenUndRolloantriebe.add("Type 9-11 NHK");
        MarkisenUndRolloantriebe.add("Type 15 W -NMA");

        List<String> Jalousieantriebe = new ArrayList<String>();
        Jalousieantriebe.add("JA - JA Soft");
        Jalousieantriebe.add("JAR");

        List<String> Torantriebe = new ArrayList<String>();
        Torantriebe.add("DKM - WKM");
        Torantriebe.add("DFM - WFM");
        Torantriebe.add("Type 9-11 NHK");
        Torantriebe.add("Type 15 W -NMA");

        List<String> SMI_Antriebe = new ArrayList<String>();
        SMI_Antriebe.add("JA-SMI");

        List<String> Sonderantriebe = new ArrayList<String>();
        Sonderantriebe.add("Box 5");
        Sonderantriebe.add("Volets battants Type KL DMA");

        listDataChild.put(listDataHeader.get(0), Rollladenantriebe); // Header, Child data
        listDataChild.put(listDataHeader.get(1), MarkisenUndRolloantriebe);
        listDataChild.put(listDataHeader.get(2), Jalousieantriebe);
        listDataChild.put(listDataHeader.get(3), Torantriebe);
        listDataChild.put(listDataHeader.get(4), SMI_Antriebe);
        listDataChild.put(listDataHeader.get(5), Sonderantriebe);
    }

    /**
     * Italian catalogue with six headers; note the "Tipo 9-11 -NHK" spelling in the first group
     * versus "Tipo 9-11 NHK" in the second, each naming a different file.
     */
    private void prepareListDataIT() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.MarkisenUndRolloantriebe));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe));
        listDataHeader.add(getString(R.string.SMI_Antriebe));
        listDataHeader.add(getString(R.string.Sonderantriebe));

        // Adding child data
        List<String> Rollladenantriebe = new ArrayList<String>();
        Rollladenantriebe.add("RolTop-868");
        Rollladenantriebe.add("RolTop D+-868");
        Rollladenantriebe.add("RolTop J-868");
        Rollladenantriebe.add("VariEco-868");
        Rollladenantriebe.add("VariEco+ -868");
        Rollladenantriebe.add("RolTop");
        Rollladenantriebe.add("RolTop D+");
        Rollladenantriebe.add("RolTop J");
        Rollladenantriebe.add("RolSmart M-K");
        Rollladenantriebe.add("VariEco");
        Rollladenantriebe.add("VariEco+");
        Rollladenantriebe.add("VariEco S-K");
        Rollladenantriebe.add("Tipo 9-11 -NHK");

        List<String> MarkisenUndRolloantriebe = new ArrayList<String>();
        MarkisenUndRolloantriebe.add("SunTop-868");
        MarkisenUndRolloantriebe.add("SunTop Z-868 RH");
        MarkisenUndRolloantriebe.add("VariEco-868");
        MarkisenUndRolloantriebe.add("VariEco+ -868");
        MarkisenUndRolloantriebe.add("CSM-868");
        MarkisenUndRolloantriebe.add("CSM-F-868");
        MarkisenUndRolloantriebe.add("SunTop");
        MarkisenUndRolloantriebe.add("SunTop Z RH");
        MarkisenUndRolloantriebe.add("VariEco");
        MarkisenUndRolloantriebe.add("VariEco+");
        MarkisenUndRolloantriebe.add("VariEco S-K");
        MarkisenUndRolloantriebe.add("Tipo 9-11 NHK");
        MarkisenUndRolloantriebe.add("Tipo 15 W -NMA");

        List<String> Jalousieantriebe = new ArrayList<String>();
        Jalousieantriebe.add("JA - JA Soft");
        Jalousieantriebe.add("JAR");

        List<String> Torantriebe = new ArrayList<String>();
        Torantriebe.add("Motori ad innesto DFM - WFM");
        Torantriebe.add("Motore con rinvio a catena DKM - WKM");
        Torantriebe.add("Tipo 9-11 -NHK");
        Torantriebe.add("Tipo 15 W -NMA");

        List<String> SMI_Antriebe = new ArrayList<String>();
        SMI_Antriebe.add("JA-SMI");

        List<String> Sonderantriebe = new ArrayList<String>();
        Sonderantriebe.add("Box 5");
        Sonderantriebe.add("Motori per persiane e battente tipo KL-DMA");

        listDataChild.put(listDataHeader.get(0), Rollladenantriebe); // Header, Child data
        listDataChild.put(listDataHeader.get(1), MarkisenUndRolloantriebe);
        listDataChild.put(listDataHeader.get(2), Jalousieantriebe);
        listDataChild.put(listDataHeader.get(3), Torantriebe);
        listDataChild.put(listDataHeader.get(4), SMI_Antriebe);
        listDataChild.put(listDataHeader.get(5), Sonderantriebe);
    }

    /**
     * Spanish catalogue with only five headers, since no SMI group is added; the puts therefore
     * stop at index 4.
     */
    private void prepareListDataES() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.MarkisenUndRolloantriebe));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe));
        // The special drives header is index 4 here rather than 5, which the final put relies on.
        listDataHeader.add(getString(R.string.Sonderantriebe));

        // Adding child data
        List<String> Rollladenantriebe = new ArrayList<String>();
        Rollladenantriebe.add("RolTop-868");
        Rollladenantriebe.add("RolTop J-868");
        Rollladenantriebe.add("VariEco-868");
        Rollladenantriebe.add("VariEco+ -868");
        Rollladenantriebe.add("RolTop");
        Rollladenantriebe.add("RolTop J");
        Rollladenantriebe.add("RolSmart M-K");
        Rollladenantriebe.add("VariEco");
        Rollladenantriebe.add("VariEco+");
        Rollladenantriebe.add("VariEco S-K");
        Rollladenantriebe.add("Tipo 9-11 NHK");

        List<String> MarkisenUndRolloantriebe = new ArrayList<String>();
        MarkisenUndRolloantriebe.add("SunTop-868");
        MarkisenUndRolloantriebe.add("SunTop Z-868 RH");
        MarkisenUndRolloantriebe.add("VariEco-868");
        MarkisenUndRolloantriebe.add("VariEco+ -868");
        MarkisenUndRolloantriebe.add("CSM-868");
        MarkisenUndRolloantriebe.add("CSM-F-868");
        MarkisenUndRolloantriebe.add("CSM-E Tipo 8-11");
        MarkisenUndRolloantriebe.add("SunTop");
        MarkisenUndRolloantriebe.add("SunTop Z RH");
        MarkisenUndRolloantriebe.add("VariEco");
        MarkisenUndRolloantriebe.add("VariEco+");
        MarkisenUndRolloantriebe.add("VariEco S-K");
        MarkisenUndRolloantriebe.add("Tipo 9-11 NHK");
        MarkisenUndRolloantriebe.add("Tipo 15 W -NMA");

        List<String> Jalousieantriebe = new ArrayList<String>();
        Jalousieantriebe.add("JA - JA Soft");

        List<String> Torantriebe = new ArrayList<String>();
        Torantriebe.add("Motores enchufables DFM - WFM");
        Torantriebe.add("Motores de rueda de cadena DKM - WKM");
        Torantriebe.add("Tipo 9-11 -NHK");
        Torantriebe.add("Tipo 15 W -NMA");

        List<String> Sonderantriebe = new ArrayList<String>();
        Sonderantriebe.add("Box 5");
        Sonderantriebe.add("Motor para contraventanas KL-DMA");

        listDataChild.put(listDataHeader.get(0), Rollladenantriebe); // Header, Child data
        listDataChild.put(listDataHeader.get(1), MarkisenUndRolloantriebe);
        listDataChild.put(listDataHeader.get(2), Jalousieantriebe);
        listDataChild.put(listDataHeader.get(3), Torantriebe);
        // There is no SMI entry, so taps in this language can only come from the five groups
        // above.
        listDataChild.put(listDataHeader.get(4), Sonderantriebe);
    }

    /**
     * Reads the stored locale string from the private preferences file, returning an empty string
     * when nothing has been saved yet.
     */
    public String getValue(Context mContext){
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(PREFS_KEY, "");
    }
}
