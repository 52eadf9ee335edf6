package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OneSignal push SDK's OneSignal: start-up only logs that it ran; no push
 * service is reached.
 */
public class OneSignal {

    /** Starts the set-up for the app. */
    public static Builder a(Context context) {
        return new Builder();
    }

    /** Stand-in for OneSignal's start-up builder. */
    public static class Builder {

        /** Initialises: records it in the log. */
        public void a() {
            Log.i("OneSignal", "stand-in initialised");
        }
    }
}
