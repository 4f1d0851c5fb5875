/*
 * Plain holder for a status, message and integer result.
 */
package com.welvorix.worker.bean;

public class AyEditUserInfoBean {

    public int status;
    public String msg;
    public int result;
}
