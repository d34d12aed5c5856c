// Stand-in for the appunite video player (no registry here serves it): an activity that plays the
// given address or file with the platform's VideoView, the title in its bar.
package com.appunite.appunitevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayerActivity extends Activity {
    private static final String URL = "video_url", TITLE = "video_title", ICON = "video_icon";

    public static Intent getVideoPlayerIntent(Context context, String url, String title, int icon) {
        return new Intent(context, PlayerActivity.class).putExtra(URL, url).putExtra(TITLE, title).putExtra(ICON, icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(URL)));
        video.start();
    }
}
