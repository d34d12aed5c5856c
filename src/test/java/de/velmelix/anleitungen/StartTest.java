package de.velmelix.anleitungen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensDownloadWithoutContent() {
        NewHomeHost host = Robolectric.buildActivity(NewHomeHost.class).setup().get();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Download.class.getName(), next.getComponent().getClassName());
    }
}
