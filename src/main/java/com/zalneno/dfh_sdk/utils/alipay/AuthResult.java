/*
 * Parses the map that the Alipay auth call returns. It copies resultStatus, result and memo
 * unchanged, then scans result for an auth_code pair. Fields that are not present stay null.
 */
package com.zalneno.dfh_sdk.utils.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权（AuthTask.authV2）的结果：resultStatus "9000" 为授权成功，memo 为说明，
 * result 为 "key=value&key=value" 形式，其中 auth_code 是换取登录凭证的授权码。
 */
public class AuthResult {

	private String resultStatus;
	private String result;
	private String memo;
	private String authCode;

	/**
	 * @param removeBrackets 为 true 时去掉 result 中各值两端的引号
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		// With a null map every getter returns null.
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
		if (TextUtils.isEmpty(result)) {
			return;
		}
		// For example, "success=true&auth_code=abc" sets authCode to "abc". A key may appear more
		// than once; in that case the last auth_code pair wins.
		for (String pair : result.split("&")) {
			// The split is at the first '=' only, so the value may itself contain '='.
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			// The length check keeps a lone quote character from matching as both the opening and
			// the closing quote.
			if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			if (key.equals("auth_code")) {
				authCode = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getAuthCode() {
		return authCode;
	}
}
