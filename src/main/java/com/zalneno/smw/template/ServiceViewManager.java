/*
 * Supplies the two service templates, 1000 and 1001, to the base view manager: it builds their
 * views and their data managers, each map keyed by the same type id. The base class calls these
 * factory methods, so the ids used in both maps have to match for a view to find its data manager.
 */
package com.zalneno.smw.template;

import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.smw.template.T1000.manager.T1000DataManager;
import com.zalneno.smw.template.T1000.view.ServiceMyselfView;
import com.zalneno.smw.template.T1001.manager.T1001DataManager;
import com.zalneno.smw.template.T1001.view.T1001View;

import java.util.HashMap;
import java.util.Map;

public class ServiceViewManager extends AbsViewManager {

	public ServiceViewManager(AbsServiceFragment context, ViewGroup ObjLayout,
			String m_cityCode) {
		super(context, ObjLayout, m_cityCode);
	}

	@Override
	protected Map<Integer, AbsServiceView> createdTemplate(View view, int typeId, String city){
			Map<Integer, AbsServiceView> map = new HashMap<Integer, AbsServiceView>();
			switch (typeId) {
			case 1000:
				if(null!=view){
					map.put(1000, new ServiceMyselfView(view,city));
				}else{
					map.put(1000, new ServiceMyselfView(fragment.getActivity(),city));	
				}
				break;
			case 1001:
				if(null!=view){
					map.put(1001, new T1001View(view,city));
				}else{
					map.put(1001, new T1001View(fragment.getActivity(),city));	
				}
				break;
			}
			return map;
		
	}

	@Override
	protected Map<Integer, AbsDateManager> createdDateManager() {
		Map<Integer, AbsDateManager> map = new HashMap<Integer, AbsDateManager>();
		map.put(1000, new T1000DataManager());
		map.put(1001, new T1001DataManager());
		return map;
	}

	@Override
	protected Map<Integer, Class<? extends ServiceViewStyle>> createdDateType() {
		return null;
	}

}
