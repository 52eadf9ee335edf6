package com.google.android.gms.internal.c;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Play Services measurement internals: the measurement owner that creates and runs n when it starts.
 * Set {@link #client} (null: no connection) and the two module versions before {@link #start}.
 */
public class m {
    /** The local module version, given by f(Context). */
    public static int moduleVersion;
    /** The remote module version, given by e(Context). */
    public static int remoteVersion;

    /** The client a(Context) connects to; null when there is none. */
    public MeasurementClient client;
    /** The failure the last start ended in, if any. */
    public Exception failure;

    Map f_3;
    MeasurementClient j;
    final String c = "Measurement";

    /** A task run on start. */
    abstract class b_2 {
        final long a = System.currentTimeMillis();

        public abstract void b();
    }

    /** Starts measurement with the two values (both or neither reach the client) and the bundle. */
    public void start(Context context, String first, String second, Bundle bundle) {
        new n(this, context, first, second, bundle).b();
    }

    MeasurementClient a(Context context) {
        return client;
    }

    static int e(Context context) {
        return remoteVersion;
    }

    static int f(Context context) {
        return moduleVersion;
    }

    static boolean access$1200(m owner, String first, String second) {
        return first != null && second != null;
    }

    static void access$700(m owner, Exception exception, boolean b1, boolean b2) {
        owner.failure = exception;
    }
}
