/*
 * A plain holder with no logic; every field is public and starts unset.
 */
package com.zalneno.dfh_sdk.template.T010.model;

/**
 * 更多服务中的一项
 */
public class ImageTextItem {
	/** 访问权限，同 GroupResponse.accessAuthority */
	public int authType;
	public String title;
	public String url;
	public String icon;
}
