package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * Data of one service card: Gson fills a subclass from the server's service list, and the card's
 * view is chosen by its style number.
 */
public abstract class ServiceViewStyle {

	public abstract int getServiceViewStyle();
}
