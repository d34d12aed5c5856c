/*
 * Keeps the app's chosen language in the default shared preferences and applies it to the process
 * default locale and the given context's resources. Either onCreate reads the stored language,
 * falling back to the device language or a caller-supplied default, and hands it to setLocale.
 * setLocale stores it again and updates the resource configuration. getLanguage reads
 * LocaleChanger's current locale rather than the stored value.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Preference key shared by getPersistedData and persist.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static void onCreate(Context context) {
        String lang = getPersistedData(context, Locale.getDefault().getLanguage());
        setLocale(context, lang);
    }

    public static void onCreate(Context context, String defaultLanguage) {
        String lang = getPersistedData(context, defaultLanguage);
        setLocale(context, lang);
    }

    public static String getLanguage(Context context) {
        String locale = LocaleChanger.getLocale().getLanguage();
        // Keeps the part before the first hyphen or underscore, so "de_AT" gives "de"; the context
        // argument is not used.
        return (locale.split("[-_]+")[0]);
    }

    public static void setLocale(Context context, String language) {
        persist(context, language);
        updateResources(context, language);
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // apply writes asynchronously, but updateResources still runs straight away with the same
        // language.
        editor.apply();
    }

    private static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Sets the JVM default as well as the resource configuration, so both locale-dependent
        // formatting and resource lookups follow the chosen language.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

}
