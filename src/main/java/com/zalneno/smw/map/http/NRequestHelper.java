/*
 * Builds RequestInfo POST requests for the network layer. createRequestInfo(RequestBody) posts the
 * given body to one fixed upload endpoint, and createRequestInfo(String, Object) posts the
 * parameter as JSON to the caller's url. When input is missing, both throw
 * IllegalArgumentException in debug builds and return null otherwise, so release callers must
 * check for null. The private helpers turn an object into a map via getFieldValueObj and append a
 * map to a url as a query string.
 */
package com.zalneno.smw.map.http;

import android.text.TextUtils;

import com.android.net.entity.RequestInfo;
import com.android.net.helper.JsonHelper;
import com.android.net.helper.MediaTypeHelper;
import com.android.util.SystemConfig;
import com.android.util.ULog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class NRequestHelper {

	public static RequestInfo createRequestInfo(RequestBody requestBody){
		if(requestBody == null){
			if(SystemConfig.DEBUG){
				throw new IllegalArgumentException("RequestHelper.createRequest() ; requestBody == null");
			}
			return null;
		} else {
			// Only the body varies here; the address is fixed in this method.
			RequestInfo info = new RequestInfo.Builder()
					.url("http://192.168.199.182:8080/TigaseHttpServer/CWSFileUpload")
					.post(requestBody)
					.build();
			return info;
		}
	}
	
	public static RequestInfo createRequestInfo(String url, Object parameter){
		if(!TextUtils.isEmpty(url)){
			// The parameter is serialized by JsonHelper and sent with the application/json media
			// type.
			RequestBody requestBody = RequestBody.create(MediaTypeHelper.APPLICATION_JSON,
			        JsonHelper.toJSONString(parameter));
			RequestInfo info = new RequestInfo.Builder()
					.url(url)
					.post(requestBody)
					.build();
			ULog.error("---post,url="+url);
			return info;
		} else {
			// Reached for a null or empty url.
			if(SystemConfig.DEBUG){
				throw new IllegalArgumentException("RequestHelper.createRequest() ; parameter == null");
			}
			return null;
		}
	}
	/** 把params里面的制也传递到服务器 */
	private static String appendParams(String url, Map<String,Object> parames) {
		// Example: url "a" with {x=1} gives "a?x=1&", and the last character is then dropped to
		// give "a?x=1". With no params, "a?" becomes "a". Key order follows the map's iteration,
		// and values are appended without URL encoding.
		StringBuilder sb = new StringBuilder();
		sb.append(url+"?");
		if (parames != null && !parames.isEmpty()) {
			for (String key : parames.keySet()) {
				sb.append(key);
				sb.append("=").append(parames.get(key));
				sb.append("&");
			}
		}
		sb.deleteCharAt(sb.length() - 1); // 删掉最后的&或?
		return sb.toString();
	}

	/**
	 * Maps every field declared directly on t's class, not inherited ones, to its value, storing
	 * null values as empty strings. t must not be null.
	 */
	private static <T> HashMap<String, Object> changeTtoMap(T t) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Field[] filds = t.getClass().getDeclaredFields(); // 先得到该类声明的所有变量
		for (int i = 0; i < filds.length; i++) {
			String fieldName = filds[i].getName(); // 先得到变量的名称（String类型）
			Object o = getFieldValueObj(t, fieldName); // 通过该变量名，到t变量（类）中去找对应的值
			if (o == null) {
				map.put(fieldName, "");
			} else {
				map.put(fieldName, o);
			}
		}
		return map;
	}
	
	/**
	 * First tries a no-argument getter named get plus the capitalised field name, for example
	 * "name" to getName, then falls back to reading the declared field directly. Non-public
	 * members are made accessible. Both lookups use getDeclared*, so only members of the object's
	 * own class are found. A getter that returns null yields null. A null owner, an empty name, or
	 * two failed lookups yield "".
	 */
	public static Object getFieldValueObj(Object fieldOwner, String fieldName) {
		if (fieldOwner == null || fieldName == null || "".equals(fieldName)) {
			return "";
		}
		Class cls = fieldOwner.getClass();
		try {
			String methodName = "get"
					+ Character.toUpperCase(fieldName.charAt(0))
					+ fieldName.substring(1);
			Method method = cls.getDeclaredMethod(methodName);
			if (!Modifier.isPublic(method.getModifiers())) {
				method.setAccessible(true);
			}
			return method.invoke(fieldOwner);
		} catch (Exception e) {
		}
		try {
			Field field = cls.getDeclaredField(fieldName);
			if (!Modifier.isPublic(field.getModifiers())) {
				field.setAccessible(true);
			}
			return field.get(fieldOwner);
		} catch (Exception e1) {
		}
		return "";
	}
	
}
