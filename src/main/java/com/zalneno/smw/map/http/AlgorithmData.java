/*
 * A mutable holder for Algorithm3DES.encryptMode: set dataMing and key first, then read dataMi.
 */
package com.zalneno.smw.map.http;

/**
 * 3DES 加密的输入和输出：明文、密钥，加密后的密文
 */
public class AlgorithmData {
    private String dataMing;
    private String key;
    /**
     * Null until encryptMode succeeds.
     */
    private String dataMi;

    public String getDataMing() {
        return dataMing;
    }

    public void setDataMing(String dataMing) {
        this.dataMing = dataMing;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDataMi() {
        return dataMi;
    }

    public void setDataMi(String dataMi) {
        this.dataMi = dataMi;
    }
}
