/* Stand-in for QuickSDK's InitNotifier (QuickSDK is outside code that can't be had here). */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
