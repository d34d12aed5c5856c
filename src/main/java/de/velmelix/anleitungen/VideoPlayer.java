/*
 * Plays the video whose path arrives in the "videoPath" extra in a VideoView with a standard
 * MediaController, after applying any locale saved in preferences.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.Objects;

public class VideoPlayer extends AppCompatActivity {

    public static final String PREFS_NAME = "velmelixManualsCore";
    public static final String PREFS_KEY = "CoreLocale";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);

        final String language = getValue(this);

        // With a non-empty saved locale, LocaleHelper applies it and the layout is inflated again
        // so the views pick up the new locale; an empty value keeps the first layout.
        if (!Objects.equals(language, "")) {

            LocaleHelper.onCreate(this, language);
            setContentView(R.layout.activity_video_player);

        }

        playVideo(getIntent().getStringExtra("videoPath"));

    }

    /**
     * The path is parsed as a URI, set on the view with the controller anchored to it, and
     * playback starts at once.
     */
    private void playVideo(String path){
        final VideoView videoview = findViewById(R.id.videoView);

        final MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoview);
        //get the uri of video file.
        final Uri uri = Uri.parse(path);
        videoview.setMediaController(mediaController);
        videoview.setVideoURI(uri);
        videoview.requestFocus();
        videoview.start();
    }

    /**
     * Returns the stored locale, or an empty string when none is saved.
     */
    public String getValue(Context c) {

        SharedPreferences setting = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return setting.getString(PREFS_KEY, "");

    }
}
