/*
 * Fragment that lists the downloaded videos for the current language and plays one on request. On
 * activity creation, init resolves the storage folder and the language, and starts Download and
 * finishes the host when that language's folder is missing. loadRV then fills a RecyclerView with
 * two entries whose second field is a thumbnail path. Playback goes through the static pair
 * clicked and listener: clicked must hold a row index before listener runs, and listener then
 * builds the mp4 path and opens PlayerActivity.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appunite.appunitevideoplayer.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoList extends Fragment {
    private DrawerLayout mDrawerLayout2;
    private ActionBarDrawerToggle mDrawerToggle2;
    private ListView mDrawerList2;
    public static final String PREFS_NAME = "velmelixManualsCore";
    public static final String PREFS_KEY = "CoreLocale";
    private TextView novideos;
    private TextView novideoslong;
    private Button downloadVideosBtn;
    private String lang;
    private String dirFile;
    /**
     * Raw language returned by LocaleHelper, stored statically before it is narrowed to a
     * supported code.
     */
    public static String sDefSystemLanguage;
    private List<VideoItem> items;

    private String vidID;

    private ListView videoLister;

    /**
     * Row index read by listener; it must be set and non-null before listener is invoked, because
     * the switch unboxes it.
     */
    public static Integer clicked;

    public static View.OnClickListener listener;

    /**
     * Uses the inner two-field VideoItem, not the top-level one. With lang "de" the first path is
     * dirFile + "/de/Videos/Thumbnails/RolTopDE - velmelix Thumbnail.png".
     */
    private void loadData(){
        // pretty straight-forward, loads a list of items
        items = new ArrayList<>();
        items.add(new VideoItem(getString(R.string.RolTop), dirFile + "/" + lang + "/Videos/Thumbnails/RolTop" + lang.toUpperCase() + " - velmelix Thumbnail.png"));
        items.add(new VideoItem(getString(R.string.SunTop), dirFile + "/" + lang + "/Videos/Thumbnails/SunTop" + lang.toUpperCase() + " - velmelix Thumbnail.png"));
    }

    /**
     * Looks the RecyclerView up in the activity's layout, so it can only run once the activity
     * view exists, as it does from onActivityCreated.
     */
    void loadRV(){
        // activate loading of data
        loadData();
        // finds the view using its id
        RecyclerView rv = getActivity().findViewById(R.id.videoRecyclerView);
        // sets the layout of the RecyclerView
        // here in a linear list
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // sets our adapter for the RecyclerView
        rv.setAdapter(new videoRecyclerAdapter(items));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_video_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        loadRV();
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes 0–2 map to video ids; any other index keeps the previous vidID, which is
                // null on the first tap.
                switch(clicked){
                    case 0:
                        vidID = "RolTop";
                        break;
                    case 1:
                        vidID = "SunTop";
                        break;
                    case 2:
                        vidID = "Centero";
                        break;
                }
                // For clicked 1 and lang "fr" the path is dirFile + "/fr/Videos/Videos/SunTopFR -
                // velmelix Video.mp4".
                play(dirFile + "/" + lang + "/Videos/Videos/" +  vidID + lang.toUpperCase() + " - velmelix Video.mp4", vidID);
            }
        };
    }

    private void play(String path, String name){
        final Intent mediaIntent = PlayerActivity.getVideoPlayerIntent(getActivity(), path, name, 0 );
        startActivity(mediaIntent);
    }

    /**
     * Resolves the same external folder as VideoDownload, then narrows the language to de, fr, es
     * or it, with "en" for anything else.
     */
    private void init(){

        dirFile = getActivity().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();

        sDefSystemLanguage = LocaleHelper.getLanguage(getActivity());

        lang = sDefSystemLanguage;

        Log.e("lang", lang);

        switch (sDefSystemLanguage) {
            case "de":
                lang = "de";
                break;
            case "fr":
                lang = "fr";
                break;
            case "es":
                lang = "es";
                break;
            case "it":
                lang = "it";
                break;
            default:
                lang = "en";
                break;
        }


        // A missing dirFile/<lang>/ folder means no content for this language, so the Download
        // activity is started and the host activity finishes.
        if (!new File(dirFile + "/" + lang + "/").exists()) {

            startActivity(new Intent(getActivity(), Download.class));

            getActivity().finish();

        }

    }

    /**
     * Replaces the host activity with DownloadVideo.
     */
    private void downloadVideos() {
        startActivity(new Intent(getActivity(), DownloadVideo.class));
        getActivity().finish();
    }

    /**
     * Opens VideoPlayer with the file path in the "videoPath" extra, the key VideoPlayer reads.
     */
    private void playVideo(String path){

        Intent i = new Intent(getActivity().getBaseContext(), VideoPlayer.class);
        i.putExtra("videoPath", path);
        startActivity(i);

    }

    /**
     * Returns null when the file does not exist; BitmapFactory.decodeFile also returns null for a
     * file it cannot decode.
     */
    private Bitmap parseBitmap(String path) {

        File videopath = new File(path);
        Log.i("video", path);

        if (videopath.exists()) {
            Log.i("video", "existing");
            return BitmapFactory.decodeFile(videopath.getAbsolutePath());
        } else {
            Log.i("video", "not existing");
            return null;
        }

    }

    public String getValue(Context c) {

        SharedPreferences setting = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return setting.getString(PREFS_KEY, "");

    }

    /**
     * Inner type that shadows the top-level VideoItem inside this fragment; url holds a thumbnail
     * file path.
     */
    class VideoItem{
        String title;
        String url;
        VideoItem(String title, String url){
            this.title = title;
            this.url = url;
        }
    }

    private void initDrawer() {
    }

    private void addDrawerItems() {
    }

    private void setupDrawer() {
    }

}
