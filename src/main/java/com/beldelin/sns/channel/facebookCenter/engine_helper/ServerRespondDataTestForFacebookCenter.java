/*
 * Decides whether a server reply signals success by parsing the body as JSON and comparing its
 * retcode with FacebookCenterErrorCodeEnum.Success. A null result means the data is valid.
 * Otherwise the error bean carries the server's retcode and retmsg, or a protocol-mismatch error
 * when the body is not JSON.
 */
package com.beldelin.sns.channel.facebookCenter.engine_helper;

import com.beldelin.sns.channel.facebookCenter.FacebookCenterErrorCodeEnum;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorCodeEnum;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook Center 框架中实现的, 服务端返回的数据是否是正确的数据测试接口的实现类
 */
public final class ServerRespondDataTestForFacebookCenter implements IServerResponseDataValidityTest {
    private final String TAG = getClass().getSimpleName();
    /**
     * 测试服务端返回的数据是否是正确的数据;
     *
     * @param respondData 服务端返回的数据
     * @return 数据合法性的检测结果
     */
    @Override
    public BeldelinSNSErrorBean testServerRespondDataError(Object respondData) {
        // respondData must be a String; the cast throws for other types.
        String rst = (String) respondData;
        BeldelinSNSErrorBean beldelinSNSErrorBean;
        try {
            JSONObject obj = new JSONObject(rst);

            // retcode 等于 Success 的错误码, 才表示这次网络请求是正常返回了数据的.
            // 否则均表示这次网络请求的数据具有错误.
            boolean validityTest = isResponseDateValidate(obj);


            if (validityTest == true) {
                beldelinSNSErrorBean = null;
            } else {
                // Missing fields fall back: no retmsg gives the localized HTTP_ERROR text, and no
                // retcode gives the server-error code. E.g. a reply whose retcode differs from
                // Success and has no retmsg yields that retcode with the HTTP_ERROR text.
                String retmsg = obj.optString("retmsg", BeldelinSnsLanguageConfigs.getString(StringEnum.HTTP_ERROR));
                beldelinSNSErrorBean = new BeldelinSNSErrorBean(obj.optInt("retcode", BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_Error.getCode()), retmsg);
            }
        } catch (JSONException jex) {

            DebugLog.e(TAG, jex.getLocalizedMessage());

            // A body that is not a JSON object, such as an HTML page, is reported as a
            // data-exchange protocol mismatch.
            beldelinSNSErrorBean = new BeldelinSNSErrorBean(BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch.getCode(),
                    BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch.getMessage());

        }
        return beldelinSNSErrorBean;
    }
    /**
     * 当前对服务端响应, 是否有错误的判断标识测试
     *
     * @param obj JSONObject--->obj服务器返回的数据,
     */
    private boolean isResponseDateValidate(JSONObject obj) throws JSONException {

        // An absent retcode is compared as kErrorCodeEnum_NONE's code, so it counts as success
        // only if that code equals Success's.
        boolean isOk = obj != null && obj.optInt("retcode", BeldelinSNSErrorCodeEnum.kErrorCodeEnum_NONE.getCode()) ==
                FacebookCenterErrorCodeEnum.Success.getCode();
        return isOk;
    }

}
