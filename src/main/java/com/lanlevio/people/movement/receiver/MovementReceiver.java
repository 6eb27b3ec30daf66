/*
 * Handles the step library's click broadcast by opening MainActivity when the application reports
 * it is not in the foreground. When the app is already in front, the broadcast is ignored.
 */
package com.lanlevio.people.movement.receiver;

import android.content.Context;
import android.content.Intent;

import com.lanlevio.people.movement.SportsApplication;
import com.lanlevio.people.movement.activity.MainActivity;
import com.today.step.lib.BaseClickBroadcast;

public class MovementReceiver extends BaseClickBroadcast {
    private static final String TAG = "MovementReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isForeground = ((SportsApplication) context.getApplicationContext()).isForeground();
        if (!isForeground) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is required to start one.
            // CLEAR_TOP removes any activities stacked above an existing MainActivity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }
}
