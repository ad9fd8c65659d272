/* Stand-in for QuickSDK's LoginNotifier (QuickSDK is outside code that can't be had here). */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
