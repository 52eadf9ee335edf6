/*
 * Only keeps the seven constructor values, unchecked, in public final fields.
 */
package com.google.android.gms.internal.c;

import android.os.Bundle;

/**
 * Stand-in for Play Services measurement internals: the config n builds for the measurement client.
 */
public final class k {
    public final long sdkVersion;
    public final int moduleVersion;
    public final boolean localNewer;
    public final String tag;
    public final String firstValue;
    public final String secondValue;
    public final Bundle bundle;

    public k(long sdkVersion, int moduleVersion, boolean localNewer, String tag, String firstValue, String secondValue, Bundle bundle) {
        this.sdkVersion = sdkVersion;
        this.moduleVersion = moduleVersion;
        this.localNewer = localNewer;
        this.tag = tag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.bundle = bundle;
    }
}
