/*
 * Stand-in for the channel's sign-in and billing SDK (a sign-in and billing service: not rebuilt).
 * It signs in only the player that a test's (or the start example's) own call signed in, answers
 * every payment unpaid unless a test's own call set it to pay, and has no exit dialog of its own.
 */
package com.tellerel.gamesdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tellerel.gamesdk.GameInfoSetting;
import com.tellerel.gamesdk.bean.info.AccountEventResultInfo;
import com.tellerel.gamesdk.bean.info.PlayerInfo;
import com.tellerel.gamesdk.bean.params.GameRoleParams;
import com.tellerel.gamesdk.bean.params.PayParams;
import com.tellerel.gamesdk.listener.AccountCallBackLister;
import com.tellerel.gamesdk.listener.ExitCallBackLister;
import com.tellerel.gamesdk.listener.InitCallBackLister;
import com.tellerel.gamesdk.listener.PurchaseCallBackListener;

public class SDKAPI {
    private static final SDKAPI instance = new SDKAPI();
    private AccountCallBackLister accountListener;
    private PlayerInfo player;
    private boolean refuseInit;
    private boolean paying;
    private int orderCount;
    private GameRoleParams lastRoleParams;
    private PayParams lastPayParams;

    public static SDKAPI getInstance() {
        return instance;
    }

    public void init(Activity activity, GameInfoSetting setting, AccountCallBackLister accountListener,
                     InitCallBackLister initListener) {
        this.accountListener = accountListener;
        if (refuseInit) initListener.onFailure(-1, "init refused");
        else initListener.onSuccess();
    }

    public void login(Activity activity) {
        accountListener.onAccountEventCallBack(new AccountEventResultInfo(player != null ? 1000 : 1001, player));
    }

    public void logout(Activity activity) {
        player = null;
        accountListener.onAccountEventCallBack(new AccountEventResultInfo(1006, null));
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        lastRoleParams = params;
    }

    public void pay(Activity activity, PayParams params, PurchaseCallBackListener listener) {
        lastPayParams = params;
        if (!paying) {
            listener.onFailure(-1, "unpaid");
            return;
        }
        listener.onOrderId("order" + (++orderCount));
        listener.onSuccess();
    }

    public void exit(Activity activity, ExitCallBackLister listener) {
        listener.onNotExitDialog();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d("SDKAPI", "onCreate");
    }

    // The calls below are for a test's (or the start example's) own use only.

    public void signIn(String playerId, String name, String token) {
        player = playerId == null ? null : new PlayerInfo(playerId, name, token);
    }

    /** The SDK's own switch-account screen: raises event 1003 with another player. */
    public void switchAccount(String playerId, String name, String token) {
        signIn(playerId, name, token);
        accountListener.onAccountEventCallBack(new AccountEventResultInfo(1003, player));
    }

    public void setRefuseInit(boolean refuseInit) {
        this.refuseInit = refuseInit;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public GameRoleParams getLastRoleParams() {
        return lastRoleParams;
    }

    public PayParams getLastPayParams() {
        return lastPayParams;
    }
}
