/*
 * Exercises NativeControl, the bridge between the game's scripts and the SDK, through a
 * Robolectric AppActivity. Calls to the scripts are read from the bridge's scripts list, and calls
 * to the SDK from the SDKAPI singleton; each test sets the singleton's sign-in, init refusal and
 * payment outcome beforehand. The tests cover init and its retry, login, logout, account
 * switching, payment, role reports, exit, the manifest channel values and lifecycle forwarding.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.apiadapter.lefujuhe.UserAdapter;
import com.tellerel.gamesdk.api.SDKAPI;
import com.tellerel.gamesdk.bean.params.GameRoleParams;
import com.tellerel.gamesdk.bean.params.PayParams;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeControlTest {
    /**
     * A pay request as the scripts send it; a price of 600 is expected to reach the SDK as money
     * "6.0", that is, divided by 100.
     */
    private static final String PAY = "{\"cpOrderId\":\"cp-7\",\"productId\":\"g60\",\"productName\":\"60 gold\","
            + "\"price\":600,\"roleID\":\"r9\",\"roleName\":\"Zhao Yun\",\"roleLevel\":\"30\",\"serverID\":\"s2\","
            + "\"serverName\":\"Two\",\"extension\":\"ext-7\"}";
    /**
     * The role report is left open after dataType, so each test appends the type and the closing
     * brace, as in ROLE + "1}".
     */
    private static final String ROLE = "{\"roleId\":\"r9\",\"roleName\":\"Zhao Yun\",\"roleLev\":\"30\","
            + "\"serverId\":\"s2\",\"serverName\":\"Two\",\"power\":5100,\"dataType\":";

    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
    private final SDKAPI sdk = SDKAPI.getInstance();
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /**
     * The SDK singleton keeps its state across tests, so each test starts with no signed-in
     * player, init allowed and payments failing. The scripts list is cleared after setup so calls
     * made during launch do not count.
     */
    @Before
    public void launch() {
        sdk.signIn(null, null, null);
        sdk.setRefuseInit(false);
        sdk.setPaying(false);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        scripts.clear();
    }

    /**
     * Leaves the player logged in through NativeControl, with an empty script list.
     */
    private void initAndLogin(String uid, String token) {
        NativeControl.initSDK();
        sdk.signIn(uid, uid, token);
        NativeControl.sdkLogin();
        scripts.clear();
    }

    /**
     * Strips "window.SDK.<call>(JSON.stringify(" and the closing "))", then parses what is left,
     * so sdkBackPay(JSON.stringify({...})) yields the inner object.
     */
    private static JSONObject payload(String script, String call) throws Exception {
        String prefix = "window.SDK." + call + "(JSON.stringify(";
        assertTrue(script, script.startsWith(prefix) && script.endsWith("))"));
        return new JSONObject(script.substring(prefix.length(), script.length() - 2));
    }

    /**
     * Timestamps are in seconds and must be within ten seconds of now.
     */
    private static void assertNow(long seconds) {
        assertTrue("timestamp in seconds", Math.abs(System.currentTimeMillis() / 1000L - seconds) < 10);
    }

    @Test
    public void initSdkAnswersAndReplaysWithoutSecondInit() {
        // After a successful init, a second call answers 1 again even though the SDK would now
        // refuse, so the SDK is not initialised twice.
        NativeControl.initSDK();
        sdk.setRefuseInit(true);
        NativeControl.initSDK();
        assertEquals(List.of("window.SDK.sdkInitBack(1)", "window.SDK.sdkInitBack(1)"), scripts);
    }

    @Test
    public void refusedInitAnswersTwoAndIsTriedAgain() {
        // A refused init answers 2 and is not remembered, so the next call tries again and answers
        // 1.
        sdk.setRefuseInit(true);
        NativeControl.initSDK();
        sdk.setRefuseInit(false);
        NativeControl.initSDK();
        assertEquals(List.of("window.SDK.sdkInitBack(2)", "window.SDK.sdkInitBack(1)"), scripts);
    }

    @Test
    public void loginHandsThePlayerToTheScripts() throws Exception {
        NativeControl.initSDK();
        sdk.signIn("u100", "u100", "tok-100");
        scripts.clear();
        NativeControl.sdkLogin();
        assertEquals(1, scripts.size());
        JSONObject login = payload(scripts.get(0), "sdkBackLogin");
        assertEquals("u100", login.getString("uid"));
        assertEquals("u100", login.getString("userName"));
        assertEquals("tok-100", login.getString("token"));
        assertNow(login.getLong("timestamp"));
        // Login also records the player's uid on the channel's UserAdapter.
        assertEquals("u100", UserAdapter.getInstance().getUID());
    }

    @Test
    public void loginWithNoPlayerLogsOut() {
        NativeControl.initSDK();
        scripts.clear();
        NativeControl.sdkLogin();
        // Without a signed-in player, login tells the scripts to log out.
        assertEquals(List.of("window.SDK.onLogout()"), scripts);
    }

    @Test
    public void logoutForgetsTheAccount() {
        initAndLogin("u1", "t1");
        NativeControl.logout();
        assertEquals(List.of("window.SDK.onLogout()"), scripts);
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
    }

    @Test
    public void switchLogsOutAtOnceAndLogsTheNewPlayerInThreeSecondsLater() throws Exception {
        initAndLogin("u1", "t1");
        sdk.switchAccount("u2", "u2", "t2");
        assertEquals(List.of("window.SDK.onLogout()"), scripts);
        // The new uid is stored at once, but the login script comes only after 3000 ms: at 2999 ms
        // the logout is still the only script.
        assertEquals("u2", UserAdapter.getInstance().getUID());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(1, scripts.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        JSONObject login = payload(scripts.get(1), "sdkBackLogin");
        assertEquals("u2", login.getString("uid"));
        assertEquals("t2", login.getString("token"));
    }

    @Test
    public void unpaidOrderReachesTheSdkAndFails() {
        ShadowLog.clear();
        NativeControl.sdkPay(PAY);
        PayParams params = sdk.getLastPayParams();
        assertEquals("6.0", params.getMoney());
        assertEquals("r9", params.getRoleID());
        assertEquals("Zhao Yun", params.getRoleName());
        assertEquals("s2", params.getServerID());
        assertEquals("Two", params.getServerName());
        assertEquals("http://127.0.0.1:8080/pay/callback", params.getNotifyUrl());
        // The extension sent to the SDK is not empty, is not the cp order id, and also serves as
        // the gorder.
        assertFalse(params.getExtension().isEmpty());
        assertFalse(params.getExtension().equals("cp-7"));
        assertEquals(params.getExtension(), params.getGorder());
        // A failed payment writes no script, only a log line starting with "pay failed: ".
        assertTrue(scripts.isEmpty());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("pay failed: ")));
    }

    @Test
    public void paidOrderAnswersTheScripts() throws Exception {
        sdk.setPaying(true);
        NativeControl.sdkPay(PAY);
        assertEquals(1, scripts.size());
        JSONObject pay = payload(scripts.get(0), "sdkBackPay");
        // The SDK order id is the extension that was sent to the SDK; extrasParams carries the
        // request's own extension field.
        assertEquals(sdk.getLastPayParams().getExtension(), pay.getString("sdkOrderID"));
        assertEquals("cp-7", pay.getString("cpOrderID"));
        assertEquals("ext-7", pay.getString("extrasParams"));
        assertNow(pay.getLong("timestamp"));
    }

    @Test
    public void malformedPayStartsNoPayment() {
        NativeControl.sdkPay(PAY);
        PayParams before = sdk.getLastPayParams();
        NativeControl.sdkPay("{price:");
        // Unparsable JSON starts no payment, so the last pay params are still the same object.
        assertSame(before, sdk.getLastPayParams());
    }

    @Test
    public void roleReportsFollowTheDataType() {
        initAndLogin("u1", "t1");
        NativeControl.submitExtraData(ROLE + "1}");
        GameRoleParams params = sdk.getLastRoleParams();
        // The first dataType 1 gives report id 1. A repeat gives 5, and dataType 2 gives 4.
        // dataType 3 and bad JSON send nothing.
        assertEquals(1, params.getReportId());
        assertEquals("r9", params.getRoleId());
        assertEquals("Zhao Yun", params.getRoleName());
        assertEquals("30", params.getRoleLevel());
        // The numeric power 5100 arrives as the string "5100".
        assertEquals("5100", params.getPower());
        assertEquals("s2", params.getServerId());
        assertEquals("Two", params.getServerName());
        NativeControl.submitExtraData(ROLE + "1}");
        assertEquals(5, sdk.getLastRoleParams().getReportId());
        NativeControl.submitExtraData(ROLE + "2}");
        params = sdk.getLastRoleParams();
        assertEquals(4, params.getReportId());
        NativeControl.submitExtraData(ROLE + "3}");
        NativeControl.submitExtraData("{roleId:");
        assertSame(params, sdk.getLastRoleParams());
    }

    /**
     * Idles the main looper so the dialog that exitGame posts is shown before it is read.
     */
    private AlertDialog exitDialog() {
        NativeControl.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void exitAsksFirstAndOnlyConfirmFinishes() {
        // The negative button leaves the activity running; only the positive button finishes it.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitGameDirectlyFinishes() {
        // No dialog here: the activity is finishing as soon as the call returns.
        NativeControl.exitGameDirectly();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelValuesComeFromTheManifest() {
        assertEquals("lefujuhe", NativeControl.getCurrChannel());
        assertEquals("fysg_01_2", NativeControl.getSubChannel());
        assertEquals("6012", NativeControl.getAppid());
    }

    @Test
    public void lifecycleReachesQuickSdk() {
        ShadowLog.clear();
        // Drives the remaining lifecycle steps, then checks that each step's name appears under
        // the SDK's log tag; the order is not checked.
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        ShadowLog.getLogsForTag("QuickSDK.Sdk").forEach(log -> calls.add(log.msg));
        for (String call : List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult", "onDestroy")) {
            assertTrue(call, calls.contains(call));
        }
    }
}
