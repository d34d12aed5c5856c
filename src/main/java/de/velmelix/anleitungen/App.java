/*
 * Sets up the application once per process: it initializes Firebase, registers the five languages
 * the app supports with LocaleChanger, and calls Shortbread.create. It also forwards configuration
 * changes to LocaleChanger so the chosen locale is reapplied.
 */
package de.velmelix.anleitungen;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.franmontiel.localechanger.LocaleChanger;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import shortbread.Shortbread;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        List<Locale> locales = new ArrayList<>();
        locales.add(Locale.GERMAN);
        locales.add(Locale.ENGLISH);
        locales.add(Locale.FRENCH);
        // Spanish has no Locale constant, so it is built from its language code.
        locales.add(new Locale("es"));
        locales.add(Locale.ITALIAN);

        LocaleChanger.initialize(getApplicationContext(), locales);

        Shortbread.create(this);
        Log.i("app", "ld");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets LocaleChanger reapply its chosen locale after a system configuration change.
        LocaleChanger.onConfigurationChanged();
    }
}
