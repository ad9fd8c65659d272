/*
 * Turns a game order into a pay request for the channel SDK and passes the SDK's pay outcome on to
 * the QuickSDK pay notifier. pay stores the order ID and OrderInfo in fields before it submits.
 * The success, failure and cancel methods read those fields later, so they report whatever order
 * pay stored last. Role data is first recorded through CheckGameRoleInfo and then read back from
 * it to fill the request. One shared instance comes from getInstance.
 */
package com.quicksdk.apiadapter.lefujuhe;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tellerel.gamesdk.api.SDKAPI;
import com.tellerel.gamesdk.bean.params.PayParams;
import com.tellerel.gamesdk.listener.PurchaseCallBackListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter
{
	private String TAG = ActivityAdapter.tag;

	/**
	 * Set by pay and read by the notifier methods; it stays null until pay receives a non-null
	 * order.
	 */
	private OrderInfo orderInfo;
	private String orderID;

	@Override
	public void pay(Activity activity, String orderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo roleInfo)
	{
		Log.d(TAG, "pay");

		// Bail out before touching the fields, using the String overload of payFailed because it
		// tolerates a null orderInfo.
		if (orderInfo == null)
		{
			Log.e(TAG, "pay orderInfo is null error, return");
			payFailed("没有订单信息");

			return;
		}

		// Must be stored before submitting, because the callbacks and getOrderId read these fields
		// rather than the arguments.
		this.orderID = orderID;
		this.orderInfo = orderInfo;

		// 配置参数
		try
		{
			// 记录用户游戏内部角色信息
			CheckGameRoleInfo.setGameRoleInfo(roleInfo);

			// 调用开始支付方法
			PayParams payParams = new PayParams();
			payParams.setProductName(orderInfo.getGoodsName()); // 传递商品名称
			payParams.setProductDesc(orderInfo.getGoodsDesc()); // 传递商品描述
			payParams.setProductId(orderInfo.getGoodsID()); // 传递商品ID
			payParams.setMoney(String.valueOf(orderInfo.getAmount())); // 传递金额

			// 角色信息
			payParams.setRoleID(CheckGameRoleInfo.getGameRoleID()); // 传递角色ID
			payParams.setRoleName(CheckGameRoleInfo.getGameRoleName()); // 传递角色昵称
			payParams.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel()); // 传递角色等级
			payParams.setServerID(CheckGameRoleInfo.getServerID()); // 传递服务器ID
			payParams.setServerName(CheckGameRoleInfo.getServerName()); // 传递服务器名称
			payParams.setNotifyUrl(getCallbackURL());
			// The extension and the game order fields carry the same ID: the stored order ID, or
			// the CP order ID when that one is empty.
			payParams.setExtension(getOrderId());
			payParams.setGorder(getOrderId());
			// 提交支付订单
			SDKAPI.getInstance().pay(activity, payParams, new PurchaseCallBackListener()
			{
				// Both onSuccess and onComplete route to paySuccessed, while onOrderId only logs
				// the order ID the channel returns.
				@Override
				public void onSuccess()
				{
					paySuccessed();
				}

				@Override
				public void onOrderId(String s)
				{
					Log.d(TAG, "onOrderId: " + s);
				}

				@Override
				public void onFailure(int errno, String msg)
				{
					payFailed("支付失败	:	错误:	" + errno + "	" + msg);
				}

				@Override
				public void onCancel()
				{
					payCanceled();
				}

				@Override
				public void onComplete()
				{
					paySuccessed();
				}
			});
		}
		catch (Exception e)
		{
			// Any exception while building or submitting the request is reported to ExCollector
			// under the PAY node and then sent to the notifier as a failure.
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo)
	{
		// 充值
	}

	@Override
	public String getPayParams()
	{
		return null;
	}

	/**
	 * Prefixes the count unless it is exactly 1, so count 1 with "Gem" gives "Gem" and count 10
	 * gives "10Gem"; it reads orderInfo, so pay must have run first.
	 */
	public String getGoodsDes()
	{
		String countPrefix = (orderInfo.getCount() == 1) ? "" : (orderInfo.getCount() + "");
		return countPrefix + orderInfo.getGoodsName();
	}

	public String getOrderId()
	{
		return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
	}

	public String getCallbackURL()
	{
		return AppConfig.getInstance().getConfigValue("callbackUrl");
	}

	public void paySuccessed()
	{
		Log.d(TAG, "pay success");

		if (QuickSDK.getInstance().getPayNotifier() != null)
		{
			// The success notice carries the stored order ID, the CP order ID and the order's
			// extras.
			QuickSDK.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	/**
	 * Expects pay to have stored a non-null orderInfo; the exception message, which may be null,
	 * is passed on as the failure text.
	 */
	public void payFailed(Throwable e)
	{
		Log.e(TAG, "pay failed");
		SdkAdapter.printThrowableInfo(e);

		if (QuickSDK.getInstance().getPayNotifier() != null)
		{
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
		}
	}

	public void payFailed(String info)
	{
		Log.e(TAG, "pay failed: " + info);

		if (QuickSDK.getInstance().getPayNotifier() != null)
		{
			// orderInfo may not be set yet when pay() was called without order info
			String cpOrderID = orderInfo == null ? "" : orderInfo.getCpOrderID();
			QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderID, info == null ? "" : info, "");
		}
	}

	public void payCanceled()
	{
		Log.d(TAG, "pay canceled");

		if (QuickSDK.getInstance().getPayNotifier() != null)
		{
			QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
		}
	}

	public static PayAdapter getInstance()
	{
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder
	{
		private static PayAdapter adapter = new PayAdapter();
	}
}
