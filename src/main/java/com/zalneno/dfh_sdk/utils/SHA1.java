package com.zalneno.dfh_sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-1 digests; passwords are sent and stored as this hex text. */
public class SHA1 {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** The SHA-1 digest of the bytes as 40 upper-case hex digits. */
	public static String getDigestOfString(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
				out[i * 2 + 1] = HEX[digest[i] & 0x0F];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
