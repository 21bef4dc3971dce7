/*
 * Describes each partner channel the SDK can run on. Each constant holds a lookup name, the fully
 * qualified class name of its engine helper and a numeric code, and valueOfName turns a configured
 * name back into its constant.
 */
package com.beldelin.sns.core.channel;

/**
 * BeldelinSNS接入的合作商渠道
 *
 */
public enum ChannelEnum {

    kakao("kakao",
            "com.beldelin.sns.channel.kakao.EngineHelperForKakao", 0),

    facebook("facebook",
            "com.beldelin.sns.channel.facebook.EngineHelperForFacebook", 1),

    facebookCenter("facebookCenter",
            "com.beldelin.sns.channel.facebookCenter.EngineHelperForFacebookCenter", 2),

    line("line",
            "com.beldelin.sns.channel.line.EngineHelperForLine", 3),

    ggplus("ggplus",
            "", 4),

    KLCCN("KLCCN",
            "com.beldelin.sns.channel.klccn.EngineHelperForKLCCN", 5);

    private String ingineHelperForSdkClassName;
    private int code;
    private String name;

    ChannelEnum(String channelName, String className, int channelCode) {
        this.name = channelName;
        this.ingineHelperForSdkClassName = className;
        this.code = channelCode;
    }

    /**
     * Scans every constant and compares names exactly and case-sensitively, so "Kakao" finds
     * nothing. When no constant matches, it returns null rather than throwing, so callers must
     * check the result.
     */
    public static ChannelEnum valueOfName(String name) {
        for (ChannelEnum enumItem : values()) {
            if (enumItem.getName().equals(name)) {
                return enumItem;
            }
        }

        return null;
    }

    public int getCode() {
        return code;
    }

    public String getIngineHelperForSdkClassName() {
        return ingineHelperForSdkClassName;
    }

    public String getName() {
        return name;
    }

}
