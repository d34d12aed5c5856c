/*
 * Builds the screen in code: the imprint string in a padded TextView inside a ScrollView, with no
 * layout file. attachBaseContext applies LocaleChanger's locale, so the string resolves in the
 * chosen language.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.franmontiel.localechanger.LocaleChanger;

/**
 * The imprint.
 */
public class Impressum extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // setPadding takes pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.impressum_txt);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
