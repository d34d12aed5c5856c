/*
 * Shows the archived manuals for drives as a two-level expandable list and opens the chosen manual
 * as a PDF in an outside viewer. onCreate picks one of five languages from the device locale and
 * fills the header list and the header-to-children map with that language's catalogue. A child
 * click turns the group header into a category folder name and the child text into a file name,
 * then builds a path under the app's external files directory. A navigation drawer, whose item
 * positions match the order set in addDrawerItems, leads to the app's other screens and finishes
 * this one.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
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
 * Activity for the drive archive; the list data, the chosen language and the last picked file are
 * kept in fields so that the listeners created in onCreate can read them later.
 */
public class Archiv_Antriebe extends AppCompatActivity {

    /**
     * Links the drawer to the action bar's home button. It is created in setupDrawer and is used
     * by onPostCreate, onOptionsItemSelected and onConfigurationChanged, so setupDrawer must run
     * inside onCreate before those callbacks arrive.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Drawer menu; each row position maps to a target screen in the item click listener.
     */
    private ListView mDrawerList;
    private ArrayAdapter<String> mAdapter;
    /**
     * Activity title taken in onCreate and put back on the action bar each time the drawer closes.
     */
    private String mActivityTitle;


    /**
     * Expandable list whose groups come from listDataHeader and whose children come from
     * listDataChild.
     */
    ExpandableListView expListView;
    /**
     * Group titles in display order. The group position reported by the list is an index into this
     * list.
     */
    List<String> listDataHeader; // header titles
    /**
     * Children keyed by the header text, not by position, so each header string in one catalogue
     * has to be unique or a later put replaces an earlier list.
     */
    HashMap<String, List<String>> listDataChild;


    /**
     * Text of the child row that was clicked last. It is also the stem of the PDF file name.
     */
    String ItemSL;
    /**
     * Folder name derived from the clicked group's header. It is set again on every child click.
     */
    String category;
    /**
     * PDF file name derived from ItemSL and lang. It is set again on every child click.
     */
    String filename;

    /**
     * One of "de", "es", "fr", "it" or "en", fixed in onCreate. It picks both the catalogue and
     * the file name suffix.
     */
    private String lang;
    /**
     * Name of the shared preferences file that getValue reads.
     */
    public static final String PREFS_NAME = "velmelixManualsCore";
    /**
     * Key under which a locale code is stored in PREFS_NAME.
     */
    public static final String PREFS_KEY = "CoreLocale";
    /**
     * Language code of the default locale. It is static, so every instance of this class shares
     * it.
     */
    public static String sDefSystemLanguage;
    /**
     * Absolute path of the app's external files directory. Each PDF path is built under it.
     */
    private String dirFile;



    /**
     * Returns true when any network whose type name is WIFI or MOBILE reports that it is
     * connected. Other network types are ignored.
     */
    private boolean Connection() {

        ConnectivityManager connec = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo[] netInfo = connec.getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;

        // Loops over every network without stopping early, so a later connected entry still sets
        // its flag.
        for (android.net.NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifiConnected = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobileConnected = true;
        }
        // The two flags are kept apart only to be ORed here, so either kind of connection is
        // enough.
        return wifiConnected || mobileConnected;
    }

    /**
     * Adapter built from listDataHeader and listDataChild once the catalogue has been filled. The
     * expand listener reads its group count.
     */
    ExpandableListAdapter listAdapter;

    /**
     * Sets up the layout, language, list data and listeners, then the drawer. The catalogue has to
     * be filled before the adapter is created because the adapter gets the lists at construction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archiv_antriebe);

        // get the listview
        expListView = findViewById(R.id.lvExp);
        // Lets the list take part in nested scrolling inside its parent layout.
        expListView.setNestedScrollingEnabled(true);

        Toolbar toolbar = findViewById(R.id.homeBar);
        setSupportActionBar(toolbar);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections set, in place of the process's current
        // one.
        StrictMode.setVmPolicy(builder.build());


        // Reads a locale code saved by another screen. When none is saved the call returns "".
        String value = getValue(this);
        if (value != "") {

            // Applies the stored locale and inflates the layout again. The views looked up before
            // this point belong to the old layout, so the toolbar is installed again and the list
            // lookup that follows must come after this block.
            LocaleHelper.onCreate(this, value);
            setContentView(R.layout.activity_archiv_antriebe);
            setSupportActionBar(findViewById(R.id.homeBar));

        }

        // The action bar title is set after any re-inflation so that it lands on the current
        // toolbar.
        getSupportActionBar().setTitle(getString(R.string.Archiv_Antriebe));

        // getExternalFilesDir creates the directory if needed and returns the app-specific folder
        // on shared storage. The data directory path is passed as the subfolder name, so the
        // folder sits below it.
        dirFile = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        // get the listview
        expListView = findViewById(R.id.lvExp);
        expListView.setNestedScrollingEnabled(true);

        // The language comes from the default locale, not from the value read above. Only de, es,
        // fr and it keep their own catalogue. Any other code, for example "nl", falls back to
        // "en".
        sDefSystemLanguage = Locale.getDefault().getLanguage();
        switch (sDefSystemLanguage) {

            //Freigegebene externe Sprachen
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

        // Each branch replaces listDataHeader and listDataChild with new collections for the
        // chosen language.
        switch (lang) {

            case "de":
                // preparing data for the list
                prepareListData();
                break;
            case "es":
                // preparing data for the list
                prepareListDataES();
                break;
            case "fr":
                // preparing data for the list
                prepareListDataFR();
                break;
            case "it":
                // preparing data for the list
                prepareListDataIT();
                break;
            default:
                // preparing data for the list
                prepareListDataEN();
        }

        // setting list adapter
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, false);
        expListView.setAdapter(listAdapter);

        // Listview on Group Click Listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning false lets the list do its normal expand or collapse on a header tap.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                return false;
            }
        });

        // Listview on Group Expand Listener to collapse all other expanded groups
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Collapses every group except the one just opened, so at most one group is open at a
            // time. For example, with six groups, opening group 2 collapses 0, 1, 3, 4 and 5.
            @Override
            public void onGroupExpand(int groupPosition) {

                // This is the number of groups, not of children, taken from the adapter.
                int childCount = listAdapter.getGroupCount();
                for (int i = 0; i < childCount; i++) {
                    if (i != groupPosition) {
                        expListView.collapseGroup(i);
                    }
                }

            }
        });

        // Listview on Group Collapse Listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on Child Click Listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Resolves the clicked row to a file path and asks another app to show it. Returning
            // false leaves the click to the list's default handling.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // Looks up the child list through the header text, then takes the row by position.
                // The child text is used as-is, so it must match a file name stem.
                ItemSL = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                // Maps a header title, in any of the five languages, to a folder name without
                // spaces or umlauts. A header not listed here is used unchanged as the folder
                // name, spaces included.
                switch ((listDataHeader.get(groupPosition))) {

                    // A German header that contains "ü" gets an ASCII folder name, "ue" in place
                    // of "ü".
                    case "Rohrantriebe für textilen Sonnenschutz":
                        category = "RohrantriebeFuerTextilenSonnenschutz"; //DE
                        break;
                    case "Roller shutter drives":
                        category = "RollerShutterDrives"; //EN
                        break;
                    case "Tubular drives for textile sun protection":
                        category = "TubularDrivesForTextileSunProtection"; //EN
                        break;
                    case "Venetian blind drives":
                        category = "VenetianBlindDrives"; //EN
                        break;
                    case "Door drives":
                        category = "DoorDrives"; //EN
                        break;
                    case "Speciality drives":
                        category = "SpecialityDrives"; //EN
                        break;
                    case "Moteurs pour volets roulants":
                        category = "MoteursPourVoletsRoulants"; //FR
                        break;
                    case "Moteurs tubulaires pour protection solaire textile":
                        category = "MoteursTubulairesPourProtectionSolaireTextile"; //FR
                        break;
                    case "Moteurs pour stores vénitiens":
                        category = "MoteursPourStoresVenitiens"; //FR
                        break;
                    case "Moteurs pour portes":
                        category = "MoteursPourPortes"; //FR
                        break;
                    case "Moteurs spéciaux":
                        category = "MoteursSpeciaux"; //FR
                        break;
                    case "Archivio motori":
                        category = "ArchivioMotori"; //IT
                        break;
                    case "Motori tubolari per protezione solare tessile":
                        category = "MotoriTubolariPerProtezioneSolareTessile"; //IT
                        break;
                    case "Motori per tende alla veneziana":
                        category = "MotoriPerTendeAllaVeneziana"; //IT
                        break;
                    case "Motori tubolari per tapparelle":
                        category = "MotoriTubolariPerTapparelle"; //IT
                        break;
                    case "Motori per serrande":
                        category = "MotoriPerSerrande"; //IT
                        break;
                    case "Archivo motores":
                        category = "ArchivoMotores"; //ES
                        break;
                    case "Motores tubulares para persianas":
                        category = "MotoresTubularesParaPersianas"; //ES
                        break;
                    case "Motores para venecianas":
                        category = "MotoresParaVenecianas"; //ES
                        break;
                    case "Motores para puertas":
                        category = "MotoresParaPuertas"; //ES
                        break;
                    case "Motores especiales":
                        category = "MotoresEspeciales"; //ES
                        break;
                    case "Motores para protecciones solares con textiles":
                        category = "MotoresParaProteccionesSolaresConTextiles"; //ES
                        break;

                    case "DMI":
                        category = "DMI"; //DE
                        break;
                    case "SMI Antriebe":
                        category = "SMIAntriebe"; //DE
                        break;
                    case "SMI drives":
                        category = "SMIDrives"; //EN
                        break;
                    case "DC Solar":
                        category = "DCSolar"; //DE
                        break;
                    case "Archivo de motores":
                        category = "ArchivoDeMotores"; //ES
                        break;

                    case "Control units":
                        category = "ControlUnits"; //EN
                        break;
                    case "Door control units":
                        category = "DoorControlUnits"; //EN
                        break;
                    case "Wandgeräte kabelgebunden":
                        category = "WandgeraeteKabelgebunden"; //DE
                        break;
                    case "Sensoren kabelgebunden":
                        category = "SensorenKabelgebunden"; //DE
                        break;
                    case "drahtgebundene Steuergeräte":
                        category = "drahtgebundeneSteuergeraete"; //DE
                        break;
                    case "Home automation":
                        category = "HomeAutomation"; //EN
                        break;
                    case "Funksensoren":
                        category = "Funksensoren"; //DE
                        break;
                    case "Radio sensors":
                        category = "RadioSensors"; //EN
                        break;
                    case "Funkempfänger":
                        category = "Funkempfaenger"; //DE
                        break;
                    case "Radio receivers":
                        category = "RadioReceivers"; //EN
                        break;
                    case "Funksender":
                        category = "Funksender"; //DE
                        break;
                    case "Hardwired sensors":
                        category = "HardwiredSensors"; //EN
                        break;
                    case "Radio transmitters":
                        category = "RadioTransmitters"; //EN
                        break;
                    case "Hardwired wall transmitters":
                        category = "HardwiredWallTransmitters"; //EN
                        break;
                    case "Hardwired control units":
                        category = "HardwiredControlUnits"; //EN
                        break;
                    case "Markisen- und Rolloantriebe":
                        category = "MarkisenUndRolloantriebe"; //DE
                        break;
                    case "Drives for awnings and blinds":
                        category = "DrivesForAwningsAndBlinds"; //EN
                        break;
                    case "Torsteuerungen":
                        category = "Torsteuerungen"; //DE
                        break;
                    // Fallback for any header without its own case. The header text becomes the
                    // folder name exactly as shown.
                    default:
                        category = listDataHeader.get(groupPosition);


                }


                // Builds the file name as the child text plus a suffix for each language. For
                // example, lang "en" with child "Type 9" gives "Type 9 - velmelix manual.pdf".
                switch (lang) {

                    case "de":

                        // Items whose names hold an umlaut or need other wording get a fixed name.
                        // Everything else uses the default suffix.
                        switch (ItemSL) {

                            default:
                                filename = ItemSL + " - velmelix Anleitung.pdf"; //DE
                                break;

                            // The "ü" is written as "ue" in the file name. For example, "Box 8 SE3
                            // Wendeschütz" gives "Box 8 SE3 Wendeschuetz - velmelix Anleitung.pdf".
                            case "Box 8 SE3 Wendeschütz":
                                filename = "Box 8 SE3 Wendeschuetz - velmelix Anleitung.pdf";  //DE
                                break;
                            case "Box 10 SE1-3 Wendeschütz":
                                filename = "Box 10 SE1-3 Wendeschuetz - velmelix Anleitung.pdf"; //DE
                                break;
                            case "Centero App":
                                filename = ItemSL + " 2016 - velmelix Kurzinfos.pdf";  //DE
                                break;
                            // This case is last in the switch, so leaving out a break changes
                            // nothing.
                            case "ProLine 2":
                                filename = "Kurzanleitung ProLine 2 - velmelix Anleitung.pdf"; //DE
                        }
                        break;


                    case "en":

                        switch (ItemSL) {

                            default:
                                filename = ItemSL + " - velmelix manual.pdf";  //EN
                                break;

                            // Adds the year to the file name, giving "Centero App 2016 - velmelix
                            // manual.pdf".
                            case "Centero App":
                                filename = ItemSL + " 2016 - velmelix manual.pdf";  //EN
                        }
                        break;
                    case "fr":

                        switch (ItemSL) {

                            default:
                                filename = ItemSL + " - velmelix mode d-emploi.pdf";  //FR
                                break;

                        }
                        break;
                    case "it":

                        switch (ItemSL) {

                            default:
                                filename = ItemSL + " - velmelix manuale.pdf";  //IT
                                break;

                        }
                        break;
                    case "es":

                        switch (ItemSL) {

                            default:
                                filename = ItemSL + " - velmelix manuales.pdf";  //ES
                                break;
                        }
                        break;
                }


                // The path is dirFile/lang/archive folder string/category/filename. For example,
                // English "Type 9" under a header mapped to "RollerShutterDrives" gives
                // .../en/<ArchivAntriebe>/RollerShutterDrives/Type 9 - velmelix manual.pdf.
                try {

                    // new File only builds a path. Whether the file exists is not checked here;
                    // that is left to the viewer.
                    File pdfFile = new File(dirFile + "/" + lang +"/" + getString(R.string.ArchivAntriebe) +"/"  + category + "/" + filename);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = FileProvider.getUriForFile(Archiv_Antriebe.this, "de.velmelix.anleitungen.files", pdfFile);
                    // Asks for any activity that can show application/pdf data from this Uri.
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Throws when no installed app handles the intent. That exception is caught
                    // below.
                    startActivity(intent);

                } catch (Exception e) {

                    // Any exception while building or starting the intent shows the same dialog,
                    // whose strings describe a missing reader.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Archiv_Antriebe.this);

                    builder.setTitle(getString(R.string.no_reader_title));
                    builder.setMessage(getString(R.string.no_reader_msg));
                    builder.setNeutralButton(getString(R.string.Verstanden), null);
                    builder.show();

                    e.printStackTrace();
                }
                return false;
            }
        });



        //Navigation Drawer Begin
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mActivityTitle = getTitle().toString();

        mDrawerList = findViewById(R.id.navList);
        addDrawerItems();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of items in addDrawerItems. Reordering that list
                // means changing these branches too.
                if(position == 0)
                {
                    Log.i(getPackageName(), "Home clicked");
                    // Home is started with NEW_TASK and CLEAR_TASK, which clears the task's back
                    // stack. The secondOpen extra is read by Home.
                    Intent intent = new Intent(Archiv_Antriebe.this, NewHomeHost.class);
                    intent.putExtra("secondOpen", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                else if(position == 1)
                {
                    Log.i(getPackageName(), "Antriebe clicked");
                    Intent intent = new Intent(Archiv_Antriebe.this, Antriebe.class);
                    // Each target screen replaces this one: finish() removes it from the back
                    // stack.
                    startActivity(intent);
                    finish();
                }
                else if(position == 2)
                {
                    Log.i(getPackageName(), "Steuerungen clicked");
                    Intent intent = new Intent(Archiv_Antriebe.this, Steuerungen.class);
                    startActivity(intent);
                    finish();
                }
                else if(position == 3)
                {
                    Log.i(getPackageName(), "DC Solar clicked");
                    Intent intent = new Intent(Archiv_Antriebe.this, DCSolar.class);
                    startActivity(intent);
                    finish();
                }
                else if(position == 4)
                {
                    // Position 4 is this screen, so it only logs. The drawer still closes below.
                    Log.i(getPackageName(), "Archiv Antriebe clicked");
                }
                else if(position == 5)
                {
                    Log.i(getPackageName(), "Archiv Steuerungen clicked");
                    Intent intent = new Intent(Archiv_Antriebe.this, Archiv_Steuerungen.class);
                    startActivity(intent);
                    finish();
                }
                else if(position == 6)
                {
                    Log.i(getPackageName(), "Videos clicked");
                    Intent intent = new Intent(Archiv_Antriebe.this, VideoList.class);
                    startActivity(intent);
                    finish();
                }
                else if(position == 7)
                {
                    Log.i(getPackageName(), "About clicked");
                    Intent intent = new Intent(Archiv_Antriebe.this, About.class);
                    startActivity(intent);
                    finish();
                }
                else if(position == 8)
                {
                    Log.i(getPackageName(), "Change Locale clicked");
                    Intent intent = new Intent(Archiv_Antriebe.this, Settings.class);
                    startActivity(intent);
                    finish();
                }

                // Runs for every position, including the current screen and positions that start a
                // new activity.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        setupDrawer();

        mDrawerList.setDivider(null);

    }

    /**
     * Fills the drawer with nine entries in the order the click listener expects, 0 for Home
     * through 8 for Settings.
     */
    private void addDrawerItems() {

        ArrayList<lItem> items = new ArrayList<>();
        items.add(new lItem(getString(R.string.home)));
        items.add(new lItem(getString(R.string.Antriebe)));
        items.add(new lItem(getString(R.string.Steuerungen)));
        items.add(new lItem(getString(R.string.DC_Solar)));
        items.add(new lItem(getString(R.string.Archiv_Antriebe)));
        items.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        items.add(new lItem(getString(R.string.videos)));
        items.add(new lItem(getString(R.string.about)));
        items.add(new lItem(getString(R.string.Settings)));

        // The third argument passes this screen's title to the adapter, which can use it to mark
        // the current entry.
        ListAdapter adapter = new ListAdapter(this, items, getString(R.string.Archiv_Antriebe));

        mDrawerList.setAdapter(adapter);
    }

    /**
     * Creates the drawer toggle, which swaps the action bar title between the menu label and the
     * activity title as the drawer opens and closes.
     */
    private void setupDrawer(){
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close){

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
                // Scrolls the drawer list back to its first entry each time it opens.
                mDrawerList.setSelection(0);
                getSupportActionBar().setTitle(getString(R.string.menu));
                // Asks for the options menu to be rebuilt, which ends up in onCreateOptionsMenu.
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view){
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // The toggle is registered as the drawer's listener, so its open and close callbacks above
        // run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    /** Called whenever we call invalidateOptionsMenu() */
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no items of its own; the superclass result decides whether a menu is shown.
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * Lets the drawer toggle handle the home button first. When it consumes the tap, true is
     * returned and the superclass never sees it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Has only a default branch, so every item reaches the toggle check below.
        switch(item.getItemId()){
            default:
                break;
        }
        if(mDrawerToggle.onOptionsItemSelected(item)){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's open state once the activity is
        // restored.
        mDrawerToggle.syncState();
    }

    /**
     * Passes the new configuration to the toggle and updates the shared language code. lang and
     * the list that is shown keep the values chosen in onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
        sDefSystemLanguage = newConfig.locale.getLanguage();
    }
    //Navigation Drawer end

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleChanger, so resources and getString resolve in the
        // locale that library has set.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }


    /*
     * Preparing the list data
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.RohrantriebeFuerTextilenSonnenschutz));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe)); // 3
        listDataHeader.add(getString(R.string.Sonderantriebe));
        listDataHeader.add(getString(R.string.DMI)); // 5


        // Adding child data
        List<String> Rollladen = new ArrayList<>();
        // Child texts are used directly as file name stems, so a change here has to match a file
        // on storage.
        Rollladen.add("Typ 8");
        Rollladen.add("Typ 9");
        Rollladen.add("Typ 11");
        Rollladen.add("Typ 10-11 E81");
        Rollladen.add("Typ 8-9 ACS");
        Rollladen.add("Typ 8-9 ACS-E");
        Rollladen.add("Typ 8-9 ACS-868");
        Rollladen.add("ACS-433");

        // Adding child data
        List<String> Rohr = new ArrayList<>();
        Rohr.add("Typ 8");
        Rohr.add("Typ 9");
        Rohr.add("Typ 10-11");
        Rohr.add("Typ 15 und 15 NHK");
        Rohr.add("CSM");
        Rohr.add("CSM-E Typ 8-11");
        Rohr.add("CSM-D");
        Rohr.add("CSM-868");
        Rohr.add("CSM-F-868");
        Rohr.add("CSM-433");

        // Adding child data
        List<String> Jalousie = new ArrayList<>();
        // Names with spaces and lowercase words are used unchanged in the file name, for example
        // "JM - velmelix Anleitung.pdf".
        Jalousie.add("Jalousieantriebe mit rotem Einstellknopf");
        Jalousie.add("JM");

        // Adding child data
        List<String> Tor = new ArrayList<>();
        Tor.add("Box 15 R-75 R");
        Tor.add("Box 15-150 R vor Baujahr 82");
        Tor.add("Box 8-10 ohne Steuerung");
        // This entry and "Box 10 SE1-3 Wendeschütz" have fixed names in the German file name
        // switch because of the "ü".
        Tor.add("Box 8 SE3 Wendeschütz");
        Tor.add("Box 8 SE I");
        Tor.add("Box 10 SE1-3 Wendeschütz");
        Tor.add("Sektional- und Rolltor-Antriebe 2010");
        Tor.add("Typ 15-15 NHK");
        Tor.add("Spindelendschalter 24 V");
        Tor.add("Spindelendschalter D 85");
        Tor.add("KG 550 N Standard und de Luxe");
        Tor.add("KS-55 und KS-85");

        // Adding child data
        List<String> Sonder = new ArrayList<>();
        Sonder.add("JA 24");
        Sonder.add("KL mechanisch");

        // Adding child data
        List<String> DMIliste = new ArrayList<>();
        DMIliste.add("ACS-DMI");
        DMIliste.add("CSJR-DMI mit DMI-Control");
        DMIliste.add("CSM-DMI");
        DMIliste.add("JA-DMI");

        // The child lists are put by header index. A header list shorter than six entries would
        // throw here.
        listDataChild.put(listDataHeader.get(0), Rollladen); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Rohr);
        listDataChild.put(listDataHeader.get(2), Jalousie);
        listDataChild.put(listDataHeader.get(3), Tor);
        listDataChild.put(listDataHeader.get(4), Sonder);
        listDataChild.put(listDataHeader.get(5), DMIliste);
    }

    /**
     * English catalogue with the same six groups as the German one. The child names are English
     * and fewer, so they produce the " - velmelix manual.pdf" file names.
     */
    private void prepareListDataEN() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.RohrantriebeFuerTextilenSonnenschutz));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe)); // 3
        listDataHeader.add(getString(R.string.Sonderantriebe));
        listDataHeader.add(getString(R.string.DMI)); // 5


        // Adding child data
        List<String> Rollladen = new ArrayList<>();
        Rollladen.add("Type 8");
        Rollladen.add("Type 8-9 ACS");
        Rollladen.add("Type 8-9 ACS-E");
        Rollladen.add("Type 8-9 ACS-868");
        Rollladen.add("Type 9");
        Rollladen.add("Type 10-11");
        Rollladen.add("Type 11");
        Rollladen.add("ACS-433");

        // Adding child data
        List<String> Rohr = new ArrayList<>();
        Rohr.add("Type 8");
        Rohr.add("Type 9");
        Rohr.add("Type 10-11");
        Rohr.add("Type 15-15 NHK");
        Rohr.add("CSM-868");
        Rohr.add("CSM-F-868");
        Rohr.add("CSM-E Type 8-11");
        Rohr.add("CSM-433");

        // Adding child data
        List<String> Jalousie = new ArrayList<>();
        Jalousie.add("JA");

        // Adding child data
        List<String> Tor = new ArrayList<>();
        Tor.add("Box 8 SE3");
        Tor.add("Box 10 SE1-3");
        Tor.add("Box 15 R - 75 R");
        Tor.add("Type 15-15 NHK");

        // Adding child data
        List<String> Sonder = new ArrayList<>();
        Sonder.add("JA 24");
        Sonder.add("KL DMA");

        // Adding child data
        List<String> DMIliste = new ArrayList<>();
        DMIliste.add("ACS-DMI");
        DMIliste.add("CSJR-DMI with DMI-Control");
        DMIliste.add("CSM-DMI");
        DMIliste.add("JA-DMI");

        // The keys are the header texts resolved above, with one child list for each.
        listDataChild.put(listDataHeader.get(0), Rollladen); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Rohr);
        listDataChild.put(listDataHeader.get(2), Jalousie);
        listDataChild.put(listDataHeader.get(3), Tor);
        listDataChild.put(listDataHeader.get(4), Sonder);
        listDataChild.put(listDataHeader.get(5), DMIliste);
    }

    /**
     * French catalogue with only five groups and no DMI group. The maps below stop at index 4 to
     * match.
     */
    private void prepareListDataFR() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.RohrantriebeFuerTextilenSonnenschutz));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe)); // 3
        listDataHeader.add(getString(R.string.Sonderantriebe));


        // Adding child data
        List<String> Rollladen = new ArrayList<>();
        Rollladen.add("Type 8-9 ACS");
        Rollladen.add("Type 8-9 ACS-E");
        Rollladen.add("Type 9");
        Rollladen.add("Type 10-11 E81");
        Rollladen.add("Type 11");
        // Child names differ from the other languages, for example "Type 15 -NHK" with a space
        // before the dash. The file on storage must use the same spelling.
        Rollladen.add("ACS-868");
        Rollladen.add("ACS-433");

        // Adding child data
        List<String> Rohr = new ArrayList<>();
        Rohr.add("Type 8");
        Rohr.add("Type 9");
        Rohr.add("Type 10-11");
        Rohr.add("Type 15 -NHK");
        Rohr.add("CSM-868");
        Rohr.add("CSM-F-868");
        Rohr.add("CSM-E Type 8-11");
        Rohr.add("CSM-433");

        // Adding child data
        List<String> Jalousie = new ArrayList<>();
        Jalousie.add("JA");

        // Adding child data
        List<String> Tor = new ArrayList<>();
        Tor.add("Box 8 SE 1");
        Tor.add("Box 8 SE 3");
        Tor.add("Box 10 SE 1-3");
        Tor.add("Box 15 R - 75 R");
        Tor.add("BoxLine 50-140");
        Tor.add("BoxLine 100-140");
        Tor.add("Type 15 -NHK");
        Tor.add("Type D 85");

        // Adding child data
        List<String> Sonder = new ArrayList<>();
        Sonder.add("JA 24");
        Sonder.add("Type KL DMA");


        // Five puts match the five headers. Adding a header here also needs a matching child list
        // and put.
        listDataChild.put(listDataHeader.get(0), Rollladen); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Rohr);
        listDataChild.put(listDataHeader.get(2), Jalousie);
        listDataChild.put(listDataHeader.get(3), Tor);
        listDataChild.put(listDataHeader.get(4), Sonder);
    }

    /**
     * Italian catalogue with five groups: DMI sits at index 4 in place of the special drives
     * group.
     */
    private void prepareListDataIT() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.RohrantriebeFuerTextilenSonnenschutz));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe)); // 3
        listDataHeader.add(getString(R.string.DMI)); // 4

        // Adding child data
        List<String> Rollladen = new ArrayList<>();
        Rollladen.add("Tipo 8");
        Rollladen.add("Tipo 8-9 ACS-E");
        Rollladen.add("Tipo 9");
        Rollladen.add("Tipo 10-11 2003");
        Rollladen.add("Tipo 11");
        Rollladen.add("ACS-868");

        // Adding child data
        List<String> Rohr = new ArrayList<>();
        Rohr.add("Tipo 8");
        Rohr.add("Tipo 9");
        Rohr.add("Tipo 10-11");
        Rohr.add("Tipo 15 -NHK");
        Rohr.add("CSM-868");
        Rohr.add("CSM-F-868");
        Rohr.add("CSM-E Tipo 8-11");

        // Adding child data
        List<String> Jalousie = new ArrayList<>();
        Jalousie.add("JA");

        // Adding child data
        List<String> Tor = new ArrayList<>();
        Tor.add("Box 8-10");
        Tor.add("BoxLine");
        Tor.add("Tipo 15 -NHK");

        // Adding child data
        List<String> DMIliste = new ArrayList<>();
        DMIliste.add("JA-DMI");

        listDataChild.put(listDataHeader.get(0), Rollladen); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Rohr);
        listDataChild.put(listDataHeader.get(2), Jalousie);
        listDataChild.put(listDataHeader.get(3), Tor);
        // Index 4 is the DMI header here, not the special drives header used at index 4 in the
        // other catalogues.
        listDataChild.put(listDataHeader.get(4), DMIliste);
    }

    /**
     * Spanish catalogue with the same six groups as the German one. The child names give " - velmelix
     * manuales.pdf" file names.
     */
    private void prepareListDataES() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add(getString(R.string.Rollladenantriebe));
        listDataHeader.add(getString(R.string.RohrantriebeFuerTextilenSonnenschutz));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Torantriebe)); // 3
        listDataHeader.add(getString(R.string.Sonderantriebe));
        listDataHeader.add(getString(R.string.DMI)); // 5

        // Adding child data
        List<String> Rollladen = new ArrayList<>();
        Rollladen.add("Tipo 8");
        Rollladen.add("Tipo 8-9 ACS-E");
        Rollladen.add("Tipo 9");
        Rollladen.add("Tipo 10-11 E81");
        Rollladen.add("Tipo 11");
        Rollladen.add("ACS-433");
        Rollladen.add("ACS-868");

        // Adding child data
        List<String> Rohr = new ArrayList<>();
        Rohr.add("Tipo 8");
        Rohr.add("Tipo 9");
        Rohr.add("Tipo 10-11");
        Rohr.add("Tipo 15 -NHK");
        Rohr.add("CSM-868");
        Rohr.add("CSM-F-868");
        Rohr.add("CSM-E Tipo 8-11");
        Rohr.add("CSM-F-433");

        // Adding child data
        List<String> Jalousie = new ArrayList<>();
        Jalousie.add("JA 2002");

        // Adding child data
        List<String> Tor = new ArrayList<>();
        Tor.add("BoxLine");
        Tor.add("Box 15 R-75 R");
        Tor.add("Tipo 15 -NHK");

        // Adding child data
        List<String> Sonder = new ArrayList<>();
        Sonder.add("Motor para contraventanas 2003");

        //Adding child data
        List<String> DMIliste = new ArrayList<>();
        DMIliste.add("ACS-DMI");
        DMIliste.add("CSJR-DMI");


        // The maps are put by index, from 0 up to the DMI header at 5.
        listDataChild.put(listDataHeader.get(0), Rollladen); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Rohr);
        listDataChild.put(listDataHeader.get(2), Jalousie);
        listDataChild.put(listDataHeader.get(3), Tor);
        listDataChild.put(listDataHeader.get(4), Sonder);
        listDataChild.put(listDataHeader.get(5), DMIliste);
    }

    /**
     * Returns the stored locale code from private shared preferences, or "" when none has been
     * saved. It takes a Context so that it reads the same file whichever context is passed.
     */
    public String getValue(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PREFS_KEY, "");
    }

}
