/*
 * Builds and caches the list of floating-menu buttons that FloatView turns into menu items. init
 * fetches the server's button list synchronously and, unless the response code is "1", replaces
 * the cached list with it. It then always appends a locally built hide button, which also marks
 * that init has finished, so later init calls do nothing. clearFloatMenu removes that marker, so
 * the next init fetches again.
 */
package com.beldelin.sns.channel.facebookCenter.widget.float_view;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.FloatMenuItem;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.LoginNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.LoginNetRespondBean;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

import java.util.ArrayList;

public enum FloatMenuItemEnum {
    /**
     * Single enum constant used as the process-wide instance; every caller of getFloatMenu shares
     * its list.
     */
    getInstance;

    private ArrayList<FloatMenuItem> floatMenu = new ArrayList<FloatMenuItem>();
    private FloatMenuItem hideItem;

    private void resetFloatMenu() {
        floatMenu = new ArrayList<FloatMenuItem>();
    }

    private boolean hasInit() {
        // Before the first init hideItem is null, so this is false unless the list holds a null;
        // after clearFloatMenu the hide item is gone and this is false again.
        return floatMenu.contains(hideItem);
    }

    public void clearFloatMenu() {
        floatMenu.clear();
    }

    public ArrayList<FloatMenuItem> getFloatMenu() {
        // Returns the live list rather than a copy, so FloatView sees whatever init has put in it.
        return floatMenu;
    }

    public void init() {
        if(!hasInit()) {
            // 网路请求获取浮动按钮在菜单上的列表
            BeldelinSNSErrorBean errorInfo = new BeldelinSNSErrorBean();

            // A null result is treated as failure, and the reason is read from the errorInfo
            // object passed in here.
            LoginNetRespondBean result = (LoginNetRespondBean) SimpleNetworkEngineSingleton.getInstance
                    .synchronousRequestDomainBean(new LoginNetRequestBean(),
                            errorInfo);
            // 错误处理
            if (result == null) {
                DebugLog.e(DebugLog.TAG, "获取按钮菜单失败，原因：\n" + errorInfo.getMsg());
            } else {
                if (!"1".equals(result.getRetcode())) {
                    resetFloatMenu();
                    // 如果当前登录用户非Facebook用户，更改该浮动图标的显示状态为HIDE
                    if (result.isShowOnlyFb() && !Beldelin.getUname().endsWith("@facebook")) {
                        // Once the state is HIDE, FloatView.show throws instead of adding the
                        // button.
                        FloatView.float_button_state = FloatView.FLOAT_BUTTON_STATE.HIDE;
                    }
                    for (FloatMenuItem item : result.getExtButtons()) {
                        floatMenu.add(item);
                    }
                }
            }
            // 在列表中添加一个隐藏悬浮图标的按钮
            hideItem = new FloatMenuItem(BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_TITLE), "", "beldelin_fb_float_hide_button", 1, "onHideButtonLayoutClick");
            floatMenu.add(hideItem);
        }
    }
}
