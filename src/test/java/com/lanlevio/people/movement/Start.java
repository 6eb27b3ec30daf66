package com.lanlevio.people.movement;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.lanlevio.people.movement.activity.MainActivity;
import com.lanlevio.people.movement.listener.JavaScriptInterface;
import com.lanlevio.people.movement.service.UploadStepNumService;
import com.lanlevio.people.movement.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import sports.server.UploadStepServer;

/**
 * The start command (README): plays the host's part under Robolectric. Not named like a test, so the
 * test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        UploadStepServer server = new UploadStepServer(0);
        System.setProperty("okhttp.plus.server", server.getUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        ((JavaScriptInterface) shadowOf(webView).getJavascriptInterface("android")).loginSuccess(System.getProperty("token"));
        startService(shadowOf(activity.getApplication()).getNextStartedService());
        sendSteps("[{\"stepNum\":" + System.getProperty("steps") + "}]");
        letTimePass(10000);
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("token: " + Utils.getToken());
        System.out.println("steps recorded by the server: " + server.getStepNum(Utils.getToken()));
        System.out.println("today's max step: " + Utils.isToDayMaxStep());
        server.stop();
    }

    /**
     * Creates and starts the service as the system would for the given start intent.
     */
    public static ServiceController<UploadStepNumService> startService(Intent intent) {
        return Robolectric.buildService(UploadStepNumService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Sends the step library's step-change broadcast.
     */
    public static void sendSteps(String toDayStepInfo) {
        Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(new Intent("com.today.step.change").putExtra("toDayStepInfo", toDayStepInfo));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lets the app's time pass, then waits up to 2 s for an upload's reply to reach the main looper.
     */
    public static void letTimePass(long millis) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (int i = 0; i < 40 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(getMainLooper()).idle();
    }
}
