/*
 * Checks hostnames by passing every call to the platform's default HttpsURLConnection verifier, so
 * results match the default behaviour.
 */
package com.lanlevio.people.movement.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
