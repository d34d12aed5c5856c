/*
 * Shows the app's about screen: privacy text in the device language, four expandable panels of
 * which only one stays open, a list of library credits, and a toolbar whose menu shows the
 * installed version. A left navigation drawer lists nine entries. Choosing one starts the matching
 * activity and finishes this one. onCreate must fill the drawer list, attach its click listener
 * and build the drawer toggle, because onPostCreate and onConfigurationChanged use mDrawerToggle2
 * without a null check. Back always returns to the home host in a cleared task.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.franmontiel.localechanger.LocaleChanger;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;

import java.util.ArrayList;
import java.util.Locale;

public class About extends AppCompatActivity {

    private ListView mDrawerList2;
    private ArrayAdapter<String> mAdapter2;
    private ActionBarDrawerToggle mDrawerToggle2;
    private DrawerLayout mDrawerLayout2;
    private String mActivityTitle2;
    private Integer btnCount = 0;
    public boolean b;

    /**
     * Shared-preferences file name and key that getValue reads the stored locale string from.
     */
    public static final String PREFS_NAME="velmelixManualsCore";
    public static final String PREFS_KEY="CoreLocale";

    /**
     * Wraps the base context through LocaleChanger so resources for this activity resolve in the
     * locale that library holds, not only the system one.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    /**
     * Walks every network the ConnectivityManager reports and is true as soon as any entry typed
     * WIFI or MOBILE (case ignored) is connected; a connected network of any other type still
     * yields false.
     */
    private boolean Connection()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info[] = connectivityManager.getAllNetworkInfo();
        boolean wifi = false, mobile = false;
        for (NetworkInfo ni : info) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifi = true;

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobile = true;
        }
        return wifi || mobile;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView textView = findViewById(R.id.privacyTextView);
        // The language comes from the JVM default locale, a two-letter code such as "de", and is
        // handed to PrivacyManager to pick the matching text.
        String lang = Locale.getDefault().getLanguage();
        // Any exception from the lookup is swallowed, so the text view keeps whatever the layout
        // gave it.
        try {
            textView.setText(PrivacyManager.getPrivacy(this, lang));
        } catch (Exception e) {

        }

        final ExpansionLayoutCollection expansionLayoutCollection = new ExpansionLayoutCollection();
        expansionLayoutCollection.add(findViewById(R.id.expansionLayout));
        expansionLayoutCollection.add(findViewById(R.id.expansionLayout2));
        expansionLayoutCollection.add(findViewById(R.id.expansionLayout3));
        expansionLayoutCollection.add(findViewById(R.id.expansionLayout4));
        // With openOnlyOne set, expanding one of the four panels collapses whichever other panel
        // was open.
        expansionLayoutCollection.openOnlyOne(true);

        TextView credits = findViewById(R.id.libraryLabel);
        // Html.fromHtml treats raw newlines as whitespace, so each line break is turned into a br
        // tag to keep one library per line.
        credits.setText(Html.fromHtml(Legal.getLibraries().replace("\n", "<br>")));

        Toolbar toolbar = findViewById(R.id.homeBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.about));

        mDrawerLayout2 = findViewById(R.id.drawer_layout2);
        // Saved so the drawer's close handler can restore it; it is the activity title from
        // getTitle, which may differ from the about string set on the toolbar just above.
        mActivityTitle2 = getTitle().toString();
        mDrawerList2 = findViewById(R.id.navList2);
        // Fills the list first so the positions the click listener below tests match the nine
        // entries in their fixed order.
        addDrawerItems();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each position matches the entry order in addDrawerItems, so adding or moving an
                // entry there means changing the branches here. Every branch that navigates also
                // calls finish so this screen does not stay on the back stack; only Home passes
                // secondOpen true.
                if(position==0) {
                    Log.i(getPackageName(), "Home clicked");
                    Intent intent = new Intent(About.this, NewHomeHost.class);
                    intent.putExtra("secondOpen", true);
                    startActivity(intent);
                    finish();

                }else if(position==1){
                    Log.i(getPackageName(), "Antriebe clicked");
                    Intent intent = new Intent(About.this, Antriebe.class);
                    startActivity(intent);
                    finish();

                } else if(position==2){
                    Log.i(getPackageName(), "Steuerungen clicked");
                    Intent intent = new Intent(About.this, Steuerungen.class);
                    startActivity(intent);
                    finish();
                }else if(position==3){
                    Log.i(getPackageName(), "DC Solar clicked");
                    Intent intent = new Intent(About.this, DCSolar.class);
                    startActivity(intent);
                    finish();
                }else if(position==4){
                    Log.i(getPackageName(), "Archiv Antriebe clicked");
                    Intent intent = new Intent(About.this, Archiv_Antriebe.class);
                    startActivity(intent);
                    finish();

                } else if(position==5){
                    Log.i(getPackageName(), "Archiv Steuerungen clicked");
                    Intent intent = new Intent(About.this, Archiv_Steuerungen.class);
                    startActivity(intent);
                    finish();

                } else if(position==6){
                    Log.i(getPackageName(), "Videos clicked");
                    Intent intent = new Intent(About.this, VideoList.class);
                    startActivity(intent);
                    finish();

                } else if(position==7){
                    // Position 7 is this screen, so it only logs and leaves the drawer to close.
                    Log.i(getPackageName(), "About clicked");

                } else if(position==8){
                    Log.i(getPackageName(), "Change Locale clicked");
                    Intent intent = new Intent(About.this, Settings.class);
                    startActivity(intent);
                    finish();

                }
                // Runs for every tap, including position 7, so the drawer always closes after a
                // choice.
                mDrawerLayout2.closeDrawer(Gravity.LEFT);

            }
        });

        // Needs mDrawerLayout2, assigned above, and must run here because onPostCreate calls
        // syncState on the toggle it creates.
        setupDrawer();
        mDrawerList2.setDivider(null);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about, menu);
        // The version item's title becomes "v" followed by the package versionName; if the package
        // lookup fails, the item keeps the title from the menu resource.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            menu.findItem(R.id.action_version).setTitle("v"+pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * The order of these nine labels fixes the positions 0 to 8 handled in the drawer click
     * listener in onCreate. The About label is handed to the adapter as its third argument.
     */
    private void addDrawerItems() {
        ArrayList<lItem> menuItems = new ArrayList<>();

        menuItems.add(new lItem(getString(R.string.home)));
        menuItems.add(new lItem(getString(R.string.Antriebe)));
        menuItems.add(new lItem(getString(R.string.Steuerungen)));
        menuItems.add(new lItem(getString(R.string.DC_Solar)));
        menuItems.add(new lItem(getString(R.string.Archiv_Antriebe)));
        menuItems.add(new lItem(getString(R.string.Archiv_Steuerungen)));
        menuItems.add(new lItem(getString(R.string.videos)));
        menuItems.add(new lItem(getString(R.string.about)));
        menuItems.add(new lItem(getString(R.string.Settings)));

        ListAdapter adapter = new ListAdapter(this, menuItems, getString(R.string.about));

        mDrawerList2.setAdapter(adapter);
    }

    /**
     * The toggle swaps the toolbar title to "Menü" when the drawer has fully opened and back to
     * the saved activity title when it has fully closed. Both callbacks invalidate the options
     * menu so it is rebuilt for the new state.
     */
    private void setupDrawer() {
        mDrawerToggle2 = new ActionBarDrawerToggle(this, mDrawerLayout2, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle("Menü");
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle2);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        mDrawerToggle2.setDrawerIndicatorEnabled(true);
        // Registering the toggle as the drawer listener is what makes its open and close callbacks
        // fire and its icon follow the drawer.
        mDrawerLayout2.setDrawerListener(mDrawerToggle2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        int id = item.getItemId();
        // The toggle consumes a tap on the home button by opening or closing the drawer; any other
        // item, such as the version entry, falls through to the default handling.
        if (mDrawerToggle2.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after state restore, so syncState can set the toggle icon to match a drawer left
        // open before a recreate.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle2.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its icon and layout for the new configuration.
        mDrawerToggle2.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(About.this, NewHomeHost.class);
        intent.putExtra("secondOpen", true);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the home
        // host starts, so pressing back from home cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }

    /**
     * Reads the locale string stored under PREFS_KEY from the private preferences file, falling
     * back to an empty string when nothing was stored.
     */
    public String getValue(Context c)
    {
        SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return settings.getString(PREFS_KEY,"");
    }

}
