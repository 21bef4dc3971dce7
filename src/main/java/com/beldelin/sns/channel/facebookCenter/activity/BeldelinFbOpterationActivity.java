/*
 * Opens the web page named in the "url" extra inside a web dialog, with the public request
 * parameters appended as a query string. The "screen" extra sets the orientation, and the activity
 * closes when the dialog completes or when no URL was given.
 */
package com.beldelin.sns.channel.facebookCenter.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.channel.facebookCenter.engine_helper.DomainBeanRequestPublicParameterForFacebookCenter;
import com.beldelin.sns.channel.facebookCenter.widget.MyBeldelinDialog;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class BeldelinFbOpterationActivity extends Activity{
    private String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        String url = this.getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)){
            DebugLog.e(TAG," ------- 界面跳转失败，链接地址为空 ------- ");
            this.finish();
            return;
        }
        Map<String, String> domainBeanPublicParameter = null;
        try {
            // If building the parameters fails, an empty map is used so the page still opens, just
            // without them.
            domainBeanPublicParameter = new DomainBeanRequestPublicParameterForFacebookCenter().getPublicParameter();
        } catch (Exception e) {
            Log.e(TAG, "公共参数组装失败，原因：\n"+(e==null?"未知原因":e.getLocalizedMessage()));
            domainBeanPublicParameter = new HashMap<>();
        }
        // Uses "?" when the URL has no query yet and "&" otherwise; for example, ".../p" becomes
        // ".../p?k=v" and ".../p?a=1" becomes ".../p?a=1&k=v".
        String urlinfo=url + (url.contains("?")?"&":"?") + new RequestParams(domainBeanPublicParameter).toString();
        // Defaults to 1 (portrait); 2 gives landscape, and any other value leaves the orientation
        // as it is.
        int screen = this.getIntent().getIntExtra("screen", 1);
        if(screen == 2)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if(screen == 1)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DebugLog.e(TAG," ------- 界面跳转成功 -------\n链接地址：\n" + urlinfo
                +"\n横竖屏状态：" + screen);

        MyBeldelinDialog dialog = new MyBeldelinDialog(this,urlinfo);
        // Any completion result, whatever the code or message, closes this activity.
        dialog.showWeb(new Beldelin.DialogListener() {
            @Override
            public void onComplete(int i, String s) {
                BeldelinFbOpterationActivity.this.finish();
            }
        });

    }
}
