/*
 * A fixed table of SDK error codes, each pairing a negative integer with a readable Chinese
 * message. Codes from -1000 to -1002 carry initialization and client-side messages, codes from
 * -2000 to -2003 carry server-side ones, and kErrorCodeEnum_NONE holds -2014.
 */
package com.beldelin.sns.net_engine.my_network_engine.net_error_handle;

/**
 * SDK的错误码
 */
public enum BeldelinSNSErrorCodeEnum {

    /** 无效错误码 */
    kErrorCodeEnum_NONE(-2014, "无效错误码"),

    /** SDK初始化失败 */
    kErrorCodeEnum_Init_Error(-1000, "SDK初始化失败"),

    /** 客户端错误 */
    kErrorCodeEnum_Client_Error(-1001, "客户端错误"),

    /** 响应模型类型转换错误 */
    kErrorCodeEnum_Client_RespondBeanClassCastEception(-1002, "响应模型类型转换错误"),

    /** 服务器错误 */
    kErrorCodeEnum_Server_Error(-2000, "服务器错误"),

    /** 服务器返回的数据与数据交换协议不符 */
    kErrorCodeEnum_Server_DataExchangeProtocolMismatch(-2001, "服务器返回的数据与数据交换协议不符"),

    /** 服务器返回的数据解包失败 */
    kErrorCodeEnum_Server_UnpackedResponseDataFailed(-2002, "服务器返回的数据解包失败"),

    /** 服务器返回的数据解析成业务Bean失败 */
    kErrorCodeEnum_Server_ParseNetRespondStringToDomainBeanFailed(-2003, "服务器返回的数据解析成业务Bean失败");

    private final int code;
    private final String message;

    private BeldelinSNSErrorCodeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
