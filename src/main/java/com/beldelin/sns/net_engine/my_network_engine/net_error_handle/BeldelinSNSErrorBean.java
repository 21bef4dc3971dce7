/*
 * Mutable holder of an error code and message. The no-argument form starts at code 0 with an empty
 * message, and toString prints both values.
 */
package com.beldelin.sns.net_engine.my_network_engine.net_error_handle;

/**
 * SDK的错误信息(错误码和错误描述)
 */
public class BeldelinSNSErrorBean {

    private int code;

    private String msg = "";

    public BeldelinSNSErrorBean() {
    }

    /**
     * The msg passed in replaces the empty default, even when it is null.
     */
    public BeldelinSNSErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BeldelinSNSErrorBean [code=" + code + ", msg=" + msg + "]";
    }
}
