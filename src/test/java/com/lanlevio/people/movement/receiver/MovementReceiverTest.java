/*
 * Checks that MovementReceiver opens MainActivity in a new task with CLEAR_TOP when no activity of
 * the app is started, and starts nothing once one is.
 */
package com.lanlevio.people.movement.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanlevio.people.movement.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovementReceiverTest {
    @Test
    public void bringsMainActivityBackOnlyWhenNoActivityIsStarted() {
        Application application = RuntimeEnvironment.getApplication();
        // The explicit intent reaches the manifest-registered receiver, and idle() runs its
        // onReceive on the main looper.
        application.sendBroadcast(new Intent(application, MovementReceiver.class));
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        // setup() starts an activity, so the app now counts one as started.
        Robolectric.buildActivity(MainActivity.class).setup();
        application.sendBroadcast(new Intent(application, MovementReceiver.class));
        shadowOf(getMainLooper()).idle();
        // The first intent was already taken from the queue above, so null means the second
        // broadcast started nothing.
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
