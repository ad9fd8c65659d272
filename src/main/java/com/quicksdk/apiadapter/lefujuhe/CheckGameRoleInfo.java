package com.quicksdk.apiadapter.lefujuhe;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the last role the game reported, for the adapters to read. Every getter gives "" while no
 * role is kept.
 */
public class CheckGameRoleInfo
{
	private static GameRoleInfo gameRoleInfo;

	/**
	 * Replaces the kept role. Passing null makes every getter return "" again. The object itself
	 * is kept, so later changes to it show through.
	 */
	public static void setGameRoleInfo(GameRoleInfo roleInfo)
	{
		gameRoleInfo = roleInfo;
	}

	public static String getGameRoleID()
	{
		return gameRoleInfo == null ? "" : gameRoleInfo.getGameRoleID();
	}

	public static String getGameRoleName()
	{
		return gameRoleInfo == null ? "" : gameRoleInfo.getGameRoleName();
	}

	/**
	 * The role level is read from getGameUserLevel.
	 */
	public static String getGameRoleLevel()
	{
		return gameRoleInfo == null ? "" : gameRoleInfo.getGameUserLevel();
	}

	public static String getServerID()
	{
		return gameRoleInfo == null ? "" : gameRoleInfo.getServerID();
	}

	public static String getServerName()
	{
		return gameRoleInfo == null ? "" : gameRoleInfo.getServerName();
	}
}
