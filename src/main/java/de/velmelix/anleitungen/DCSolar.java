/*
 * Shows the DC Solar manuals as an expandable list and opens the chosen PDF from app storage in an
 * external viewer. onCreate picks one of five languages from the device locale and sends the user
 * to the Download screen when that language's folder is absent. It then fills listDataHeader and
 * listDataChild through the matching prepare method and wires up the list and the navigation
 * drawer. A child click turns the group header into a folder name and the item into a file name,
 * then builds the path from dirFile, lang, a string resource, category and filename. The drawer's
 * click positions must keep the order in which addDrawerItems adds its entries.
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
 * The list data and the parts of the chosen path are fields because the anonymous listeners
 * created in onCreate read and write them after onCreate returns.
 */
public class DCSolar extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ArrayAdapter<String> mAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;

    private String mActivityTitle;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Group header texts in display order; a group's index here is the groupPosition that the
     * expand and child-click listeners receive.
     */
    List<String> listDataHeader;
    /**
     * Maps each header text to its child items. It is keyed by the text, so two headers that
     * resolve to the same string would share one entry, and the later put would win.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * All three are overwritten on every child click: ItemSL is the tapped item text, category the
     * folder name and filename the PDF name.
     */
    String filename, ItemSL, category;
    /**
     * lang is always one of de, fr, it, es or en after onCreate; dirFile is the absolute storage
     * root that starts every PDF path.
     */
    private String lang, dirFile;
    /**
     * Static, so every instance shares it; it is set from the default locale in onCreate and from
     * the new configuration in onConfigurationChanged.
     */
    public static String sDefSystemLanguage;
    /**
     * Name of the preferences file that getValue reads a stored locale code from; PREFS_KEY is the
     * entry read.
     */
    public static final String PREFS_NAME ="velmelixManualsCore";
    public static final String PREFS_KEY = "CoreLocale";

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleChanger before the activity uses it, so resource
        // lookups go through the context it returns.
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    /**
     * Returns true when at least one network reported as WIFI or MOBILE is connected; any other
     * type, or an empty array, gives false.
     */
    private boolean Connection(){

        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();

        boolean wifiConnected = false;
        boolean mobileConnected = false;
        // Every network is checked rather than stopping at the first match, and either flag alone
        // is enough for the result.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    wifiConnected = true;
                }
            }

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobileConnected = true;
        }

        return wifiConnected || mobileConnected;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dcsolar);

        expListView = findViewById(R.id.lvExp);
        // Lets the list take part in nested scrolling with an enclosing scrolling parent.
        expListView.setNestedScrollingEnabled(true);

        Toolbar toolbar = findViewById(R.id.homeBar);
        setSupportActionBar(toolbar);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // getValue returns "" when no locale has been stored, in which case the default locale
        // stays in effect.
        final String clang = getValue(DCSolar.this);
        if (clang != "") {
            LocaleHelper.onCreate(DCSolar.this, clang);
            // The layout is inflated a second time after LocaleHelper has been given the stored
            // code, which replaces the view hierarchy created above, so the toolbar is installed again.
            setContentView(R.layout.activity_dcsolar);
            setSupportActionBar(findViewById(R.id.homeBar));
        }

        getSupportActionBar().setTitle(getString(R.string.DC_Solar));

        // getExternalFilesDir creates and returns a subfolder of the app's external files area,
        // named by the string passed in.
        dirFile = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        // The list is looked up again because a second setContentView may have replaced the view
        // found earlier.
        expListView = findViewById(R.id.lvExp);
        expListView.setNestedScrollingEnabled(true);

        sDefSystemLanguage = Locale.getDefault().getLanguage();

        // Only de, fr, it and es are kept; any other language code, for example nl, falls back to
        // en.
        switch (sDefSystemLanguage) {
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
            default:
                lang = "en";
                break;
        }

        // Each language has its own folder under dirFile, for example dirFile/en/.
        File direct = new File(dirFile + "/" + lang + "/");
        if (!direct.exists()) {

            // finish() does not return, so the rest of onCreate still runs after the Download
            // activity is started.
            Intent intent = new Intent(DCSolar.this, Download.class);
            startActivity(intent);
            finish();

        }

        // The prepare methods differ per language in the number of groups and in which items they
        // list, so the choice must follow lang.
        switch (lang) {
            case "de":
                prepareListData();
                break;
            case "en":
                prepareListDataEN();
                break;
            case "es":
                prepareListDataES();
                break;
            case "it":
                prepareListDataIT();
                break;
            case "fr":
                prepareListDataFR();
                break;
            default:
                prepareListDataEN();
                break;
        }

        // The adapter receives the lists that the chosen prepare method just built; both must be
        // filled before this line.
        listAdapter = new ExpandableListAdapter(DCSolar.this, listDataHeader, listDataChild, false);

        // setting list adapter
        expListView.setAdapter(listAdapter);


        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning false lets the list run its default expand or collapse for the tapped
                // group.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded, so at most one group is open
                // at a time.
                int len = listAdapter.getGroupCount();
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {
                        expListView.collapseGroup(i);
                    }
                }
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                //Do nothing
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                        // Looks up the children by the group's header text, then takes the tapped
                        // index within that group's list.
                        ItemSL = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                // Translated header texts map to fixed folder names without spaces or umlauts; for
                // example "Funkempfänger" becomes "Funkempfaenger" and "Control units" becomes
                // "ControlUnits".
                switch (listDataHeader.get(groupPosition)) {
                    case "Steuerungen und Zubehör":
                        category = "SteuerungUndZubehoer";
                        break;
                    case "Control units":
                        category = "ControlUnits";
                        break;
                    case "Automatismi":
                        category = "Automatismi";
                        break;
                    case "Drives for awnings and blinds":
                        category = "DrivesForAwningsAndBlinds";
                        break;
                    case "Markisen- und Rolloantriebe":
                        category = "MarkisenUndRolloantriebe";
                        break;
                    case "Motori":
                        category = "Motori";
                        break;
                    case "Automatismi et accessori":
                        category = "AutomatismiEtAccessori";
                        break;
                    case "Roller shutter drives":
                        category = "RollerShutterDrives";
                        break;
                    case "Torsteuerungen":
                        category = "Torsteuerungen";
                        break;
                    case "Moteurs":
                        category = "Moteurs";
                        break;
                    case "Motores":
                        category = "Motores";
                        break;
                    case "SMI Antriebe":
                        category = "SMIAntriebe";
                        break;
                    case "SMI drives":
                        category = "SMIDrives";
                        break;
                    case "Speciality drives":
                        category = "SpecialityDrives";
                        break;
                    case "Venetian blind drives":
                        category = "VenetianBlindDrives";
                        break;
                    case "Rohrantriebe für textilen Sonnenschutz":
                        category = "RohrantriebeFuerTextilenSonnenschutz";
                        break;
                    case "drahtgebundene Steuergeräte":
                        category = "drahtgebundeneSteuergeraete";
                        break;
                    case "Hardwired wall transmitters":
                        category = "HardwiredWallTransmitters";
                        break;
                    case "Hardwired control units":
                        category = "HardwiredControlUnits";
                        break;
                    case "Wandgeräte kabelgebunden":
                        category = "WandgeraeteKabelgebunden";
                        break;
                    case "Door control units":
                        category = "DoorControlUnits";
                        break;
                    case "Automatismos":
                        category = "Automatismos";
                        break;
                    case "Door drives":
                        category = "DoorDrives";
                        break;
                    case "DC Solar":
                        category = "DCSolar";
                        break;
                    case "Solaire DC":
                        category = "SolaireDC";
                        break;
                    case "Solare DC":
                        category = "SolareDC";
                        break;
                    case "Solar DC":
                        category = "SolarDC";
                        break;
                    case "Radio receivers":
                        category = "RadioReceivers";
                        break;
                    case "Radio transmitters":
                        category = "RadioTransmitters";
                        break;
                    case "Radio sensors":
                        category = "RadioSensors";
                        break;
                    case "Funkempfänger":
                        category = "Funkempfaenger";
                        break;
                    case "Funksender":
                        category = "Funksender";
                        break;
                    case "Funksensoren":
                        category = "Funksensoren";
                        break;
                    case "Sensoren kabelgebunden":
                        category = "SensorenKabelgebunden";
                        break;
                    case "Home automation":
                        category = "HomeAutomation";
                        break;
                    case "Hardwired sensors":
                        category = "HardwiredSensors";
                        break;
                    default:
                        // A header with no matching case is used unchanged as the folder name,
                        // spaces included.
                        category = listDataHeader.get(groupPosition);
                        break;
                }

                // The file name is the item text plus a language-specific suffix, for example
                // "VariEco DC" in fr gives "VariEco DC - velmelix mode d-emploi.pdf". Only de and en
                // rename "JA DC", giving for example "JA10 DC - velmelix manual.pdf".
                switch (lang) {
                    case "de":
                        switch (ItemSL) {
                            case "JA DC":
                                filename = "JA10 DC - velmelix Anleitung.pdf";
                                break;
                            default:
                                filename = ItemSL + " - velmelix Anleitung.pdf";
                                break;
                        }
                        break;
                    case "en":
                        switch (ItemSL) {
                            case "JA DC":
                                filename = "JA10 DC - velmelix manual.pdf";
                                break;
                            default:
                                filename = ItemSL + " - velmelix manual.pdf";
                                break;
                        }
                        break;
                    case "es":
                        switch (ItemSL) {
                            default:
                                filename = ItemSL + " - velmelix manuales.pdf";
                                break;
                        }
                        break;
                    case "it":
                        switch (ItemSL) {
                            default:
                                filename = ItemSL + " - velmelix manuale.pdf";
                                break;
                        }
                        break;
                    case "fr":
                        switch (ItemSL) {
                            default:
                                filename = ItemSL + " - velmelix mode d-emploi.pdf";
                                break;
                        }
                        break;
                    default:
                        filename = ItemSL + " - velmelix manual.pdf";
                        break;
                }

                try {
                    // With lang en, header "Control units" and item "JA DC", this is
                    // dirFile/en/<R.string.Code_DC_Solar>/ControlUnits/JA10 DC - velmelix manual.pdf.
                    // Whether the file exists is not checked here; the viewer gets the path either
                    // way.
                    File pdffile = new File(dirFile + "/" + lang + "/" + getString(R.string.Code_DC_Solar) + "/" + category + "/" + filename);
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(FileProvider.getUriForFile(DCSolar.this, "de.velmelix.anleitungen.files", pdffile), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(target);

                } catch (Exception e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DCSolar.this);
                    builder.setTitle(getString(R.string.no_reader_title));
                    builder.setMessage(getString(R.string.no_reader_msg));
                    builder.setNeutralButton(getString(R.string.Verstanden), null);
                    builder.show();
                    e.printStackTrace();
                }

                return false;
            }
        });


        // Create Drawer Menu
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Captures the activity's own title, which onDrawerClosed puts back on the action bar.
        mActivityTitle = getTitle().toString();

        // Add menue items in Array List View
        mDrawerList = findViewById(R.id.navList);
        // Must run after mDrawerList is found, since it sets that view's adapter.
        addDrawerItems();

        // Correlation Tool ActionBar and Drawer Menu
        try {
            // Show Menu Symbol
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        setupDrawer();

        // Remove divider in Drawer Menu
        mDrawerList.setDivider(null);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Click Events Drawer Menu
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of addDrawerItems: 0 home, 1 Antriebe, 2 Steuerungen,
                // 3 DC Solar, 4 and 5 archives, 6 videos, 7 about, 8 settings.
                if (position == 0) {

                    Log.i(getPackageName(), "Home clicked");
                    Intent myIntent = new Intent(DCSolar.this, NewHomeHost.class);
                    // The secondOpen extra is set to true for the Home activity. NEW_TASK together
                    // with CLEAR_TASK removes every activity in the task before Home starts.
                    myIntent.putExtra("secondOpen", true);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(myIntent);
                    finish();

                }
                else if (position == 1) {

                    Log.i(getPackageName(), "Antriebe clicked");
                    Intent myIntent = new Intent(DCSolar.this, Antriebe.class);
                    // The other targets start on top, and finish() removes this screen, so Back
                    // does not return to it.
                    startActivity(myIntent);
                    finish();

                }
                else if (position == 2) {

                    Log.i(getPackageName(), "Steuerungen clicked");
                    Intent myIntent = new Intent(DCSolar.this, Steuerungen.class);
                    startActivity(myIntent);
                    finish();

                }
                else if (position == 3) {

                    // This entry is the current screen, so it only logs, and the drawer is closed
                    // below.
                    Log.i(getPackageName(), "DC Solar clicked");

                }
                else if (position == 4) {

                    Log.i(getPackageName(), "Archiv Antriebe clicked");
                    Intent myIntent = new Intent(DCSolar.this, Archiv_Antriebe.class);
                    startActivity(myIntent);
                    finish();

                }
                else if (position == 5) {

                    Log.i(getPackageName(), "Archiv Steuerungen clicked");
                    Intent myIntent = new Intent(DCSolar.this, Archiv_Steuerungen.class);
                    startActivity(myIntent);
                    finish();

                }
                else if (position == 6) {
                    Log.i(getPackageName(), "Videos clicked");
                    Intent myIntent = new Intent(DCSolar.this, VideoList.class);
                    startActivity(myIntent);
                    finish();
                }
                else if (position == 7) {
                    Log.i(getPackageName(), "About clicked");
                    Intent myIntent = new Intent(DCSolar.this, About.class);
                    startActivity(myIntent);
                    finish();
                }

                else if (position == 8) {
                    Log.i(getPackageName(), "Change Locale clicked");
                    Intent myIntent = new Intent(DCSolar.this, Settings.class);
                    startActivity(myIntent);
                    finish();
                }

                // Close drawer Menue
                mDrawerLayout.closeDrawer(Gravity.LEFT);

            }
        });

    }

    /**
     * Builds the drawer entries in a fixed order that the position checks in the drawer click
     * listener rely on. The current screen's title is passed to ListAdapter together with the
     * entries.
     */
    private void addDrawerItems() {

        // Create String Array for Drawer Menu
        final ArrayList<lItem> Items = new ArrayList<>();
        Items.add(new lItem(getString(R.string.home)));
        Items.add(new lItem(getString(R.string.Antriebe)));
        Items.add(new lItem(getString(R.string.Steuerungen)));
        Items.add(new lItem(getString(R.string.DC_Solar)));
        Items.add(new lItem(getString(R.string.Archiv_Antriebe)));
        Items.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        Items.add(new lItem(getString(R.string.videos)));
        Items.add(new lItem(getString(R.string.about)));
        Items.add(new lItem(getString(R.string.Settings)));

        // Create Array Adapter and setup custom list view
        ListAdapter mAdapter = new ListAdapter(DCSolar.this, Items, getString(R.string.DC_Solar));
        mDrawerList.setAdapter(mAdapter);

    }

    /**
     * Creates the toggle that links the action bar's home button to the drawer and swaps the
     * action bar title while the drawer is open.
     */
    private void setupDrawer() {

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Scrolls the drawer list back to its first entry each time the drawer opens.
                mDrawerList.setSelection(0);
                getSupportActionBar().setTitle(getString(R.string.menu));
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Restores the title captured in onCreate and rebuilds the options menu so it
                // matches the closed state.
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle so that it receives the drawer's open and close events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toggle consumes the home button tap to open or close the drawer; all other items go
        // to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator with the drawer's restored open or closed state; it needs
        // mDrawerToggle, which setupDrawer creates in onCreate.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
        // Only the static language field changes here; lang, the path parts and the list data keep
        // the values chosen in onCreate.
        sDefSystemLanguage = newConfig.locale.getLanguage();
    }

    /**
     * German list with two groups. Item texts double as file name stems, so they must match the
     * PDF names on disk.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        listDataHeader.add(getString(R.string.Antriebe));
        listDataHeader.add(getString(R.string.SteuerungenUndZubehoer));

        List<String> userRes = new ArrayList<>();
        userRes.add("SunTop L-868 DC");
        userRes.add("VariEco-868 DC");
        userRes.add("VariEco DC");
        userRes.add("JA DC");

        List<String> adminRes = new ArrayList<>();
        adminRes.add("Combio-868 JA DC");
        adminRes.add("Energieeinheit");

        // Children are keyed by header text, so each put must use the same string that was added
        // to listDataHeader.
        listDataChild.put(listDataHeader.get(0), userRes);
        listDataChild.put(listDataHeader.get(1), adminRes);
    }

    /**
     * English list with a single group; items under the header resolved from
     * R.string.SteuerungenUndZubehoer are not offered in this language.
     */
    private void prepareListDataEN() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        listDataHeader.add(getString(R.string.Antriebe));

        List<String> userRes = new ArrayList<>();
        userRes.add("SunTop L-868 DC");
        userRes.add("VariEco-868 DC");
        userRes.add("VariEco DC");
        userRes.add("JA DC");

        listDataChild.put(listDataHeader.get(0), userRes);
    }

    /**
     * French list with a single group of two drives.
     */
    private void prepareListDataFR() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        listDataHeader.add(getString(R.string.Antriebe));

        List<String> userRes = new ArrayList<>();
        userRes.add("VariEco-868 DC");
        userRes.add("VariEco DC");

        listDataChild.put(listDataHeader.get(0), userRes);
    }

    /**
     * Italian list with two groups; "JA DC" is not listed, so the JA10 rename never applies here.
     */
    private void prepareListDataIT() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        listDataHeader.add(getString(R.string.Antriebe));
        listDataHeader.add(getString(R.string.SteuerungenUndZubehoer));

        List<String> userRes = new ArrayList<>();
        userRes.add("SunTop-L-868 DC");
        userRes.add("VariEco-868 DC");
        userRes.add("VariEco DC");

        List<String> adminRes = new ArrayList<>();
        adminRes.add("Unita energetica");

        listDataChild.put(listDataHeader.get(0), userRes);
        listDataChild.put(listDataHeader.get(1), adminRes);
    }

    /**
     * Spanish list with two groups, one drive list and one energy unit entry.
     */
    private void prepareListDataES() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        listDataHeader.add(getString(R.string.Antriebe));
        listDataHeader.add(getString(R.string.SteuerungenUndZubehoer));

        List<String> userRes = new ArrayList<>();
        userRes.add("VariEco-868 DC");
        userRes.add("VariEco DC");

        List<String> adminRes = new ArrayList<>();
        adminRes.add("Unidad de energia");

        listDataChild.put(listDataHeader.get(0), userRes);
        listDataChild.put(listDataHeader.get(1), adminRes);
    }

    /**
     * Reads the stored locale code from the private preferences file using the passed context
     * rather than this activity.
     */
    public String getValue( Context context ){
        SharedPreferences settings = context.getSharedPreferences( PREFS_NAME, MODE_PRIVATE );
        // Returns "" when the key has never been written.
        return settings.getString( PREFS_KEY, "" );
    }


}
