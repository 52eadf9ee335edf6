package com.google.android.gms.a;

import android.content.Context;

/**
 * Stand-in for Play Services measurement internals: the wrapper of a context that the measurement
 * client is handed (see com.google.android.gms.internal.c.n).
 */
public final class b_2 {
    public final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    /** Wraps the context. */
    public static b_2 a(Context context) {
        return new b_2(context);
    }
}
