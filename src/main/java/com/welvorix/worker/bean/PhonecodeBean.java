/*
 * Carries only the status, result and msg envelope of the code request, with no data field, so
 * callers can read just the outcome and its message.
 */
package com.welvorix.worker.bean;

/**
 * 短信验证码 (GET_CODE): only the reply state.
 */
public class PhonecodeBean {
    private int status;
    private int result;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
