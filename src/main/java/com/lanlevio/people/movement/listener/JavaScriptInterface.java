/*
 * Gives a WebView page a JavaScript-callable hook that passes a login token to Utils.setToken,
 * which stores it only if it contains "token=".
 */
package com.lanlevio.people.movement.listener;

import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.lanlevio.people.movement.utils.Utils;

public class JavaScriptInterface {
    private FragmentActivity context;

    public JavaScriptInterface(FragmentActivity context) {
        this.context = context;
    }

    /**
     * The annotation makes this method callable from page script; the stored context is not used
     * here.
     */
    @JavascriptInterface
    public void loginSuccess(String token) {
        Utils.setToken(token);
    }
}
