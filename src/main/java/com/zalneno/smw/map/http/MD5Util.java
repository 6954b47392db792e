/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters;
 * main prints one sample digest.
 */
package com.zalneno.smw.map.http;

import java.security.MessageDigest;

public class MD5Util {
    public static String md5Digest(String message)throws Exception{
        // Stays empty if hashing throws, because the catch only prints the error, so callers get
        // an empty string rather than an exception.
        String md5str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(message.getBytes("UTF-8"));
            byte[] digest = messageDigest.digest();
            md5str= byte2hex(digest);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return md5str;
    }

    private static String byte2hex(byte[] bytes) {
        String str = "";
        String tmp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead of
            // the sign-extended "ffffffff".
            tmp = (Integer.toHexString(bytes[i] & 0xFF));
            // Values below 16 get a leading zero, so 0x0A becomes "0a" and each byte always takes
            // two characters.
            if (tmp.length() == 1) {
                str += "0" + tmp;
            } else {
                str += tmp;
            }
        }
        return str.toLowerCase();
    }

    public static void main(String[] args) throws Exception{
        System.out.println(MD5Util.md5Digest("123456uiyouiutiuyiuyiuyuiyuiyiuyiyiuyuytyuytuytuy"));
    }
}
