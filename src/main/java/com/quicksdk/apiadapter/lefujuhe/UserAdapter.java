/*
 * Drives channel login, logout and role reporting, and turns the account results forwarded by
 * SdkAdapter's listener into QuickSDK user state and notices. login and logout only start the
 * channel flow. The outcome arrives later through loginSuccessed, switchAccountSuccessed,
 * logoutSuccessed and their failure or cancel partners. A successful login or switch builds a new
 * UserInfo and hands it to Connect.login together with the matching notifier. The isEnterGame flag
 * links a login to setGameRoleInfo, so the first role report after a login goes out as type 1.
 */
package com.quicksdk.apiadapter.lefujuhe;

import android.app.Activity;
import android.util.Log;

import com.tellerel.gamesdk.api.SDKAPI;
import com.tellerel.gamesdk.bean.params.GameRoleParams;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter
{
	/**
	 * Replaced on each login or account switch and cleared when logout succeeds; getUserInfo
	 * returns it as is, so null means nobody is logged in.
	 */
	private UserInfo userInfo = null;
	private String tag = ActivityAdapter.tag;
	/**
	 * Set when a login or switch succeeds, and cleared by the next setGameRoleInfo call that
	 * reports type 1 or 4.
	 */
	private boolean isEnterGame = false;
	/**
	 * Kept after logout, unlike userInfo.
	 */
	private String UID;

	public String getUID()
	{
		return UID;
	}

	@Override
	public void login(final Activity activity)
	{
		Log.d(tag, "login");

		try
		{
			SDKAPI.getInstance().login(activity);

		}
		catch (Exception e)
		{
			// Only exceptions thrown while starting login land here; outcomes from the channel
			// arrive through the account listener.
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	@Override
	public void logout(final Activity activity)
	{
		Log.d(tag, "logout");

		try
		{
			SDKAPI.getInstance().logout(activity);
		}
		catch (Exception e)
		{
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	@Override
	public void setGameRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate)
	{
		Log.d(tag, "setGameRoleInfo");

		// 保存用户游戏内角色数据
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

		// Role fields are read back through CheckGameRoleInfo, but power is read straight from
		// gameRoleInfo, so gameRoleInfo must be non-null.
		GameRoleParams gameRoleParams = new GameRoleParams();
		gameRoleParams.setRoleId(CheckGameRoleInfo.getGameRoleID()); // 角色ID
		gameRoleParams.setRoleName(CheckGameRoleInfo.getGameRoleName()); // 角色名称
		gameRoleParams.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel());// 角色等级
		gameRoleParams.setPower(gameRoleInfo.getGameRolePower());// 角色战力
		gameRoleParams.setServerId(CheckGameRoleInfo.getServerID()); // 游戏当前所在区服ID
		gameRoleParams.setServerName(CheckGameRoleInfo.getServerName());// 游戏当前所在区服名称

		// 1, 进入游戏 4,创建新角色
		/**
		 * 当 type = 1 时,表示进入游戏时提交数据,需要做判断,只有登陆成功后的第一次进入游戏场景需要调用
		 * 后续的登陆(玩家未退出游戏)作为切换帐号登陆是不可以作为进入游戏调用此方法
		 */
		int type = 5;
		// Type trace: isCreate gives 4; otherwise a pending isEnterGame gives 1; in all other
		// cases it stays 5. After a login, two calls with isCreate false, false give 1 then 5, and
		// two calls with true, false give 4 then 5, because role creation also clears the flag.
		if (isCreate)
		{
			type = 4;
			isEnterGame = false;
		}
		else if (isEnterGame)
		{
			isEnterGame = false;
			type = 1;
		}
		gameRoleParams.setReportId(type);
		SDKAPI.getInstance().submitRoleInfo(activity, gameRoleParams);
	}

	@Override
	public UserInfo getUserInfo(Activity activity)
	{
		return userInfo;
	}

	/**
	 * sid becomes both the UID field and the UserInfo UID; the login notifier is passed to
	 * Connect.login instead of being called here.
	 */
	public void loginSuccessed(final Activity activity, final String sid, final String userName, final String token)
	{
		isEnterGame = true;
		Log.d(tag, "login successed");

		UID = sid;
		userInfo = new UserInfo();
		userInfo.setUID(sid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		// 对外通知登录结果
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
	}

	public void loginFailed(Throwable e)
	{
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(e);

		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
	}

	public void loginFailed(String content)
	{
		Log.e(tag, "login failed content：" + content);

		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier().onFailed((null == content ? "" : content), "");
	}

	public void loginCanceled()
	{
		Log.d(tag, "login canceled");

		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier().onCancel();
	}

	/**
	 * Works like loginSuccessed, but the switch-account notifier goes to Connect.login.
	 */
	public void switchAccountSuccessed(final Activity activity, String sid, final String userName, final String token)
	{
		isEnterGame = true;
		Log.d(tag, "switchAccount successed");

		UID = sid;
		userInfo = new UserInfo();
		userInfo.setUID(sid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public void switchAccountFailed(String content)
	{
		Log.e(tag, "switchAccount failed content：" + content);

		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed((null == content ? "" : content), "");
	}

	public void switchAccountCanceled()
	{
		Log.d(tag, "switchAccount canceled");

		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
	}

	/**
	 * Clears userInfo but leaves UID and isEnterGame unchanged.
	 */
	public void logoutSuccessed()
	{
		Log.d(tag, "logout successed");
		userInfo = null;

		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void logoutFailed(Throwable e)
	{
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(e);

		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
	}

	public void logoutFailed(String content)
	{
		Log.e(tag, "logout failed content：" + content);

		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier().onFailed((null == content ? "" : content), "");
	}

	public static UserAdapter getInstance()
	{
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder
	{
		private static UserAdapter adapter = new UserAdapter();
	}
}
