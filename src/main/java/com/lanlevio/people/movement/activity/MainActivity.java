/*
 * Shows the site in a WebView, with an EmptyView over it that reports loading and load failure and
 * offers a retry. onCreate wires up the JavaScript bridge, the page client and the retry listener
 * before the first loadUrl, so that load's events already reach the EmptyView. It then starts
 * UploadStepNumService, and onDestroy passes destroy on to the EmptyView.
 */
package com.lanlevio.people.movement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlevio.people.movement.R;
import com.lanlevio.people.movement.listener.JavaScriptInterface;
import com.lanlevio.people.movement.service.UploadStepNumService;
import com.lanlevio.people.movement.widget.EmptyView;

public class MainActivity extends FragmentActivity {
    public static final String URL = "https://www.sports.example/";

    private WebView webView;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        emptyView = findViewById(R.id.empty_view);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as the global object android; this only works because
        // JavaScript was enabled on the line before.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A failed load also finishes; its failure state stays shown.
                if (emptyView.getCurrentState() == EmptyView.LOADING) {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This is also reached when a retry fails, and the failure state then stays until
                // the next retry click.
                emptyView.setEmptyShowStyle(EmptyView.DATA_LOADING_FAILURE);
            }
        });
        emptyView.setEmptyViewClickListener(new EmptyView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClick(View v) {
                // LOADING is set before reload so the next onPageFinished hides the view; without
                // it the failure state would stay up after a good reload.
                emptyView.setEmptyShowStyle(EmptyView.LOADING);
                webView.reload();
            }
        });
        // Set before loadUrl so that even a quick onPageFinished already finds the LOADING state.
        emptyView.setEmptyShowStyle(EmptyView.LOADING);
        webView.loadUrl(URL);

        startService(new Intent(this, UploadStepNumService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the loading indicator's animations; EmptyViewTest shows the running animator count
        // dropping from two to zero here.
        emptyView.destroy();
    }
}
