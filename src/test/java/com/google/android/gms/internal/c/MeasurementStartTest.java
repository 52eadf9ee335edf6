/*
 * Robolectric tests of m.start. Each test calls it with a context, two values and a bundle, then
 * reads what it left behind: the k config held by the MeasurementClient, the log under owner.c, or
 * the owner's failure, j and f_3 fields.
 */
package com.google.android.gms.internal.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.a.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measurement start (n) run through its stand-in owner m.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementStartTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final m owner = new m();

    @Before
    public void setUp() {
        // The versions are static fields and the version test changes them, so they are set again
        // before every test.
        m.moduleVersion = 5;
        m.remoteVersion = 3;
        owner.client = new MeasurementClient();
    }

    /**
     * Runs start with no bundle and returns the config the client holds afterwards.
     */
    private k start(String first, String second) {
        owner.start(context, first, second, null);
        return owner.client.config;
    }

    @Test
    public void startHandsTagValuesAndVersionsToClient() {
        Bundle bundle = new Bundle();
        owner.start(context, "first", "second", bundle);
        k config = owner.client.config;
        assertEquals(owner.c, config.tag);
        assertEquals("first", config.firstValue);
        assertEquals("second", config.secondValue);
        assertSame(bundle, config.bundle);
        assertEquals(5, config.moduleVersion);
        // The local 5 is above the remote 3, so the flag is true and the config carries 5.
        assertTrue(config.localNewer);
        assertNull(owner.failure);
    }

    @Test
    public void oneValueMissingNullsTagAndBothValues() {
        // A null in either value clears the tag and both values.
        for (k config : new k[] {start(null, "second"), start("first", null)}) {
            assertNull(config.tag);
            assertNull(config.firstValue);
            assertNull(config.secondValue);
        }
    }

    /**
     * The config takes the higher version, and the flag is true only when local is strictly
     * higher: 4 and 4 give 4 and false, and 4 and 7 give 7 and false.
     */
    @Test
    public void notNewerLocalVersionGivesHigherVersionAndFalse() {
        m.moduleVersion = 4;
        m.remoteVersion = 4;
        k equal = start("first", "second");
        assertEquals(4, equal.moduleVersion);
        assertFalse(equal.localNewer);
        m.remoteVersion = 7;
        k remoteNewer = start("first", "second");
        assertEquals(7, remoteNewer.moduleVersion);
        assertFalse(remoteNewer.localNewer);
    }

    @Test
    public void noClientLogsWarningAndResetsMap() {
        owner.client = null;
        Map<String, Object> old = new HashMap<>();
        old.put("key", "value");
        owner.f_3 = old;
        owner.start(context, "first", "second", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(owner.c);
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertNull(owner.j);
        // The map is replaced by a new empty one, not cleared in place.
        assertNotSame(old, owner.f_3);
        assertTrue(owner.f_3.isEmpty());
    }

    @Test
    public void remoteExceptionGoesToFailurePath() {
        RemoteException error = new RemoteException("gone");
        owner.client = new MeasurementClient() {
            @Override
            public void a(b_2 wrapper, k config, long time) throws RemoteException {
                throw error;
            }
        };
        owner.start(context, "first", "second", null);
        // The very exception thrown by the client ends up in failure.
        assertSame(error, owner.failure);
    }
}
