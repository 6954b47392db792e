/*
 * Holds one app entry's id, name and url, set through setters and exposed only by toString, which
 * prints all three fields.
 */
package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * An entry of the server's app list.
 */
public class AppModel {

	private String id;
	private String name;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "AppModel{id=" + id + ", name=" + name + ", url=" + url + "}";
	}
}
