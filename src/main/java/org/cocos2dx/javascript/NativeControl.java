/*
 * Bridges the Cocos2d-x JavaScript game and the QuickSDK channel SDK through static methods.
 * onCreate must run first: it stores the activity and registers notifiers for init, login, logout,
 * account switch, payment and exit, and the JavaScript-facing methods use that activity. Methods
 * such as initSDK, sdkLogin, sdkPay and submitExtraData move to the UI thread and call the SDK.
 * The SDK answers asynchronously through the notifiers, which build scripts calling window.SDK
 * functions and run them on the GL thread via evalString. The lifecycle methods pass activity
 * events straight to the SDK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeControl {
    private static final String TAG = "NativeControl";
    /**
     * Set only by onCreate; each method that uses it throws NullPointerException if called before
     * onCreate.
     */
    private static Activity mainActivity;
    /**
     * Last user ID from a login or account-switch callback; empty until the first successful
     * login.
     */
    private static String uid = "";
    /**
     * Overwritten by each submitExtraData call with that call's parsed values; they hold empty
     * strings until then, and also when keys are missing, since optString yields "".
     */
    private static String roleId = "", roleLev = "", roleName = "",
            serverId = "", serverName = "";
    /**
     * True only after the SDK's init success callback; initSDK uses it to answer repeated init
     * requests without initialising again.
     */
    private static boolean isInit;

    public static void evalString(final String code) {
        // 代码中可能包含登录 token，不写入日志
        Log.d(TAG, "evalString, length == " + (code == null ? 0 : code.length()));
        // Callers include SDK notifier threads and the UI thread, so the script is queued onto the
        // GL thread where the JavaScript engine runs.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(code);
            }
        });
    }

    public static void onCreate(Activity activity) {
        // Stored before any notifier is registered, since the exit notifier and the
        // JavaScript-facing methods use it.
        mainActivity = activity;
        // 初始化SDK
        Sdk.getInstance().onCreate(mainActivity);
        // Reset here so that initSDK asks the SDK to initialise again after onCreate, until the
        // init success callback sets it.
        isInit = false;
        // 设置初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                isInit = true;
                //回调给js执行
                evalString("window.SDK.sdkInitBack(1)");
            }

            @Override
            public void onFailed(String msg, String msg2) {
                isInit = false;
                //回调给js执行
                evalString("window.SDK.sdkInitBack(2)");
            }
        });

        // 设置登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The UID is sent as both uid and userName, and the timestamp is in Unix seconds:
                // 1234567 ms becomes 1234.
                uid = userInfo.getUID();
                String token = userInfo.getToken();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("uid", uid);
                    jsonObject.put("userName", uid);
                    jsonObject.put("token", token);
                    jsonObject.put("timestamp", System.currentTimeMillis() / 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    // The JSON text is spliced into the script as an object literal, and
                    // JSON.stringify turns it back into a string, so window.SDK.sdkBackLogin
                    // receives a JSON string rather than an object.
                    evalString("window.SDK.sdkBackLogin(JSON.stringify(" + jsonObject.toString() + "))");
                }
            }

            // Login failure reaches JavaScript as a logout, so the game returns to its login
            // state; a cancelled login sends nothing.
            @Override
            public void onFailed(String msg, String msg2) {
                // 登录失败回调
                evalString("window.SDK.onLogout()");
            }

            @Override
            public void onCancel() {
                // 登录取消回调
            }
        });

        // 设置注销回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // 注销成功回调，需要在此处注销角色并跳转到登录
                evalString("window.SDK.onLogout()");
            }

            @Override
            public void onFailed(String msg, String msg2) {
                // 注销失败回调
            }
        });

        // 设置切换账号回调
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 切换账号回调，需要在此处注销角色并跳转到登录
                evalString("window.SDK.onLogout()");
                // The game is first told to log out; 3000 ms later, on the main thread, the new
                // account is reported with the same payload as a normal login, so the login
                // arrives well after the logout script was queued.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // userInfo is the captured callback parameter, and uid changes only when
                        // this delayed task runs, so during the 3-second window it still holds the
                        // previous account.
                        uid = userInfo.getUID();
                        String token = userInfo.getToken();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("uid", uid);
                            jsonObject.put("userName", uid);
                            jsonObject.put("token", token);
                            jsonObject.put("timestamp", System.currentTimeMillis() / 1000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null) {
                            evalString("window.SDK.sdkBackLogin(JSON.stringify(" + jsonObject.toString() + "))");
                        }
                    }
                }, 3000);
            }

            // Cancel and failure send nothing to JavaScript, so the game keeps its current
            // session.
            @Override
            public void onCancel() {
                // 切换账号取消回调
            }

            @Override
            public void onFailed(String msg, String msg2) {
                // 切换账号失败回调
            }
        });

        // 设置支付回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            // extension is the value sdkPay read from the "extension" key; it returns to
            // JavaScript under extrasParams, beside the game's own order ID.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderId, String extension) {
                //回调给js执行
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("sdkOrderID", sdkOrderID);
                    jsonObject.put("cpOrderID", cpOrderId);
                    jsonObject.put("extrasParams", extension);
                    jsonObject.put("timestamp", System.currentTimeMillis() / 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    evalString("window.SDK.sdkBackPay(JSON.stringify(" + jsonObject.toString() + "))");
                }
            }

            // Payment failure and cancel send nothing to JavaScript, so the game hears only of
            // successful payments.
            @Override
            public void onFailed(String cpOrderID, String msg, String msg2) {
                // 支付失败回调
            }

            @Override
            public void onCancel(String cpOrderID) {
                // 支付取消回调
            }
        });

        // 设置退出回调
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            // Reached after exitGame calls Sdk.exit, whether the SDK showed its own dialog or the
            // player confirmed the game's dialog.
            @Override
            public void onSuccess() {
                // 退出成功回调
                mainActivity.finish();
            }

            @Override
            public void onFailed(String msg, String msg2) {
                // 退出失败回调
            }
        });
    }

    // 初始化 SDK
    public static void initSDK() {
        Log.d(TAG, "初始化 SDK");
        // After a successful init, repeated calls report success at once without asking the SDK
        // again; otherwise the result arrives later through the init notifier.
        if (isInit) {
            evalString("window.SDK.sdkInitBack(1)");
            return;
        }
        mainActivity.runOnUiThread(() -> Sdk.getInstance().init(mainActivity));
    }

    // 调起登录
    public static void sdkLogin() {
        Log.d(TAG, "调起登录界面");
        // The result arrives asynchronously through the login notifier registered in onCreate, not
        // as a return value.
        mainActivity.runOnUiThread(() -> User.getInstance().login(mainActivity));
    }

    //登出(更换账号/注销)
    public static void logout() {
        // A successful logout reaches JavaScript as window.SDK.onLogout() through the logout
        // notifier.
        mainActivity.runOnUiThread(() -> User.getInstance().logout(mainActivity));
    }

    // 调起支付
    public static void sdkPay(String payData) {
        Log.d(TAG, "支付参数: " + payData);
        // Only the JSONObject constructor can throw, since the opt getters return defaults: "" for
        // missing strings and 0 for missing numbers. Malformed payData logs a stack trace, opens
        // no payment and sends no callback to JavaScript.
        try {
            JSONObject jsonObject = new JSONObject(payData);

            final GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(jsonObject.optString("serverID"));
            gameRoleInfo.setServerName(jsonObject.optString("serverName"));
            gameRoleInfo.setGameRoleName(jsonObject.optString("roleName"));
            gameRoleInfo.setGameRoleID(jsonObject.optString("roleID"));
            gameRoleInfo.setRoleCreateTime("" + jsonObject.optLong("roleCTime"));
            gameRoleInfo.setGameUserLevel(jsonObject.optString("roleLevel"));
            gameRoleInfo.setVipLevel(jsonObject.optString("vip")); // vip等级
            gameRoleInfo.setGameBalance(jsonObject.optString("gold")); // 游戏币余额
            gameRoleInfo.setPartyName(jsonObject.optString("gname")); // 工会，帮派

            final OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(jsonObject.optString("cpOrderId"));
            orderInfo.setGoodsName(jsonObject.optString("productName"));
            // Traced with price 1205: count is 120 by integer division, amount is 12.05f and
            // setPrice receives 1205 unchanged. A missing price gives zero for all three.
            orderInfo.setCount(jsonObject.optInt("price") / 10); // 购买数量
            orderInfo.setAmount(jsonObject.optInt("price") / 100.0f); // 人民币
            orderInfo.setGoodsID(jsonObject.optString("productId"));
            orderInfo.setGoodsDesc(jsonObject.optString("productName"));
            orderInfo.setPrice(jsonObject.optInt("price")); // 游戏币单价
            // Echoed back by the pay success notifier under the extrasParams key.
            orderInfo.setExtrasParams(jsonObject.optString("extension")); //支付成功后在回调中返回

            // orderInfo and gameRoleInfo are final locals captured by the lambda, so the payment
            // screen opens on the UI thread rather than on the JavaScript caller's thread.
            mainActivity.runOnUiThread(() -> Payment.getInstance().pay(mainActivity, orderInfo, gameRoleInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 上报角色资料
    public static void submitExtraData(String data) {
        Log.d(TAG, "提交参数: " + data);
        // Parsing and the SDK call both run on the UI thread, so the static role fields are
        // written there, not on the caller's thread.
        mainActivity.runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // These keys differ from sdkPay's: this method reads roleId, roleLev and vipLev,
                // while sdkPay reads roleID, roleLevel and vip.
                roleId = jsonObject.optString("roleId");
                roleName = jsonObject.optString("roleName");
                roleLev = jsonObject.optString("roleLev");
                serverId = jsonObject.optString("serverId");
                serverName = jsonObject.optString("serverName");
                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(serverId);//所在区服ID
                roleInfo.setServerName(serverName);//所在区服名字
                roleInfo.setGameRoleName(roleName);//游戏角色名字
                roleInfo.setGameRoleID(roleId);//角色ID
                roleInfo.setGameBalance(jsonObject.optString("gold"));//充值币的余额
                roleInfo.setVipLevel(jsonObject.optString("vipLev"));//vip 等级
                roleInfo.setGameUserLevel(roleLev);//角色等级
                roleInfo.setPartyName(jsonObject.optString("gname"));//帮派公会名字
                roleInfo.setRoleCreateTime(jsonObject.optLong("roleCTime") + "");//角色创建时间
                // gid and power are read as numbers and then turned into strings, so an absent key
                // reports "0".
                roleInfo.setPartyId(jsonObject.optInt("gid") + "");//帮派公会ID
                roleInfo.setGameRoleGender(jsonObject.optString("sex"));//角色性别
                roleInfo.setGameRolePower(jsonObject.optInt("power") + "");//角色战力
                // The party role, profession and friend list are fixed literals, not read from
                // data.
                roleInfo.setPartyRoleId("11");//帮派公会中角色的ID
                roleInfo.setPartyRoleName("帮主");//帮派公会中角色的名称
                roleInfo.setProfessionId("38");//角色职业ID
                roleInfo.setProfession("法师");//角色职业名称
                roleInfo.setFriendlist("无");//好友关系列表

                // dataType 1 and 4 report the role with the create flag false, and 2 reports it
                // with the flag true. For 3, a missing key (0) or any other value, the static
                // fields still update but nothing is reported to the SDK.
                int dataType = jsonObject.optInt("dataType");
                if (dataType == 1) {
                    // 进入游戏(角色选择时调用)
                    User.getInstance().setGameRoleInfo(mainActivity, roleInfo, false);
                } else if (dataType == 2) {
                    // 创建角色
                    User.getInstance().setGameRoleInfo(mainActivity, roleInfo, true);
                } else if (dataType == 3) {
                    // 角色升级
                } else if (dataType == 4) {
                    // 进入游戏主城
                    User.getInstance().setGameRoleInfo(mainActivity, roleInfo, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // 退出游戏
    public static void exitGame() {
        mainActivity.runOnUiThread(() -> {
            // Both branches end in Sdk.exit, and the activity finishes only in the exit notifier's
            // onSuccess, so cancelling either dialog leaves the game running.
            if (QuickSDK.getInstance().isShowExitDialog()) {
                // 使用SDK的退出框
                Sdk.getInstance().exit(mainActivity);
                //退出成功后在exitNotifier的onSuccess回调中退出游戏
            } else {
                // 使用游戏自定义的退出框
                new AlertDialog.Builder(mainActivity).setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Sdk.getInstance().exit(mainActivity);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * Each lifecycle method passes the event to the SDK unchanged, using the activity it is given
     * rather than mainActivity.
     */
    public static void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    public static void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    public static void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    public static void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    /**
     * The intent and result arguments are likewise passed straight through.
     */
    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    // 无界面退出game
    public static void exitGameDirectly() {
        // Finishes the activity without calling the SDK exit or showing any dialog, so the exit
        // notifier is not invoked.
        mainActivity.finish();
    }

    /**
     * Reads the main_channel string from the application's manifest meta-data. It falls back to
     * ANDROID_SDK when there is no meta-data, the key is missing or the package lookup fails.
     */
    public static String getCurrChannel() {
        try {
            PackageManager packageManager = mainActivity.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(mainActivity.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                return appInfo.metaData.getString("main_channel", "ANDROID_SDK");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "ANDROID_SDK";
    }

    /**
     * Uses the same lookup for sub_channel, with its own fallback literal in each of those cases.
     */
    public static String getSubChannel() {
        try {
            PackageManager packageManager = mainActivity.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(mainActivity.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                return appInfo.metaData.getString("sub_channel", "lehui_fysg_01");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "lehui_fysg_01";
    }

    public static String getAppid() {
        try {
            PackageManager packageManager = mainActivity.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(mainActivity.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                // Bundle.getInt returns the default 0 when the key is missing or holds a
                // non-integer value, so the result is "0" in those cases as well as on failure.
                return appInfo.metaData.getInt("ProductKey", 0) + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }
}
