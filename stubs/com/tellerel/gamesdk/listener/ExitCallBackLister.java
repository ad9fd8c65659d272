/* Stand-in for the channel SDK's exit listener (the channel's SDK is not rebuilt). */
package com.tellerel.gamesdk.listener;

public interface ExitCallBackLister {
    void onExitDialogSuccess();

    void onExitDialogCancel();

    void onNotExitDialog();
}
