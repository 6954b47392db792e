/*
 * Maps the current city from CityConfig to a numeric code and a flag. It does this by indexing two
 * parallel arrays with the ordinal of CityConfig.getCurrentCity(). Both arrays hold 32 entries, so
 * their order must follow the city order in CityConfig. An ordinal of 32 or more would throw
 * ArrayIndexOutOfBoundsException.
 */
package com.zalneno.dfh_sdk.sdkutils.city;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ObjectUtil;

/**
 * 描	述： 城市常量(城市代码)
 */
public class CityConstants {
	
	//城市编号，按 CityConfig 中城市的顺序排列
	private static String[] cityCodes = { StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""),
			StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""),
			StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""),
			StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""),
			StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""),
			StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""),
			StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""),
			StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get("")};
	
	/**
	 * Only index 20 is true, so isCityFlagged returns true only for the city with ordinal 20, the
	 * 21st in CityConfig.
	 */
	private static boolean[] cityFlags = { 
		false, false, false, false, false, false, false, false, false, false, 
		false, false, false, false, false, false, false, false, false, false,
		true, false, false, false, false, false, false, false, false, false,
		false, false };
	/**
	 * 返回 城市编号
	 * @return
	 */
	public static Integer getCityCode(){
		// Converts the looked-up code string with ObjectUtil.parseInt, so the returned Integer is
		// whatever that helper yields for it.
		return ObjectUtil.parseInt(cityCodes[CityConfig.getCurrentCity().ordinal()]);
	}
	
	/**
	 * 城市是否标记
	 * @return
	 */
	public static boolean isCityFlagged(){
		return cityFlags[CityConfig.getCurrentCity().ordinal()];
	}
}
