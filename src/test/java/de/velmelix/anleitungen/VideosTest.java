package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * The real client, kept so that the offline client set during the test does not leak into
     * later tests through the static field.
     */
    private final OkHttpClient online = ModernVideoAPI.client;

    @Before
    public void server() throws Exception {
        startServer();
        install("en");
        PrivacyManager.setPrivacyNeeded(app(), false);
    }

    @After
    public void online() {
        ModernVideoAPI.client = online;
    }

    @Test
    public void listsDownloadsAndPlaysVideos() throws Exception {
        // Both indexes are set before the host is built, so it opens at index 1.
        HomeWrapper.indexToGoTo = 1;
        NewHomeHost.indexToGoTo = 1;
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        RecyclerView videos = host.findViewById(R.id.videoListRecyclerView);
        idleUntil(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.modernVideoCategoryListRecyclerView)).getAdapter().getItemCount());
        assertEquals("Mounting a roller shutter drive", ((TextView) videos.getChildAt(0).findViewById(R.id.modernVideoTitleView)).getText().toString());

        videos.getChildAt(0).performClick();
        Intent stream = shadowOf(host).getNextStartedActivity();
        // Before any download, a tap streams the video from its remote URL.
        assertEquals("https://videos.example/files/mounting-en.mp4", stream.getStringExtra("video_url"));

        Button download = videos.getChildAt(0).findViewById(R.id.modernVideoDownloadButton);
        download.performClick();
        // The button text changing to the downloaded string marks the end of the download of video
        // and thumbnail.
        idleUntil(() -> download.getText().toString().equals(host.getString(R.string.downloaded)));
        File dir = new File(contentRoot(), "ModernVideos");
        assertTrue(new File(dir, "mounting-en.mp4").length() > 0 && new File(dir, "mounting-en.png").length() > 0);
        videos.getChildAt(0).performClick();
        assertEquals("file://" + new File(dir, "mounting-en.mp4").getPath(), shadowOf(host).getNextStartedActivity().getStringExtra("video_url"));

        // The second item is pointed at a missing URL so that its download fails.
        ModernVideo other = ((ModernVideoFragmentAdapter) videos.getAdapter()).itemList.get(1);
        other.downloadUrl = "https://videos.example/missing.mp4";
        // Measuring and laying out the list makes sure the second row exists as a child before its
        // button is looked up.
        videos.measure(0, 0);
        videos.layout(0, 0, 400, 2000);
        Button retry = videos.getChildAt(1).findViewById(R.id.modernVideoDownloadButton);
        retry.performClick();
        // The button is disabled while the download runs, and is enabled again with the Download
        // text after it fails.
        assertFalse(retry.isEnabled());
        idleUntil(retry::isEnabled);
        assertEquals(host.getString(R.string.Download), retry.getText().toString());

        // A lookup that always throws makes every request fail, so the list can come only from
        // what was kept locally; one item is expected, matching the one video downloaded earlier.
        ModernVideoAPI.client = new OkHttpClient.Builder().dns(name -> { throw new UnknownHostException(name); }).build();
        HomeWrapper.indexToGoTo = 1;
        NewHomeHost.indexToGoTo = 1;
        NewHomeHost offline = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        RecyclerView cached = offline.findViewById(R.id.videoListRecyclerView);
        idleUntil(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 1);
    }
}
