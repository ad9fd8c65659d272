/* Stand-in for the channel SDK's init listener (the channel's SDK is not rebuilt). */
package com.tellerel.gamesdk.listener;

public interface InitCallBackLister {
    void onSuccess();

    void onFailure(int errno, String msg);
}
