/* Stand-in for the channel SDK's signed-in player (the channel's sign-in SDK is not rebuilt). */
package com.tellerel.gamesdk.bean.info;

public class PlayerInfo {
    private final String playerId, name, token;

    public PlayerInfo(String playerId, String name, String token) {
        this.playerId = playerId;
        this.name = name;
        this.token = token;
    }

    public String getPlayerId() { return playerId; }
    public String getName() { return name; }
    public String getToken() { return token; }
}
