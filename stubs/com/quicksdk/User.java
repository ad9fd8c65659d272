/* Stand-in for QuickSDK's User: hands the account calls to the channel adapter. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.lefujuhe.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserAdapter.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        UserAdapter.getInstance().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        UserAdapter.getInstance().setGameRoleInfo(activity, roleInfo, isCreate);
    }
}
