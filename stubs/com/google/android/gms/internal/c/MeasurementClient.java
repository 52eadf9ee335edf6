package com.google.android.gms.internal.c;

import android.os.RemoteException;

import com.google.android.gms.a.b_2;

/**
 * Stand-in for Play Services measurement internals: the measurement client; it keeps the config it was handed.
 */
public class MeasurementClient {
    public k config;

    /** Starts measurement with the config (the real client is a remote service, so it may throw RemoteException). */
    public void a(b_2 context, k config, long time) throws RemoteException {
        this.config = config;
    }
}
