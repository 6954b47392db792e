/*
 * A plain holder for the categories; the list stays null until something assigns it.
 */
package com.zalneno.dfh_sdk.template.T010.model;

import java.util.List;

/**
 * 更多服务应答
 */
public class ServiceListResponse {
	public List<ServiceCategory> categories;
}
