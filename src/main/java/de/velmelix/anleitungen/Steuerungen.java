/*
 * Shows a screen of PDF manuals as an expandable list of groups and items, chosen by device
 * language, and opens the picked PDF from local storage in another app. onCreate first applies any
 * saved locale override and works out a language code. If that language's folder is missing it
 * sends the user to the Download screen. It then fills listDataHeader and listDataChild through
 * one of the prepare methods and wires the list and drawer listeners. A child click turns the
 * group header into a folder name and the item text into a file name, then joins them under
 * dirFile to form the path. The drawer's click positions must match the order in which
 * addDrawerItems adds its entries.
 */
package de.velmelix.anleitungen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
 * onCreate sets lang, dirFile and the two list-data fields once, and the child-click listener
 * reads them. ItemSL, category and filename are overwritten on every child click, so they only
 * ever hold the last selection.
 */
public class Steuerungen extends AppCompatActivity {

    /**
     * Name of the preferences file that getValue reads; a locale string stored there overrides the
     * display language in onCreate.
     */
    public static final String PREFS_NAME = "velmelixManualsCore";
    /**
     * Key of the locale string inside PREFS_NAME. A missing key reads back as an empty string,
     * which onCreate treats as no override.
     */
    public static final String PREFS_KEY = "CoreLocale";
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Title put back on the action bar when the drawer closes. It is read from getTitle() in
     * onCreate, after the locale override has been applied.
     */
    private String mActivityTitle;
    private ListView mDrawerList;
    private ArrayAdapter<String> mAdapter;
	/**
	 * Built from listDataHeader and listDataChild after a prepare method has filled them; the
	 * expand listener also reads its group count.
	 */
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	/**
	 * Group header texts in display order; index i here is the groupPosition the list view reports
	 * in its callbacks.
	 */
	List<String> listDataHeader;
	/**
	 * Maps each header text to its items. Because the key is the header string, two headers with
	 * identical text would share one entry, and the later put would replace the earlier list.
	 */
	HashMap<String, List<String>> listDataChild;
    /**
     * Root folder of the downloaded manuals. Language folders sit below it, then a fixed code
     * folder, then category folders.
     */
    private String	dirFile;
	/**
	 * One of fr, es, it, de or en. It picks the item data set, the language folder and the
	 * file-name suffix.
	 */
	private String	lang;
	/**
	 * Text of the last clicked item; it is used as the start of the PDF file name.
	 */
	String ItemSL;
	String filename;
	/**
	 * Folder name derived from the clicked group's header text.
	 */
	String category;
	
	/**
	 * Language of the default locale, written in onCreate and onConfigurationChanged. Being
	 * static, it is shared by every instance and outlives this activity.
	 */
	public static String sDefSystemLanguage;
	
	@Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    /**
     * Scans every NetworkInfo the ConnectivityManager lists and returns true if any entry of type
     * WIFI or MOBILE is connected. It returns false when the array is empty or nothing of those
     * types is connected.
     */
    private boolean Connection() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo[] netInfo = connec.getAllNetworkInfo();
        boolean wifiConnection = false;
        boolean mobileConnection = false;
        for (NetworkInfo netInf : netInfo) {
            if (netInf.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInf.isConnected())
                    wifiConnection = true;
            }
            if (netInf.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInf.isConnected())
                    mobileConnection = true;
        }
        return wifiConnection || mobileConnection;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steuerungen);
		expListView = findViewById(R.id.lvExp);
		expListView.setNestedScrollingEnabled(true);
		Toolbar toolbar = findViewById(R.id.homeBar);
		setSupportActionBar(toolbar);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

        // An empty string means no locale was ever saved, so the layout inflated above is kept as
        // it is.
        String value = getValue(this);
        if (!"".equals(value))
        {
            LocaleHelper.onCreate(this, value);
			// The layout is inflated again after the locale change so its texts come from the
			// newly applied locale; views looked up before this belong to the replaced layout.
			setContentView(R.layout.activity_steuerungen);
			setSupportActionBar(findViewById(R.id.homeBar));
        }
        getSupportActionBar().setTitle(getString(R.string.Steuerungen));
		// getExternalFilesDir receives the data directory's absolute path as its type argument, so
		// dirFile is that subfolder inside the app's external files area rather than the area's
		// root.
		dirFile = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
		// permitAll lifts the thread policy's checks, so disk access on the main thread, such as
		// the exists test below, passes without StrictMode penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Looked up again because the second setContentView may have replaced the view found
		// earlier; the adapter and listeners have to go onto the view that is now on screen.
		expListView = findViewById(R.id.lvExp);
		expListView.setNestedScrollingEnabled(true);
		sDefSystemLanguage = Locale.getDefault().getLanguage();
		// Only five languages have manuals, and any other code falls back to English. For example,
		// a device set to nl gets lang en, the English list and the en folder.
		switch (sDefSystemLanguage) {
			case "fr":
				lang = "fr";
				break;
			case "es":
				lang = "es";
			    break;
			case "it":
				lang = "it";
				break;
			case "de":
				lang = "de";
				break;
			default:
				lang = "en";
				break;
		}
		// A missing language folder means nothing has been downloaded for it, so the Download
		// screen is opened. finish() only schedules the close; onCreate keeps running, so the list
		// below is still built for this instance.
		if(!new File(dirFile +"/"+ lang +"/" ).exists())
		{
			Intent startDownloader = new Intent(this, Download.class);
			startActivity(startDownloader);
			finish();
		}
		// Each language has its own item list because the downloaded file names differ per
		// language. de uses prepareListData, and en, the fallback from the switch above, uses the
		// EN list.
		switch (lang) {
		case "fr":
			prepareListDataFR();
			break;
		case "es":
			prepareListDataES();
		    break;
		case "it":
			prepareListDataIT();
		    break;
		case "de":
			prepareListData();
		    break;
		default:
			prepareListDataEN();
			break;
		}
		
		// Must come after a prepare method, since it is handed the list and map filled there.
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, false);
		
		// setting list adapter
		expListView.setAdapter(listAdapter);
		
		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return false;
			}
		});

		// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
		    int count = listAdapter.getGroupCount();
		    for (int i = 0; i < count; i++)
		    {
		        if (i != groupPosition)
				expListView.collapseGroup(i);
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
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,long id) {
				// The item is found through its group's header text, because listDataChild is
				// keyed by header string rather than by index.
				ItemSL = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
				// Header texts come from string resources and change with locale. Each known text
				// maps to a folder name with no spaces or special letters; for example, Radio
				// transmitters becomes RadioTransmitters. Only texts listed here are converted.
				switch (listDataHeader.get(groupPosition)) {
			        case "Torsteuerungen":
			        	category = "Torsteuerungen";
			            break;
			        case "Door control units":
			        	category = "DoorControlUnits";
			            break;
			        case "Control units":
			        	category = "ControlUnits";
			        	break;
			        case "Wandgeräte kabelgebunden":
			        	category = "WandgeraeteKabelgebunden";
			            break;
			        case "Hardwired wall transmitters":
			        	category = "HardwiredWallTransmitters";
			            break;
			        case "Dispositivi a parete":
			        	category = "DispositiviAParete";
			            break;
			        case "Appareils muraux":
			        	category = "AppareilsMuraux";
			            break;
			        case "Dispositivos de pared":
			        	category = "DispositivosDePared";
			            break;
			        case "Sensoren kabelgebunden":
			        	category = "SensorenKabelgebunden";
			            break;
			        case "Hardwired sensors":
			        	category = "HardwiredSensors";
			            break;
			        case "Sensori cablati":
			        	category = "SensoriCablati";
			            break;
			        case "Capteurs de câble":
			        	category = "CapteursDeCable";
			            break;
			        case "Sensores conectados por cable":
			        	category = "SensoresConectadosPorCable";
			            break;
			        case "Home automation":
			        	category = "HomeAutomation";
			            break;
			        case "Automatizacion del hogar":
			        	category = "AutomatizacionDelHogar";
			            break;
			        case "Domotique":
			        	category = "Domotique";
			            break;
			        case "Domotica":
			        	category = "Domotica";
			            break;
			        case "Funksender":
			        	category = "Funksender";
			            break;
			        case "Radio transmitters":
			        	category = "RadioTransmitters";
			            break;
			        case "Trasmettitore radio":
			        	category = "TrasmettitoreRadio";
			            break;
			        case "Émetteurs radio":
			        	category = "EmetteursRadio";
			            break;
			        case "Emisores de radio":
			        	category = "EmisoresDeRadio";
			            break;
			        case "Funksensoren":
			        	category = "Funksensoren";
			            break;
			        case "Radio sensors":
			        	category = "RadioSensors";
			            break;
			        case "Sensori radio":
			        	category = "SensoriRadio";
			            break;
			        case "Capteurs radio":
			        	category = "CapteursRadio";
			            break;
			        case "Sensores de radio":
			        	category = "SensoresDeRadio";
			            break;
			        case "Funkempfänger":
			        	category = "Funkempfaenger";
			            break;
			        case "Radio receivers":
			        	category = "RadioReceivers";
			            break;
			        case "Ricevitore radio":
			        	category = "RicevitoreRadio";
			            break;
			        case "Récepteurs radio":
			        	category = "RecepteursRadio";
			            break;
			        case "Receptores de radio":
			        	category = "ReceptoresDeRadio";
			            break;
			        case "Rohrantriebe für textilen Sonnenschutz":
			        	category = "RohrantriebeFuerTextilenSonnenschutz";
			            break;
			        case "DC Solar":
			        	category = "DCSolar";
			            break;
			        case "SMI drives":
			        	category = "SMIDrives";
			            break;
			        case "Roller shutter drives":
			        	category = "RollerShutterDrives";
			            break;
			        case "Automatismi per serrande":
			        	category = "AutomatismiPerSerrande";
			            break;
			        case "Automatismos para puertas":
			        	category = "AutomatismosParaPuertas";
			            break;
			        case "Automatismi":
			        	category = "Automatismi";
			            break;
			        case "drahtgebundene Steuergeräte":
			        	category = "drahtgebundeneSteuergeraete";
			            break;
			        case "Speciality drives":
			        	category = "SpecialityDrives";
			            break;
			        case "Automatismos":
			        	category = "Automatismos";
			            break;
			        case "Venetian blind drives":
			        	category = "VenetianBlindDrives";
			            break;
			        case "Drives for awnings and blinds":
			        	category = "DrivesForAwningsAndBlinds";
			            break;
			        case "Markisen- und Rolloantriebe":
			        	category = "MarkisenUndRolloantriebe";
			            break;
			        case "Automatismes pour portes":
			        	category = "AutomatismesPourPortes";
			            break;
			        case "Door drives":
			        	category = "DoorDrives";
			            break;
			        case "SMI Antriebe":
			        	category = "SMIAntriebe";
			            break;
			       default:
			    	   // Any header text with no case above is used verbatim as the folder name,
			    	   // spaces and all. This includes a text whose resource wording has changed.
			    	   category = listDataHeader.get(groupPosition);
			    	   break;
			    }
                // The file name is the item text followed by a fixed suffix for the language. The
                // inner switches on ItemSL allow per-item names, but only the de and default
                // branches have such cases.
                switch (lang) {
                    case "fr":
                        switch (ItemSL) {
                            default:
                                filename = ItemSL + " - velmelix mode d-emploi.pdf";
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
                    // Two item names are handled separately. One gets an extra token before the
                    // suffix, and the other is replaced by a complete fixed file name. Every other
                    // German item takes the plain suffix.
                    case "de":
                        switch (ItemSL) {
                            case "Centero App":
                                filename = ItemSL + " 2016 - velmelix Kurzinfos.pdf";
                                break;
                            case "ProLine 2":
                                filename = "Kurzanleitung ProLine 2 - velmelix Anleitung.pdf";
                                break;
                            default:
                                filename = ItemSL + " - velmelix Anleitung.pdf";
                                break;
                        }
                        break;
                    // Reached only for lang en, the one value left after fr, es, it and de.
                    default:
                        switch (ItemSL) {
                            case "Centero App":
                                filename = ItemSL + " 2016 - velmelix manual.pdf";
                                break;
                            default:
                                filename = ItemSL + " - velmelix manual.pdf";
                        }
                        break;
                }
                try {
                    // Example: with lang it, a header that maps to SensoriRadio and an item X, the
                    // file is dirFile, then it, then the SteuerungenCode string, then
                    // SensoriRadio, then X with the Italian suffix. Nothing checks here that the
                    // file exists; the viewer gets the Uri either way.
                    File pdfFile = new File(dirFile + "/" + lang + "/" + getString(R.string.SteuerungenCode) + "/" + category + "/" + filename);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The PDF MIME type lets the system pick an app that declares it can display
                    // PDFs.
                    intent.setDataAndType(FileProvider.getUriForFile(Steuerungen.this, "de.velmelix.anleitungen.files", pdfFile), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it,
                    // so coming back lands on this list rather than the closed document.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    AlertDialog.Builder noReaderFound = new AlertDialog.Builder(Steuerungen.this);
                    noReaderFound.setTitle(getString(R.string.no_reader_title));
                    noReaderFound.setMessage(getString(R.string.no_reader_msg));
                    noReaderFound.setNeutralButton(getString(R.string.Verstanden), null);
                    noReaderFound.show();
                    e.printStackTrace();
                }
                // Returning false reports the click as not consumed.
                return false;
			}
		});
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Read after the locale override has been applied, so the title shown when the drawer
        // closes is in the current language.
        mActivityTitle = getTitle().toString();
        mDrawerList = findViewById(R.id.navList);
        addDrawerItems();
        // Shows the home button on the action bar, which the drawer toggle uses to open and close
        // the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             // Positions must match the order of entries in addDrawerItems. Reordering one without
             // the other sends the user to the wrong screen.
             public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                 // Home is started with NEW_TASK and CLEAR_TASK, so every activity in the task is
                 // removed and Home becomes the only one. The secondOpen extra is passed along for
                 // Home to read.
                 if (position == 0) {
                     Log.i(getPackageName(), "Home clicked");
                     Intent intent = new Intent(Steuerungen.this, NewHomeHost.class);
                     intent.putExtra("secondOpen", true);
                     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     startActivity(intent);
                     finish();
                 } else if (position == 1) {
                     Log.i(getPackageName(), "Antriebe clicked");
                     Intent intent = new Intent(Steuerungen.this, Antriebe.class);
                     startActivity(intent);
                     finish();
                 } else if (position == 2) {
                     Log.i(getPackageName(), "Steuerungen clicked");
                 }
                 else if (position == 3) {
                    Log.i(getPackageName(), "DC Solar clicked");
                    Intent intent = new Intent(Steuerungen.this, DCSolar.class);
                    startActivity(intent);
                    finish();
                 } else if(position == 4) {
                     Log.i(getPackageName(), "Archiv Antriebe clicked");
                     Intent intent = new Intent(Steuerungen.this, Archiv_Antriebe.class);
                     startActivity(intent);
                     finish();
                 } else if(position == 5) {
                     Log.i(getPackageName(), "Archiv Steuerungen clicked");
                     Intent intent = new Intent(Steuerungen.this, Archiv_Steuerungen.class);
                     startActivity(intent);
                     finish();
                 } else if(position == 6) {
                     Log.i(getPackageName(), "Videos clicked");
                     Intent intent = new Intent(Steuerungen.this, VideoList.class);
                     startActivity(intent);
                     finish();
                 } else if(position == 7) {
                     Log.i(getPackageName(), "About clicked");
                     Intent intent = new Intent(Steuerungen.this, About.class);
                     startActivity(intent);
                     finish();
                 } else if(position == 8) {
                     Log.i(getPackageName(), "Change Locale clicked");
                     Intent intent = new Intent(Steuerungen.this, Settings.class);
                     startActivity(intent);
                     finish();
                 }
             	// Runs for every position, including the entry for this screen, so the drawer
             	// always closes after a tap.
             	mDrawerLayout.closeDrawer(Gravity.LEFT);
             }
        });
        setupDrawer();
        mDrawerList.setDivider(null);
	}

    /**
     * Adds the nine entries in the order the drawer's position checks expect; the current screen's
     * title is also passed to the adapter.
     */
    private void addDrawerItems() {
        ArrayList<lItem> mNavItems = new ArrayList<>();
        mNavItems.add(new lItem(getString(R.string.home)));
        mNavItems.add(new lItem(getString(R.string.Antriebe)));
        mNavItems.add(new lItem(getString(R.string.Steuerungen)));
        mNavItems.add(new lItem(getString(R.string.DC_Solar)));
        mNavItems.add(new lItem(getString(R.string.Archiv_Antriebe)));
        mNavItems.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        mNavItems.add(new lItem(getString(R.string.videos)));
        mNavItems.add(new lItem(getString(R.string.about)));
        mNavItems.add(new lItem(getString(R.string.Settings)));
        ListAdapter mAdapter = new ListAdapter(this, mNavItems, getString(R.string.Steuerungen));
        mDrawerList.setAdapter(mAdapter);
    }
    private void setupDrawer() {
        // The toggle links the action bar's home icon to the drawer and swaps the title while the
        // drawer is open.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @SuppressLint("NewApi")
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Scrolls the drawer list back to its first entry each time the drawer opens.
                mDrawerList.setSelection(0);
                getSupportActionBar().setTitle(getString(R.string.menu));
                // Asks the system to rebuild the options menu so it matches the drawer's new open
                // or closed state.
                invalidateOptionsMenu();
            }

            @SuppressLint("NewApi")
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle so it hears about drawer slides, opens and closes and can animate
        // its indicator.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toggle handles a press on the home button by opening or closing the drawer and
        // returns true; every other item falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	// Pass any configuration change to the drawer toggls
        super.onConfigurationChanged(newConfig);
        // Lets the toggle reload its configuration-dependent resources.
        mDrawerToggle.onConfigurationChanged(newConfig);
        // Only the static language field is refreshed. lang and the list built from it keep the
        // values set in onCreate.
        sDefSystemLanguage = newConfig.locale.getLanguage();
    }
 
    /*
     * Preparing the list data
     */
	private void prepareListData() {
		// Builds the de data: seven headers from string resources and one item list per header. A
		// new list and map are made on every call, so nothing from an earlier fill remains.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add(getString(R.string.Hausautomatisierung));
		// Header texts come from resources and so follow the applied locale, while the items below
		// are fixed; the category switch in the click listener matches on these header texts.
		listDataHeader.add(getString(R.string.Funksender));
		listDataHeader.add(getString(R.string.Funkempfaenger));
		listDataHeader.add(getString(R.string.Funksensoren));
		listDataHeader.add(getString(R.string.WandgeraeteKabelgebunden));
		listDataHeader.add(getString(R.string.SensorenKabelgebunden));
		listDataHeader.add(getString(R.string.Torsteuerungen));

		// Adding child data
		List<String> centero = new ArrayList<String>();
		// Item texts double as the start of PDF file names on disk, so each one must match a
		// downloaded file's name exactly, including spacing and case.
		centero.add("Centero");
		centero.add("Centero App");
		centero.add("Centero Remote Control");

		List<String> funksender = new ArrayList<String>();
		funksender.add("MultiTec Touch-868");
		funksender.add("TempoTel 2");
		funksender.add("MultiTel 2");
		funksender.add("VarioTel 2");
		funksender.add("LumeroTel 2");
		funksender.add("MonoTel 2");
		funksender.add("SoloTel 2");
		funksender.add("AstroTec-868 uni-bidi");
		funksender.add("MemoTec-868");
		funksender.add("UniTec-868");
		funksender.add("Invio-868");
        funksender.add("Kurzanleitung ProLine 2");

		List<String> funkempfaenger = new ArrayList<String>();
		funkempfaenger.add("Combio-868 JA - JA Pulse - RM");
		funkempfaenger.add("Combio-868 HE 2kW");
		funkempfaenger.add("Combio-868 LI-ET LI-MT");
        funkempfaenger.add("Combio-868 SW");
		funkempfaenger.add("Revio-868");
		funkempfaenger.add("Revio-868 P");
        funkempfaenger.add("Revio-868 SW");
		funkempfaenger.add("VarioTec-868");
		funkempfaenger.add("AeroControl-868");
        funkempfaenger.add("Unio-868");
        funkempfaenger.add("Kurzanleitung ProLine 2");

		List<String> funksensoren = new ArrayList<String>();
		funksensoren.add("Aero-868 -Plus");
		funksensoren.add("Aero-868 AC");
		funksensoren.add("Ventero-868");
		funksensoren.add("Sensero-868 AC -Plus");
		funksensoren.add("Lumero-868");
		funksensoren.add("Protero-868");
        funksensoren.add("Lumo-868");

		List<String> drahtgebundeneSteuergeraete = new ArrayList<String>();
		drahtgebundeneSteuergeraete.add("AeroTec");
		drahtgebundeneSteuergeraete.add("AstroTec");
		drahtgebundeneSteuergeraete.add("TempoTec");
		drahtgebundeneSteuergeraete.add("MemoTec");
		drahtgebundeneSteuergeraete.add("MonoTec");
		drahtgebundeneSteuergeraete.add("VarioTec");
		drahtgebundeneSteuergeraete.add("VarioTec-868");
		drahtgebundeneSteuergeraete.add("TimeTec");

		List<String> sensorenKabelgebunden = new ArrayList<String>();
		sensorenKabelgebunden.add("Aero");
		sensorenKabelgebunden.add("Ventero");
		sensorenKabelgebunden.add("Aquero");
		sensorenKabelgebunden.add("Lumo");

		List<String> torsteuerungen = new ArrayList<String>();
		torsteuerungen.add("DoorControl");
		torsteuerungen.add("SafeControl");
		torsteuerungen.add("BoxControl-M Compact");
		torsteuerungen.add("BoxControl-M D 400");
        torsteuerungen.add("BoxControl-M D 400 2P");
        torsteuerungen.add("BoxControl-M D 500");
		torsteuerungen.add("SoftControl");
		torsteuerungen.add("MasterControl");
		torsteuerungen.add("Funk-Modul FM 868 MHz");

		// Keys are the header texts just added. The index passed to get must match the order in
		// which the headers were added, so that header i is paired with the list meant for it.
		listDataChild.put(listDataHeader.get(0), centero);
		listDataChild.put(listDataHeader.get(1), funksender);
		listDataChild.put(listDataHeader.get(2), funkempfaenger);
		listDataChild.put(listDataHeader.get(3), funksensoren);
		listDataChild.put(listDataHeader.get(4), drahtgebundeneSteuergeraete);
		listDataChild.put(listDataHeader.get(5), sensorenKabelgebunden);
		listDataChild.put(listDataHeader.get(6), torsteuerungen);
	}
	private void prepareListDataEN() {
		// Builds the English data: the same seven resource headers, with English item lists. The
		// click listener gives these items the English suffix, so the file names must follow that
		// pattern.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add(getString(R.string.Hausautomatisierung));
		listDataHeader.add(getString(R.string.Funksender));
		listDataHeader.add(getString(R.string.Funkempfaenger));
		listDataHeader.add(getString(R.string.Funksensoren));
		listDataHeader.add(getString(R.string.WandgeraeteKabelgebunden));
		listDataHeader.add(getString(R.string.SensorenKabelgebunden));
		listDataHeader.add(getString(R.string.Torsteuerungen));

		// Adding child data
		List<String> centero = new ArrayList<String>();
		centero.add("Centero");
		centero.add("Centero App");

		List<String> funksender = new ArrayList<String>();
		funksender.add("MultiTec Touch-868");
		funksender.add("TempoTel 2");
		funksender.add("MultiTel 2");
		funksender.add("VarioTel 2");
		funksender.add("LumeroTel 2");
		funksender.add("MonoTel 2");
		funksender.add("SoloTel 2");
		funksender.add("AstroTec-868 uni-bidi");
		funksender.add("MemoTec-868");
		funksender.add("UniTec-868");
		funksender.add("Invio-868");
		// This item's text is also turned into a file name, so it must match the English file for
		// it.
		funksender.add("Bidirectional transmitter programming");

		List<String> funkempfaenger = new ArrayList<String>();
		funkempfaenger.add("Combio-868 JA - JA Pulse - RM");
		funkempfaenger.add("Combio-868 HE 2kW");
		funkempfaenger.add("Combio-868 LI-ET LI-MT");
		funkempfaenger.add("Revio-868");
		funkempfaenger.add("Revio-868 P");
		funkempfaenger.add("Revio-868 SW");
		funkempfaenger.add("VarioTec-868");
		funkempfaenger.add("AeroControl-868");
		funkempfaenger.add("Unio-868");
		funkempfaenger.add("Bidirectional transmitter programming");

		List<String> funksensoren = new ArrayList<String>();
		funksensoren.add("Aero-868 -Plus");
		funksensoren.add("Aero-868 AC");
		funksensoren.add("Ventero-868");
		funksensoren.add("Sensero-868 AC -Plus");
		funksensoren.add("Lumero-868");
		funksensoren.add("Protero-868");
		funksensoren.add("Lumo-868");

		List<String> drahtgebundeneSteuergeraete = new ArrayList<String>();
		drahtgebundeneSteuergeraete.add("AeroTec");
		drahtgebundeneSteuergeraete.add("AstroTec");
		drahtgebundeneSteuergeraete.add("TempoTec");
		drahtgebundeneSteuergeraete.add("MemoTec");
		drahtgebundeneSteuergeraete.add("MonoTec");
		drahtgebundeneSteuergeraete.add("VarioTec");
		drahtgebundeneSteuergeraete.add("VarioTec-868");
		drahtgebundeneSteuergeraete.add("TimeTec");

		List<String> sensorenKabelgebunden = new ArrayList<String>();
		sensorenKabelgebunden.add("Aero");
		sensorenKabelgebunden.add("Ventero");
		sensorenKabelgebunden.add("Aquero");
		sensorenKabelgebunden.add("Lumo");

		List<String> torsteuerungen = new ArrayList<String>();
		torsteuerungen.add("DoorControl");
		torsteuerungen.add("SafeControl");
		torsteuerungen.add("BoxControl-M compact");
		torsteuerungen.add("BoxControl-M D 400");
        torsteuerungen.add("BoxControl-M D 400 2P");
		torsteuerungen.add("SoftControl");
		torsteuerungen.add("MasterControl");
		torsteuerungen.add("Radio module FM 868 MHz");

		// Pairs each header with its list in the same order as the de method; a change to the
		// header order must be repeated here.
		listDataChild.put(listDataHeader.get(0), centero);
		listDataChild.put(listDataHeader.get(1), funksender);
		listDataChild.put(listDataHeader.get(2), funkempfaenger);
		listDataChild.put(listDataHeader.get(3), funksensoren);
		listDataChild.put(listDataHeader.get(4), drahtgebundeneSteuergeraete);
		listDataChild.put(listDataHeader.get(5), sensorenKabelgebunden);
		listDataChild.put(listDataHeader.get(6), torsteuerungen);
	}
	private void prepareListDataFR() {
		// Builds the French data, used when lang is fr. Some groups differ from the other
		// languages; for example, the wired group also starts with a radio item.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add(getString(R.string.Hausautomatisierung));
		listDataHeader.add(getString(R.string.Funksender));
		listDataHeader.add(getString(R.string.Funkempfaenger));
		listDataHeader.add(getString(R.string.Funksensoren));
		listDataHeader.add(getString(R.string.WandgeraeteKabelgebunden));
		listDataHeader.add(getString(R.string.SensorenKabelgebunden));
		listDataHeader.add(getString(R.string.Torsteuerungen));

		// Adding child data
		List<String> centero = new ArrayList<String>();
		centero.add("Centero");

		List<String> funksender = new ArrayList<String>();
		funksender.add("MultiTec Touch-868");
		funksender.add("TempoTel 2");
		funksender.add("MultiTel 2");
		funksender.add("VarioTel 2");
		funksender.add("LumeroTel 2");
		funksender.add("MonoTel 2");
		funksender.add("SoloTel 2");
		funksender.add("AstroTec-868 uni-bidi");
		funksender.add("MemoTec-868");
		funksender.add("UniTec-868");
		funksender.add("Invio-868");
		funksender.add("Programmation en bidirectionnel ProLine 2");

		List<String> funkempfaenger = new ArrayList<String>();
		// These names differ from the de and en lists, for example by dropping a suffix, because
		// they must match the file names in the fr folder.
		funkempfaenger.add("Combio-868 JA RM");
		funkempfaenger.add("Combio-868 HE");
		funkempfaenger.add("Combio-868 LI-ET LI-MT");
		funkempfaenger.add("Revio-868");
		funkempfaenger.add("Revio-868 P");
		funkempfaenger.add("Revio-868 SW");
		funkempfaenger.add("VarioTec-868");
		funkempfaenger.add("AeroControl-868");
		funkempfaenger.add("Programmation en bidirectionnel ProLine 2");

		List<String> funksensoren = new ArrayList<String>();
		funksensoren.add("Aero-868 -Plus");
		funksensoren.add("Aero-868 AC");
		funksensoren.add("Ventero-868");
		funksensoren.add("Sensero-868 AC -Plus");
		funksensoren.add("Lumero-868");
		funksensoren.add("Protero-868");
		funksensoren.add("Lumo-868");

		List<String> drahtgebundeneSteuergeraete = new ArrayList<String>();
		drahtgebundeneSteuergeraete.add("MultiTec Touch-868");
		drahtgebundeneSteuergeraete.add("AeroTec");
		drahtgebundeneSteuergeraete.add("AstroTec");
		drahtgebundeneSteuergeraete.add("TempoTec");
		drahtgebundeneSteuergeraete.add("MemoTec");
		drahtgebundeneSteuergeraete.add("MonoTec");
		drahtgebundeneSteuergeraete.add("VarioTec");
		drahtgebundeneSteuergeraete.add("VarioTec-868");
		drahtgebundeneSteuergeraete.add("TimeTec");

		List<String> sensorenKabelgebunden = new ArrayList<String>();
		sensorenKabelgebunden.add("Aero");
		sensorenKabelgebunden.add("Ventero");
		sensorenKabelgebunden.add("Aquero");
		sensorenKabelgebunden.add("Lumo");

		List<String> torsteuerungen = new ArrayList<String>();
		torsteuerungen.add("DoorControl");
		torsteuerungen.add("SafeControl");
		torsteuerungen.add("BoxControl");
		torsteuerungen.add("BoxControl-M compact");
		torsteuerungen.add("BoxControl-M D 400");
        torsteuerungen.add("BoxControl-M D 400 2P");
		torsteuerungen.add("MasterControl");
		torsteuerungen.add("Radio module FM 868 MHz");

		listDataChild.put(listDataHeader.get(0), centero);
		listDataChild.put(listDataHeader.get(1), funksender);
		listDataChild.put(listDataHeader.get(2), funkempfaenger);
		listDataChild.put(listDataHeader.get(3), funksensoren);
		listDataChild.put(listDataHeader.get(4), drahtgebundeneSteuergeraete);
		listDataChild.put(listDataHeader.get(5), sensorenKabelgebunden);
		listDataChild.put(listDataHeader.get(6), torsteuerungen);
	}
	private void prepareListDataIT() {
		// Builds the Italian data, used when lang is it. Several groups are shorter than in the de
		// list, and the last group has its own item set.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add(getString(R.string.Hausautomatisierung));
		listDataHeader.add(getString(R.string.Funksender));
		listDataHeader.add(getString(R.string.Funkempfaenger));
		listDataHeader.add(getString(R.string.Funksensoren));
		listDataHeader.add(getString(R.string.WandgeraeteKabelgebunden));
		listDataHeader.add(getString(R.string.SensorenKabelgebunden));
		listDataHeader.add(getString(R.string.Torsteuerungen));

		// Adding child data
		List<String> centero = new ArrayList<String>();
		centero.add("Centero");

		List<String> funksender = new ArrayList<String>();
		funksender.add("MultiTec Touch-868");
		funksender.add("TempoTel 2");
		funksender.add("MultiTel 2");
		funksender.add("VarioTel 2");
		funksender.add("LumeroTel 2");
		funksender.add("MonoTel 2");
		funksender.add("SoloTel 2");
		funksender.add("AstroTec-868 uni-bidi");
		funksender.add("MemoTec-868");
		funksender.add("UniTec-868");
		funksender.add("Invio-868");
		funksender.add("Programmazione trasmettitore bidirezionale");

		List<String> funkempfaenger = new ArrayList<String>();
		funkempfaenger.add("Combio-868 JA RM");
		funkempfaenger.add("Combio-868 HE 2kW");
		funkempfaenger.add("Combio-868 LI-ET LI-MT");
		funkempfaenger.add("Revio-868");
		funkempfaenger.add("Revio-868 P");
		funkempfaenger.add("Revio-868 SW");
		funkempfaenger.add("VarioTec-868");
		funkempfaenger.add("AeroControl-868");
		funkempfaenger.add("Programmazione trasmettitore bidirezionale");

		List<String> funksensoren = new ArrayList<String>();
		funksensoren.add("Aero-868 -Plus");
		funksensoren.add("Aero-868 AC");
		funksensoren.add("Ventero-868");
		funksensoren.add("Sensero-868 AC -Plus");
		funksensoren.add("Lumero-868");
		funksensoren.add("Protero-868");
		funksensoren.add("Lumo-868");

		List<String> drahtgebundeneSteuergeraete = new ArrayList<String>();
		drahtgebundeneSteuergeraete.add("MultiTec Touch-868");
		drahtgebundeneSteuergeraete.add("AeroTec");
		drahtgebundeneSteuergeraete.add("AstroTec");
		drahtgebundeneSteuergeraete.add("TempoTec");
		drahtgebundeneSteuergeraete.add("MemoTec");
		drahtgebundeneSteuergeraete.add("MonoTec");
		drahtgebundeneSteuergeraete.add("VarioTec");
		drahtgebundeneSteuergeraete.add("VarioTec-868");

		List<String> sensorenKabelgebunden = new ArrayList<String>();
		sensorenKabelgebunden.add("Aero");
		sensorenKabelgebunden.add("Ventero");
		sensorenKabelgebunden.add("Aquero");
		sensorenKabelgebunden.add("Lumo");

		List<String> torsteuerungen = new ArrayList<String>();
		torsteuerungen.add("DoorControl");
		torsteuerungen.add("BoxControl-M Compact");
		torsteuerungen.add("BoxControl-M D 400");
		// Every item here must have a matching file with the Italian suffix under the category
		// folder mapped from this group's header.
		torsteuerungen.add("BoxControl DFM-DKM");
		torsteuerungen.add("Radiomodule FM-868 MHz");

		listDataChild.put(listDataHeader.get(0), centero);
		listDataChild.put(listDataHeader.get(1), funksender);
		listDataChild.put(listDataHeader.get(2), funkempfaenger);
		listDataChild.put(listDataHeader.get(3), funksensoren);
		listDataChild.put(listDataHeader.get(4), drahtgebundeneSteuergeraete);
		listDataChild.put(listDataHeader.get(5), sensorenKabelgebunden);
		listDataChild.put(listDataHeader.get(6), torsteuerungen);
	}
	private void prepareListDataES() {
		// Builds the Spanish data, used when lang is es. Several groups are shorter than in the
		// other languages, and the last group lists its three items in a different order.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add(getString(R.string.Hausautomatisierung));
		listDataHeader.add(getString(R.string.Funksender));
		listDataHeader.add(getString(R.string.Funkempfaenger));
		listDataHeader.add(getString(R.string.Funksensoren));
		listDataHeader.add(getString(R.string.WandgeraeteKabelgebunden));
		listDataHeader.add(getString(R.string.SensorenKabelgebunden));
		listDataHeader.add(getString(R.string.Torsteuerungen));

		// Adding child data
		List<String> centero = new ArrayList<String>();
		centero.add("Centero");

		List<String> funksender = new ArrayList<String>();
		funksender.add("MultiTec Touch-868");
		funksender.add("TempoTel 2");
		funksender.add("MultiTel 2");
		funksender.add("VarioTel 2");
		funksender.add("LumeroTel 2");
		funksender.add("MonoTel 2");
		funksender.add("SoloTel 2");
		funksender.add("AstroTec-868");
		funksender.add("MemoTec-868");
		funksender.add("UniTec-868");
		funksender.add("Invio-868");

		List<String> funkempfaenger = new ArrayList<String>();
		funkempfaenger.add("Combio-868 JA RM");
		funkempfaenger.add("Combio-868 HE 2kW");
		funkempfaenger.add("Combio-868 LI-ET LI-MT");
		funkempfaenger.add("Revio-868");
		funkempfaenger.add("Revio-868 P");
		// The receiver and wired groups both use this longer name, so the file for it must exist
		// under each group's category folder.
		funkempfaenger.add("VarioTec-868 JA RM");
		funkempfaenger.add("AeroControl-868");

		List<String> funksensoren = new ArrayList<String>();
		funksensoren.add("Aero-868 -Plus");
		funksensoren.add("Aero-868 AC");
		funksensoren.add("Ventero-868");
		funksensoren.add("Sensero-868 AC -Plus");
		funksensoren.add("Lumero-868");
		funksensoren.add("Protero-868");
		funksensoren.add("Lumo-868");

		List<String> drahtgebundeneSteuergeraete = new ArrayList<String>();
		drahtgebundeneSteuergeraete.add("AeroTec");
		drahtgebundeneSteuergeraete.add("AstroTec");
		drahtgebundeneSteuergeraete.add("TempoTec");
		drahtgebundeneSteuergeraete.add("MemoTec");
		drahtgebundeneSteuergeraete.add("MonoTec");
		drahtgebundeneSteuergeraete.add("VarioTec");
		drahtgebundeneSteuergeraete.add("VarioTec-868 JA RM");

		List<String> sensorenKabelgebunden = new ArrayList<String>();
		sensorenKabelgebunden.add("Aero");
		sensorenKabelgebunden.add("Ventero");
		sensorenKabelgebunden.add("Aquero");
		sensorenKabelgebunden.add("Lumo");

		List<String> torsteuerungen = new ArrayList<String>();
		torsteuerungen.add("BoxControl-M Compact");
		torsteuerungen.add("BoxControl-M D 400");
		torsteuerungen.add("DoorControl");

		// Same header-to-list pairing as the other prepare methods; the map is keyed by header
		// text, so the switch in the click listener sees the same strings.
		listDataChild.put(listDataHeader.get(0), centero);
		listDataChild.put(listDataHeader.get(1), funksender);
		listDataChild.put(listDataHeader.get(2), funkempfaenger);
		listDataChild.put(listDataHeader.get(3), funksensoren);
		listDataChild.put(listDataHeader.get(4), drahtgebundeneSteuergeraete);
		listDataChild.put(listDataHeader.get(5), sensorenKabelgebunden);
		listDataChild.put(listDataHeader.get(6), torsteuerungen);
	}
    /**
     * Returns the saved locale string, or an empty string when none has been stored. MODE_PRIVATE
     * limits the preferences file to this app.
     */
    public String getValue(Context c) {
        return c.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .getString(PREFS_KEY, "");
    }
}
