package com.today.step.lib;

import android.content.BroadcastReceiver;

/**
 * Stand-in for the step-counter library's notification-click receiver, which is not served: a plain
 * abstract BroadcastReceiver that the app's receiver extends.
 */
public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
