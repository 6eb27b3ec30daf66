/*
 * Tests the step upload from end to end against a local UploadStepServer. The HTTP client is sent
 * to that server through the okhttp.plus.server property. Each test gets its own server, and the
 * Start helpers start the service, send the step library's broadcast and let time pass.
 */
package com.lanlevio.people.movement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlevio.people.movement.Start;
import com.lanlevio.people.movement.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sports.server.UploadStepServer;

@RunWith(RobolectricTestRunner.class)
public class UploadStepNumServiceTest {
    private UploadStepServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which getUrl then reports.
        server = new UploadStepServer(0);
        System.setProperty("okhttp.plus.server", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadsTheLastEntryTenSecondsAfterStartAndSetsTheMaxStepFlag() throws Exception {
        Utils.saveToken("token=abc");
        Start.startService(null);
        // With two entries, the last one, 21000, is the one expected on the server.
        Start.sendSteps("[{\"stepNum\":100},{\"stepNum\":21000}]");
        Start.letTimePass(10000);
        assertEquals(Integer.valueOf(21000), server.getStepNum("abc"));
        // 21000 is over 20000, so today's max-step flag is set.
        assertTrue(Utils.isToDayMaxStep());
    }

    @Test
    public void noTokenNoUploadBadJsonIgnoredAndNoFlagUnder20000() throws Exception {
        Start.startService(null);
        Start.sendSteps("[{\"stepNum\":21000}]");
        Start.letTimePass(10000);
        // With no saved token nothing is sent, and even 21000 steps leave the flag unset.
        assertFalse(Utils.isToDayMaxStep());

        Utils.saveToken("token=abc");
        Start.sendSteps("[{\"stepNum\":500}]");
        Start.letTimePass(70000);
        assertEquals(Integer.valueOf(500), server.getStepNum("abc"));

        // The service drops uploads less than 1 s of wall-clock time after the last one.
        Thread.sleep(1000);
        // The closing bracket is missing, so the JSON cannot be parsed and the server keeps 500.
        Start.sendSteps("[{\"stepNum\":600}");
        Start.letTimePass(70000);
        assertEquals(Integer.valueOf(500), server.getStepNum("abc"));
        // 500 is under 20000, so the flag stays false.
        assertFalse(Utils.isToDayMaxStep());
    }

    @Test
    public void noUploadAfterTheServiceIsDestroyed() throws Exception {
        Utils.saveToken("token=abc");
        // The service is destroyed before the 10 s pass, so no upload is expected and the token
        // has no entry.
        Start.startService(null).destroy();
        Start.letTimePass(10000);
        assertNull(server.getStepNum("abc"));
    }
}
