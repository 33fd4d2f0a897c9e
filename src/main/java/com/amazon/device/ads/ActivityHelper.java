/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers through getBaseContext
 * until an Activity appears. It returns null for null input or when the chain ends.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

class ActivityHelper {
    public static Activity getActivity(final Context context) {
        Context currContext = context;
        while (currContext != null) {
            if (currContext instanceof Activity) {
                return (Activity) currContext;
            }

            if (currContext instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) currContext;
                currContext = contextWrapper.getBaseContext();
            } else {
                // A context that is neither an Activity nor a wrapper has no base context to
                // unwrap, so the search stops here.
                break;
            }
        }

        return null;
    }
}
