/*
 * Extends the shared SDK params with a Facebook id and a Facebook-only flag, and fixes the channel
 * and version at construction.
 */
package com.beldelin.sns.channel.facebookCenter;

import android.os.Bundle;

import com.beldelin.sns.core.channel.ChannelEnum;
import com.beldelin.sns.core.channel.SdkParams;

public final class FacebookCenterSdkParams extends SdkParams {

    /**
     * Stays "" until a successful Facebook login stores the prefix of the user name here.
     */
    private String  facebookId   = "";
    private boolean isShowOnlyFB = false;

    /**
     * The base constructor reads the extras and can throw. The channel and version are then set
     * after it returns.
     */
    public FacebookCenterSdkParams(Bundle extras) throws Exception {
        super(extras);
        snsChannelEnum = ChannelEnum.facebookCenter;
        version = "v4.0";
    }

    public String getFacebookId() {
        return facebookId;
    }

    public boolean isShowOnlyFB() {
        return isShowOnlyFB;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setShowOnlyFB(boolean isShowOnlyFB) {
        this.isShowOnlyFB = isShowOnlyFB;
    }
}
