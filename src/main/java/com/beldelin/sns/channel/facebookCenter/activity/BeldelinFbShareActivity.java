/*
 * Runs a Facebook share from the launching intent inside an untitled, transparent activity.
 * onCreate goes ahead only when the current Facebook access token exists, has not expired and
 * BeldelinFbSdk.isShare is false; otherwise it finishes at once. doShare reads five string extras
 * and stops with an error toast if any is missing or empty; otherwise it passes a bundle and a
 * DialogListener to BeldelinFbSdk.share. On status 0 the listener sends a feed log through the
 * shared network engine. onActivityResult hands the result to the Facebook callback manager and
 * then closes the activity.
 */
package com.beldelin.sns.channel.facebookCenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log.FeedLogNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log.FeedLogNetRespondBean;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

public class BeldelinFbShareActivity extends Activity {
    private final String TAG = getClass().getSimpleName();

    /**
     * Each field starts as "" so an absent extra fails the completeness check below instead of
     * leaving a null.
     */
    private void doShare() {
        String name = ""; //分享标题
        String caption = "";
        String description = ""; //分享内容描述
        String link = ""; //分享网址
        String picture = ""; //分享图片
        Intent shareIntent = getIntent();

        if (shareIntent.hasExtra("feedName")) {
            name = shareIntent.getStringExtra("feedName");
        }

        if (shareIntent.hasExtra("feedCaption")) {
            caption = shareIntent.getStringExtra("feedCaption");
        }

        if (shareIntent.hasExtra("feedDescription")) {
            description = shareIntent.getStringExtra("feedDescription");
        }

        if (shareIntent.hasExtra("feedLink")) {
            link = shareIntent.getStringExtra("feedLink");
        }

        if (shareIntent.hasExtra("feedPicture")) {
            picture = shareIntent.getStringExtra("feedPicture");
        }

        // All five extras are required, caption included, though caption is not put into the
        // bundle; e.g. an intent without feedPicture logs, toasts and finishes without calling the
        // SDK.
        if (name.equals("") || caption.equals("") || description.equals("") || link.equals("") || picture.equals("")) {
            Log.e(TAG, "FB分享失败，分享参数不完整");
            Toast.makeText(this, BeldelinSnsLanguageConfigs.getString(StringEnum.FB_SHARE_ERROR_MSG), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle bundle = new Bundle();

        // Extras map to SDK keys: feedDescription to share_description, feedName to share_title,
        // feedPicture to share_image, feedLink to share_link.
        bundle.putString("share_description", description);
        bundle.putString("share_title", name);
        bundle.putString("share_image", picture);
        bundle.putString("share_link", link);

        Beldelin.DialogListener dialogListener = new Beldelin.DialogListener() {

            @Override
            public void onComplete(int status, String msg) {

                // On status -1 the SDK message is logged only when non-empty, but the user always
                // sees the generic localized error.
                if (status == -1) {

                    if (!TextUtils.isEmpty(msg)) {
                        Log.e(TAG, "FB分享接口调用失败，原因:\n" + msg);
                    }
                    Toast.makeText(BeldelinFbShareActivity.this, BeldelinSnsLanguageConfigs.getString(StringEnum.FB_SHARE_ERROR_MSG), Toast.LENGTH_SHORT).show();
                }

                // Only status 0 leads to the share-log upload; any status other than 0 and -1 is
                // ignored.
                if (status == 0) {
                    // 固定的 postid, 用于上传分享日志
                    String postid = "123";
                    if (postid == null || postid.equals("")) {
                        Toast.makeText(BeldelinFbShareActivity.this, BeldelinSnsLanguageConfigs.getString(StringEnum.FB_SHARE_ERROR_MSG), Toast.LENGTH_SHORT).show();
                    } else {
                        uploadShareLog(postid);
                    }
                }

            }

        };

        // The activity stays open after this call and is finished in onActivityResult.
        BeldelinFbSdk.instance(this).share(bundle, this, dialogListener);

    }

    /**
     * Sends the post id as a FeedLogNetRequestBean; failure toasts the error bean's message,
     * success the localized share-success text.
     */
    private void uploadShareLog(String postid) {
        FeedLogNetRequestBean bean = new FeedLogNetRequestBean(postid);
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<FeedLogNetRespondBean>() {
            @Override
            public void onFailure(BeldelinSNSErrorBean errorBean) {
                Toast.makeText(BeldelinFbShareActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FeedLogNetRespondBean respondBean) {
                Toast.makeText(BeldelinFbShareActivity.this, BeldelinSnsLanguageConfigs.getString(StringEnum.fB_SHARE_SUCCESS_MSG), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to the Facebook CallbackManager lets callbacks registered with the
        // Facebook SDK see it; the activity then finishes whatever the resultCode.
        BeldelinFbSdk.instance(this).getCallbackManager().onActivityResult(requestCode, resultCode, data);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set; with the transparent background
        // the activity shows nothing over the caller.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Without a live token, or with isShare already true, the activity closes without sharing
        // or telling the user.
        if (token != null && !token.isExpired() && !BeldelinFbSdk.isShare) {
            this.doShare();
        } else {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState( final Bundle outState ) {
        super.onSaveInstanceState( outState );
    }
}
