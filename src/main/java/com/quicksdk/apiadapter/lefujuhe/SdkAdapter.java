/*
 * Starts the channel SDK with keys from AppConfig and relays its init, account and exit callbacks
 * to the matching QuickSDK notifiers. init registers two listeners: one turns account event codes
 * into UserAdapter calls, and the other finishes setup through initSuccessed or initFailed. The
 * static inited flag becomes true only when init succeeds and is not reset in this class. exit
 * hands the quit flow to the channel SDK and reports the result through the exit notifier. Each
 * notifier is checked for null before use, so an event is dropped when no notifier is set.
 */
package com.quicksdk.apiadapter.lefujuhe;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tellerel.gamesdk.GameInfoSetting;
import com.tellerel.gamesdk.api.SDKAPI;
import com.tellerel.gamesdk.bean.info.AccountEventResultInfo;
import com.tellerel.gamesdk.listener.AccountCallBackLister;
import com.tellerel.gamesdk.listener.ExitCallBackLister;
import com.tellerel.gamesdk.listener.InitCallBackLister;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter
{
	private static String tag = ActivityAdapter.tag;

	/**
	 * Public and static, so its value is shared and can be read without getInstance; only
	 * initSuccessed sets it.
	 */
	public static boolean inited = false;

	/**
	 * Never reassigned in this class, so isShowExitDialog returns false.
	 */
	private boolean channelHasExitDialog = false;

	public boolean isInited()
	{
		return inited;
	}

	@Override
	public void init(final Activity activity)
	{
		Log.d(tag, "init");

		try
		{
			// The values under the config keys "gameid", "gamekey" and "paykey" go into
			// GameInfoSetting in that order.
			String appid = AppConfig.getInstance().getConfigValue("gameid");
			String loginKey = AppConfig.getInstance().getConfigValue("gamekey");
			String paykey = AppConfig.getInstance().getConfigValue("paykey");
			GameInfoSetting setting = new GameInfoSetting(appid, loginKey, paykey);
			// Fetched once, so every account callback talks to the same UserAdapter singleton.
			final UserAdapter userAdapter = UserAdapter.getInstance();
			SDKAPI.getInstance().init(activity, setting, new AccountCallBackLister()
			{
				// Event codes are matched one by one according to the inline labels, and any code
				// not listed is ignored without a notice. Login and switch success read the
				// player's ID, token and name, and the player ID becomes the UID.
				@Override
				public void onAccountEventCallBack(AccountEventResultInfo accountEventResultInfo)
				{
					// 处理登陆回调
					if (accountEventResultInfo.getEventType() == 1000)
					{// 登陆成功
						String playerId = accountEventResultInfo.getPlayerInfo().getPlayerId();
						String token = accountEventResultInfo.getPlayerInfo().getToken();
						String userName = accountEventResultInfo.getPlayerInfo().getName();
						userAdapter.loginSuccessed(activity, playerId, userName, token);
					}
					else if (accountEventResultInfo.getEventType() == 1003)
					{// 切换帐号成功
						String playerId = accountEventResultInfo.getPlayerInfo().getPlayerId();
						String token = accountEventResultInfo.getPlayerInfo().getToken();
						String userName = accountEventResultInfo.getPlayerInfo().getName();
						userAdapter.switchAccountSuccessed(activity, playerId, userName, token);
					}
					else if (accountEventResultInfo.getEventType() == 1001)
					{// 登录失败
						userAdapter.loginFailed("");
					}
					else if (accountEventResultInfo.getEventType() == 1002)
					{// 取消登录
						userAdapter.loginCanceled();
					}
					else if (accountEventResultInfo.getEventType() == 1004)
					{// 切换帐号失败
						userAdapter.switchAccountFailed("");
					}
					else if (accountEventResultInfo.getEventType() == 1005)
					{// 切换帐号取消
						userAdapter.switchAccountCanceled();
					}
					else if (accountEventResultInfo.getEventType() == 1006)
					{// 登出成功
						userAdapter.logoutSuccessed();
					}
					else if (accountEventResultInfo.getEventType() == 1007)
					{// 登出失败
						userAdapter.logoutFailed("");
					}
					else if (accountEventResultInfo.getEventType() == 1008)
					{// 取消登出
						// A cancelled logout is reported as a logout failure with the message
						// "logout cancel".
						userAdapter.logoutFailed("logout cancel");
					}
				}
			}, new InitCallBackLister()
			{
				@Override
				public void onSuccess()
				{
					//初始化成功
					initSuccessed();
				}

				@Override
				public void onFailure(int errno, String msg)
				{
					//初始化失败
					initFailed("初始化状态	错误码:	" + errno + "	错误信息:	" + msg);
				}
			});
		}
		catch (Exception e)
		{
			// Exceptions thrown while reading config or calling init are reported to ExCollector
			// under INIT and turned into an init failure; errors raised later by the channel
			// arrive through onFailure instead.
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	@Override
	public void exit(final Activity activity)
	{
		Log.d(tag, "exit");

		try
		{
			// A user cancelling the exit dialog becomes an exit failure with "exit cancel", while
			// both the dialog-confirmed case and the no-dialog case count as a successful exit.
			SDKAPI.getInstance().exit(activity, new ExitCallBackLister()
			{
				@Override
				public void onExitDialogSuccess()
				{
					exitSuccessed();
				}

				@Override
				public void onExitDialogCancel()
				{
					//用户取消退出
					exitFailed("exit cancel");
				}

				@Override
				public void onNotExitDialog()
				{
					//没有退出对话框
					exitSuccessed();
				}
			});
			SDKAPI.getInstance().onCreate(activity, new Bundle());
		}
		catch (Exception e)
		{
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	@Override
	public boolean isShowExitDialog()
	{
		return channelHasExitDialog;
	}

	@Override
	public void checkUpdate(final Activity activity)
	{
		// 检查更新
	}

	@Override
	public String getSdkSubVersion()
	{
		return "1";
	}

	@Override
	public String getChannelSdkVersion()
	{
		return "1.0.0";
	}

	public void initSuccessed()
	{
		inited = true;
		Log.d(tag, "init successed");

		if (QuickSDK.getInstance().getInitNotifier() != null)
		{
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	/**
	 * e must be non-null; its message, which may be null, goes straight to the notifier, unlike
	 * the String overload, which turns null into "".
	 */
	public void initFailed(Throwable e)
	{
		Log.e(tag, "init failed");
		printThrowableInfo(e);

		if (QuickSDK.getInstance().getInitNotifier() != null)
		{
			QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void initFailed(String info)
	{
		Log.e(tag, "init failed:" + info);

		if (QuickSDK.getInstance().getInitNotifier() != null)
		{
			QuickSDK.getInstance().getInitNotifier().onFailed(info == null ? "" : info, "");
		}
	}

	public void exitSuccessed()
	{
		Log.d(tag, "exit successed");

		if (QuickSDK.getInstance().getExitNotifier() != null)
		{
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	public void exitFailed(Throwable e)
	{
		Log.e(tag, "exit failed");
		printThrowableInfo(e);

		if (QuickSDK.getInstance().getExitNotifier() != null)
		{
			QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void exitFailed(String info)
	{
		Log.e(tag, "exit failed :" + info);

		if (QuickSDK.getInstance().getExitNotifier() != null)
		{
			QuickSDK.getInstance().getExitNotifier().onFailed(info == null ? "" : info, "");
		}
	}

	/**
	 * Writes the whole stack trace into a StringWriter, so it lands in one Log.e entry between
	 * begin and end markers; a null e throws NullPointerException.
	 */
	public static void printThrowableInfo(Throwable e)
	{
		Log.e(tag, "====printThrowableInfo begin====");

		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		e.printStackTrace(pw);
		Log.e(tag, writer.toString());

		Log.e(tag, "====printThrowableInfo end====");
	}

	/**
	 * Holder idiom: the nested class is loaded, and the instance built, on the first getInstance
	 * call.
	 */
	public static SdkAdapter getInstance()
	{
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder
	{
		private static SdkAdapter adapter = new SdkAdapter();
	}
}
