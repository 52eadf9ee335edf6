package com.google.android.gms.internal.c;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

final class n
extends m.b_2 {
    private final m g;
    private final Context c;
    private final String d;
    private final String e;
    private final Bundle f;

    n(m owner, Context context, String firstValue, String secondValue, Bundle bundle) {
        owner.super();
        this.g = owner;
        this.c = context;
        this.d = firstValue;
        this.e = secondValue;
        this.f = bundle;
    }

    @Override
    public final void b() {
        try {
            String tag;
            String selectedFirst;
            String selectedSecond;
            // Replaced with a fresh map on every run, before the connection check, so an early
            // return still leaves it empty rather than holding old entries.
            g.f_3 = new HashMap();
            g.j = g.a(this.c);
            if (g.j == null) {
                Log.w(g.c, "Failed to connect to measurement client.");
                return;
            }
            // Unless this check accepts both values, the tag and both selected values are passed
            // as null together, never one without the others.
            if (m.access$1200(g, this.d, this.e)) {
                selectedSecond = this.e;
                selectedFirst = this.d;
                tag = g.c;
            } else {
                tag = null;
                selectedFirst = null;
                selectedSecond = null;
            }
            // Example: counts 5 and 3 give 5 and a flag of true; equal counts give the shared
            // count and false.
            int firstCount = m.f(this.c);
            int secondCount = m.e(this.c);
            k config = new k(13001L, Math.max(firstCount, secondCount), secondCount < firstCount, tag, selectedFirst, selectedSecond, this.f);
            g.j.a(com.google.android.gms.a.b_2.a(this.c), config, a);
            return;
        }
        catch (RemoteException exception) {
            m.access$700(g, exception, true, false);
            return;
        }
    }
}
