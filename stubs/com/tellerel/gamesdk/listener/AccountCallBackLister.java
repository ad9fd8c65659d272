/* Stand-in for the channel SDK's account listener (the channel's sign-in SDK is not rebuilt). */
package com.tellerel.gamesdk.listener;

import com.tellerel.gamesdk.bean.info.AccountEventResultInfo;

public interface AccountCallBackLister {
    void onAccountEventCallBack(AccountEventResultInfo accountEventResultInfo);
}
