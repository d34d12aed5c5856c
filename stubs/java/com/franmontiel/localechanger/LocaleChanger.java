// Stand-in for the LocaleChanger library (no registry here serves it): keeps the app's chosen
// locale across starts and applies it to the contexts it configures and as the default locale.
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.List;
import java.util.Locale;

public class LocaleChanger {
    private static final String PREFS = "LocaleChanger", KEY = "locale";
    private static Context appContext;
    private static Locale current;

    public static void initialize(Context context, List<Locale> supportedLocales) {
        appContext = context.getApplicationContext();
        String saved = prefs().getString(KEY, null);
        current = saved != null ? Locale.forLanguageTag(saved) : supportedLocales.get(0);
        if (saved == null) {
            for (Locale locale : supportedLocales) {
                if (locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    current = locale;
                    break;
                }
            }
        }
        apply(appContext);
    }

    public static Locale getLocale() {
        return current;
    }

    /**
     * Any locale is accepted here; LocaleChanger throws when given a locale outside the supported
     * list.
     */
    public static void setLocale(Locale locale) {
        current = locale;
        prefs().edit().putString(KEY, locale.toLanguageTag()).apply();
        apply(appContext);
    }

    public static Context configureBaseContext(Context base) {
        if (current == null) return base;
        Configuration conf = new Configuration(base.getResources().getConfiguration());
        conf.setLocale(current);
        return base.createConfigurationContext(conf);
    }

    public static void onConfigurationChanged() {
        apply(appContext);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context) {
        Locale.setDefault(current);
        Configuration conf = context.getResources().getConfiguration();
        conf.setLocale(current);
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
