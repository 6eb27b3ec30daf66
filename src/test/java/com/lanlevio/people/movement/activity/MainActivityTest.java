/*
 * Drives MainActivity under Robolectric. setUp builds a fresh activity for each test and keeps its
 * WebView shadow and its EmptyView. The tests check the first load, the failure and retry path
 * through the page client, and the token kept by the JavaScript bridge.
 */
package com.lanlevio.people.movement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlevio.people.movement.R;
import com.lanlevio.people.movement.listener.JavaScriptInterface;
import com.lanlevio.people.movement.service.UploadStepNumService;
import com.lanlevio.people.movement.utils.Utils;
import com.lanlevio.people.movement.widget.EmptyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowWebView webView;
    private EmptyView emptyView;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so onCreate's loadUrl and startService have
        // already happened.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf((WebView) activity.findViewById(R.id.web_view));
        emptyView = activity.findViewById(R.id.empty_view);
    }

    @Test
    public void opensTheSiteWithTheBridgeWhileLoadingAndStartsTheUpload() {
        assertEquals(MainActivity.URL, webView.getLastLoadedUrl());
        assertTrue(webView.getJavascriptInterface("android") instanceof JavaScriptInterface);
        assertEquals(EmptyView.LOADING, emptyView.getCurrentState());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        // Robolectric records the intent passed to startService; the service itself is not created
        // by this.
        assertEquals(UploadStepNumService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aLoadErrorShowsFailureAndItsRetryReloads() {
        WebViewClient client = webView.getWebViewClient();
        // The error comes before the finish, the order a failed load reports them in; the finish
        // must not hide the failure view. The views are passed as null because the client never
        // reads them.
        client.onReceivedError(null, WebViewClient.ERROR_HOST_LOOKUP, "", MainActivity.URL);
        client.onPageFinished(null, MainActivity.URL);
        assertEquals(EmptyView.DATA_LOADING_FAILURE, emptyView.getCurrentState());
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        // tv_try_refresh is the EmptyView's retry text, and its click reaches the listener
        // MainActivity set.
        activity.findViewById(R.id.tv_try_refresh).performClick();
        assertEquals(1, webView.getReloadInvocations());
        assertEquals(EmptyView.LOADING, emptyView.getCurrentState());
        // With LOADING set by the retry, this finish now hides the view.
        client.onPageFinished(null, MainActivity.URL);
        assertEquals(View.GONE, emptyView.getVisibility());
    }

    @Test
    public void loginSuccessKeepsOnlyAValueHoldingToken() {
        JavaScriptInterface bridge = (JavaScriptInterface) webView.getJavascriptInterface("android");
        bridge.loginSuccess("token=abc");
        // A value without token= is expected to be ignored, leaving the first login's value in
        // place.
        bridge.loginSuccess("abc");
        assertEquals("token=abc", Utils.getToken());

        Utils.saveToken("token=xyz");
        // Through saveToken, getToken is expected to give only the part after token=, here xyz.
        assertEquals("xyz", Utils.getToken());
    }
}
