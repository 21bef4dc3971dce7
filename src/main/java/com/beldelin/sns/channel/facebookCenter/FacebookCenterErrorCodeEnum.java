/*
 * Pairs error codes with messages for this channel. valueOfCode maps any unlisted code to NONE.
 */
package com.beldelin.sns.channel.facebookCenter;

public enum FacebookCenterErrorCodeEnum {

    /**
     * 无效错误码
     */
    NONE(-2014, "无效错误码"),

    /**
     * 悬浮窗显示异常
     */
    SHOW_FLOAT_BUTTON_ERROR(-2001, "悬浮窗显示异常"),

    Success(0, "服务器返回有效数据");

    private final int    code;
    private final String message;

    private FacebookCenterErrorCodeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Scans the constants in declaration order and returns the first with a matching code. For
     * example, -2001 gives SHOW_FLOAT_BUTTON_ERROR, while 5 gives NONE with code -2014.
     */
    public static FacebookCenterErrorCodeEnum valueOfCode(int code) {

        FacebookCenterErrorCodeEnum[] cvs = FacebookCenterErrorCodeEnum.values();

        for (FacebookCenterErrorCodeEnum cv : cvs) {

            if (cv.getCode() == code) {
                return cv;
            }
        }

        return FacebookCenterErrorCodeEnum.NONE;
    }
}
