package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * The file that the English video pack is expected to unpack to; several tests check its
     * length to prove an install.
     */
    private final File pack = new File(contentRoot(), "en/Videos/Videos/RolTopEN - velmelix Video.mp4");

    @Before
    public void server() throws Exception {
        startServer();
        install("en");
    }

    @Test
    public void videoListShowsThePackAndPlaysAVideo() throws Exception {
        File zip = new File(contentRoot(), "pack.zip");
        Files.write(zip.toPath(), StandInServer.videoPack("EN"));
        new Decompress(app(), zip, false, "en", "Videos").unzip();
        // The intent names the component VideoList, although the activity built is
        // VideoListActivity.
        Intent asActivity = new Intent().setComponent(new ComponentName(app(), "de.velmelix.anleitungen.VideoList"));
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class, asActivity).setup().get();
        RecyclerView videos = screen.findViewById(R.id.videoRecyclerView);
        // Rows appear asynchronously, so the test waits for the first child before reading it.
        idleUntil(() -> videos.getChildCount() > 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("RolTop", ((TextView) videos.getChildAt(0).findViewById(R.id.homeItemTextView)).getText().toString());
        ImageView thumbnail = videos.getChildAt(0).findViewById(R.id.homeItemImageView);
        // The thumbnail is loaded after the row is bound, so the test waits for it before
        // clicking.
        idleUntil(() -> thumbnail.getDrawable() != null);
        videos.getChildAt(0).findViewById(R.id.cv).performClick();
        // Tapping the card starts the player with the unpacked file's local path as video_url.
        assertEquals(pack.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("video_url"));
    }

    @Test
    public void downloadVideoInstallsThePackAndShowsIt() throws Exception {
        DownloadVideo screen = Robolectric.buildActivity(DownloadVideo.class).setup().get();
        // The screen downloads and unpacks by itself, then starts VideoList; the wait ends at that
        // start.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("de.velmelix.anleitungen.VideoList", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pack.length() > 0);
        // After unpacking, the downloaded temporary zip must be gone.
        assertFalse(new File(contentRoot(), "velmelixVideoTemp.zip").exists());
    }

    @Test
    public void aPackThatCannotBeUnpackedIsToldAndNotTakenAsInstalled() throws Exception {
        // A plain file named en/Videos stands where the pack's folder would go, so unpacking
        // fails.
        new File(contentRoot(), "en/Videos").createNewFile();
        VideoDownload screen = Robolectric.buildActivity(VideoDownload.class).setup().get();
        screen.findViewById(R.id.dlView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the error dialog that follows the failed unpack.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.error_while_dl), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // No screen is started, so the failed pack is not treated as installed.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(new File(contentRoot(), "velmelixVideoTemp.zip").exists());
    }

    @Test
    public void videoDownloadAsksThenInstallsAndReturnsToTheVideos() throws Exception {
        VideoDownload screen = Robolectric.buildActivity(VideoDownload.class).setup().get();
        screen.findViewById(R.id.dlView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(NewHomeHost.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Both static indexes must be 1 for the host started next.
        assertEquals(1, (int) NewHomeHost.indexToGoTo);
        assertEquals(1, (int) HomeWrapper.indexToGoTo);
        assertTrue(pack.length() > 0);

        // A second visit: declining the dialog still leads back to NewHomeHost.
        VideoDownload later = Robolectric.buildActivity(VideoDownload.class).setup().get();
        later.findViewById(R.id.dlView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The start that follows declining is posted, so the main looper is idled before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NewHomeHost.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoPlayerPlaysTheGivenPath() {
        // The player reads the path from the videoPath extra.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, new Intent().putExtra("videoPath", pack.getPath())).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(pack.getPath(), shadowOf(video).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
