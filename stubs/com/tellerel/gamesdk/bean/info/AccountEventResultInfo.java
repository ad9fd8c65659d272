/* Stand-in for the channel SDK's account event (the channel's sign-in SDK is not rebuilt). */
package com.tellerel.gamesdk.bean.info;

public class AccountEventResultInfo {
    private final int eventType;
    private final PlayerInfo playerInfo;

    public AccountEventResultInfo(int eventType, PlayerInfo playerInfo) {
        this.eventType = eventType;
        this.playerInfo = playerInfo;
    }

    public int getEventType() { return eventType; }
    public PlayerInfo getPlayerInfo() { return playerInfo; }
}
