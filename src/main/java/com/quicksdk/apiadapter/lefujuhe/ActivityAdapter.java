package com.quicksdk.apiadapter.lefujuhe;

/**
 * Holds the log tag that every adapter of this channel writes under.
 */
public class ActivityAdapter
{
	/**
	 * Every adapter class of this channel logs under this one tag, so filtering on it catches all
	 * of them.
	 */
	public static String tag = "channel.lefujuhe";
}
