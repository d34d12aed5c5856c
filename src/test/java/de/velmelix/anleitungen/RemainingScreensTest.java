/*
 * Covers the screens left outside the other tests. MainActivity lists content from an older layout
 * on external storage, hands a manual on as a PDF intent, offers the update that leads to Download
 * and opens the imprint from its drawer. HomeNavigation moves its NavController when a bottom item
 * is picked, and with a saved locale it uses the destination label as the toolbar title.
 * Conditions starts Download on accept and finishes either way. WritePermissionAsk finishes with
 * RESULT_OK only after a granted result.
 */
package de.velmelix.anleitungen;

import static de.velmelix.anleitungen.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
    @Before
    public void server() throws Exception {
        startServer();
    }

    @Test
    public void mainActivityListsOldContentOffersTheUpdateAndOpensTheImprint() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's network infos have no type name, which MainActivity reads.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        // Builds the older content layout under a hidden external folder, with version "1" and one
        // manual, which MainActivity reads as old content.
        File old = new File(Environment.getExternalStorageDirectory(), ".velmelix/Anleitungen");
        old.mkdirs();
        Files.write(new File(old, "version.txt").toPath(), "1".getBytes());
        File manual = new File(old, "HomeAutomation/MultiTec Touch-868 - velmelix manual.pdf");
        manual.getParentFile().mkdirs();
        Files.write(manual.toPath(), "%PDF".getBytes());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the intents started during setup, so the next one read comes from the click
        // below.
        shadowOf(main).clearNextStartedActivities();

        ExpandableListView list = main.findViewById(R.id.lvExp);
        assertEquals(13, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // Flat position 1 is the first child of expanded group 0.
        list.performItemClick(null, 1, 0);
        Intent pdf = shadowOf(main).getNextStartedActivity();
        // The intent hands on the manual's bytes with the PDF MIME type.
        assertEquals("%PDF", new String(handedOn(pdf)));
        assertEquals("application/pdf", pdf.getType());

        // The update offer appears asynchronously, so the test waits for a dialog before reading
        // its message.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.UpdateAvailable), shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Download.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Drawer entry 2 opens the imprint, and its text sits in the first child of the content
        // view's first child.
        shadowOf((ListView) main.findViewById(R.id.navList)).performItemClick(2);
        Intent imprint = shadowOf(main).getNextStartedActivity();
        assertEquals(Impressum.class.getName(), imprint.getComponent().getClassName());
        Impressum screen = Robolectric.buildActivity(Impressum.class, imprint).setup().get();
        TextView text = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(screen.getString(R.string.impressum_txt), text.getText().toString());
    }

    @Test
    public void homeNavigationSwitchesBetweenItsDestinations() throws Exception {
        install("en");
        HomeNavigation home = Robolectric.buildActivity(HomeNavigation.class).setup().get();
        NavController nav = Navigation.findNavController(home, R.id.nav_host);
        // The start destination is the calculator, and picking the search item in the bar moves
        // the NavController to search.
        assertEquals(R.id.newCalculatorFragment, nav.getCurrentDestination().getId());
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.modernSearchFragment);
        assertEquals(R.id.modernSearchFragment, nav.getCurrentDestination().getId());
        // Idling lets the search fragment build its view before its result list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.findViewById(R.id.modernSearchResultsRecyclerView));

        // With a saved locale, a fresh HomeNavigation shows the current destination's label as the
        // toolbar title.
        app().getSharedPreferences("velmelixManualsCore", 0).edit().putString("CoreLocale", "en").commit();
        HomeNavigation again = Robolectric.buildActivity(HomeNavigation.class).setup().get();
        CharSequence label = Navigation.findNavController(again, R.id.nav_host).getCurrentDestination().getLabel();
        assertEquals(label.toString(), ((Toolbar) again.findViewById(R.id.homeBar)).getTitle().toString());
    }

    @Test
    public void conditionsOpenDownloadOnAcceptAndCloseOnDecline() {
        // Accepting starts Download and finishes. Declining finishes without starting anything.
        Conditions accepting = Robolectric.buildActivity(Conditions.class).setup().get();
        accepting.findViewById(R.id.buttonAccept).performClick();
        assertEquals(Download.class.getName(), shadowOf(accepting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(accepting.isFinishing());

        Conditions declining = Robolectric.buildActivity(Conditions.class).setup().get();
        declining.findViewById(R.id.buttonDecline).performClick();
        assertNull(shadowOf(declining).getNextStartedActivity());
        assertTrue(declining.isFinishing());
    }

    @Test
    public void writePermissionAskReturnsOkOnceGranted() {
        WritePermissionAsk ask = Robolectric.buildActivity(WritePermissionAsk.class).setup().get();
        ask.findViewById(R.id.btn_go).performClick();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // A denied result keeps the activity open. A granted one sets RESULT_OK and finishes.
        ask.onRequestPermissionsResult(417, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ask.isFinishing());
        ask.onRequestPermissionsResult(417, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        assertTrue(ask.isFinishing());
    }
}
