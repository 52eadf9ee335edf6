/*
 * Extends m.b_2 to carry a context, two strings and a bundle for its owner m. When b() runs, it
 * resets owner.f_3 to an empty map, sets owner.j from owner.a(context), and passes owner.j a k
 * built from these values, or stops early if owner.j is null. A RemoteException is handed to
 * m.access$700.
 */
package com.google.android.gms.internal.c;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

final class n
extends m.b_2 {
    private final m owner;
    private final Context context;
    private final String firstValue;
    private final String secondValue;
    private final Bundle bundle;

    n(m owner, Context context, String firstValue, String secondValue, Bundle bundle) {
        // owner.super() binds the inner superclass m.b_2 to this owner instance.
        owner.super();
        this.owner = owner;
        this.context = context;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.bundle = bundle;
    }

    @Override
    public final void b() {
        try {
            String tag;
            String selectedFirst;
            String selectedSecond;
            owner.f_3 = new HashMap();
            owner.j = owner.a(this.context);
            // With no owner.j, a warning is logged and nothing is sent.
            if (owner.j == null) {
                Log.w(owner.c, "Failed to connect to measurement client.");
                return;
            }
            // When access$1200 accepts the two strings, they go on together with owner.c;
            // otherwise all three are passed as null.
            if (m.access$1200(owner, this.firstValue, this.secondValue)) {
                selectedSecond = this.secondValue;
                selectedFirst = this.firstValue;
                tag = owner.c;
            } else {
                tag = null;
                selectedFirst = null;
                selectedSecond = null;
            }
            int firstCount = m.f(this.context);
            int secondCount = m.e(this.context);
            // Built with the constant 13001L, the larger of the two counts, and whether the second
            // count is smaller. For example, counts of 3 and 5 give 5 and false.
            k config = new k(13001L, Math.max(firstCount, secondCount), secondCount < firstCount, tag, selectedFirst, selectedSecond, this.bundle);
            owner.j.a(com.google.android.gms.a.b_2.a(this.context), config, a);
            return;
        }
        catch (RemoteException exception) {
            m.access$700(owner, exception, true, false);
            return;
        }
    }
}
