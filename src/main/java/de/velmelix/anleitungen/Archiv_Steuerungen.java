/*
 * Shows an expandable list of archived control-unit documents in the current language and opens
 * the chosen entry as a PDF in an external viewer. A navigation drawer leads to the sibling
 * screens. onCreate picks a two-letter code from the default locale and runs the matching
 * prepareListData variant, which fills listDataHeader and listDataChild; both then go to the list
 * adapter. A child click turns the group title into a folder name and the entry text into a file
 * name, both depending on lang. It joins them under dirFile into a path sent with ACTION_VIEW. The
 * drawer entries built in addDrawerItems must stay in the same order as the index checks in the
 * drawer click listener.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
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
 * Keeps the state the listeners read later: lang and dirFile are fixed in onCreate, the list data
 * is built once, and ItemSL, category and filename are overwritten on every child click.
 */
public class Archiv_Steuerungen extends AppCompatActivity {

    /**
     * lang is always one of de, es, fr, it or en. It selects the list builder, the file name
     * suffix and one path segment. dirFile is the base folder every PDF path starts from.
     */
    private String lang, dirFile;
    private ArrayAdapter<String> mAdapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String mActivityTitle;
    /**
     * Name of the preference file and the key under which a locale code is stored. getValue reads
     * them in the private mode.
     */
    public static final String PREFS_NAME = "velmelixManualsCore";
    public static final String PREFS_KEY = "CoreLocale";
    /**
     * Static, so it is shared by all instances. onCreate sets it from the default locale and
     * onConfigurationChanged overwrites it, but only onCreate turns it into lang.
     */
    public static String sDefSystemLanguage;

    ExpandableListView expListView;
    /**
     * Group titles in display order. listDataChild holds each title's entries under that same
     * title text, so the adapter and the click handler both find children through the header
     * string. Two groups with equal titles would share one map entry.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter listAdapter;
    /**
     * Values of the last child click: the chosen entry text, the folder name derived from its
     * group, and the PDF file name.
     */
    String ItemSL;
    String category;
    String filename;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleChanger before it is attached, so resources such as
        // the strings read in onCreate resolve in the locale that library holds.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    /**
     * Returns true when any network whose type name is WIFI or MOBILE is connected. Names are
     * compared ignoring case, and one connected match of either kind is enough.
     */
    private boolean Connection(){
        boolean WIFI = false, MOBILE = false;

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworkInfo lists every known network, connected or not, so each type match is
        // also checked with isConnected.
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            // Each nested pair sets its flag only when both the type name matches and the network
            // is connected. With an empty array the loop is skipped and the method returns false.
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
            if (netInfo.isConnected())
                WIFI = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
            if (netInfo.isConnected())
                MOBILE = true;
        }

        return WIFI || MOBILE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

                super.onCreate(savedInstanceState);
                // The layout must be in place before the findViewById calls below, which return
                // null for views it does not contain.
                setContentView(R.layout.activity_archiv_steuerungen);
        expListView = findViewById(R.id.lvExp);
        // Lets the expandable list take part in nested scrolling with an enclosing scrolling
        // parent.
        expListView.setNestedScrollingEnabled(true);
        final Toolbar toolbar = findViewById(R.id.homeBar);
        // Installing the toolbar as the support action bar is what makes the getSupportActionBar
        // calls below return it.
        setSupportActionBar(toolbar);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Reads a saved locale code. When one is set, LocaleHelper applies it and the screen
        // inflates the layout again, which is why the toolbar is installed again and the list view
        // is looked up again below.
        String MyPreferences = getValue(Archiv_Steuerungen.this);
        if(MyPreferences != "") {
            LocaleHelper.onCreate(Archiv_Steuerungen.this, MyPreferences);
            setContentView(R.layout.activity_archiv_steuerungen);
            setSupportActionBar(findViewById(R.id.homeBar));
        }

        // Sets the bar title from the resource string, which resolves in the locale set up by
        // attachBaseContext.
        getSupportActionBar().setTitle(getString(R.string.Archiv_Steuerungen));

        // Passes the data directory's absolute path as the type argument of getExternalFilesDir.
        // The PDFs are therefore looked up in a subfolder of the app's own external files area,
        // not in the data directory itself.
        dirFile = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        // permitAll lifts the main-thread checks, such as those on disk access, for the rest of
        // this thread's work.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // get the listview
        expListView = findViewById(R.id.lvExp);
        expListView.setNestedScrollingEnabled(true);
        // Only the language part of the default locale counts. Anything other than de, es, fr or
        // it falls back to en; for example pt or nl both give en.
        sDefSystemLanguage = Locale.getDefault().getLanguage();
        switch (sDefSystemLanguage) {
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
        // preparing list data
        switch (lang) {
            // Each builder replaces listDataHeader and listDataChild with new collections, so
            // exactly one runs before the adapter is created. The Italian builder yields four
            // groups, the others five.
            case "de":
            prepareListData();
                break;
            case "es":
            prepareListDataES();
                break;
            case "fr":
            prepareListDataFR();
                break;
            case "it":
            prepareListDataIT();
                break;
            default:
            prepareListDataEN();
                break;
        }

        // Created only after a builder has run, because it is given listDataHeader and
        // listDataChild, which are null until then.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, false);
        // setting list adapter
        expListView.setAdapter(listAdapter);



        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Keep only the expanded group open
                        int count = listAdapter.getGroupCount();
                        // Collapses every other group so at most one stays open. With 5 groups and
                        // group 2 expanded, groups 0, 1, 3 and 4 are collapsed; collapsing a group
                        // that is already closed changes nothing.
                        for (int i = 0; i < count; i++) {
                            if (i != groupPosition) {
                                expListView.collapseGroup(i);
                            }
                        }
                    }
                });

        // Listview Group collasped listener
        expListView
                .setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                    // Registered with an empty body; collapsing needs no extra handling.
                    @Override
                    public void onGroupCollapse(int groupPosition) {

                    }
                });

        // Listview on child click listener
        expListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Finds the clicked entry through the header text used as the map key, the
                        // same key the builders used. The entry text then serves as the file name
                        // stem.
                        ItemSL = listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition);
                        // Maps the group title to a folder name below the archive directory. The
                        // title comes from translated string resources, so only cases equal to the
                        // current resource text can match, even though titles in every language
                        // are listed. Any title not listed is used unchanged as the folder name,
                        // spaces included.
                        switch (listDataHeader.get(groupPosition)) {

                            case "Home automation":
                                category = "HomeAutomation";
                                break;
                            case "Radio sensors":
                                category = "RadioSensors";
                                break;

                            case "Capteurs radio":
                                category = "CapteursRadio";
                                break;

                            case "Sensori radio":
                                category = "SensoriRadio";
                                break;

                            case "Funksensoren":
                                category = "Funksensoren";
                                break;

                            case "Roller shutter drives":
                                category = "RollerShutterDrives";
                                break;

                            case "Venetian blind drives":
                                category = "VenetianBlindDrives";
                                break;

                            case "Automatismos para puertas":
                                category = "AutomatismosParaPuertas";
                                break;

                            case "Automatismes pour portes":
                                category = "AutomatismesPourPortes";
                                break;

                            case "Automatismi per serrande":
                                category = "AutomatismiPerSerrande";
                                break;

                            case "SMI drives":
                                category = "SMIDrives";
                                break;

                            case "SMI Antriebe":
                                category = "SMIAntriebe";
                                break;

                            // Titles with umlauts map to folder names spelled with ue or ae in
                            // their place, as in this case and the other German ones below.
                            case "Rohrantriebe f\u00fcr textilen Sonnenschutz":
                                category = "RohrantriebeFuerTextilenSonnenschutz";
                                break;

                            case "Markisen- und Rolloantriebe":
                                category = "MarkisenUndRolloantriebe";
                                break;

                            case "Drives for awnings and blinds":
                                category = "DrivesForAwningsAndBlinds";
                                break;

                            case "Speciality drives":
                                category = "SpecialityDrives";
                                break;

                            case "Door drives":
                                category = "DoorDrives";
                                break;

                            case "Control units":
                                category = "ControlUnits";
                                break;

                            case "Hardwired control units":
                                category = "HardwiredControlUnits";
                                break;
                            case "Torsteuerungen":
                                category = "Torsteuerungen";
                                break;

                            case "Archivio automatismi":
                                category = "ArchivioAutomatismi";
                                break;

                            case "Door control units":
                                category = "DoorControlUnits";
                                break;

                            case "drahtgebundene Steuerger\u00e4te":
                                category = "drahtgebundeneSteuergeraete";
                                break;

                            case "Archivo automatismos":
                                category = "ArchivoAutomatismos";
                                break;

                            case "Archivo de automatismos":
                                category = "ArchivoDeAutomatismos";
                                break;

                            case "Sensores de radio":
                                category = "SensoresDeRadio";
                                break;


                            // Accented letters lose their accent in the folder name, e.g. this
                            // title gives CapteursDeCable.
                            case "Capteurs de c\u00e2ble":
                                category = "CapteursDeCable";
                                break;


                            case "Funkempf\u00e4nger":
                                category = "Funkempfaenger";
                                break;

                            case "Emisores de radio":
                                category = "EmisoresDeRadio";
                                break;

                            case "Sensoren kabelgebunden":
                                category = "SensorenKabelgebunden";
                                break;

                            case "DC Solar":
                                category = "DCSolar";
                                break;

                            case "R\u00e9cepteurs radio":
                                category = "RecepteursRadio";
                                break;

                            case "Receptores de radio":
                                category = "ReceptoresDeRadio";
                                break;

                            case "Funksender":
                                category = "Funksender";
                                break;

                            case "Wandger\u00e4te kabelgebunden":
                                category = "WandgeraeteKabelgebunden";
                                break;

                            case "Trasmettitore radio":
                                category = "TrasmettitoreRadio";
                                break;

                            case "Hardwired wall transmitters":
                                category = "HardwiredWallTransmitters";
                                break;

                            case "Hardwired sensors":
                                category = "HardwiredSensors";
                                break;

                            case "\u00c9metteurs radio":
                                category = "EmetteursRadio";
                                break;

                            case "Appareils muraux":
                                category = "AppareilsMuraux";
                                break;

                            case "Dispositivos de pared":
                                category = "DispositivosDePared";
                                break;

                            case "Dispositivi a parete":
                                category = "DispositiviAParete";
                                break;

                            case "Radio transmitters":
                                category = "RadioTransmitters";
                                break;

                            case "Radio receivers":
                                category = "RadioReceivers";
                                break;

                            default:
                                category = listDataHeader.get(groupPosition);
                                break;

                        }

                        // Builds the file name from the entry text plus a suffix chosen by lang.
                        // For fr, es and it the rule has no exceptions: entry X becomes X followed
                        // by that language's suffix. de and the English fallback also handle a few
                        // special entries.
                        switch (lang) {

                            case "de":
                                switch (ItemSL){
                                    // This entry gets " 2016" inserted before the suffix. The
                                    // English branch does the same, but with the German short-info
                                    // suffix replaced by the English one.
                                    case "Centero App":
                                        filename = ItemSL + " 2016 - velmelix Kurzinfos.pdf";
                                        break;
                                    case "ProLine 2":
                                        filename = "Kurzanleitung ProLine 2 - velmelix Anleitung.pdf";
                                        break;
                                    case "Box 8 SE3 Wendesch\u00fctz":
                                        filename = "Box 8 SE3 Wendeschuetz - velmelix Anleitung.pdf";
                                        break;
                                    case "Wendesch\u00fctz":
                                        filename = "Wendeschuetz - velmelix Anleitung.pdf";
                                        break;
                                    case "Wendesch\u00fctz 2002":
                                        filename = "Wendeschuetz 2002 - velmelix Anleitung.pdf";
                                        break;
                                    case "Box10 SE1-3 Wendesch\u00fctz 2001":
                                        filename = "Box10 SE1-3 Wendeschuetz 2001 - velmelix Anleitung.pdf";
                                        break;
                                    case "Empf\u00e4ngerplatine 40 MHz":
                                        filename = "Empfaengerplatine 40 MHz - velmelix Anleitung.pdf";
                                        break;
                                    case "Empf\u00e4ngerplatine 40 MHz 2002":
                                        filename = "Empfaengerplatine 40 MHz 2002 - velmelix Anleitung.pdf";
                                        break;

                                    default:
                                        filename = ItemSL + " - velmelix Anleitung.pdf";
                                        break;
                                }
                                break;
                            case "fr":
                                filename = ItemSL + " - velmelix mode d-emploi.pdf";
                                break;
                            case "es":
                                filename = ItemSL + " - velmelix manuales.pdf";
                                break;
                            case "it":
                                filename = ItemSL + " - velmelix manuale.pdf";
                                break;
                            default:
                                // English, and so every language without its own case, uses the
                                // English suffix, with the same one-entry year exception as
                                // German.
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
                        try {
                            // The path joins dirFile, lang, the archive folder name from
                            // R.string.ArchivSteuerungen, category and filename with slashes. For
                            // example, lang fr, group title Capteurs radio and entry X give
                            // dirFile/fr, then the archive name, then CapteursRadio, then X with
                            // the French suffix. The file is not checked here, so the viewer
                            // receives the path as is.
                            File file = new File(dirFile + "/" + lang + "/" + getString(R.string.ArchivSteuerungen) + "/" + category + "/" + filename);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(FileProvider.getUriForFile(Archiv_Steuerungen.this, "de.velmelix.anleitungen.files", file), "application/pdf");
                            // NO_HISTORY keeps the viewer out of the back stack once the user
                            // leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }

                        catch (Exception e)
                        {
                            // Any exception from building or starting the intent lands here, for
                            // example ActivityNotFoundException when no app handles it. It shows a
                            // dialog with one dismiss button instead of ending the screen.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    Archiv_Steuerungen.this);
                            alertDialog.setTitle(getString(R.string.no_reader_title));
                            alertDialog
                                    .setMessage(getString(R.string.no_reader_msg));
                            alertDialog.setNeutralButton(getString(R.string.Verstanden), null);
                            alertDialog.show();
                            e.printStackTrace();
                        }
                        // Returns false after the viewer was started or the dialog shown,
                        // reporting the click as not consumed.
                        return false;
                    }
                });

        //Navi Drawer Implementierung
        mDrawerLayout = findViewById(R.id.drawer_layout);


        // Captured once here; the drawer toggle restores it as the bar title each time the drawer
        // closes.
        mActivityTitle = getTitle().toString();

        mDrawerList = findViewById(R.id.navList);
        // The drawer list must be found first, because addDrawerItems sets its adapter.
        addDrawerItems();

        // Shows the home button, which the drawer toggle created in setupDrawer turns into the
        // drawer indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Nach Item aus Drawer zur gewählten Activity wechseln
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions follow the order of addDrawerItems, from 0 for home through 8 for
                // settings. Reordering the items there without changing these checks sends taps to
                // the wrong screen.
                if(position == 0) {
                    Log.i(getPackageName(), "Home clicked");
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, NewHomeHost.class);
                    mainIntent.putExtra("secondOpen", true);
                    // NEW_TASK together with CLEAR_TASK drops the whole back stack, so home starts
                    // in a fresh task. The secondOpen extra is handed to Home with it.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                }
                else if(position == 1) {
                    Log.i(getPackageName(), "Antriebe clicked");
                    // Every other target is started and this screen finished, so choosing a drawer
                    // entry replaces the current screen rather than stacking on top of it.
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, Antriebe.class);
                    startActivity(mainIntent);
                    finish();
                }
                else if(position == 2) {
                    Log.i(getPackageName(), "Steuerungen clicked");
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, Steuerungen.class);
                    startActivity(mainIntent);
                    finish();
                }
                else if(position == 3) {
                    Log.i(getPackageName(), "DC Solar clicked");
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, DCSolar.class);
                    startActivity(mainIntent);
                    finish();
                }
                else if(position == 4) {
                    Log.i(getPackageName(), "Archiv Antriebe clicked");
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, Archiv_Antriebe.class);
                    startActivity(mainIntent);
                    finish();
                }
                else if(position == 5) {
                    // This screen itself: the tap is only logged, nothing is started or finished,
                    // and the drawer just closes.
                    Log.i(getPackageName(), "Archiv Steuerungen clicked");
                }
                else if(position == 6) {
                    Log.i(getPackageName(), "Videos clicked");
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, VideoList.class);
                    startActivity(mainIntent);
                    finish();
                }
                else if(position == 7) {
                    Log.i(getPackageName(), "About clicked");
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, About.class);
                    startActivity(mainIntent);
                    finish();
                }
                else if(position == 8) {
                    Log.i(getPackageName(), "Change Locale clicked");
                    Intent mainIntent = new Intent(Archiv_Steuerungen.this, Settings.class);
                    startActivity(mainIntent);
                    finish();
                }

                // Closes the left drawer for every position, including the current screen's own
                // entry, where the activity stays open.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });




        // Must run in onCreate, because onPostCreate, onOptionsItemSelected and
        // onConfigurationChanged all use mDrawerToggle, which stays null until here.
        setupDrawer();
        // A null divider removes the separator lines between drawer rows.
        mDrawerList.setDivider(null);



    }

    /**
     * Nine entries in fixed order; their indices are what the drawer click listener tests. The
     * current screen's title is handed to the adapter alongside them.
     */
    private void addDrawerItems() {
        ArrayList<lItem> bItems = new ArrayList<lItem>();
        bItems.add(new lItem(getString(R.string.home)));
        bItems.add(new lItem(getString(R.string.Antriebe)));
        bItems.add(new lItem(getString(R.string.Steuerungen)));
        bItems.add(new lItem(getString(R.string.DC_Solar)));
        bItems.add(new lItem(getString(R.string.Archiv_Antriebe)));
        bItems.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        bItems.add(new lItem(getString(R.string.videos)));
        bItems.add(new lItem(getString(R.string.about)));
        bItems.add(new lItem(getString(R.string.Settings)));

        final ListAdapter bAdapter = new ListAdapter(this, bItems, getString(R.string.Archiv_Steuerungen));
        mDrawerList.setAdapter(bAdapter);
    }

    private void setupDrawer() {

        // The toggle ties the drawer to the action bar's home button, with the two strings as
        // accessibility descriptions for opening and closing.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Scrolls the drawer list back to its first entry on every opening, and the bar
                // title switches to the menu string while the drawer is open.
                mDrawerList.setSelection(0);
                getSupportActionBar().setTitle(getString(R.string.menu));
                // invalidateOptionsMenu has the options menu rebuilt to fit the new drawer state.
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);

        // Registers the toggle so its indicator follows the drawer's slide and open state;
        // setDrawerListener replaces any listener set before.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own; the bar shows only what the superclass and the drawer toggle
        // provide.
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Lets the toggle consume the home button tap first, which opens or closes the drawer. Any
        // other item falls through to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the instance state has been restored, so the indicator matches
        // whether the drawer was left open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the toggle so its indicator fits it. sDefSystemLanguage
        // is then refreshed, but lang and the lists keep what onCreate built.
        mDrawerToggle.onConfigurationChanged(newConfig);

        // handle changes to the config
        sDefSystemLanguage = newConfig.locale.getLanguage();
    }

    /*
 * Preparing the list data
 */
    private void prepareListData() {
        // German builder: five groups whose titles come from resources, so the map keys equal the
        // header texts that the click handler switches on. Each entry text is a file name stem and
        // must match the stored file name, apart from the exceptions handled in the click
        // listener.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Funksender));
        listDataHeader.add(getString(R.string.Funkempfaenger));
        listDataHeader.add(getString(R.string.Funksensoren));
        listDataHeader.add(getString(R.string.drahtgebundeneSteuergeraete));
        listDataHeader.add(getString(R.string.Torsteuerungen));


        // Adding child data
        List<String> Funksender = new ArrayList<String>();
        Funksender.add("TempoTel");
        Funksender.add("VarioTel Plus 10");
        Funksender.add("VarioTel Plus");
        Funksender.add("VarioTel");
        Funksender.add("LumeroTel");
        Funksender.add("MonoTel");
        Funksender.add("SoloTel");
        Funksender.add("OptiLite433 6 Befehl");
        Funksender.add("OptiLite433 2-4 Befehl");
        Funksender.add("OptiLite 2-4 Befehl");


        List<String> Funkempfaenger = new ArrayList<String>();
        Funkempfaenger.add("OptiLite433");
        Funkempfaenger.add("OptiLite433 Aufputz");
        Funkempfaenger.add("Sonneboy-433");

        List<String> Funksensoren = new ArrayList<String>();
        Funksensoren.add("Lumero-868 08 2005");
        Funksensoren.add("Lumo-868 02 2005");

        List<String> drahtgebundene = new ArrayList<String>();
        drahtgebundene.add("PEZ-R-RS-ASTRO");
        drahtgebundene.add("PEZ-R-RS-ASTRO-E");
        drahtgebundene.add("PEZ-95 I-ASTRO");
        drahtgebundene.add("PEZ-95-R-RS-ASTRO");
        drahtgebundene.add("PEZ-95-R-RS-ASTRO-V-E");
        drahtgebundene.add("PEZ-90-R-RS");
        drahtgebundene.add("PEZ-88-RS");
        drahtgebundene.add("PEZ-88-R");
        drahtgebundene.add("PEZ-85");
        drahtgebundene.add("PEZ-84");
        drahtgebundene.add("WKS I Astro V");
        drahtgebundene.add("WKS-GSG");
        drahtgebundene.add("WKS-MSG");
        drahtgebundene.add("WKS-Primus");
        drahtgebundene.add("WKS-IR");
        drahtgebundene.add("WKS-CSJR");
        drahtgebundene.add("WKS-JAR");
        drahtgebundene.add("Sonneboy ab 4 2000");
        drahtgebundene.add("Sonneboy bis 4 2000");
        drahtgebundene.add("Sonneboy impuls");
        drahtgebundene.add("Sonneboy impuls WKS");
        drahtgebundene.add("Sonneboy 90");
        drahtgebundene.add("dezentraler Steuerungskatalog");

        List<String> torst = new ArrayList<String>();
        // The umlaut entries in this group are the ones the German file name switch rewrites with
        // ue.
        torst.add("Wendesch\u00fctz");
        torst.add("Wendesch\u00fctz 2002");
        torst.add("ShutterControl");
        torst.add("SafeControl 2005");
        torst.add("SafeControl 2004");
        torst.add("SafeControl 2002");
        torst.add("Box 8 SE I");
        torst.add("Box 8 SE3 Wendesch\u00fctz");
        torst.add("Box10 SE1-3 Wendesch\u00fctz 2001");
        torst.add("Box 15-75 Schaltplan");
        torst.add("Box 15-75 Schaltplan vor 1983");
        torst.add("Box 15-150 R vor 1982");
        torst.add("WS-D 400 B");
        torst.add("WSE-D 400 B-S");
        torst.add("WSE-D 400");
        torst.add("WSE-D 400 SE");
        torst.add("WSE-400 SE Box 8 und 10");
        torst.add("WSEI-D 400 B");
        torst.add("BoxControl D 400 2004");
        torst.add("BoxControl D 400 SE");
        torst.add("BoxControl D 400 SE 2003");
        torst.add("BoxControl D 400 2004 senkrecht");
        torst.add("BoxControl D 400 2005 senkrecht");
        torst.add("BoxControl D 400 2008 senkrecht");
        torst.add("BoxControl D 400 Box 8-10 auch W");
        torst.add("BoxControl D 400 Box 8-10");
        torst.add("BoxControl D 500");
        torst.add("SoftControl 2002");
        torst.add("MasterControl Box8-Box10");
        torst.add("MasterControl DFM-DKM");
        torst.add("Empf\u00e4ngerplatine 40 MHz 2002");
        torst.add("Empf\u00e4ngerplatine 40 MHz");


        // Header, Child data
        listDataChild.put(listDataHeader.get(0), Funksender);
        // The map is filled by index, so the order of the listDataHeader.add calls decides which
        // entry list belongs to which title.
        listDataChild.put(listDataHeader.get(1), Funkempfaenger);
        listDataChild.put(listDataHeader.get(2), Funksensoren);
        listDataChild.put(listDataHeader.get(3), drahtgebundene);
        listDataChild.put(listDataHeader.get(4), torst);
    }

    /**
     * English builder, also used for every language without its own builder. It adds the same five
     * titles but a shorter, reordered set of entries that take the English suffix.
     */
    private void prepareListDataEN() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Funksender));
        listDataHeader.add(getString(R.string.Funkempfaenger));
        listDataHeader.add(getString(R.string.Funksensoren));
        listDataHeader.add(getString(R.string.drahtgebundeneSteuergeraete));
        listDataHeader.add(getString(R.string.Torsteuerungen));


        // Adding child data
        List<String> Funksender = new ArrayList<String>();
        Funksender.add("TempoTel");
        Funksender.add("VarioTel Plus 10");
        Funksender.add("VarioTel Plus");
        Funksender.add("VarioTel");
        Funksender.add("LumeroTel");
        Funksender.add("MonoTel");
        Funksender.add("SoloTel");
        Funksender.add("OptiLite 2-4 command");
        Funksender.add("OptiLite433 2-4 channel");
        Funksender.add("OptiLite433 6 channel");



        List<String> Funkempfaenger = new ArrayList<String>();
        Funkempfaenger.add("Sonneboy 433");
        Funkempfaenger.add("OptiLite433");
        Funkempfaenger.add("OptiLite433 surface mount");

        List<String> Funksensoren = new ArrayList<String>();
        Funksensoren.add("Lumero-868 08 2005");
        Funksensoren.add("Lumo-868 02 2005");

        List<String> drahtgebundene = new ArrayList<String>();
        drahtgebundene.add("PEZ-R-RS-ASTRO");
        drahtgebundene.add("PEZ-95-R-RS-ASTRO-V-BJ");
        drahtgebundene.add("WKS-GSG");
        drahtgebundene.add("WKS-MSG");
        drahtgebundene.add("WKS-Primus");
        drahtgebundene.add("WKS-IR");
        drahtgebundene.add("WKS-CSJR");
        drahtgebundene.add("Sonneboy from 2000");
        drahtgebundene.add("Sonneboy impuls");
        drahtgebundene.add("Sonneboy 04 impuls 120V");

        List<String> torst = new ArrayList<String>();
        torst.add("ShutterControl");
        torst.add("SafeControl 2004");
        torst.add("WSE-D 400 B-S");
        torst.add("BoxControl 400 2005");
        torst.add("MasterControl DFM-DKM");
        torst.add("MasterControl Box 8-Box 10");

        // Header, Child data
        listDataChild.put(listDataHeader.get(0), Funksender);
        listDataChild.put(listDataHeader.get(1), Funkempfaenger);
        listDataChild.put(listDataHeader.get(2), Funksensoren);
        listDataChild.put(listDataHeader.get(3), drahtgebundene);
        listDataChild.put(listDataHeader.get(4), torst);
    }

    /**
     * French builder; every entry gets the French suffix with no exceptions, so the entry text
     * must equal the file name stem.
     */
    private void prepareListDataFR() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Funksender));
        listDataHeader.add(getString(R.string.Funkempfaenger));
        listDataHeader.add(getString(R.string.Funksensoren));
        listDataHeader.add(getString(R.string.drahtgebundeneSteuergeraete));
        listDataHeader.add(getString(R.string.Torsteuerungen));


        // Adding child data
        List<String> Funksender = new ArrayList<String>();
        Funksender.add("TempoTel");
        Funksender.add("VarioTel Plus 10");
        Funksender.add("VarioTel Plus");
        Funksender.add("VarioTel");
        Funksender.add("LumeroTel");
        Funksender.add("MonoTel");
        Funksender.add("SoloTel");
        Funksender.add("OptiLite 2-4 canaux");


        List<String> Funkempfaenger = new ArrayList<String>();
        Funkempfaenger.add("OptiLite433");
        Funkempfaenger.add("OptiLite433 pose en applique");

        List<String> Funksensoren = new ArrayList<String>();
        Funksensoren.add("Lumero-868 2005");
        Funksensoren.add("Lumo-868 2005");

        List<String> drahtgebundene = new ArrayList<String>();
        drahtgebundene.add("PEZ-95-R-ASTRO-V-BJ");
        drahtgebundene.add("WKS-GSG");
        drahtgebundene.add("WKS-MSG");
        drahtgebundene.add("WKS-Primus");
        drahtgebundene.add("Sonneboy");

        List<String> torst = new ArrayList<String>();
        torst.add("ShutterControl");
        torst.add("SafeControl 2002");
        torst.add("SafeControl 2005");
        torst.add("Box 8 SE 1");
        torst.add("Box 8 SE 3");
        torst.add("Box 10 SE 1-3");
        torst.add("Box 15 R - 75 R");
        torst.add("WS-D 400 B");
        torst.add("WSE-D 400 B-S");
        torst.add("BoxControl D 400 2004");
        torst.add("BoxControl D 400 2004 perpendiculaire");
        torst.add("BoxControl D 400 SE 2003");
        torst.add("MasterControl DFM-DKM");
        // Repeats the first entry of this group, so both rows open the same file.
        torst.add("ShutterControl");

        // Header, Child data
        listDataChild.put(listDataHeader.get(0), Funksender);
        listDataChild.put(listDataHeader.get(1), Funkempfaenger);
        listDataChild.put(listDataHeader.get(2), Funksensoren);
        listDataChild.put(listDataHeader.get(3), drahtgebundene);
        listDataChild.put(listDataHeader.get(4), torst);
    }

    /**
     * Italian builder: it adds no receiver group, so only four titles are added and the map
     * indices run from 0 to 3.
     */
    private void prepareListDataIT() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Funksender));
        listDataHeader.add(getString(R.string.Funksensoren));
        listDataHeader.add(getString(R.string.drahtgebundeneSteuergeraete));
        listDataHeader.add(getString(R.string.Torsteuerungen));



        // Adding child data
        List<String> Funksender = new ArrayList<String>();
        Funksender.add("TempoTel");
        Funksender.add("VarioTel Plus 10");
        Funksender.add("VarioTel Plus");
        Funksender.add("VarioTel");
        Funksender.add("LumeroTel");
        Funksender.add("MonoTel");
        Funksender.add("SoloTel");


        List<String> Funksensoren = new ArrayList<String>();
        Funksensoren.add("Lumero-868 09 2005");
        Funksensoren.add("Lumo-868 02 2005");

        List<String> drahtgebundene = new ArrayList<String>();
        drahtgebundene.add("Automatismi su guide DIN Astro e Sonneboy");
        drahtgebundene.add("ControlUnit DC");


        List<String> torst = new ArrayList<String>();
        torst.add("Box 8 Box 10");
        torst.add("BoxControl 2008");
        torst.add("BoxControl D 400 2005");


        // Header, Child data
        listDataChild.put(listDataHeader.get(0), Funksender);
        // Index 1 holds the sensor title here, not the receiver title as in the other builders.
        listDataChild.put(listDataHeader.get(1), Funksensoren);
        listDataChild.put(listDataHeader.get(2), drahtgebundene);
        listDataChild.put(listDataHeader.get(3), torst);
    }

    /**
     * Spanish builder; as with French and Italian, the entry text plus the Spanish suffix is the
     * whole file name.
     */
    private void prepareListDataES() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Funksender));
        listDataHeader.add(getString(R.string.Funkempfaenger));
        listDataHeader.add(getString(R.string.Funksensoren));
        listDataHeader.add(getString(R.string.drahtgebundeneSteuergeraete));
        listDataHeader.add(getString(R.string.Torsteuerungen));


        // Adding child data
        List<String> Funksender = new ArrayList<String>();
        Funksender.add("TempoTel");
        Funksender.add("VarioTel Plus 10");
        Funksender.add("VarioTel Plus");
        Funksender.add("VarioTel");
        Funksender.add("LumeroTel");
        Funksender.add("MonoTel");
        Funksender.add("SoloTel");
        // The Spanish sender group also holds this control-unit entry, whose file is looked up in
        // the sender group's folder.
        Funksender.add("OptiLite telemando 2-4 ordenes");
        Funksender.add("OptiLite 6 canales");
        Funksender.add("Control Unit DC");

        List<String> Funkempfaenger = new ArrayList<String>();
        Funkempfaenger.add("OptiLite receptor integrado");
        Funkempfaenger.add("Sonneboy-433");

        List<String> Funksensoren = new ArrayList<String>();
        Funksensoren.add("Lumero-868 08 2005");
        Funksensoren.add("Lumo-868 07 2005");

        List<String> drahtgebundene = new ArrayList<String>();
        drahtgebundene.add("PEZ-433");
        drahtgebundene.add("PEZ-R-RS-ASTRO-E");
        drahtgebundene.add("WKS-CSJR");
        drahtgebundene.add("WKS IR");
        drahtgebundene.add("WKS-GSG");
        drahtgebundene.add("WKS-Primus");
        drahtgebundene.add("Sonneboy");
        drahtgebundene.add("Sonneboy 04 Impuls");
        drahtgebundene.add("Sonneboy 90");

        List<String> torst = new ArrayList<String>();
        torst.add("BoxControl 400 2002");
        torst.add("BoxControl DFM-DKM 2005");
        torst.add("DoorControl 2004");
        torst.add("KeyBox con manivela de emergencia");
        torst.add("Sistema de proteccion de aprisionamiento");


        // Header, Child data
        listDataChild.put(listDataHeader.get(0), Funksender);
        listDataChild.put(listDataHeader.get(1), Funkempfaenger);
        listDataChild.put(listDataHeader.get(2), Funksensoren);
        listDataChild.put(listDataHeader.get(3), drahtgebundene);
        listDataChild.put(listDataHeader.get(4), torst);
    }

    /**
     * Returns the locale code saved under PREFS_KEY in the PREFS_NAME file, or an empty string
     * when none was stored. The context passed in only serves to open the preferences.
     */
    public String getValue(Context context) {
        String value;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        value =  settings.getString(PREFS_KEY, "");
        return value;
    }

}
