/*
 * Checks through Robolectric's ShadowLog that LogUtils.info logs at INFO under the tag it is
 * given, and that error without a tag logs at ERROR under the tag LogUtils.
 */
package com.lanlevio.people.movement.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {
    @Test
    public void logsUnderTheGivenTagOrLogUtils() {
        LogUtils.info("Step", "given tag");
        LogUtils.error("no tag");

        List<ShadowLog.LogItem> tagged = ShadowLog.getLogsForTag("Step");
        // Exactly one entry is expected under each tag, so neither call may also show up under the
        // other tag.
        assertEquals(1, tagged.size());
        assertEquals(Log.INFO, tagged.get(0).type);
        assertEquals("given tag", tagged.get(0).msg);
        List<ShadowLog.LogItem> untagged = ShadowLog.getLogsForTag("LogUtils");
        assertEquals(1, untagged.size());
        assertEquals(Log.ERROR, untagged.get(0).type);
        assertEquals("no tag", untagged.get(0).msg);
    }
}
