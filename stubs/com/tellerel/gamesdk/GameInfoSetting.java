/* Stand-in for the channel SDK's GameInfoSetting (the channel's sign-in and billing SDK is not rebuilt). */
package com.tellerel.gamesdk;

public class GameInfoSetting {
    private final String appid, loginKey, payKey;

    public GameInfoSetting(String appid, String loginKey, String payKey) {
        this.appid = appid;
        this.loginKey = loginKey;
        this.payKey = payKey;
    }
}
