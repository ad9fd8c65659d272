/* Stand-in for QuickSDK's ExCollector: it logs the error it is given. */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Exception e, ExNode node) {
        Log.e("ExCollector", "error at " + node, e);
    }
}
