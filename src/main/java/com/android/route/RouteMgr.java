package com.android.route;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.net.helper.JsonHelper;
import com.android.util.Util;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName RouteMgr
 * @Description:路由管理类
 */
public class RouteMgr {

	/**
	 * Sentinel meaning no result is wanted, so jumpTo starts the Activity without a request code.
	 */
	private static final int REQUEST_CODE_NONE = -1;
	
	public static final String URI_HEADER_NATIVE = "native://";
	public static final String URI_HEADER_HTTP = "http://";
	public static final String URI_HEADER_HTTPS = "https://";

	public static final String KEY_JSON_PARAM = "json_param";

	private static final String HEADER = "header";
	private static final String MODULE = "module";
	private static final String FUNCTION = "function";

	private static RouteMgr _ins;

	/**
	 * Parse result of the latest jumpTo call, shared by both jumpTo overloads and cleared only
	 * after a successful launch.
	 */
	private HashMap<String, String> uriMap = new HashMap<String, String>();
	private HashMap<String, String> routeMap = new HashMap<String, String>();

	private RouteMgr() {
		initMap();
	}

	/**
	 * Lazily creates the single instance; its constructor copies the route table, so later changes
	 * to the ROUTE constants are not seen.
	 */
	public static RouteMgr getRouteMgr() {
		if (_ins == null) {
			_ins = new RouteMgr();
		}
		return _ins;
	}

	/**
	 * @Description:初始化路由表
	 */
	private void initMap() {
		for (Route.ROUTE route : Route.ROUTE.values()) {
			routeMap.put(route.getKey(), route.getValue());
		}
	}

	public boolean jumpTo(Context context, String method) {
		return jumpTo(context, method, REQUEST_CODE_NONE);
	}

	/**
	 * @Description:路由跳转方法
	 * @param context
	 * @param uri
	 *            url缩写
	 * @return
	 */
	public boolean jumpTo(Context context, String uri, int requestCode) {
		uriMap = parseUri(uri);
		
		String module = uriMap.get(MODULE);
		if (TextUtils.isEmpty(module)) {
			return false;
		}
		
		Class<?> value = getClass(module);
		if (value == null) {
			return false;
		}
		
		
		// A request code is honoured only when the context is an Activity; any other context falls
		// back to a plain start, so no result comes back.
		if (requestCode == REQUEST_CODE_NONE) {
			Util.toSpecActivity(context, value, KEY_JSON_PARAM,uriMap.get(KEY_JSON_PARAM));
		}else{
			if(context instanceof Activity){
				Util.toSpecActivityForResult((Activity)context, value, KEY_JSON_PARAM, uriMap.get(KEY_JSON_PARAM), requestCode);
			}else{
				Util.toSpecActivity(context, value, KEY_JSON_PARAM,uriMap.get(KEY_JSON_PARAM));
			}
		}
		
		uriMap.clear();
		return true;
	}
	
	/**
	 * Same lookup as the Context overload, but always launches for a result through the given
	 * Activity and Fragment.
	 */
	public boolean jumpTo(Activity activity, Fragment fragment,String uri, int requestCode) {
		uriMap = parseUri(uri);
		
		String module = uriMap.get(MODULE);
		if (TextUtils.isEmpty(module)) {
			return false;
		}
		
		Class<?> value = getClass(module);
		if (value == null) {
			return false;
		}
		
		Util.toSpecActivityForResult(activity, fragment ,value, KEY_JSON_PARAM,
				uriMap.get(KEY_JSON_PARAM), requestCode);
		uriMap.clear();
		return true;
	}
	
	
	public static String contractUri(String module){
		return contractUri(module,null);
	}
	
	public static String contractUri(String module,ParamBean bean){
		
		StringBuffer sb = new StringBuffer();
		sb.append(URI_HEADER_NATIVE);
		sb.append(module);
		if(bean != null){
			sb.append("?");
			sb.append(JsonHelper.toJSONString(bean));
		}
		
		return sb.toString();
	}
	

	
	public void addActivity(Activity activity){
		ActivityStack.getInstance().pushActivity(activity);
	}
	
	public void removeActivity(Activity activity){
		ActivityStack.getInstance().popActivity(activity);
	}
	
	public void exitApp(){
		ActivityStack.getInstance().popAllActivity(false);
	}
	
	

	/**
	 * @Description:解析url中的数据,将native://aaa?param解析为如下类型数据：
	 *                              {header:native://,module:aaa,json_param:param
	 *                              }
	 *                              http/https地址则交由cordova模块打开
	 * @param uri
	 * @return
	 */
	private HashMap<String, String> parseUri(String uri) {
		HashMap<String, String> returnList = new HashMap<String, String>();

		// Empty input and URIs with any other scheme give a map with no module, which makes jumpTo
		// return false.
		if (TextUtils.isEmpty(uri)) {
			return returnList;
		}

		if (uri.startsWith(URI_HEADER_NATIVE)) {
			returnList = getUriParamList(uri, URI_HEADER_NATIVE);
		} else if (uri.startsWith(URI_HEADER_HTTP)
				|| uri.startsWith(URI_HEADER_HTTPS)) {
			returnList.put(MODULE, Route.ROUTE.CORDOVA.getKey());
			ParamBean bean = new ParamBean();
			bean.setUrl(uri);
			returnList.put(KEY_JSON_PARAM, new Gson().toJson(bean));
		} else {
			return returnList;
		}

		return returnList;
	}

	/**
	 * @Description:拆分uri请求类型
	 * @param uri
	 * @param type
	 *            uri头部
	 * @return
	 */
	private HashMap<String, String> getUriParamList(String uri, String type) {
		HashMap<String, String> returnList = new HashMap<String, String>();
		returnList.put(HEADER, type);

		String uriWithoutHeader = uri.substring(type.length());
		// 针对?进行拆分
		String s = uriWithoutHeader.replaceFirst("\\?", "@#@");
		List<String> paramList = Arrays.asList(s.split("@#@"));

		if (paramList.size() == 0) {
			return returnList;
		} else if (paramList.size() == 1) {
			returnList.put(MODULE, paramList.get(0));
			returnList.put(KEY_JSON_PARAM, "{}");
		} else {
			returnList.put(MODULE, paramList.get(0));
			returnList.put(KEY_JSON_PARAM, paramList.get(1));

		}

		return returnList;
	}

	/**
	 * @Description:通过反射获取对应的Activity
	 * @param routeKey
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Class<?> getClass(String routeKey) {
		String className = routeMap.get(routeKey);
		boolean flag = TextUtils.isEmpty(className);
		if (flag) {
			return null;
		}

		Class c = null;
		try {
			// A class that cannot be loaded prints its trace and yields null, which jumpTo turns
			// into false.
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return c;
	}

	/**
	 * @Title: execute
	 * @Description: 通过反射调用指定类的方法
	 * @param className
	 * @param methodName
	 * @param isStatic
	 * @param params
	 *            Class参数类型,Object 该参数类型的值
	 * @return 方法的返回值,失败时为null
	 */
	@SuppressWarnings("unchecked")
	private Object execute(String className, String methodName,
			boolean isStatic, Object... params) {
		Method method;
		Class user;
		try {
			user = Class.forName(className);
			// params must alternate a Class and its value, e.g. (String.class, "a", int.class, 5)
			// gives types [String, int] and values ["a", 5].
			Object[] p = getParams(params);
			Class<?>[] pType = getParamsType(params);
			// getMethod reads a null type array as no parameters, and it finds only public
			// methods.
			method = user.getMethod(methodName, p.length == 0 ? null
					: pType);
			if (!isStatic) {
				// Instance calls build a fresh object through the no-argument constructor each
				// time; any reflection failure prints its trace and the method returns null.
				return method.invoke(user.newInstance(), p);
			}
			return method.invoke(null, p);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * @Title: getParamsType
	 * @Description: 取出参数中的类型部分
	 * @param params
	 *            (Class:参数类型,0,Class:参数类型,1)
	 * @return Class<?>[]
	 */
	@SuppressWarnings("unchecked")
	private Class<?>[] getParamsType(Object... params) {
		int size = params.length / 2;
		Class[] o = new Class[size];
		if (size < 1) {
			return o;
		}
		int index = 0;

		// Even indices hold the types; size is half the argument count, rounded down.
		for (int i = 0; i < params.length; i = i + 2) {
			o[index] = (Class) params[i];
			index++;
		}
		return o;
	}

	/**
	 * @Title: getParams
	 * @Description: params:参数类型,值
	 * @param params
	 *            (Class:参数类型,0,Class:参数类型,1)
	 * @return Object[]
	 */
	@SuppressWarnings("unchecked")
	private Object[] getParams(Object... params) {
		int size = params.length / 2;
		Object[] o = new Object[size];
		if (size < 1) {
			return o;
		}
		int index = 0;

		// Odd indices hold the values, each paired with the type just before it.
		for (int i = 1; i < params.length; i = i + 2) {
			o[index] = params[i];
			index++;
		}
		return o;
	}
}
