/*
 * Serves configuration strings chosen by the current city and build environment through static
 * getters. Every array is read at the ordinal of currentCity, and the two-dimensional ones also at
 * the ordinal of CURRENT_TYPE, so row order must follow CITYLIST and column order PROTYPE. All
 * values come from StringLookup calls made once while the class initializes, in the textual order
 * of the static block and field initializers. Many getters first check a private override field
 * and return the table entry when StringUtil.isEmpty reports the override empty. APP_ID and
 * APP_KEY are fixed during initialization, while the getters re-read both indices on every call.
 */
package com.zalneno.dfh_sdk.config;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.utils.StringUtil;

/**
 * Has only static members and two nested enums. No method needs an instance, and all state lives
 * in class fields shared by every caller in the process.
 */
public class CityConfig {

	// String tables filled by looking up encoded entries.
	private static String[] appIds;
	private static String[] appKeys;
	private static String[] appIcons;
	private static String cachedValue3;
	private static String cachedValue4;
	private static String cachedValue2;

	static {
		// This static block runs before the field initializers written after it, so appIds,
		// appKeys and appIcons are filled by the time APP_ID and APP_KEY read them further down.
		// Each entry is bound to its position: index i belongs to the CITYLIST constant with
		// ordinal i, so APP_ID takes entry 29, the one for ZHANGJIAGANG_E. If a StringLookup call
		// throws here, class initialization fails and every later use of CityConfig fails with it.
		appIds = new String[]{
                StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup("")};

		// Read only by the APP_KEY initializer, at the same city index as appIds. The two arrays
		// must therefore keep the same row order; swapping two entries in one but not the other
		// pairs an id with another city's key.
		appKeys = new String[] {
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup("")};

		// Backs getAppIcon, which returns the entry at currentCity.ordinal() unless
		// appIconOverride is non-empty. Unlike appIds and appKeys, this array is read on each call
		// rather than captured once at initialization.
		appIcons = new String[] {
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup("")};

	}

	/**
	 * Read by getCityShareDec at the city ordinal only. There is no environment column and no
	 * override, so TEST, INTEGRATION and PRODUCTION builds all get the same text for a city.
	 */
	private static String[] shareDescs = new String[] {
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""), };

	/**
	 * One name per city, returned as is by getNotificationName. notificationNames50 further down
	 * is a separate table with its own override, so editing one does not change what the other
	 * getter returns.
	 */
	private static String[] notificationNames = new String[] {
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""), };

	/**
	 * Backs getCityShareurl, which checks shareUrlOverride first. An entry here is used only when
	 * StringUtil.isEmpty reports that override empty, and the environment plays no part in the
	 * choice.
	 */
	private static String[] shareUrls = new String[] {
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""), };

	/**
	 * Indexed by city only and read through getProtocoalHeadName, which prefers
	 * protocolHeadNameOverride when it is non-empty. A row out of CITYLIST order would hand a city
	 * its neighbour's value without any error.
	 */
	private static String[] protocolHeadNames = new String[] {
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""), };

	/**
	 * Read directly by getCityRefreshIco with no override, so the value a city gets comes only
	 * from its row here. Every CITYLIST ordinal up to 31 must have an entry, or that getter throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] refreshIcons = new String[] {
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup("") };

	// Groups of three strings each
	private static String[][] cityImageUrls = new String[][] {
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") },
			{ StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("") }

	};


    /**
     * Filled through StringLookup.decode rather than lookup, once during class initialization.
     * getDefaultIcon returns the entry at the city ordinal without any override check.
     */
    private static String[] defaultIcons = {
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")};
    /**
     * Final and two-dimensional: getAnalyUrl reads [city][environment] directly, for example
     * [29][2] for ZHANGJIAGANG_E in PRODUCTION. Only the reference is final; Java still allows the
     * inner arrays' elements to be replaced.
     */
    private static final String[][] analyUrls = {
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},{"","",""},{"","",""},
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""}
    };
    /**
     * Rows follow the cities and the columns run TEST, INTEGRATION, PRODUCTION. getUpdateServer
     * picks the column from CURRENT_TYPE on each call, so setting CURRENT_TYPE to TEST moves the
     * read for the default city from [29][2] to [29][0].
     */
    private static String[][] updateServers = {
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")}
    };
    /**
     * One code per city, read by getCityCode. Nothing checks the pairing, so a row shifted by one
     * would hand every later city its neighbour's code without any error.
     */
    private static String[] cityCodes = {
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")};



	/**
	 * The two-dimensional table behind getInformationUrl, which checks informationUrlOverride
	 * first. informationUrls50 further down is a separate table served by getInformationUrl50, so
	 * the two can hold different values for the same city and environment.
	 */
	private static String[][] informationUrls = { {StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}
	};
			
	/**
	 * Read by getCityColor. refreshCityColors below is a parallel array read by
	 * getRefreshCityColor, and both are indexed by the same city ordinal.
	 */
	private static String[] cityColors = { 
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")
	};

	/**
	 * City-only table for getRefreshCityColor. Like cityColors it has no environment column and no
	 * override.
	 */
	private static String[] refreshCityColors = {
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")
	};


	/**
	 * Selects the row in every table. No assignment other than this initializer appears in the
	 * class, so every getter serves ZHANGJIAGANG_E, ordinal 29. It must be initialized before
	 * APP_ID and APP_KEY, whose initializers call getCurrentCity(). If this line came after them,
	 * the field would still be null there, and ordinal() would throw and abort class
	 * initialization.
	 */
	private static CityConfig.CITYLIST currentCity = CityConfig.CITYLIST.ZHANGJIAGANG_E;
	/**
	 * Selects the column of every two-dimensional table: TEST is 0, INTEGRATION 1 and PRODUCTION
	 * 2. It is public and non-final, so any caller may reassign it, and the next getter call uses
	 * the new column. APP_ID and APP_KEY are not affected because they do not use it. Assigning
	 * null makes every two-dimensional getter throw NullPointerException on ordinal().
	 */
	public static CityConfig.PROTYPE CURRENT_TYPE = CityConfig.PROTYPE.PRODUCTION;


	/**
	 * Computed once during class initialization from appIds at index 29, which the static block
	 * has already filled. Being static final, it keeps that value for the life of the class and is
	 * never re-read from the table. If this line moved above the static block, it would index a
	 * null array; above currentCity, it would call ordinal() on null. Either way initialization
	 * would fail.
	 */
	public static final String APP_ID = CityConfig.appIds[getCurrentCity().ordinal()];
	/**
	 * Same timing and the same city index as APP_ID, so the two always come from the same row.
	 * This holds only while appIds and appKeys stay in step row by row.
	 */
	public static final String APP_KEY = CityConfig.appKeys[getCurrentCity().ordinal()];

	// Only a few cities have entries here; the rest stay empty
	private static String[][] thirdUrls = {
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{"", "", ""},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{"", "", ""}, {"", "", ""},
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}
		};


/**
 * Backs getEventUrl with [city][environment] indexing and eventUrlOverride taking precedence.
 * eventUrls50 further down is a separate table served by getEventUrl50, with its own override.
 */
private static String[][] eventUrls = {
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))}
};


/**
 * Holds a static table of city configuration strings.
 */

	private static String[][] couponUrls = {
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),	StringLookup.lookup(""),				StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
	};

	
	// Rows of three values each, resolved through StringLookup.
	private static String[][] payUrls= new String[][]{
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
	};
	

    /**
     * The two-dimensional table for getAlarmLocationUrl, which prefers alarmLocationUrlOverride
     * when it is non-empty. With the initial indices the table entry used is
     * alarmLocationUrls[29][2].
     */
    private static String[][] alarmLocationUrls = new String[][] { { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") } };

   /**
    * Backs getEventUrl50 with the usual [city][environment] indexing, and eventUrl50Override takes
    * precedence. Each row needs three columns, since CURRENT_TYPE can select index 2.
    */
   private static String [][] eventUrls50 = 
    {
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
        { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }
    };

	// City entries, three values per row
	private static String[][] ssoUrls50 = {
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")}
	};


	/**
	 * Read by getPayUrl50. payUrls, declared earlier, is a different table served by getPayUrl, so
	 * a change to a city's payment entry must go into the table its caller reads.
	 */
	private static String[][] payUrls50 = { { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") }, { StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") } };


	
	
	
	// Static table of rows, each holding three strings decoded through StringLookup.
	private static String[][] pointUrls50 = { { StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""),  StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""),  StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") }};


// Static city data tables, each filled with strings resolved through StringLookup.

        private static String[][] cspUrls50 = {
                {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }
        };

        /**
         * Read by getAnalyCityId at the city ordinal only. Unlike analyUrls, it has no environment
         * column, so changing CURRENT_TYPE does not alter the value returned.
         */
        private static String[] analyCityIds = {
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup("")
        };

        /**
         * Per-city name read by getCityName, with no override and no environment column.
         */
        private static String[] cityNames = {
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup("")
        };

        /**
         * Read by getCitySmsId at the city ordinal, again without an override. The entry for
         * ZHANGJIAGANG_E is index 29.
         */
        private static String[] citySmsIds = {
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup("")
        };

        /**
         * Backs getNotificationName50, which returns notificationName50Override instead when
         * StringUtil.isEmpty reports it non-empty. It is unrelated to notificationNames, which
         * getNotificationName reads.
         */
        private static String[] notificationNames50 = {
                "",
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                "",
                "",
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup("")
        };




    /**
     * Read by getSiteNo50 unless siteNo50Override is non-empty. There is one value per city,
     * shared by all environments.
     */
    private static String[] siteNos50 = {
    		StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    };
    /**
     * Read by getAccountsProviders50 unless accountsProviders50Override is non-empty. It is
     * indexed by city only.
     */
    private static String[] accountsProviders50 = {
    		"",
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		"",
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    };
    /**
     * The two-dimensional table for getUgcUrl50. Like the other tables, it needs a row for every
     * CITYLIST constant and three columns; otherwise reading, say, ZICHUAN at ordinal 31 from a
     * 31-row table throws ArrayIndexOutOfBoundsException.
     */
    private static String[][] ugcUrls50 = {{
    	StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    }	  ,{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    }	,{
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup("")
    }	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    },{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    },{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }
    };
    private static String cachedValueO = null;
    private static String cachedValueP = null;
    private static String cachedValueQ = null;
    private static String cachedValueR = null;
    private static String cachedValueS = null;
    private static String cachedValueT = null;
    private static String cachedValueU = null;
    private static String cachedValueV = null;
    private static String cachedValueW = null;
    private static String cachedValueX = null;
    private static String cachedValueY = null;


    private static String cachedValueAa = null;


/**
 * Static table of city records, each row a set of three looked-up strings.
 */
    private static final String[][] userUrls50 = {{StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}, 
										  {StringLookup.decode(""), 
												   StringLookup.decode(""), 
												   StringLookup.decode("")}};

	// Rows of three decoded strings each.
	private static final String[][] verifyUrls50 = new String[][] {
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""),StringLookup.lookup("")},
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
		{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
	};

	// A second table of rows of three decoded strings each.
	private static String[][] pushUrls50 = new String[][] {
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""),StringLookup.lookup("")},
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
			{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },
	};

/**
 * Holds two tables, each a grid of three-string rows whose values are decoded
 * when the class loads.
 */

	private static String[][] informationUrls50={
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")}
};
	/**
	 * Read by getAuthUrl50, which has no override field, so the [city][environment] entry here is
	 * the only source of that value.
	 */
	private static String[][] authUrls50={
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")}
};
	

    /**
     * Declaration order is the table index: each constant's ordinal picks its row in every array
     * above and in shoppingUrls, whose row labels follow this order. There are 32 constants, so
     * each table needs at least 32 rows. Inserting a constant shifts the ordinals of all later
     * ones, so a row must be inserted at the same position in every table.
     */
    public static enum CITYLIST { 
        /**
         * Ordinal 0, the first row of every table.
         */
        DEFAULT,
        FOSHAN,
        BEIJING,
        ZHANGJIAGANG,
        CHENGDU,
        YANGZHOU,
        BENXI  ,
        WUHAN,
        CANGZHOU,
        ZHUHAI,
    	SHIJIAZHUANG,
        FUZHOU,
        XIAN ,
        GUIYANG,
        NANTONG,
        MAANSHAN,
        BEIJINGNET,
        YANTIAN,
        BASELINEDEMO,
        XUZHOU,
        WEIHAI,
        YUNFU,
        QINHUANGDAO,
        LONGYAN,
        WUYISHAN,
        YONGCHUAN,
        RUSHAN,
        WUPING,
        SCHOOL,
        /**
         * Ordinal 29. currentCity is initialized to this constant, so row 29 of each table is what
         * the getters return.
         */
        ZHANGJIAGANG_E,
        HUAIHUA,
        /**
         * Ordinal 31, the highest row index any table can be read at.
         */
        ZICHUAN,
        };

    /**
     * Declaration order is the column index of every two-dimensional table, read through
     * CURRENT_TYPE.ordinal(). Reordering these constants would change which column each
     * environment reads in every table at once.
     */
    public static enum PROTYPE {
        /**
         * Column 0 of each two-dimensional table.
         */
        TEST,
        /**
         * Column 1 of each two-dimensional table.
         */
        INTEGRATION,
        /**
         * Column 2, the column CURRENT_TYPE starts with.
         */
        PRODUCTION
    }

    // Override values; while empty, the getters fall back to the per-city tables.
     private static String informationUrlOverride = null;
	/**
	 * Each override from here down to notificationName50Override is checked by the getter with the
	 * matching name before its table. All of them start as null, and the getter falls to the table
	 * entry whenever StringUtil.isEmpty reports the override empty.
	 */
	private static String thirdUrlOverride = null;
	private static String eventUrlOverride = null;
	private static String couponUrlOverride = null;
	private static String payUrlOverride = null;
	private static String eventUrl50Override = null;
	private static String ssoUrl50Override = null;
	private static String payUrl50Override = null;
	private static String pointUrl50Override = null;
	private static String cspUrl50Override = null;
	private static String ugcUrl50Override = null;
	private static String userUrl50Override = null;
	private static String verifyUrl50Override = null;
	private static String pushUrl50Override = null;
	private static String informationUrl50Override = null;
	private static String siteNo50Override = null;
	private static String accountsProviders50Override = null;
	private static String notificationName50Override = null;
	/**
	 * Has no initializer, so like the others it starts as null. getAppIcon below checks it before
	 * appIcons.
	 */
	private static String appIconOverride;

    /**
     * Returns appIconOverride when StringUtil.isEmpty reports it non-empty, otherwise appIcons at
     * the city ordinal, for example appIcons[29] for ZHANGJIAGANG_E. No environment column is
     * involved.
     */
    public static String getAppIcon() {
		return StringUtil.isEmpty(appIconOverride) ? appIcons[currentCity.ordinal()] : appIconOverride;
	}

    /**
     * Checked by getCityShareurl before shareUrls.
     */
    private static String shareUrlOverride;

    /**
     * Reads shareDescs directly. The description has no override; only the share link has one.
     */
    public static String getCityShareDec() {
        return shareDescs[currentCity.ordinal()];
    }

   
    /**
     * Checked by getProtocoalHeadName before protocolHeadNames.
     */
    private static String protocolHeadNameOverride;
 
   

    /**
     * Returns notificationNames at the city ordinal. It does not consult
     * notificationName50Override, which belongs to getNotificationName50.
     */
    public static String getNotificationName() {
        return notificationNames[currentCity.ordinal()];
    }

 
 
    /**
     * Checks the override first, then shareUrls at the city ordinal. With shareUrlOverride unset,
     * the result is shareUrls[29].
     */
    public static String getCityShareurl() {
        return StringUtil.isEmpty(shareUrlOverride) ? shareUrls[currentCity.ordinal()] : shareUrlOverride;
    }

 
    /**
     * Follows the same override-then-table order with protocolHeadNames. The environment does not
     * matter here.
     */
    public static String getProtocoalHeadName() {
        return StringUtil.isEmpty(protocolHeadNameOverride) ? protocolHeadNames[currentCity.ordinal()] : protocolHeadNameOverride;
    }

 
 
    /**
     * Reads refreshIcons directly; no override is checked.
     */
    public static String getCityRefreshIco() {
        return refreshIcons[currentCity.ordinal()];
    }

    /**
     * Only getCityImagelUrl checks this override; getUserPhotoUrl reads the table without it.
     */
    private static String cityImageUrlOverride;
 
    /**
     * Checks the override first, otherwise reads cityImageUrls[city][environment], which is
     * [29][2] with the initial values. getUserPhotoUrl builds on the same table entry but skips
     * this override.
     */
    public static String getCityImagelUrl() {
        return StringUtil.isEmpty(cityImageUrlOverride) ? cityImageUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : cityImageUrlOverride;
    }

 
    /**
     * Resolved once during class initialization, after cityImageUrls has been filled.
     * getUserPhotoUrl appends it to the image base from that table.
     */
    private static final String userPhotoUrlSuffix = StringLookup.lookup("");
	/**
	 * Checked by getAlarmLocationUrl before alarmLocationUrls.
	 */
	private static String alarmLocationUrlOverride;

    /**
     * Joins the cityImageUrls entry for the current city and environment with userPhotoUrlSuffix.
     * Because it reads the table directly, setting cityImageUrlOverride changes getCityImagelUrl's
     * result but not this one. Switching CURRENT_TYPE to INTEGRATION makes the base come from
     * [29][1].
     */
    public static String getUserPhotoUrl() {
        return cityImageUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] + userPhotoUrlSuffix;
    }

 
    /**
     * Prefers alarmLocationUrlOverride; otherwise returns alarmLocationUrls at
     * [city][environment].
     */
    public static String getAlarmLocationUrl() {
        return StringUtil.isEmpty(alarmLocationUrlOverride) ? alarmLocationUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : alarmLocationUrlOverride;
    }

 
    /**
     * Reads defaultIcons at the city ordinal with no override.
     */
    public static String getDefaultIcon() {
        return defaultIcons[currentCity.ordinal()];
    }

 
    /**
     * Reads analyUrls[city][environment] directly, with no override. Switching CURRENT_TYPE from
     * PRODUCTION to INTEGRATION moves the read from column 2 to column 1.
     */
    public static String getAnalyUrl() {
        return analyUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()];
    }

 
    /**
     * Reads analyCityIds at the city ordinal only.
     */
    public static String getAnalyCityId() {
        return analyCityIds[currentCity.ordinal()];
    }

 
    /**
     * Reads updateServers[city][environment] directly. No override field exists for it, so the
     * result changes only with the indices.
     */
    public static String getUpdateServer() {
        return updateServers[currentCity.ordinal()][CURRENT_TYPE.ordinal()];
    }

 
    /**
     * Reads cityColors at the city ordinal only.
     */
    public static String getCityColor() {
        return cityColors[currentCity.ordinal()];
    }
    

 
    /**
     * Reads refreshCityColors at the city ordinal only, independent of getCityColor.
     */
    public static String getRefreshCityColor() {
        return refreshCityColors[currentCity.ordinal()];
    }

 
    /**
     * Checks eventUrl50Override first, otherwise returns eventUrls50[29][2] with the initial
     * indices. After CURRENT_TYPE becomes TEST, the same call reads [29][0].
     */
    public static String getEventUrl50() {
        return StringUtil.isEmpty(eventUrl50Override) ? eventUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : eventUrl50Override;
    }

 
    /**
     * Checks ssoUrl50Override, then ssoUrls50 at [city][environment]. That table is filled through
     * StringLookup.resolve during class initialization.
     */
    public static String getSsoUrl50() {
        return StringUtil.isEmpty(ssoUrl50Override) ? ssoUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : ssoUrl50Override;
    }

  
    /**
     * Checks payUrl50Override, then payUrls50. This is distinct from getPayUrl, which reads
     * payUrls with payUrlOverride.
     */
    public static String getPayUrl50() {
        return StringUtil.isEmpty(payUrl50Override) ? payUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : payUrl50Override;
    }

 
    /**
     * Checks pointUrl50Override, then pointUrls50 at [city][environment].
     */
    public static String getPointUrl50() {
        return StringUtil.isEmpty(pointUrl50Override) ? pointUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : pointUrl50Override;
    }
 
    /**
     * Checks cspUrl50Override, then cspUrls50 at [city][environment]. A reassigned CURRENT_TYPE
     * takes effect on the next call because the ordinal is read each time.
     */
    public static String getCspUrl50() {
        return StringUtil.isEmpty(cspUrl50Override) ? cspUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : cspUrl50Override;
    }

 
    /**
     * Checks ugcUrl50Override, then ugcUrls50 at [city][environment].
     */
    public static String getUgcUrl50() {
        return StringUtil.isEmpty(ugcUrl50Override) ? ugcUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : ugcUrl50Override;
    }

 
    /**
     * Checks userUrl50Override, then userUrls50, a final table filled through StringLookup.decode.
     */
    public static String getUserUrl50() {
        return StringUtil.isEmpty(userUrl50Override) ? userUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : userUrl50Override;
    }

 
    /**
     * Checks verifyUrl50Override, then verifyUrls50 at [city][environment].
     */
    public static String getVerifyUrl50() {
        return StringUtil.isEmpty(verifyUrl50Override) ? verifyUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : verifyUrl50Override;
    }

 
    /**
     * Checks pushUrl50Override, then pushUrls50 at [city][environment].
     */
    public static String getPushUrl50() {
        return StringUtil.isEmpty(pushUrl50Override) ? pushUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : pushUrl50Override;
    }

 
    /**
     * Checks informationUrl50Override, then informationUrls50. This getter is separate from
     * getInformationUrl, which uses informationUrls.
     */
    public static String getInformationUrl50() {
        return StringUtil.isEmpty(informationUrl50Override) ? informationUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : informationUrl50Override;
    }

 
    /**
     * Checks siteNo50Override, then siteNos50 at the city ordinal. The environment does not
     * matter.
     */
    public static String getSiteNo50() {
        return StringUtil.isEmpty(siteNo50Override) ? siteNos50[currentCity.ordinal()] : siteNo50Override;
    }

 
    /**
     * Checks accountsProviders50Override, then accountsProviders50 at the city ordinal.
     */
    public static String getAccountsProviders50() {
        return StringUtil.isEmpty(accountsProviders50Override) ? accountsProviders50[currentCity.ordinal()] : accountsProviders50Override;
    }

 
    /**
     * Has no override: authUrls50[city][environment] is returned as is, [29][2] with the initial
     * values.
     */
    public static String getAuthUrl50() {
        return authUrls50[currentCity.ordinal()][CURRENT_TYPE.ordinal()];
    }

 
    /**
     * Checks notificationName50Override, then notificationNames50 at the city ordinal.
     */
    public static String getNotificationName50() {
        return StringUtil.isEmpty(notificationName50Override) ? notificationNames50[currentCity.ordinal()] : notificationName50Override;
    }

 
    /**
     * Reads cityCodes at the city ordinal with no override.
     */
    public static String getCityCode() {
        return cityCodes[currentCity.ordinal()];
    }

 
    /**
     * Reads cityNames at the city ordinal with no override.
     */
    public static String getCityName() {
        return cityNames[currentCity.ordinal()];
    }

 
    /**
     * Reads citySmsIds at the city ordinal with no override.
     */
    public static String getCitySmsId() {
        return citySmsIds[currentCity.ordinal()];
    }

    // Rows follow the order of CITYLIST, columns the order of PROTYPE.
    private static String shoppingUrls[][] =
           {{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//default
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//foshan
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//beijing 
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//zhangjiagang
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//chengdu
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//yangzhou
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//BENXI  
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//WUHAN
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//CANGZHOU
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//ZHUHAI
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//SHIJIAZHUANG
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//FUZHOU
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//XIAN      
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//GUIYANG 
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//NANTONG 
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//MAANSHAN 
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//BEIJINGNET
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//YANTIAN
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//baselinedemo
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//XUZHOU
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//WEIHAI
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//YUNFU
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//QINHUANGDAO
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//LONGYAN
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//WUYISHAN
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//YONGCHUAN
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//RUSHAN
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//WUPING
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//SCHOOL
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//ZHANGJIAGANG_E
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},//HUAIHUA
    		{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}};//ZICHUAN
    


    /**
     * Exposes the private currentCity. APP_ID and APP_KEY call it during class initialization,
     * which is why currentCity's initializer must come before theirs.
     */
    public static CityConfig.CITYLIST getCurrentCity() {
		return currentCity;
	}

  
    
    /**
     * Checks informationUrlOverride first, otherwise returns informationUrls[city][environment].
     */
    public static String getInformationUrl() {
        return StringUtil.isEmpty(informationUrlOverride) ? informationUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : informationUrlOverride;
    }


    /**
     * Checks thirdUrlOverride first, otherwise returns thirdUrls[city][environment], which with
     * the initial values is thirdUrls[29][2].
     */
    public static String getThirdUrl() {
        return StringUtil.isEmpty(thirdUrlOverride) ? thirdUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : thirdUrlOverride;
    }


    /**
     * Checks eventUrlOverride first, otherwise returns eventUrls at [city][environment].
     */
    public static String getEventUrl() {
        return StringUtil.isEmpty(eventUrlOverride) ? eventUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : eventUrlOverride;
    }


    /**
     * Checks couponUrlOverride first, otherwise returns couponUrls at [city][environment].
     */
    public static String getCouponUrl() {
        return StringUtil.isEmpty(couponUrlOverride) ? couponUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : couponUrlOverride;
    }


    /**
     * Checks payUrlOverride first, otherwise returns payUrls at [city][environment].
     */
    public static String getPayUrl() {
        return StringUtil.isEmpty(payUrlOverride) ? payUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()] : payUrlOverride;
    }

    /**
     * Reads shoppingUrls directly, with no override. That table is declared after the other
     * getters, which matters only if a static initializer calls this before it is set; calls made
     * after class initialization see it filled.
     */
    public static String getShoppingUrl() {
        return shoppingUrls[currentCity.ordinal()][CURRENT_TYPE.ordinal()];
    }
}
