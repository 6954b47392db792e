/*
 * Encrypts a string with 3DES into Base64 text, reading its input from an AlgorithmData and
 * writing the result back to it.
 */
package com.zalneno.smw.map.http;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class Algorithm3DES {

    /**
     * 用 data 的密钥（UTF-8，24 字节）对明文做 3DES（ECB，PKCS5 填充）加密，密文以 Base64 写回 data
     */
    public static void encryptMode(AlgorithmData data) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(data.getKey().getBytes("utf-8")));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] mi = cipher.doFinal(data.getDataMing().getBytes("utf-8"));
        // NO_WRAP gives a single line with no line breaks. If any step throws, dataMi is left
        // unchanged.
        data.setDataMi(new String(Base64.encode(mi, Base64.NO_WRAP), "utf-8"));
    }
}
