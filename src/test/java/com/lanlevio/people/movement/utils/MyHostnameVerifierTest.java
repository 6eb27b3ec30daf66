/*
 * Checks that MyHostnameVerifier gives the same answer as the HttpsURLConnection default verifier.
 * It does this by installing a fake default that accepts only one host.
 */
package com.lanlevio.people.movement.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifierTest {
    @Test
    public void answersAsTheDefaultVerifier() {
        HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return "www.sports.example".equals(hostname);
            }
        });
        try {
            assertTrue(new MyHostnameVerifier().verify("www.sports.example", null));
            assertFalse(new MyHostnameVerifier().verify("other.example", null));
        } finally {
            // Puts the platform verifier back so later tests in the same JVM see the real default.
            HttpsURLConnection.setDefaultHostnameVerifier(platform);
        }
    }
}
