/*
 * Declares one callback that receives the result list of a query.
 */
package com.zalneno.dfh_sdk.base.dbadapter;

import java.util.List;

/**
 * 数据库查询回调
 */
public interface DatabaseCallback {

	/**
	 * 列表查询完成时回调
	 */
	interface ListQueryerCallBack {
		void onQueryComplete(List list);
	}
}
