package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up resource ids by name (Resources.getIdentifier in the app's package).
 * An unknown name gives 0, as the platform does.
 */
public class ResUtil {

	private static Context appContext;
	private static ResUtil instance;

	private final Context context;
	private final Resources resources;
	private final String packageName;

	private ResUtil(Context context) {
		this.context = context;
		this.resources = context.getResources();
		this.packageName = context.getPackageName();
	}

	public static void init(Context ctx) {
		appContext = ctx.getApplicationContext();
	}

	/**
	 * @param ctx any context of the app; null uses the one given to init
	 */
	public static synchronized ResUtil getResofR(Context ctx) {
		Context app = ctx != null ? ctx.getApplicationContext() : appContext;
		if (instance == null || instance.context != app) {
			instance = new ResUtil(app);
		}
		return instance;
	}

	public int getLayout(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}

	public int getId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}

	public int getDrawable(String name) {
		return resources.getIdentifier(name, "drawable", packageName);
	}

	public int getColor(String name) {
		return resources.getIdentifier(name, "color", packageName);
	}

	public int getString(String name) {
		return resources.getIdentifier(name, "string", packageName);
	}

	public int getAnim(String name) {
		return resources.getIdentifier(name, "anim", packageName);
	}

	public int getRaw(String name) {
		return resources.getIdentifier(name, "raw", packageName);
	}
}
