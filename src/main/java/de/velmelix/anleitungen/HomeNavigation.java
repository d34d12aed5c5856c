/*
 * Activity that hosts a bottom navigation bar tied to a NavController. If a locale has been saved,
 * it applies it and rebuilds the layout so the new language takes effect.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.viewpager.widget.ViewPager;

import com.franmontiel.localechanger.LocaleChanger;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

public class HomeNavigation extends AppCompatActivity {
    ViewPager homeContent;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources follow the locale set by LocaleChanger.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setContentView(R.layout.activity_home_navigation);


        Toolbar myToolbar = findViewById(R.id.homeBar);
        setSupportActionBar(myToolbar);

            // "" means no locale was saved, and the first layout is kept.
            String language = getValue(this);
            if(!Objects.equals(language, "")) {
                LocaleHelper.onCreate(this, language);
                // The navigation host of the first layout goes, so the second layout can add its own.
                getSupportFragmentManager().executePendingTransactions();
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.nav_host)).commitNow();
                // Inflating again picks up the locale just applied.
                setContentView(R.layout.activity_home_navigation);
                setSupportActionBar(findViewById(R.id.homeBar));
            }


        // adding bottom navigation bar
        BottomNavigationView navView = findViewById(R.id.navigation);
        NavController navController = Navigation.findNavController(this, R.id.nav_host);
        NavigationUI.setupWithNavController(navView, navController);
        NavigationUI.setupActionBarWithNavController(this, navController);

        // Navigates and hides the up arrow on each tab change; returning false tells
        // BottomNavigationView not to mark the item as selected.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                NavigationUI.onNavDestinationSelected(menuItem, navController);
                Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
                return false;
            }
        });

    }
    /**
     * Reads the same preferences Home.save writes.
     */
    public String getValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Home.PREFS_NAME, MODE_PRIVATE);
        return prefs.getString(Home.PREFS_KEY, "");
    }
}
