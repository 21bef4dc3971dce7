/*
 * Builds the common parameter map sent with requests. It holds user identity from the Beldelin
 * platform; product, server, device, role and version values from the SDK params; device details
 * from Build; the language; and the current Facebook token. Most values pass through getParam, so
 * a null or empty source becomes an empty string, and every key is always present.
 */
package com.beldelin.sns.channel.facebookCenter.engine_helper;

import android.os.Build;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.channel.facebookCenter.FacebookCenterSdkParams;
import com.beldelin.sns.channel.facebookCenter.LanguageRepository;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.core.channel.BeldelinSNSRoleInfoEnum;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IDomainBeanRequestPublicParams;

import java.util.HashMap;
import java.util.Map;

public class DomainBeanRequestPublicParameterForFacebookCenter implements IDomainBeanRequestPublicParams {


    /**
     * Maps null and empty to "" so the key holds an empty string rather than null.
     */
    private String getParam(String param){
        return TextUtils.isEmpty(param)? "" : param;
    }
    @Override
    public Map<String, String> getPublicParameter() throws Exception {
        String gameID = getParam(BeldelinSNS.getInstance.getSdkParams().getProductId());
        String serverId = getParam(BeldelinSNS.getInstance.getSdkParams().getServerID());
        // Requires the SDK params to be a FacebookCenterSdkParams; any other type throws
        // ClassCastException out of this method.
        String facebookId = getParam(((FacebookCenterSdkParams)BeldelinSNS.getInstance.getSdkParams()).getFacebookId());
        String deviceId = getParam(BeldelinSNS.getInstance.getSdkParams().getDeviceId());
        String klid = getParam(Beldelin.getUserId());
        String klsso = getParam(Beldelin.getKLSSO());
        String klperson = getParam(Beldelin.getKLPERSON());
        // Language is what LanguageRepository.containLanguage returns for the platform language,
        // emptied if null.
        String language = getParam(LanguageRepository.containLanguage(Beldelin.getLang()));

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("klid",klid);
        parameters.put("fbid",facebookId);
        parameters.put("devid",deviceId);
        parameters.put("productid",gameID);
        parameters.put("serverid",serverId);
        parameters.put("klsso",klsso);
        parameters.put("version", BeldelinSNS.getInstance.getSdkParams().getVersion());
        parameters.put("klperson",klperson);
        String roleID = BeldelinSNS.getInstance.getSdkParams().getRoleID();
        parameters.put("roleid",getParam(roleID));
        parameters.put("rolename",getParam(BeldelinSNS.getInstance.getSdkParams().getRoleInfo(BeldelinSNSRoleInfoEnum.ROLE_NAME)));
        parameters.put("rolelevel",getParam(BeldelinSNS.getInstance.getSdkParams().getRoleInfo(BeldelinSNSRoleInfoEnum.ROLE_LEVEL)));
        parameters.put("rolescore",getParam(BeldelinSNS.getInstance.getSdkParams().getRoleInfo(BeldelinSNSRoleInfoEnum.ROLE_POWER)));
        parameters.put("vip",getParam(BeldelinSNS.getInstance.getSdkParams().getRoleInfo(BeldelinSNSRoleInfoEnum.ROLE_VIP_LEVEL)));
        // The SDK version sent here is a fixed string, not read from the SDK params.
        parameters.put("klSdkVersion",getParam("5.3.27"));
        parameters.put("loaction",getParam(Beldelin.getLocation()));
        parameters.put("sysVesion", getParam(Build.VERSION.RELEASE));
        parameters.put("deviceType", getParam("Android"));
        parameters.put("deviceModel", getParam(Build.MODEL));
        parameters.put("language", language);
        // The token is sent only when one exists and has not expired; otherwise usertoken is sent
        // as an empty string.
        if(AccessToken.getCurrentAccessToken()!=null && !AccessToken.getCurrentAccessToken().isExpired())
            parameters.put("usertoken", AccessToken.getCurrentAccessToken().getToken());
        else
            parameters.put("usertoken","");

        return parameters;
    }
}
