/*
 * Checks LogUtil against the log that Robolectric captures. Each level reaches the log with caller
 * frames and the message, and a given tag replaces the default. Plain output is the bare message.
 * The IfEnabled variants write only while debug mode is on, and they drop null messages.
 */
package com.tellerel.gamesdk.common.utils_base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Before
    public void clear() {
        ShadowLog.clear();
    }

    /**
     * Debug mode is static state, so it is switched off after each test to keep one test's setting
     * from reaching the next.
     */
    @After
    public void disableDebug() {
        LogUtil.setDebugEnabled(false);
    }

    /**
     * Returns the single entry under a tag, and fails if there are none or several.
     */
    private static ShadowLog.LogItem only(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertEquals(1, logs.size());
        return logs.get(0);
    }

    @Test
    public void eachLevelReachesTheLogFormatted() {
        LogUtil.logVerbose("v-msg");
        LogUtil.logDebug("d-msg");
        LogUtil.logInfo("i-msg");
        LogUtil.logWarn("w-msg");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogUtil.TAG);
        assertEquals(4, logs.size());
        int[] levels = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN};
        String[] messages = {"v-msg", "d-msg", "i-msg", "w-msg"};
        for (int i = 0; i < 4; i++) {
            ShadowLog.LogItem log = logs.get(i);
            assertEquals(levels[i], log.type);
            // The first line names this test method, which shows the formatter skipped every
            // logging frame; the absence of "Thread" shows that thread info is off.
            assertTrue(log.msg, log.msg.startsWith("LogUtilTest.eachLevelReachesTheLogFormatted ("));
            assertTrue(log.msg, log.msg.endsWith("\n" + messages[i]));
            assertFalse(log.msg, log.msg.contains("Thread"));
        }
    }

    @Test
    public void aGivenTagIsUsed() {
        LogUtil.logVerbose("T1", "a");
        LogUtil.logDebug("T2", "b");
        LogUtil.logInfo("T3", 42);
        // A null message is still written, as the text "null".
        LogUtil.logWarn("T4", null);
        assertEquals(Log.VERBOSE, only("T1").type);
        assertEquals(Log.DEBUG, only("T2").type);
        assertTrue(only("T3").msg.endsWith("\n42"));
        assertEquals(Log.WARN, only("T4").type);
        assertTrue(only("T4").msg.endsWith("\nnull"));
        // Nothing reaches the default tag when a tag is given.
        assertTrue(ShadowLog.getLogsForTag(LogUtil.TAG).isEmpty());
    }

    @Test
    public void plainWritesTheMessageAlone() {
        LogUtil.logPlain("plain text");
        LogUtil.logPlain("T5", "tagged");
        assertEquals("plain text", only(LogUtil.TAG).msg);
        assertEquals("tagged", only("T5").msg);
    }

    @Test
    public void ifEnabledWritesOnlyInDebugModeAndDropsNull() {
        LogUtil.logDebugIfEnabled("off");
        LogUtil.logPlainIfEnabled("T6", "off");
        assertTrue(ShadowLog.getLogs().isEmpty());
        LogUtil.setDebugEnabled(true);
        // Even with debug mode on, a null message writes nothing.
        LogUtil.logVerboseIfEnabled(null);
        LogUtil.logInfoIfEnabled("T7", null);
        assertTrue(ShadowLog.getLogs().isEmpty());
        LogUtil.logWarnIfEnabled("on");
        LogUtil.logPlainIfEnabled("T6", "on");
        assertEquals(Log.WARN, only(LogUtil.TAG).type);
        assertEquals("on", only("T6").msg);
    }
}
