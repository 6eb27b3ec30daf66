/*
 * Holds the one running Application in a static field, sets up Hawk storage when the app is
 * created, and counts activities between their start and stop callbacks so isForeground can tell
 * whether any activity of the app is on screen. The count goes up on each start and down on each
 * stop. It is therefore right only for activities started after onCreate has registered the
 * callbacks.
 */
package com.lanlevio.people.movement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.hawk.Hawk;

public class SportsApplication extends Application {
    /**
     * Set in onCreate, so it is null until the Application has been created.
     */
    private static SportsApplication application;
    /**
     * Started minus stopped activities, read by isForeground; only the lifecycle callbacks change
     * it, and Android runs those on the main thread.
     */
    private int startedActivityCount;

    public static SportsApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Hawk is initialised here, in Application.onCreate, which runs before any activity or
        // service of the app is created, so they can all read and write through it.
        Hawk.init(this).build();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: A starts (1), B starts over it (2), A stops (1), so the app still
                // counts as in the foreground.
                startedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * True while at least one of the app's activities is started.
     */
    public boolean isForeground() {
        return startedActivityCount > 0;
    }
}
