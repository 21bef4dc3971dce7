/*
 * Serializable holder for three strings read from one element of the get-all-friends response's
 * awards array.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends;

import java.io.Serializable;

/**
 * facebook发送游戏邀请奖励实体类
 * 
 *
 */
public class Award implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored Award instances readable across builds while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -3813972058855142347L;
    private String prompt_img;
    private String bottom_img;
    private String prompt_msg;

    public Award() {
    }

    /**
     * The argument order is prompt_img, bottom_img, prompt_msg. All three are Strings, so a call
     * with two arguments swapped still compiles and silently mixes up the values.
     */
    public Award(String prompt_img, String bottom_img, String prompt_msg) {
        this.prompt_img = prompt_img;
        this.bottom_img = bottom_img;
        this.prompt_msg = prompt_msg;
    }

    public String getBottom_img() {
        return bottom_img;
    }

    public String getPrompt_img() {
        return prompt_img;
    }

    public String getPrompt_msg() {
        return prompt_msg;
    }

    public void setBottom_img(String bottom_img) {
        this.bottom_img = bottom_img;
    }

    public void setPrompt_img(String prompt_img) {
        this.prompt_img = prompt_img;
    }

    public void setPrompt_msg(String prompt_msg) {
        this.prompt_msg = prompt_msg;
    }


}
