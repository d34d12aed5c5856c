/*
 * Acts as the main screen: it applies the saved locale and checks that content for the current
 * language exists before building a five-tab bottom navigation backed by FragNavController.
 * onCreate either ends early or builds the tabs. It ends early when storage lookup fails, or opens
 * the Download screen when the language folder is missing. A tap switches the controller to the
 * matching root fragment, and tapping the current tab again clears its stack. A connectivity
 * receiver, registered from onResume to onPause, tells the calculator tab to recheck its
 * connection. The navigation view, the controller and a pending tab index are static fields, so
 * they outlive this instance.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.franmontiel.localechanger.LocaleChanger;
import com.ncapdevi.fragnav.FragNavController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewHomeHost extends AppCompatActivity {
	private NewCalculatorFragment calcFrag;
	NewHomeScreen homeScreen;

	static AHBottomNavigation bottomNavigation;
	static FragNavController mNavController;
	/**
	 * A tab index to open when the tabs are next built. It is set back to null after use, so it
	 * applies only once.
	 */
	static Integer indexToGoTo = null;
	private String lang;

	public static final String PREFS_NAME = "velmelixManualsCore";
	public static final String PREFS_KEY = "CoreLocale";

	@Override
	protected void attachBaseContext(Context base) {
		// The base context is wrapped by LocaleChanger so resources resolve in its configured
		// locale.
		super.attachBaseContext(LocaleChanger.configureBaseContext(base));
	}

	public String getValue(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when nothing is saved, which onCreate treats as no saved
		// language.
		return settings.getString(PREFS_KEY, "");
	}

	/**
	 * Fires on every connectivity change while registered. calcFrag stays null until the tabs
	 * exist, so it is checked first.
	 */
	private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (calcFrag != null) {
				calcFrag.active();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_home_host);

		// Runs again at the end of onCreate. This first call comes before any early return.
		UpgradeManager.reinstallIfNeeded(this);

		String lastLang = getValue(this);

		// With a saved language the activity reapplies it and inflates the layout again before
		// setting up the navigation.
		if (!Objects.equals(lastLang, "")) {
			LocaleHelper.onCreate(this, lastLang);

			setContentView(R.layout.activity_new_home_host);
		}

		lang = LocaleHelper.getLanguage(this);
		// Limits the language to one of five folder names. Any other language, for example "pt",
		// falls back to "en".
		switch (lang) {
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

		String path;

		try {
			// getExternalFilesDir returns null when the storage is unavailable. The resulting
			// exception lands in the catch below, which shows a dialog and finishes the activity.
			path = getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();

			new AlertDialog.Builder(this)
				.setTitle("Sorry")
				.setMessage("Your device isn't supported by this version of velmelix Manuals :(")
				.setNeutralButton("OK...", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
			.show();

			return;
		}

		// The content folder for the language, for example path + "/de/".
		File loc = new File(path + "/" + lang + "/");

		// Without content for this language the download screen opens instead; with it, the update
		// feed is asked once when online.
		if (!loc.exists()) {
			startActivity(new Intent(this, Download.class));
			finish();
			return;
		}
		if (ModernConnectionUtils.isNetworkAvailable(this)) ModernUpdater.checkForUpdates(this);

		bottomNavigation = findViewById(R.id.home_bottom_navigation);

		prepareBottomNavigation(savedInstanceState);

		UpgradeManager.reinstallIfNeeded(this);
	}

	private void prepareBottomNavigation(Bundle savedInstanceState) {
		AHBottomNavigationItem item = new AHBottomNavigationItem(R.string.home, R.drawable.fa_home, R.color.black);
		bottomNavigation.addItem(item);

		AHBottomNavigationItem manualItem = new AHBottomNavigationItem(R.string.app_name, R.drawable.book, R.color.black);
		bottomNavigation.addItem(manualItem);

		AHBottomNavigationItem calculatorItem = new AHBottomNavigationItem(R.string.calculator, R.drawable.fa_calculator, R.color.black);
		bottomNavigation.addItem(calculatorItem);

		AHBottomNavigationItem searchItem = new AHBottomNavigationItem(R.string.Search, R.drawable.fa_search, R.color.black);
		bottomNavigation.addItem(searchItem);

		AHBottomNavigationItem settingsItem = new AHBottomNavigationItem(R.string.Settings, R.drawable.fa_cog, R.color.black);
		bottomNavigation.addItem(settingsItem);

		bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.velmelix));

		mNavController = new FragNavController(getSupportFragmentManager(), R.id.home_fragment_host_container);

		// The capacity of 2 is only an initial size; the list grows to hold all five roots. The
		// order of additions gives tab indices 0 to 4, matching the order of the bottom navigation
		// items.
		List<Fragment> rootFragments = new ArrayList<>(2);
		rootFragments.add(homeScreen = new NewHomeScreen());
		rootFragments.add(new HomeWrapper());
		rootFragments.add(calcFrag = new NewCalculatorFragment());
		rootFragments.add(new ModernSearchFragment());
		rootFragments.add(new SettingsFragment());

		mNavController.setRootFragments(rootFragments);
		mNavController.setFragmentHideStrategy(1);
		mNavController.setCreateEager(true);
		// Starts on tab 0, or restores the controller's saved state when savedInstanceState is
		// present.
		mNavController.initialize(0, savedInstanceState);

		if (indexToGoTo != null) {
			// The controller and the bar are both switched, so the shown fragment and the
			// highlighted item agree.
			mNavController.switchTab(indexToGoTo);
			bottomNavigation.setCurrentItem(indexToGoTo);
			indexToGoTo = null;
		}

		bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
			@Override
			public boolean onTabSelected(int position, boolean wasSelected) {
				// Positions 0 to 3 map to TAB1 to TAB4, and any higher position goes to TAB5.
				// Opening the calculator tab also rechecks its connection, which may have changed
				// while another tab was shown.
				if (position == 0) {
					mNavController.switchTab(FragNavController.TAB1);
				} else {
					if (position == 1) {
						mNavController.switchTab(FragNavController.TAB2);
					} else {
						if (position == 2) {
							mNavController.switchTab(FragNavController.TAB3);
							calcFrag.active();
						} else {
							if (position == 3) {
								mNavController.switchTab(FragNavController.TAB4);
							} else {
								mNavController.switchTab(FragNavController.TAB5);
							}
						}
					}
				}

				// Re-tapping the tab already selected returns it to its root fragment.
				if (wasSelected) {
					mNavController.clearStack();
				}

				return true;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (homeScreen != null) {
			// Clears the home screen's firebase field once the activity is gone.
			homeScreen.firebase = null;
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Any exception from popFragment ends the activity instead of crashing.
			mNavController.popFragment();
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Null when onCreate returned before building the tabs, so there is no navigation state to
		// save.
		if (mNavController != null) {
			mNavController.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered only while the activity is in the foreground; onPause unregisters the same
		// receiver.
		registerReceiver(networkChangeReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(networkChangeReceiver);
	}
}
