/*
 * Shows a two-level list of product groups and their manual names, and opens the PDF that belongs
 * to a tapped item from a folder on external storage in an external viewer. When that folder is
 * missing, onCreate sends the user to the Download screen. When Wi-Fi or mobile data is connected,
 * a worker thread compares a version number fetched over HTTP with the local version.txt and
 * offers an update dialog on the UI thread. prepareListData fills listDataHeader and
 * listDataChild, which both the adapter and the child click handler read; that handler turns the
 * group title, the item name and sDefSystemLanguage into a folder and file name. A four-entry
 * navigation drawer runs through an ActionBarDrawerToggle, which setupDrawer must create before
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected use it.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.franmontiel.localechanger.LocaleChanger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the header list and child map; the expand listener asks it for the
     * group count.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    /**
     * Keyed by the localized header text, so the click handler looks items up through
     * listDataHeader.get(groupPosition) rather than by position alone.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * All three are overwritten on every child tap: ItemSL is the tapped item, category the folder
     * name and filename the PDF name, and the last two are joined into the file path.
     */
    String ItemSL, filename, category;
    /**
     * Language code taken from the default locale in onCreate; the child click handler picks the
     * file-name pattern by it. It is static, so every instance shares the latest value.
     */
    public static String sDefSystemLanguage;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context through LocaleChanger so resources resolve in its configured
        // locale, which is why the getString calls in prepareListData yield headers in that
        // language.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    /**
     * Returns true when any entry from getAllNetworkInfo whose type name is WIFI or MOBILE
     * (compared case-insensitively) is connected; other network types are ignored, and an empty
     * array gives false.
     */
    private boolean Connection() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivity.getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    wifiConnected = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    mobileConnected = true;
                }
            }
        }
        // Either flag is enough, so a connected Wi-Fi alone counts as online.
        if(wifiConnected == true || mobileConnected == true)
            return true;
        else
            return false;

    }

    /**
     * Reads a file by its path relative to the .velmelix/Anleitungen folder on external storage
     * and joins its lines without separators, so "12" followed by a newline comes back as "12".
     */
    private String read(String path) {
        StringBuilder text = new StringBuilder();
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory().toString() + "/.velmelix/Anleitungen/" + path );
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));

            String line = null;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        } catch (IOException e) {
            Log.e(getPackageName(), e.getMessage());
        }
        return text.toString();
    }

    /**
     * Reads the whole body behind a URL through openStream and concatenates its lines without
     * newline characters. This is blocking network I/O, so onCreate calls it only from a worker
     * thread, and every exception reaches the caller.
     */
    public static String getTextOfUrl( String pUrl ) throws Exception
    {
        StringBuilder data = new StringBuilder();
        URL url = new URL( pUrl );
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader( new InputStreamReader( url.openStream() ) );
            String line;

            while( (line = reader.readLine()) != null )
            {
                data.append( line );
            }

            return data.toString();
        }
        catch( Throwable t )
        {
            // Rethrown unchanged; Java's precise rethrow lets this compile against the throws
            // clause, since IOException is the only checked exception the try block can raise.
            throw t;
        }
        finally
        {
            // The reader is closed whether reading succeeded or threw, but only once it was
            // opened.
            if( reader != null )
                reader.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read once per creation, so a change of system language only takes effect the next time
        // onCreate runs.
        sDefSystemLanguage = Locale.getDefault().getLanguage();

        // Permits everything in the UI thread's StrictMode policy, so disk or network access on
        // the main thread is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The presence of this folder decides whether the PDFs are present; without it the
        // Download activity is started and this one finished.
        File folder = new File("/sdcard/.velmelix/Anleitungen/");
        if (!folder.exists()) {

            Intent sc = new Intent(MainActivity.this, Download.class);
            startActivity(sc);
            finish();
        }

        // The version check is tried only when online; offline, the list is still built from local
        // data.
        boolean connected=Connection();
        if(connected)
        {
            Log.i(getPackageName(), "Connected to Network");
            // Online: the server's version is read off the main thread, the dialog shown on it.
        new Thread(() -> {
        try {
            // A non-numeric body or a network error throws here and ends in the catch below, so no
            // dialog appears. Example: remote "5" and local "4" give 5 > 4 and show the dialog;
            // equal or lower values show nothing.
            int version = Integer.parseInt(getTextOfUrl("http://updates.example/zip/version.txt"));

            Integer version2 = Integer.valueOf(read("version.txt"));

            // Dialogs must be created on the main thread, hence runOnUiThread; version2 is unboxed
            // for the comparison.
            if (version > version2) runOnUiThread(() -> {
                // The answer may come after the activity is gone, when no dialog can show.
                if (isDestroyed()) return;
                Log.i(getPackageName(), "Update available");
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this)
                        .setTitle(getString(R.string.Update))
                        .setMessage(getString(R.string.UpdateAvailable))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Accepting reopens the Download screen to fetch the PDFs again
                                // and closes this activity.
                                Log.i(getPackageName(), "Update accepted");

                                // Update PDFs
                                Intent sc = new Intent(MainActivity.this, Download.class);
                                startActivity(sc);
                                finish();

                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Declining only logs, so the same check runs again at the next
                                // onCreate.
                                Log.i(getPackageName(), "Update clicked away");


                            }
                        })

                        .setIcon(android.R.drawable.ic_dialog_alert);
                adb.show();
            });
        } catch (Exception e) {
            // Parse, read and network failures all end here and are only printed.
            e.printStackTrace();
        }
        }).start();
        }
        else
        {
            Log.i(getPackageName(), "No Network-Connection");
        }
        expListView = findViewById(R.id.lvExp);

        // preparing list data
        prepareListData();

        // prepareListData must already have filled both collections before they are handed to the
        // adapter.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, false);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves expanding and collapsing to the list view's default
                // handling.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: expanding group 3 collapses every other index from
                // 0 to len - 1.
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

            }

        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                    // Indexes come from the same header list and child map the adapter was built
                    // on, so the lookup yields the tapped item's text.
                    ItemSL = listDataChild.get(
                            listDataHeader.get(groupPosition)).get(
                            childPosition);
                    // Headers come from localized string resources, so both German and English
                    // titles are matched here and turned into folder names without umlauts, mostly
                    // without spaces; for example "Funkempfänger" becomes "Funkempfaenger". Titles
                    // not listed are used unchanged as the folder name.
                    switch (listDataHeader.get(groupPosition)) {
                        case "Wandgeräte kabelgebunden":
                            category = "Wandgeraete kabelgebunden";
                            break;
                        case "Hardwired wall transmitters":
                            category = "HardwiredWallTransmitters";
                            break;
                        case "Funkempfänger":
                            category = "Funkempfaenger";
                            break;
                        case "Radio receivers":
                            category = "RadioReceivers";
                            break;
                        case "SMI Antriebe":
                            category = "SMIAntriebe";
                            break;
                        case "Hardwired control units":
                            category = "HardwiredControlUnits";
                            break;
                        case "Hardwired sensors":
                            category = "HardwiredSensors";
                            break;
                        case "Radio sensors":
                            category = "RadioSensors";
                            break;
                        case "Radio transmitters":
                            category = "RadioTransmitters";
                            break;
                        case "Home automation":
                            category = "HomeAutomation";
                            break;
                        case "Markisen- und Rolloantriebe":
                            category = "MarkisenUndRolloantriebe";
                            break;
                        case "Door control units":
                            category = "DoorControlUnits";
                            break;
                        default:
                            category = listDataHeader.get(groupPosition);
                            break;
                    }
                    // German has four special names, Italian, Spanish and French only append a
                    // language-specific suffix, and any other code uses the English suffix. For
                    // example, "Revio-868" under "fr" gives a name ending in "mode d-emploi.pdf".
                    switch (sDefSystemLanguage) {
                        case "de":
                            switch (ItemSL) {
                                case "Typ 9 NHK":
                                    filename = "Typ 9 NHK - velmelix Technische Daten.pdf";
                                    break;
                                case "Centero App":
                                    // Only "Centero App" gets " 2016" inserted between the item
                                    // name and the suffix, here and in the fallback branch below.
                                    filename = ItemSL + " 2016 - velmelix Kurzinfos.pdf";
                                    break;
                                case "ProLine 2":
                                    filename = "Kurzanleitung ProLine 2 - velmelix Anleitung.pdf";
                                    break;
                                case "JA Soft":
                                    filename = "JA Soft - velmelix Technische Daten.pdf";
                                    break;
                                default:
                                    filename = ItemSL + " - velmelix Anleitung.pdf";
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
                        case "es":
                            switch (ItemSL) {

                                default:
                                    filename = ItemSL + " - velmelix manuales.pdf";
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
                            switch (ItemSL) {
                                case "Centero App":
                                    filename = ItemSL + " 2016 - velmelix manual.pdf";
                                    break;
                                default:
                                    filename = ItemSL + " - velmelix manual.pdf";
                                    break;
                            }
                            break;
                    }

                // Path is storage root, app folder, category folder, file name. For example, group
                // "Funkempfänger", item "Unio-868" and language "de" give
                // .../Anleitungen/Funkempfaenger/Unio-868 followed by the German suffix; existence
                // is not checked here.
                File file = new File(Environment.getExternalStorageDirectory() + "/.velmelix/Anleitungen/" + category +"/"+ filename);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FileProvider turns the file into a content URI under this authority, which must
                // match a provider declared for the app; getUriForFile throws
                // IllegalArgumentException for paths outside the provider's configured roots.
                intent.setDataAndType(FileProvider.getUriForFile(MainActivity.this, "de.velmelix.anleitungen.files", file), "application/pdf");
                // setFlags replaces all flags: NO_HISTORY keeps the viewer out of the back stack
                // once the user leaves it, and the read grant lets the receiving app open the
                // content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                // False reports the click as not consumed, so the list's default child handling
                // still runs.
                return false;
            }
        });



        // Drawer fields are assigned only after the list is set up; setupDrawer must still run
        // before onPostCreate, which calls syncState on the toggle.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Saved so onDrawerClosed can restore the title after the drawer replaces it with "Menü".
        mActivityTitle = getTitle().toString();

        mDrawerList = findViewById(R.id.navList);
        addDrawerItems();

        // Shows the home button that the toggle turns into the drawer indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Toast.makeText(MainActivity.this, "Time for an upgrade!", Toast.LENGTH_SHORT).show();
                // Positions follow the array in addDrawerItems: 0 only logs, 2 opens the Impressum
                // screen and finishes this one, and 1 and 3 only show the toast and close the
                // drawer.
                if(position==0)
                {
                    Log.i(getPackageName(), "Anleitungen clicked");
                }
                else if(position==2)
                {
                    Log.i(getPackageName(), "Impressum clicked");
                    Intent sc = new Intent(MainActivity.this, Impressum.class);
                    startActivity(sc);
                    finish();
                }

                // Gravity.LEFT expects the drawer on the left edge of the layout.
                mDrawerLayout.closeDrawer(Gravity.LEFT);


            }
        });

        setupDrawer();

        }



    /**
     * Created in setupDrawer; until then the lifecycle and menu callbacks below that use it cannot
     * run properly.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private String mActivityTitle;
    private ListView mDrawerList;
    private ArrayAdapter<String> mAdapter;

    /**
     * Four fixed, untranslated labels; their order defines the positions tested in the drawer
     * click listener.
     */
    private void addDrawerItems() {
        String[] menuItems = { "Anleitungen", "Archiv_Antriebe", "Impressum", "Über" };
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuItems);
        mDrawerList.setAdapter(mAdapter);

    }

    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            // While open, the bar title reads "Menü" and the list is scrolled to its first entry;
            // invalidateOptionsMenu makes the options menu be rebuilt through onCreateOptionsMenu.
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle("Menü");
                mDrawerList.setSelection(0);
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                // Restores the title captured in onCreate.
                getSupportActionBar().setTitle(mActivityTitle);
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle as the drawer's listener, which routes open and close events to the
        // two overrides above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returns the superclass result, which decides whether the inflated menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // The toggle handles the home button tap by opening or closing the drawer; any other item
        // falls through to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and the restoring of state, so the indicator reflects whether the
        // drawer is restored open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the toggle so its indicator is refreshed.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }




    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Thirteen headers, indexes 0 to 12, are added below; the puts at the end pair each index
        // with its item list, so header order and put order must match.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.Hausautomatisierung));
        listDataHeader.add(getString(R.string.Funkhandsender));
        listDataHeader.add(getString(R.string.Funksender));
        listDataHeader.add(getString(R.string.Rohrantriebe));
        listDataHeader.add(getString(R.string.Jalousieantriebe));
        listDataHeader.add(getString(R.string.Funksensoren));
        listDataHeader.add(getString(R.string.SensorenKabelgebunden));
        listDataHeader.add(getString(R.string.WandgeraeteKabelgebunden));
        listDataHeader.add(getString(R.string.Funkempfaenger));
        listDataHeader.add(getString(R.string.Torantriebe));
        listDataHeader.add(getString(R.string.Torsteuerungen));
        listDataHeader.add(getString (R.string.Sonderantriebe));
        // Archive entries sit at index 12, after the special drives group.
        listDataHeader.add(getString(R.string.Archiv));

        // Adding child data

        List<String> Hausautomatisierung = new ArrayList<String>();
        Hausautomatisierung.add("MultiTec Touch-868");
        Hausautomatisierung.add("Centero");
        Hausautomatisierung.add("Centero App");
        Hausautomatisierung.add("Centero Remote Control");


        List<String> Funkhandsender = new ArrayList<String>();
        Funkhandsender.add("TempoTel 2");
        Funkhandsender.add("VarioTel 2");
        Funkhandsender.add("MultiTel 2");
        Funkhandsender.add("LumeroTel 2");
        Funkhandsender.add("MonoTel 2");
        Funkhandsender.add("ProLine 2");
        Funkhandsender.add("SoloTel 2");


        List<String> Funksender = new ArrayList<String>();
        Funksender.add("AstroTec-868 uni-bidi");
        Funksender.add("Invio-868");
        Funksender.add("MemoTec-868");
        Funksender.add("UniTec-868");

        List<String> Rohrantriebe = new ArrayList<String>();
        Rohrantriebe.add("ACS-868 Typ 8-9");
        Rohrantriebe.add("ACS-E Typ 8-9");
        Rohrantriebe.add("CSM-868 Typ 8-11");
        Rohrantriebe.add("CSM-E Typ 8-11");
        Rohrantriebe.add("RolSmart M-K");
        Rohrantriebe.add("RolTop");
        Rohrantriebe.add("RolTop-868");
        Rohrantriebe.add("RolTop D+");
        Rohrantriebe.add("RolTop D+-868");
        Rohrantriebe.add("RolTop J");
        Rohrantriebe.add("RolTop J-868");
        Rohrantriebe.add("SunTop");
        Rohrantriebe.add("SunTop-868");
        Rohrantriebe.add("SunTop Z RH");
        Rohrantriebe.add("SunTop Z-868");
        Rohrantriebe.add("Typ 9");
        Rohrantriebe.add("Typ 9-11 NHK");
        Rohrantriebe.add("Typ 15 W -NMA");
        Rohrantriebe.add("VariEco S-K");
        Rohrantriebe.add("VariEco+");
        Rohrantriebe.add("VariEco+ -868");
        Rohrantriebe.add("VariEco-868");
        Rohrantriebe.add("VariEco");
        Rohrantriebe.add("VariEco M DC");

        List<String> Jalousieantriebe = new ArrayList<String>();
        Jalousieantriebe.add("JA");
        Jalousieantriebe.add("JA NHK");
        Jalousieantriebe.add("JAR");


        List<String> Funksensoren = new ArrayList<String>();
        Funksensoren.add("Aero-868 AC");


        Funksensoren.add( "Aero-868 -Plus");
        Funksensoren.add( "Lumero-868");
        Funksensoren.add("Lumo-868");
        Funksensoren.add("Protero-868");
        Funksensoren.add("Sensero-868 AC -Plus");
        Funksensoren.add("Ventero-868");


        List<String> Funkempfaenger = new ArrayList<String>();
        Funkempfaenger.add("AeroControl - AeroControl-868");
        Funkempfaenger.add("Combio-868 JA PulsePlus");
        Funkempfaenger.add("Combio-868 HE 2kW");
        Funkempfaenger.add("Combio-868 JA RM");
        Funkempfaenger.add("Combio-868 LI-ET LI-MT");
        Funkempfaenger.add("Combio-868 SW");
        Funkempfaenger.add("Revio-868");
        Funkempfaenger.add("Revio-868 P");
        Funkempfaenger.add("Revio-868 SW");
        Funkempfaenger.add("Unio-868");
        Funkempfaenger.add("VarioTec-868");


        List<String> SensorenKabelgebunden = new ArrayList<String>();
        SensorenKabelgebunden.add("Aero");
        SensorenKabelgebunden.add("Aquero");
        SensorenKabelgebunden.add( "Lumo");
        SensorenKabelgebunden.add("Ventero");


        List<String> Sonderantriebe = new ArrayList<String> ();
        Sonderantriebe.add("Box 5");
        Sonderantriebe.add("Klappladen");


        List<String> Torantriebe = new ArrayList<String>();
        Torantriebe.add("Aufsteckantriebe DFM - WFM");
        Torantriebe.add("Kettenradantriebe DKM - WKM");

        List<String> Torsteuerungen = new ArrayList<String>();
        Torsteuerungen.add("BoxControl DFM-DKM");
        Torsteuerungen.add("BoxControl-M Compact");
        Torsteuerungen.add("BoxControl-M D 400");
        Torsteuerungen.add("BoxControl-M D 400 2P");
        Torsteuerungen.add("BoxControl-M D 500");
        Torsteuerungen.add("DoorControl");
        Torsteuerungen.add("MasterControl");
        Torsteuerungen.add("SafeControl");
        Torsteuerungen.add("SoftControl");


        List<String> WandgeraeteKabelgebunden = new ArrayList<String>();
        WandgeraeteKabelgebunden.add("AeroTec");
        WandgeraeteKabelgebunden.add("AstroTec");
        WandgeraeteKabelgebunden.add( "MemoTec");
        WandgeraeteKabelgebunden.add("MonoTec");
        WandgeraeteKabelgebunden.add("TempoTec");
        WandgeraeteKabelgebunden.add("TimeTec");
        WandgeraeteKabelgebunden.add("VarioTec");


        List<String> Archiv = new ArrayList<String>();
        Archiv.add("PEZ-84");
        Archiv.add("PEZ-85");
        Archiv.add("PEZ-88-R");
        Archiv.add("PEZ-88-RS");
        Archiv.add("PEZ-90-R-RS");
        Archiv.add("PEZ-95-R-RS-ASTRO");
        Archiv.add("PEZ-95-R-RS-ASTRO-V-E");
        Archiv.add("PEZ-R-RS-ASTRO");
        Archiv.add("PEZ-R-RS-ASTRO-E");
        Archiv.add("Sonneboy (ab 4_2000)");
        Archiv.add("Sonneboy (bis 4_2000)");
        Archiv.add("Sonneboy 90");
        Archiv.add("Sonneboy impuls");
        Archiv.add("Sonneboy impuls WKS");
        Archiv.add("LumeroTel");
        Archiv.add("MonoTel");
        Archiv.add("SoloTel");
        Archiv.add("TempoTel");
        Archiv.add("VarioTel");
        Archiv.add("VarioTel Plus");
        Archiv.add("VarioTel Plus 10");


        // Pairing is by header index rather than by the order in which the lists were declared;
        // for example, index 8 gets Funkempfaenger, declared after Funksensoren.
        listDataChild.put(listDataHeader.get(0), Hausautomatisierung);
        listDataChild.put(listDataHeader.get(1),Funkhandsender);
        listDataChild.put(listDataHeader.get(2), Funksender);
        listDataChild.put(listDataHeader.get(3), Rohrantriebe);
        listDataChild.put(listDataHeader.get(4), Jalousieantriebe);
        listDataChild.put(listDataHeader.get(5), Funksensoren);
        listDataChild.put(listDataHeader.get(6), SensorenKabelgebunden);
        listDataChild.put(listDataHeader.get(7), WandgeraeteKabelgebunden);
        listDataChild.put(listDataHeader.get(8), Funkempfaenger);
        listDataChild.put(listDataHeader.get(9), Torantriebe);
        listDataChild.put(listDataHeader.get(10), Torsteuerungen);
        listDataChild.put(listDataHeader.get(11), Sonderantriebe);
        listDataChild.put(listDataHeader.get(12), Archiv);

    }

}
