package com.zalneno.dfh_sdk.utils.httpUtils;

/** The error part of a failed server answer (Gson fields "error" and "message"). */
public class HttpStatusModel {

	public String error;
	public String message;
}
