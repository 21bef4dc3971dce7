/*
 * Holds one entry of the in-app friends list: an id, a name and a picture string, two tip texts
 * and two availability flags. The response parser builds each entry through the seven-argument
 * constructor, and GetAppFriendsNetRespondBean keeps the entries in its data list. Every field
 * also has a setter, so an entry can be changed after parsing.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends;

import java.io.Serializable;

/**
 * 获取游戏内好友列表的返回数据结构中的列表项Bean对象
 */
public class AppFriendsItemBean implements Serializable {
    /**
     * Fixed serial version id; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 6980771895960655185L;

    private String beldelin_fb_id;

    private String beldelin_fb_name;

    private String beldelin_fb_picture;

    /**
     * When the parser builds the entry, the tip strings come from optString, so a missing key
     * gives an empty string, not null.
     */
    private String present_tip;

    private String askfor_tip;

    /**
     * When the parser builds the entry, this flag and askfor_isavailable become false if the key
     * is missing or cannot be read as a boolean.
     */
    private boolean present_isavailable;

    private boolean askfor_isavailable;

    public AppFriendsItemBean(String beldelin_fb_id, String beldelin_fb_name,
                              String beldelin_fb_picture, String present_tip, String askfor_tip,
                              boolean present_isavailable, boolean askfor_isavailable) {

        // Values are stored as given, with no checks. The parser passes them in this order: id,
        // name, picture, present tip, askfor tip, then the two flags.
        this.beldelin_fb_id = beldelin_fb_id;
        this.beldelin_fb_name = beldelin_fb_name;
        this.beldelin_fb_picture = beldelin_fb_picture;
        this.present_tip = present_tip;
        this.askfor_tip = askfor_tip;
        this.present_isavailable = present_isavailable;
        this.askfor_isavailable = askfor_isavailable;
    }

    public String getAskfor_tip() {
        return askfor_tip;
    }

    public String getBeldelin_fb_id() {
        return beldelin_fb_id;
    }

    public String getBeldelin_fb_name() {
        return beldelin_fb_name;
    }

    public String getBeldelin_fb_picture() {
        return beldelin_fb_picture;
    }

    public String getPresent_tip() {
        return present_tip;
    }

    public boolean isAskfor_isavailable() {
        return askfor_isavailable;
    }

    public boolean isPresent_isavailable() {
        return present_isavailable;
    }

    public void setAskfor_isavailable(boolean askfor_isavailable) {
        this.askfor_isavailable = askfor_isavailable;
    }

    public void setAskfor_tip(String askfor_tip) {
        this.askfor_tip = askfor_tip;
    }

    public void setBeldelin_fb_id(String beldelin_fb_id) {
        this.beldelin_fb_id = beldelin_fb_id;
    }

    public void setBeldelin_fb_name(String beldelin_fb_name) {
        this.beldelin_fb_name = beldelin_fb_name;
    }

    public void setBeldelin_fb_picture(String beldelin_fb_picture) {
        this.beldelin_fb_picture = beldelin_fb_picture;
    }

    public void setPresent_isavailable(boolean present_isavailable) {
        this.present_isavailable = present_isavailable;
    }

    public void setPresent_tip(String present_tip) {
        this.present_tip = present_tip;
    }

}
