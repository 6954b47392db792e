package com.zalneno.dfh_sdk.sdkutils.request;

/** The statistics requests' answer types. */
public class RequestHelper {

	public interface ResponseCallback {

		void onFailure(Exception e);

		void onSuccess(int statusCode, String response);
	}
}
