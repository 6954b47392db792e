/*
 * Picks per-city sharing, analytics and push settings: every getter calls
 * CityConfig.getCurrentCity(), takes its enum ordinal and uses it as an index into a private
 * static array. The arrays are parallel, with one slot per city position. Adding, removing or
 * reordering enum constants without editing every array at the same position shifts settings onto
 * the wrong city, or throws ArrayIndexOutOfBoundsException past the end. Values are fixed at class
 * load and nothing here writes them.
 */
package com.zalneno.dfh_sdk.config;

import com.zalneno.dfh_sdk.StringLookup;

/**
 * 第三方配制管理，如分享、统计、推送等
 */
public class ThirdConfig
{

	// 分享配置相关
	private static boolean shareFlags[] = { false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false,
			true };
	/**
	 * The WeiXin id and key arrays are matched by index: the id and key at one position belong to
	 * the same city, and that position must stay in step with shareFlags when editing.
	 */
	private static String shareWeiXinIds[] = {
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode(""),
			StringLookup.decode("") };
	private static String shareWeiXinKeys[] = { StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode("") };
	/**
	 * The QQ id and key arrays use the same per-city indexing as the WeiXin ones; each holds 32
	 * entries, like every array in this class.
	 */
	private static String shareQQIds[] = { StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode("") };
	private static String shareQQKeys[] = { StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode("") };

	// 友盟key
	private static String umengKeys[] = { "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", StringLookup.decode("") };

	// 个推相关
	private static boolean getuiFlags[] = { false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, true, false, true };
	/**
	 * Only positions 29 and 31 hold decoded entries, the same two positions that are true in
	 * getuiFlags, so a city with push turned on has an action in its slot; every other slot is a
	 * literal empty string.
	 */
	private static String getuiActions[] = { "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", StringLookup.decode(""), "",StringLookup.decode("")
			};

	/**
	 * 获得分享的开关状态
	 */
	public static final boolean getShareFlag()
	{
		// Only the last slot (index 31) is true: a current city with ordinal 31 returns true, and
		// ordinal 0 returns false. A null current city throws NullPointerException here and in
		// every getter below.
		return shareFlags[CityConfig.getCurrentCity().ordinal()];
	}

	/**
	 * 获得个推配置的开关状态
	 */
	public static final boolean getGetuiFlag()
	{
		// True only for ordinals 29 and 31, the slots that also carry an action name.
		return getuiFlags[CityConfig.getCurrentCity().ordinal()];
	}

	/**
	 * 获得个推配置的启动的广播名称
	 */
	public static final String getGetuiAction()
	{
		// Returns a literal empty string for every city whose push flag is false, so a usable
		// action is only expected when getGetuiFlag is true.
		return getuiActions[CityConfig.getCurrentCity().ordinal()];
	}

	/**
	 * 获得友盟统计的key
	 */
	public static final String getUmengKey()
	{
		// Every slot except index 31 is a literal empty string, so other cities get no analytics
		// key from this getter.
		return umengKeys[CityConfig.getCurrentCity().ordinal()];
	}

	/**
	 * 获得微信分享的appId
	 */
	public static final String getShareWeiXinId()
	{
		// Reads the same slot as getShareWeiXinKey, so the id and key stay a matched pair as long
		// as the current city does not change between the two calls.
		return shareWeiXinIds[CityConfig.getCurrentCity().ordinal()];
	}

	/**
	 * 获得微信分享的key
	 */
	public static final String getShareWeiXinKey()
	{
		// Uses the same ordinal index as getShareWeiXinId.
		return shareWeiXinKeys[CityConfig.getCurrentCity().ordinal()];
	}

	/**
	 * 获取QQ分享的id
	 */
	public static final String getShareQQId()
	{
		// Reads the same slot as getShareQQKey, so the pair returned for one city stays matched as
		// long as the current city does not change between the two calls.
		return shareQQIds[CityConfig.getCurrentCity().ordinal()];
	}

	/**
	 * 获取QQ分享的key
	 */
	public static final String getShareQQKey()
	{
		// Uses the same ordinal index as getShareQQId.
		return shareQQKeys[CityConfig.getCurrentCity().ordinal()];
	}

}
