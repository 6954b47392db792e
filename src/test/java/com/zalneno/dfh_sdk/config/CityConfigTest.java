/*
 * Checks that CityConfig's getters return non-null values for the current city and that its URL
 * getters do so for every PROTYPE value, by assigning the static CURRENT_TYPE in turn.
 * CURRENT_TYPE is shared static state, so restoreType puts it back to PRODUCTION after each test.
 */
package com.zalneno.dfh_sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;

public class CityConfigTest {

    @After
    public void restoreType() {
        CityConfig.CURRENT_TYPE = CityConfig.PROTYPE.PRODUCTION;
    }

    @Test
    public void gettersReadTheCurrentCityAndTypeRow() {
        assertEquals(CityConfig.CITYLIST.ZHANGJIAGANG_E, CityConfig.getCurrentCity());
        assertNotNull(CityConfig.APP_ID);
        // Each URL getter is read once per type, so a type with no value for any of them fails
        // here.
        for (CityConfig.PROTYPE type : CityConfig.PROTYPE.values()) {
            CityConfig.CURRENT_TYPE = type;
            assertNotNull(CityConfig.getCityImagelUrl());
            assertNotNull(CityConfig.getEventUrl());
            assertNotNull(CityConfig.getAnalyUrl());
            assertNotNull(CityConfig.getShoppingUrl());
        }
        assertNotNull(CityConfig.getCityCode());
        assertNotNull(CityConfig.getCityName());
        assertNotNull(CityConfig.getCityColor());
        assertNotNull(CityConfig.getDefaultIcon());
        assertNotNull(CityConfig.getCitySmsId());
        assertNotNull(CityConfig.getAppIcon());
    }
}
