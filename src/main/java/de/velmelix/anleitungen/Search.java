/*
 * Shows a searchable, expandable list of manual titles grouped under localized headings, with a
 * side drawer for moving to the app's other screens. onCreate applies the language stored in
 * shared preferences and wires the SearchView to this activity. It then picks a language code from
 * the device locale and builds the list once through displayList, which fills headersList from one
 * of two hard-coded data methods and hands it to expSearchAdapter. After that, every query change
 * or submit goes through the same three-character check, a filterData call on that adapter and
 * expandAll, while closing the search resets the filter. The drawer's nine rows are matched by
 * position, so addDrawerItems and the click listener must keep the same order.
 */
package de.velmelix.anleitungen;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements both SearchView listener interfaces so that the activity itself receives the query
 * and close events registered in onCreate, and no separate listener objects are needed.
 */
public class Search extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Name of the shared preferences file read by getValue; PREFS_KEY is the entry in that file
     * which holds the saved language code.
     */
    public final static String PREFS_NAME = "velmelixManualsCore";
    public final static String PREFS_KEY = "CoreLocale";
    /**
     * Static, so it is shared by every instance and overwritten on each onCreate with the language
     * of the default locale at that moment.
     */
    public static String sDefSystemLanguage;

    private SearchView search;
    private ExpandableListView myList;
    /**
     * Group data handed to expSearchAdapter. It is only ever appended to and never cleared, so
     * each call to a data loader adds another full set of groups after the ones already there.
     */
    private ArrayList<expHeader> headersList = new ArrayList<expHeader>();
    /**
     * Scratch reference reused for every group while it is built; after loading it points at the
     * last group added.
     */
    expHeader headers;
    /**
     * Rows of the group under construction; a loader replaces it with a new list after each group
     * is appended.
     */
    ArrayList<expRow> itemList = new ArrayList<expRow>();
    private expSearchAdapter listAdapter;

    private boolean mIsScrollingUp;
    /**
     * First visible list position seen at the previous scroll state change. It starts at 0, the
     * top of the list, and is compared with the current position to tell the scroll direction.
     */
    private int mLastFirstVisibleItem = 0;

    // Sidebar
    private DrawerLayout mDrawerLayout2;
    private ListView mDrawerList2;
    private ArrayAdapter<String> mAdapter2;
    private ActionBarDrawerToggle mDrawerToggle2;
    private String mActivityTitle2;

    /**
     * Language code chosen in onCreate. Of its possible values, only "de" changes which data set
     * displayList loads.
     */
    private String lang;

    /**
     * Wraps the incoming context through LocaleChanger before the activity attaches it, so
     * resources looked up from this activity resolve against the locale that library has set up.
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Apply the saved language, if any
        String langValue = getValue(this);
        // getValue hands back the empty default when no language was saved, and then the layout
        // above is kept. Otherwise LocaleHelper.onCreate runs first and the layout is inflated a
        // second time after it. Both steps happen before any findViewById below, so the views
        // found come from the final layout.
        if (langValue != "") {
            LocaleHelper.onCreate(this, langValue);
            setContentView(R.layout.activity_search);
        }

        //set title
        getSupportActionBar().setTitle(getString(R.string.search));

        // Set up the search view
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = findViewById(R.id.search);
        // getComponentName ties the view to this activity's searchable configuration. Not
        // iconified by default means the query field is shown expanded instead of as a search
        // icon.
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setIconifiedByDefault(false);
        // Both listeners point at this activity, which is how onQueryTextChange, onQueryTextSubmit
        // and onClose below receive their events.
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        search.setQueryHint(getString(R.string.search));

        //detect device language
        Locale loc = Locale.getDefault();
        // getLanguage gives the lower-case language part of the locale only, for example "de" for
        // a German-Germany locale or "pt" for a Portuguese one.
        sDefSystemLanguage = loc.getLanguage();

        // Maps the four listed codes to themselves and any other code to "en", so "pt" gives "en".
        // Only "de" leads to German rows in displayList, so "fr", "es" and "it" devices also get
        // the English rows. Their headings still come from string resources.
        switch (sDefSystemLanguage) {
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
                break;
        }

        // The list is built once, from the data set of the language worked out above.
        displayList();

        // Sidebar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the home affordance in the action bar, where the drawer toggle built in
        // setupDrawer draws its indicator.
        getSupportActionBar().setHomeButtonEnabled(true);

        mDrawerLayout2 = findViewById(R.id.drawer_layout2);
        mActivityTitle2 = getTitle().toString();
        mDrawerList2 = findViewById(R.id.navList2);

        // Fills the drawer list before the click listener is attached. The positions tested in the
        // listener refer to the order built there.
        addDrawerItems();

        // Each position from 0 to 8 maps to the row at the same index in addDrawerItems. Any other
        // position starts nothing and only closes the drawer at the end.
        mDrawerList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Log.i(getPackageName(), "Home clicked");
                    Intent intent = new Intent(Search.this, NewHomeHost.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity already in the task
                    // before home starts, so home becomes the task's only activity. The finish()
                    // call then covers this one as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (position == 1) {
                    Log.i(getPackageName(), "Antriebe clicked");
                    // The other entries start their screen on top of the current stack and finish
                    // this activity. Back from that screen therefore returns to whatever was below
                    // the search screen, not to it.
                    Intent intent2 = new Intent(Search.this, Antriebe.class);
                    startActivity(intent2);
                    finish();
                } else if (position == 2) {
                    Log.i(getPackageName(), "Steuerungen clicked");
                    Intent intent2 = new Intent(Search.this, Steuerungen.class);
                    startActivity(intent2);
                    finish();
                } else if (position == 3) {
                    Log.i(getPackageName(), "DC Solar clicked");
                    Intent intent2 = new Intent(Search.this, DCSolar.class);
                    startActivity(intent2);
                    finish();
                } else if (position == 4) {
                    Log.i(getPackageName(), "Archiv Antriebe clicked");
                    Intent intent2 = new Intent(Search.this, Archiv_Antriebe.class);
                    startActivity(intent2);
                    finish();
                } else if (position == 5) {
                    Log.i(getPackageName(), "Archiv Steuerungen clicked");
                    Intent intent2 = new Intent(Search.this, Archiv_Steuerungen.class);
                    startActivity(intent2);
                    finish();
                } else if (position == 6) {
                    Log.i(getPackageName(), "Impressum clicked");
                    Intent intent2 = new Intent(Search.this, Impressum.class);
                    startActivity(intent2);
                    finish();
                } else if (position == 7) {
                    Log.i(getPackageName(), "About clicked");
                    Intent intent2 = new Intent(Search.this, About.class);
                    startActivity(intent2);
                    finish();
                } else if (position == 8) {
                    Log.i(getPackageName(), "Change Locale clicked");
                    Intent intent2 = new Intent(Search.this, Settings.class);
                    startActivity(intent2);
                    finish();
                }

                // Runs after every branch, even after finish(). finish only asks for the activity
                // to end, so the drawer can still be closed here.
                mDrawerLayout2.closeDrawer(Gravity.LEFT);
            }
        });

        // Must follow the assignment of mDrawerLayout2, because the toggle is built with that
        // layout. Calling it earlier would pass null.
        setupDrawer();
    }

    /**
     * Adds nine entries. Position 0 is home, position 7 about and position 8 settings, matching
     * the positions tested in the click listener.
     */
    private void addDrawerItems() {

        // Built in drawer order; each row's text comes from string resources, so the labels follow
        // the applied locale.
        ArrayList<lItem> menuItems = new ArrayList<lItem>();
        menuItems.add(new lItem(getString(R.string.home)));
        menuItems.add(new lItem(getString(R.string.Antriebe)));
        menuItems.add(new lItem(getString(R.string.Steuerungen)));
        menuItems.add(new lItem(getString(R.string.DC_Solar)));
        menuItems.add(new lItem(getString(R.string.Archiv_Antriebe)));
        menuItems.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        menuItems.add(new lItem(getString(R.string.impressum)));
        final lItem firstSectionHeader = new lItem(getString(R.string.about));
        menuItems.add(firstSectionHeader);
        menuItems.add(new lItem(getString(R.string.Settings)));

        // ListAdapter is not imported from android.widget, where it is an interface, so this is
        // the app's own class. It is given the rows and the home string.
        ListAdapter adapter = new ListAdapter(this, menuItems, getString(R.string.home));
        mDrawerList2.setAdapter(adapter);
    }

    /**
     * The toggle keeps the action bar indicator in step with the drawer and switches the title
     * with its state: the menu string while the drawer is open, the home string after it closes.
     * invalidateOptionsMenu in each callback has the options menu rebuilt for the new state.
     */
    private void setupDrawer() {

        mDrawerToggle2 = new ActionBarDrawerToggle(this, mDrawerLayout2, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(getString(R.string.menu));
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(getString(R.string.home));
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle2.setDrawerIndicatorEnabled(true);
        // Registering the toggle as the drawer listener is what makes the two callbacks above run.
        // Without it the title would never change.
        mDrawerLayout2.setDrawerListener(mDrawerToggle2);
    }

    /**
     * Expands every group the adapter reports at the time of the call, so it must run after
     * filterData to see the filtered count. For example, if a filter leaves 3 groups, groups 0, 1
     * and 2 are opened. If no groups are left, the loop does nothing.
     */
    private void expandAll() {
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            myList.expandGroup(i);
        }
    }

    /**
     * Fills headersList with the German data on a German device and the English data otherwise,
     * attaches the adapter and wires the scroll and click handlers.
     */
    private void displayList() {

        // Data must be loaded before the adapter is built, because the adapter receives
        // headersList in its constructor.
        if (lang.equals("de")) {
            loadSomeDataDE();
        } else {
            loadSomeDataEN();
        }

        myList = findViewById(R.id.expandableList);
        listAdapter = new expSearchAdapter(this, headersList);
        myList.setAdapter(listAdapter);

        // onScrollStateChanged fires only when the scroll state changes, not on every frame, and
        // onScroll below is empty. The direction comes from the first visible position. For
        // example, with a previous position of 0, a fling that ends at 5 hides the action bar and
        // stores 5. A later stop at 2 shows it again, and an equal position leaves it as it is.
        myList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                final ListView listView = myList;
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.i("a", "scrolling stopped...");
                }
                // The id comparison limits the direction logic to events that come from myList.
                if (absListView.getId() == listView.getId()) {
                    final int currentFirstVisibleItem = listView.getFirstVisiblePosition();
                    if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                        mIsScrollingUp = false;
                        Log.i("a", "scrolling down...");
                        getSupportActionBar().hide();
                    } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                        mIsScrollingUp = true;
                        Log.i("a", "scrolling up...");
                        getSupportActionBar().show();
                    }
                    // Stored on every event, equal ones included, so the next comparison always
                    // starts from the latest position.
                    mLastFirstVisibleItem = currentFirstVisibleItem;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Listview on child click listener
        myList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Returning false reports the click as not handled, so the ExpandableListView
                // carries on with its own handling; nothing is opened here.
                return false;
            }
        });
    }

    /**
     * Builds 25 groups in a fixed order: 14 current categories, then 11 archive categories. Every
     * group follows the same steps: add rows to itemList, wrap them in an expHeader under a
     * heading from string resources, append that to headersList, then start a new itemList. Row
     * texts are literals and stay the same whatever the locale. Several rows appear in more than
     * one group, so one query can match under several headings.
     */
    private void loadSomeDataEN() {

        //RollerShutters
        itemList.add(new expRow("RolTop-868"));
        itemList.add(new expRow("RolTop D+-868"));
        itemList.add(new expRow("RolTop J-868"));
        itemList.add(new expRow("VariEco-868"));
        itemList.add(new expRow("VariEco+ -868"));

        itemList.add(new expRow("RolTop"));
        itemList.add(new expRow("RolTop D+"));
        itemList.add(new expRow("RolTop J"));
        itemList.add(new expRow("RolSmart M-K"));
        itemList.add(new expRow("VariEco"));

        itemList.add(new expRow("VariEco+"));
        itemList.add(new expRow("VariEco S-K"));

        itemList.add(new expRow("Type 9-11 NHK"));

        // Creating a new ArrayList two lines below, instead of clearing this one, leaves the list
        // just handed to expHeader untouched by the next group's adds.
        headers = new expHeader(getString(R.string.Rollladenantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();


        //SunShutters
        itemList.add(new expRow("SunTop-868"));
        itemList.add(new expRow("SunTop Z-868 RH"));
        itemList.add(new expRow("VariEco-868"));
        itemList.add(new expRow("VariEco+ -868"));
        itemList.add(new expRow("CSM-868 Type 8-11"));
        itemList.add(new expRow("CSM-F-868"));

        itemList.add(new expRow("SunTop"));
        itemList.add(new expRow("SunTop Z RH"));
        itemList.add(new expRow("VariEco"));
        itemList.add(new expRow("VariEco+"));
        itemList.add(new expRow("VariEco S-K"));
        itemList.add(new expRow("CSM-E Type 8-11"));
        itemList.add(new expRow("Type 9-11 NHK"));
        itemList.add(new expRow("Type 15 W -NMA"));

        headers = new expHeader(getString(R.string.MarkisenUndRolloantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Venetian blind actuator
        itemList.add(new expRow("JA - JA Soft"));
        itemList.add(new expRow("JAR - JAR Soft"));
        itemList.add(new expRow("JA NHK"));

        headers = new expHeader(getString(R.string.Jalousieantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Gate
        itemList.add(new expRow("Chain wheel drives DKM - WKM"));
        itemList.add(new expRow("Shaft mounted drives DFM - WFM"));
        itemList.add(new expRow("Type 9-11 NHK"));
        itemList.add(new expRow("Type 15 W -NMA"));

        headers = new expHeader(getString(R.string.Torantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //SMI drives
        itemList.add(new expRow("JA-SMI"));

        headers = new expHeader(getString(R.string.SMI_Antriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Special drives
        itemList.add(new expRow("Box 5"));
        itemList.add(new expRow("Folding shutter drive KL-DMA"));

        headers = new expHeader(getString(R.string.Sonderantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Home automatisation
        itemList.add(new expRow("Centero"));
        itemList.add(new expRow("Centero App"));

        headers = new expHeader(getString(R.string.Hausautomatisierung), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //TransmitterRadio
        itemList.add(new expRow("MultiTec Touch-868"));

        itemList.add(new expRow("TempoTel 2"));
        itemList.add(new expRow("MultiTel 2"));
        itemList.add(new expRow("VarioTel 2"));
        itemList.add(new expRow("LumeroTel 2"));
        itemList.add(new expRow("MonoTel 2"));
        itemList.add(new expRow("SoloTel 2"));
        itemList.add(new expRow("AstroTec-868 uni-bidi"));
        itemList.add(new expRow("MemoTec-868"));
        itemList.add(new expRow("UniTec-868"));
        itemList.add(new expRow("Invio-868"));
        itemList.add(new expRow("Bidirectional transmitter programming"));

        headers = new expHeader(getString(R.string.Funksender), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //ReceiverRadio
        itemList.add(new expRow("Combio-868 JA - JA Pulse - RM"));
        itemList.add(new expRow("Combio-868 HE 2kW"));
        itemList.add(new expRow("Combio-868 LI-ET LI-MT"));
        itemList.add(new expRow("Revio-868"));
        itemList.add(new expRow("Revio-868 P"));
        itemList.add(new expRow("Revio-868 SW"));
        itemList.add(new expRow("VarioTec-868"));
        itemList.add(new expRow("AeroControl-868"));
        itemList.add(new expRow("Unio-868"));
        itemList.add(new expRow("Bidirectional transmitter programming"));

        headers = new expHeader(getString(R.string.Funkempfaenger), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //RadioSensors
        itemList.add(new expRow("Aero-868 -Plus"));
        itemList.add(new expRow("Aero-868 AC"));
        itemList.add(new expRow("Ventero-868"));
        itemList.add(new expRow("Sensero-868 AC -Plus"));
        itemList.add(new expRow("Lumero-868"));
        itemList.add(new expRow("Protero-868"));
        itemList.add(new expRow("Lumo-868"));

        headers = new expHeader(getString(R.string.Funksensoren), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //ControlDevicesWall
        itemList.add(new expRow("AeroTec"));
        itemList.add(new expRow("AstroTec"));
        itemList.add(new expRow("TempoTec"));
        itemList.add(new expRow("MemoTec"));
        itemList.add(new expRow("MonoTec"));
        itemList.add(new expRow("VarioTec"));
        itemList.add(new expRow("VarioTec-868"));
        itemList.add(new expRow("TimeTec"));

        headers = new expHeader(getString(R.string.WandgeraeteKabelgebunden), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //SensorsWire
        itemList.add(new expRow("Aero"));
        itemList.add(new expRow("Ventero"));
        itemList.add(new expRow("Aquero"));
        itemList.add(new expRow("Lumo"));

        headers = new expHeader(getString(R.string.SensorenKabelgebunden), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //GateControl
        itemList.add(new expRow("DoorControl"));
        itemList.add(new expRow("SafeControl"));
        itemList.add(new expRow("BoxControl-M compact"));
        itemList.add(new expRow("BoxControl-M D 400"));
        itemList.add(new expRow("BoxControl-M D 400 2P"));
        itemList.add(new expRow("SoftControl"));
        itemList.add(new expRow("MasterControl"));
        itemList.add(new expRow("Radio module FM 868 MHz"));


        headers = new expHeader(getString(R.string.Torsteuerungen), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //DC/Solar
        itemList.add(new expRow("SunTop L-868 DC"));
        itemList.add(new expRow("VariEco-868 DC"));
        itemList.add(new expRow("VariEco DC"));

        headers = new expHeader(getString(R.string.DC_Solar), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //--------------ARCHIV--------------
        itemList.add(new expRow("Type 8"));
        itemList.add(new expRow("Type 8-9 ACS"));
        itemList.add(new expRow("Type 8-9 ACS-E"));
        itemList.add(new expRow("Type 8-9 ACS-868"));
        itemList.add(new expRow("Type 9"));
        itemList.add(new expRow("Type 10-11"));
        itemList.add(new expRow("Type 11"));
        itemList.add(new expRow("ACS-433"));

        // Archive groups are appended after the current categories, so in the list they follow the
        // DC/Solar group.
        headers = new expHeader(getString(R.string.Archiv_Rollladenantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Type 8"));
        itemList.add(new expRow("Type 9"));
        itemList.add(new expRow("Type 10-11"));
        itemList.add(new expRow("Type 15-15 NHK"));
        itemList.add(new expRow("CSM-868"));
        itemList.add(new expRow("CSM-F-868"));
        itemList.add(new expRow("CSM-E Type 8-11"));
        itemList.add(new expRow("CSM-433"));

        headers = new expHeader(getString(R.string.ArchivRohrantriebeFuerTextilenSonnenschutz), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Box 8 SE3"));
        itemList.add(new expRow("Box 10 SE1-3"));
        itemList.add(new expRow("Box 15 R - 75 R"));
        itemList.add(new expRow("Type 15-15 NHK"));

        headers = new expHeader(getString(R.string.Archiv_Torantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("ACS-DMI"));
        itemList.add(new expRow("CSJR-DMI with DMI-Control"));
        itemList.add(new expRow("CSM-DMI"));
        itemList.add(new expRow("JA-DMI"));

        headers = new expHeader(getString(R.string.Archiv_DMI), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("JA"));

        headers = new expHeader(getString(R.string.Archiv_Jalousieantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("JA 24"));
        itemList.add(new expRow("KL DMA"));

        headers = new expHeader(getString(R.string.Archiv_Sonderantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("TempoTel"));
        itemList.add(new expRow("VarioTel Plus 10"));
        itemList.add(new expRow("VarioTel Plus"));
        itemList.add(new expRow("VarioTel"));
        itemList.add(new expRow("LumeroTel"));
        itemList.add(new expRow("MonoTel"));
        itemList.add(new expRow("SoloTel"));
        itemList.add(new expRow("OptiLite 2-4 command"));
        itemList.add(new expRow("OptiLite433 2-4 channel"));
        itemList.add(new expRow("OptiLite433 6 channel"));

        headers = new expHeader(getString(R.string.Archiv_Funksender), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Sonneboy 433"));
        itemList.add(new expRow("OptiLite433"));
        itemList.add(new expRow("OptiLite433 surface mount"));

        headers = new expHeader(getString(R.string.Archiv_Funkempfaenger), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Lumero-868 08 2005"));
        itemList.add(new expRow("Lumo-868 02 2005"));

        headers = new expHeader(getString(R.string.Archiv_Funksensoren), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("PEZ-R-RS-ASTRO"));
        itemList.add(new expRow("PEZ-95-R-RS-ASTRO-V-BJ"));
        itemList.add(new expRow("WKS-GSG"));
        itemList.add(new expRow("WKS-MSG"));
        itemList.add(new expRow("WKS-Primus"));
        itemList.add(new expRow("WKS-IR"));
        itemList.add(new expRow("WKS-CSJR"));
        itemList.add(new expRow("Sonneboy from 2000"));
        itemList.add(new expRow("Sonneboy impuls"));
        itemList.add(new expRow("Sonneboy 04 impuls 120V"));

        headers = new expHeader(getString(R.string.Archiv_WandgeraeteKabelgebunden), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("ShutterControl"));
        itemList.add(new expRow("SafeControl 2004"));
        itemList.add(new expRow("WSE-D 400 B-S"));
        itemList.add(new expRow("BoxControl 400 2005"));
        itemList.add(new expRow("MasterControl DFM-DKM"));
        itemList.add(new expRow("MasterControl Box 8-Box 10"));

        headers = new expHeader(getString(R.string.Archiv_Torsteuerungen), itemList);
        // Last group. itemList is not replaced after it, so when the method returns it still holds
        // this group's rows.
        headersList.add(headers);
    }

    /**
     * Loads the English rows and attaches a new expSearchAdapter as displayList does, but sets no
     * scroll listener. Because headersList is only appended to, running it after displayList would
     * give the adapter every group twice.
     */
    private void displayListEN() {

        loadSomeDataEN();

        myList = findViewById(R.id.expandableList);
        listAdapter = new expSearchAdapter(this, headersList);
        myList.setAdapter(listAdapter);

        myList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
    }

    /**
     * Same 25 groups, in the same order and under the same heading resources as loadSomeDataEN,
     * but with German row texts. Some groups hold many more rows: for example, the archive
     * gate-control group has 32 rows here against 6 in the English set.
     */
    private void loadSomeDataDE() {

        //RollerShutters
        itemList.add(new expRow("RolTop-868"));
        itemList.add(new expRow("RolTop D+-868"));
        itemList.add(new expRow("RolTop J-868"));
        itemList.add(new expRow("VariEco-868"));
        itemList.add(new expRow("VariEco+ -868"));

        itemList.add(new expRow("RolTop"));
        itemList.add(new expRow("RolTop D+"));
        itemList.add(new expRow("RolTop J"));
        itemList.add(new expRow("RolSmart M-K"));
        itemList.add(new expRow("VariEco"));

        itemList.add(new expRow("VariEco+"));
        itemList.add(new expRow("VariEco S-K"));

        itemList.add(new expRow("Typ 9-11 NHK"));

        // The same group steps as in the English loader apply here. The new list made two lines
        // below keeps this group's rows apart from the next group's.
        headers = new expHeader(getString(R.string.Rollladenantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //SunShutters
        itemList.add(new expRow("SunTop-868"));
        itemList.add(new expRow("SunTop Z-868 RH"));
        itemList.add(new expRow("VariEco-868"));
        itemList.add(new expRow("VariEco+ -868"));
        itemList.add(new expRow("CSM-868 Typ 8-11"));
        itemList.add(new expRow("CSM-F-868"));

        itemList.add(new expRow("SunTop"));
        itemList.add(new expRow("SunTop Z RH"));
        itemList.add(new expRow("VariEco"));
        itemList.add(new expRow("VariEco+"));
        itemList.add(new expRow("VariEco S-K"));
        itemList.add(new expRow("CSM-E Typ 8-11"));
        itemList.add(new expRow("Typ 9-11 NHK"));
        itemList.add(new expRow("Typ 15 W -NMA"));

        headers = new expHeader(getString(R.string.MarkisenUndRolloantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Venetian blind actuator
        itemList.add(new expRow("JA - JA Soft"));
        itemList.add(new expRow("JAR - JAR Soft"));
        itemList.add(new expRow("JA NHK"));

        headers = new expHeader(getString(R.string.Jalousieantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Gate
        itemList.add(new expRow("Aufsteckantriebe DFM - WFM"));
        itemList.add(new expRow("Kettenradantriebe DKM - WKM"));
        itemList.add(new expRow("Typ 9-11 NHK"));
        itemList.add(new expRow("Typ 15 W NMA"));

        headers = new expHeader(getString(R.string.Torantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //SMI drives
        itemList.add(new expRow("JA-SMI"));

        headers = new expHeader(getString(R.string.SMI_Antriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Special drives
        itemList.add(new expRow("Box 5"));
        itemList.add(new expRow("Klappladen"));

        headers = new expHeader(getString(R.string.Sonderantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //Home automatisation
        itemList.add(new expRow("Centero"));
        itemList.add(new expRow("Centero App"));
        itemList.add(new expRow("Centero Remote Control"));

        headers = new expHeader(getString(R.string.Hausautomatisierung), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //TransmitterRadio
        itemList.add(new expRow("MultiTec Touch-868"));

        itemList.add(new expRow("TempoTel 2"));
        itemList.add(new expRow("MultiTel 2"));
        itemList.add(new expRow("VarioTel 2"));
        itemList.add(new expRow("LumeroTel 2"));
        itemList.add(new expRow("MonoTel 2"));
        itemList.add(new expRow("SoloTel 2"));
        itemList.add(new expRow("AstroTec-868 uni-bidi"));
        itemList.add(new expRow("MemoTec-868"));
        itemList.add(new expRow("UniTec-868"));
        itemList.add(new expRow("Invio-868"));
        itemList.add(new expRow("Kurzanleitung ProLine 2"));

        headers = new expHeader(getString(R.string.Funksender), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //ReceiverRadio
        itemList.add(new expRow("Combio-868 JA - JA Pulse - RM"));
        itemList.add(new expRow("Combio-868 HE 2kW"));
        itemList.add(new expRow("Combio-868 LI-ET LI-MT"));
        itemList.add(new expRow("Combio-868 SW"));
        itemList.add(new expRow("Revio-868"));
        itemList.add(new expRow("Revio-868 P"));
        itemList.add(new expRow("Revio-868 SW"));
        itemList.add(new expRow("VarioTec-868"));
        itemList.add(new expRow("AeroControl-868"));
        itemList.add(new expRow("Unio-868"));
        itemList.add(new expRow("Kurzanleitung ProLine 2"));

        headers = new expHeader(getString(R.string.Funkempfaenger), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //RadioSensors
        itemList.add(new expRow("Aero-868 -Plus"));
        itemList.add(new expRow("Aero-868 AC"));
        itemList.add(new expRow("Ventero-868"));
        itemList.add(new expRow("Sensero-868 AC -Plus"));
        itemList.add(new expRow("Lumero-868"));
        itemList.add(new expRow("Protero-868"));
        itemList.add(new expRow("Lumo-868"));

        headers = new expHeader(getString(R.string.Funksensoren), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //ControlDevicesWall
        itemList.add(new expRow("AeroTec"));
        itemList.add(new expRow("AstroTec"));
        itemList.add(new expRow("TempoTec"));
        itemList.add(new expRow("MemoTec"));
        itemList.add(new expRow("MonoTec"));
        itemList.add(new expRow("VarioTec"));
        itemList.add(new expRow("VarioTec-868"));
        itemList.add(new expRow("TimeTec"));

        headers = new expHeader(getString(R.string.WandgeraeteKabelgebunden), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //SensorsWire
        itemList.add(new expRow("Aero"));
        itemList.add(new expRow("Ventero"));
        itemList.add(new expRow("Aquero"));
        itemList.add(new expRow("Lumo"));

        headers = new expHeader(getString(R.string.SensorenKabelgebunden), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //GateControl
        itemList.add(new expRow("DoorControl"));
        itemList.add(new expRow("SafeControl"));
        itemList.add(new expRow("BoxControl-M Compact"));
        itemList.add(new expRow("BoxControl-M D 400"));
        itemList.add(new expRow("BoxControl-M D 400 2P"));
        itemList.add(new expRow("BoxControl-M D 500"));
        itemList.add(new expRow("SoftControl"));
        itemList.add(new expRow("MasterControl"));
        itemList.add(new expRow("Funk-Modul FM 868 MHz"));


        headers = new expHeader(getString(R.string.Torsteuerungen), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //DC/Solar
        itemList.add(new expRow("SunTop L-868 DC"));
        itemList.add(new expRow("VariEco-868 DC"));
        itemList.add(new expRow("VariEco DC"));
        itemList.add(new expRow("JA10 DC"));
        itemList.add(new expRow("Combio-868 JA DC"));
        itemList.add(new expRow("Energieeinheit"));

        headers = new expHeader(getString(R.string.DC_Solar), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        //--------------ARCHIV--------------
        itemList.add(new expRow("Typ 8"));
        itemList.add(new expRow("Typ 9"));
        itemList.add(new expRow("Typ 11"));
        itemList.add(new expRow("Typ 10-11 E81"));
        itemList.add(new expRow("Typ 8-9 ACS"));
        itemList.add(new expRow("Typ 8-9 ACS-E"));
        itemList.add(new expRow("Typ 8-9 ACS-868"));
        itemList.add(new expRow("ACS-433"));

        // First archive group of the German set; like the English one, it comes after the DC/Solar
        // group.
        headers = new expHeader(getString(R.string.Archiv_Rollladenantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Typ 8"));
        itemList.add(new expRow("Typ 9"));
        itemList.add(new expRow("Typ 10-11"));
        itemList.add(new expRow("Typ 15 und 15 NHK"));
        itemList.add(new expRow("CSM"));
        itemList.add(new expRow("CSM-E Typ 8-11"));
        itemList.add(new expRow("CSM-D"));
        itemList.add(new expRow("CSM-868"));
        itemList.add(new expRow("CSM-F-868"));
        itemList.add(new expRow("CSM-433"));

        headers = new expHeader(getString(R.string.ArchivRohrantriebeFuerTextilenSonnenschutz), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Box 15 R-75 R"));
        itemList.add(new expRow("Box 15-150 R vor Baujahr 82"));
        itemList.add(new expRow("Box 8-10 ohne Steuerung"));
        itemList.add(new expRow("Box 8 SE3 Wendeschütz"));
        itemList.add(new expRow("Box 8 SE I"));
        itemList.add(new expRow("Box 10 SE1-3 Wendeschütz"));
        itemList.add(new expRow("Sektional- und Rolltor-Antriebe 2010"));
        itemList.add(new expRow("Typ 15-15 NHK"));
        itemList.add(new expRow("Spindelendschalter 24 V"));
        itemList.add(new expRow("Spindelendschalter D 85"));
        itemList.add(new expRow("KG 550 N Standard und de Luxe"));
        itemList.add(new expRow("KS-55 und KS-85"));

        headers = new expHeader(getString(R.string.Archiv_Torantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("ACS-DMI"));
        itemList.add(new expRow("CSJR-DMI mit DMI-Control"));
        itemList.add(new expRow("CSM-DMI"));
        itemList.add(new expRow("JA-DMI"));

        headers = new expHeader(getString(R.string.Archiv_DMI), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Jalousieantriebe mit rotem Einstellknopf"));
        itemList.add(new expRow("JM"));

        headers = new expHeader(getString(R.string.Archiv_Jalousieantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("JA 24"));
        itemList.add(new expRow("KL mechanisch"));

        headers = new expHeader(getString(R.string.Archiv_Sonderantriebe), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("TempoTel"));
        itemList.add(new expRow("VarioTel Plus 10"));
        itemList.add(new expRow("VarioTel Plus"));
        itemList.add(new expRow("VarioTel"));
        itemList.add(new expRow("LumeroTel"));
        itemList.add(new expRow("MonoTel"));
        itemList.add(new expRow("SoloTel"));
        itemList.add(new expRow("OptiLite433 6 Befehl"));
        itemList.add(new expRow("OptiLite433 2-4 Befehl"));
        itemList.add(new expRow("OptiLite 2-4 Befehl"));

        headers = new expHeader(getString(R.string.Archiv_Funksender), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("OptiLite433"));
        itemList.add(new expRow("OptiLite433 Aufputz"));
        itemList.add(new expRow("Sonneboy-433"));

        headers = new expHeader(getString(R.string.Archiv_Funkempfaenger), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Lumero-868 08 2005"));
        itemList.add(new expRow("Lumo-868 02 2005"));

        headers = new expHeader(getString(R.string.Archiv_Funksensoren), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("PEZ-R-RS-ASTRO"));
        itemList.add(new expRow("PEZ-R-RS-ASTRO-E"));
        itemList.add(new expRow("PEZ-95 I-ASTRO"));
        itemList.add(new expRow("PEZ-95-R-RS-ASTRO"));
        itemList.add(new expRow("PEZ-95-R-RS-ASTRO-V-E"));
        itemList.add(new expRow("PEZ-90-R-RS"));
        itemList.add(new expRow("PEZ-88-RS"));
        itemList.add(new expRow("SonPEZ-88-R"));
        itemList.add(new expRow("PEZ-85"));
        itemList.add(new expRow("PEZ-84"));
        itemList.add(new expRow("WKS I Astro V"));
        itemList.add(new expRow("WKS-GSG"));
        itemList.add(new expRow("WKS-MSG"));
        itemList.add(new expRow("WKS-Primus"));
        itemList.add(new expRow("WKS-IR"));
        itemList.add(new expRow("WKS-CSJR"));
        itemList.add(new expRow("WKS-JAR"));
        itemList.add(new expRow("Sonneboy ab 4 2000"));
        itemList.add(new expRow("Sonneboy bis 4 2000"));
        itemList.add(new expRow("PEZ-Sonneboy impuls"));
        itemList.add(new expRow("Sonneboy impuls WKS"));
        itemList.add(new expRow("Sonneboy 90"));
        itemList.add(new expRow("dezentraler Steuerungskatalog"));

        headers = new expHeader(getString(R.string.Archiv_WandgeraeteKabelgebunden), itemList);
        headersList.add(headers);
        itemList = new ArrayList<expRow>();

        itemList.add(new expRow("Wendeschütz"));
        itemList.add(new expRow("Wendeschütz 2002"));
        itemList.add(new expRow("ShutterControl"));
        itemList.add(new expRow("SafeControl 2005"));
        itemList.add(new expRow("SafeControl 2002"));
        itemList.add(new expRow("SafeControl 2004"));
        itemList.add(new expRow("Box 8 SE I"));
        itemList.add(new expRow("Box 8 SE3 Wendeschütz"));
        itemList.add(new expRow("Box10 SE1-3 Wendeschütz 2001"));
        itemList.add(new expRow("Box 15-75 Schaltplan"));
        itemList.add(new expRow("Box 15-75 Schaltplan vor 1983"));
        itemList.add(new expRow("Box 15-150 R vor 1982"));
        itemList.add(new expRow("WS-D 400 B"));
        itemList.add(new expRow("WSE-D 400 B-S"));
        itemList.add(new expRow("WSE-D 400"));
        itemList.add(new expRow("WSE-D 400 SE"));
        itemList.add(new expRow("WSE-400 SE Box 8 und 10"));
        itemList.add(new expRow("WSEI-D 400 B"));
        itemList.add(new expRow("BoxControl D 400 2004"));
        itemList.add(new expRow("BoxControl D 400 SE"));
        itemList.add(new expRow("BoxControl D 400 SE 2003"));
        itemList.add(new expRow("BoxControl D 400 2004 senkrecht"));
        itemList.add(new expRow("BoxControl D 400 2005 senkrecht"));
        itemList.add(new expRow("BoxControl D 400 2008 senkrecht"));
        itemList.add(new expRow("BoxControl D 400 Box 8-10 auch W"));
        itemList.add(new expRow("BoxControl D 400 Box 8-10"));
        itemList.add(new expRow("BoxControl D 500"));
        itemList.add(new expRow("SoftControl 2002"));
        itemList.add(new expRow("MasterControl Box8-Box10"));
        itemList.add(new expRow("MasterControl DFM-DKM"));
        itemList.add(new expRow("Empfängerplatine 40 MHz 2002"));
        itemList.add(new expRow("Empfängerplatine 40 MHz"));

        headers = new expHeader(getString(R.string.Archiv_Torsteuerungen), itemList);
        headersList.add(headers);

    }

    /**
     * Loads the German rows and attaches a new adapter without the scroll listener. Like the
     * English variant, it adds a second copy of every group if headersList is already filled.
     */
    private void displayListDE() {

        loadSomeDataDE();

        myList = findViewById(R.id.expandableList);
        listAdapter = new expSearchAdapter(this, headersList);
        myList.setAdapter(listAdapter);

        myList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });
    }

    /**
     * An empty query with a null status view resets the adapter's filter, and expandAll then
     * reopens every group the adapter reports. Returning false lets the SearchView go on with its
     * own default close handling.
     */
    @Override
    public boolean onClose() {
        listAdapter.filterData("", null);
        expandAll();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Queries shorter than three characters hide the list and show a hint instead of
        // filtering. For example, "Ro" (2 characters) hides the list while "Rol" (3) filters.
        // length() counts every character, so "a b" also passes.
        if (query.length() < 3) {
            TextView StatusInfoLog = findViewById(R.id.statusInfo);
            StatusInfoLog.setVisibility(View.VISIBLE);
            StatusInfoLog.setText(getString(R.string.notEnoughSearchLetters));
            myList.setVisibility(View.GONE);
        } else {
            TextView StatusInfoLog = findViewById(R.id.statusInfo);
            StatusInfoLog.setVisibility(View.GONE);
            myList.setVisibility(View.VISIBLE);
            // The status TextView hidden just above is passed along with the query, whereas
            // onClose passes null.
            listAdapter.filterData(query, StatusInfoLog);
        }

        // Runs in both branches, also while the list is hidden, so the groups are already open
        // when it is shown again.
        expandAll();
        // Returning false leaves the SearchView free to do its default handling of the change,
        // such as showing suggestions.
        return false;
    }

    /**
     * Repeats the check and filtering of onQueryTextChange, so submitting text that was just typed
     * applies the same filter again. Returning false leaves the SearchView its default submit
     * action, which with the searchable info set in onCreate can send a search intent.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query.length() < 3) {
            TextView StatusInfoLog = findViewById(R.id.statusInfo);
            StatusInfoLog.setVisibility(View.VISIBLE);
            StatusInfoLog.setText(getString(R.string.notEnoughSearchLetters));
            myList.setVisibility(View.GONE);
        } else {
            TextView StatusInfoLog = findViewById(R.id.statusInfo);
            StatusInfoLog.setVisibility(View.GONE);
            myList.setVisibility(View.VISIBLE);
            listAdapter.filterData(query, StatusInfoLog);
        }

        expandAll();
        return false;
    }

    /**
     * Ends this activity with finish() and does not call super, so no other back handling runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads the saved language code from the file named by PREFS_NAME, using the Context passed in
     * rather than this activity. If the key is absent the result is the empty string, which
     * onCreate treats as no saved language.
     */
    public String getValue(Context context) {
        // MODE_PRIVATE opens the preferences file as private to this app.
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(PREFS_KEY, "");
    }
}
