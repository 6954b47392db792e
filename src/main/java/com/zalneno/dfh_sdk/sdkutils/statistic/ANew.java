/*
 * An empty subclass that adds nothing to StatisticListener.
 */
package com.zalneno.dfh_sdk.sdkutils.statistic;

import com.zalneno.dfh_sdk.sdkutils.statistic.listener.StatisticListener;

public class ANew extends StatisticListener{
	
}
