package com.welvorix.worker.utils;

/**
 * 公共常量
 */
public class BaseMethod {

    /**
     * RSA 公钥（X.509，Base64），用于加密手机号，私钥在服务器端
     */
    public static final String GY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZ69mGuvsB7eD2JX9APJi3F1D3b3Wlt7cmpnaQuqFCyou3BsoUnTgGkV12dy9xmapmgRUU1fjfLDg6UUvKXqh8+dVCElZNrZl0vEQSqYr3yUR6oEQTgwm7nLg1arWZ7+VtPj2L+BhqKSZh3PM2pewp2T3VbEaz8bWVa2ScM91HKQIDAQAB";
}
