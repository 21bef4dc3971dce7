/*
 * Bottom bar of the friends screen: a row of award icons that fills the free width, and an action
 * button on the right. Icons load through Universal Image Loader's shared ImageLoader, and a tap
 * shows a dialog with the award's prompt image and message.
 */
package com.beldelin.sns.channel.facebookCenter.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.Award;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 好友界面底部栏: 左侧奖品图标, 右侧操作按钮
 */
public class KL_BottomLayout extends LinearLayout {

	private final LinearLayout awardsLayout;  // 奖品图标区
	private final TextView actionButton;      // 操作按钮

	public KL_BottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		awardsLayout = new LinearLayout(context);
		awardsLayout.setOrientation(HORIZONTAL);
		// Width 0 with weight 1 makes the award row take all the space the button leaves, which
		// keeps the button at the right edge.
		addView(awardsLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		actionButton = new TextView(context);
		actionButton.setGravity(Gravity.CENTER);
		addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets the background of the action button, which is a TextView.
	 */
	public void setIamgeViewbg(int resId) {
		actionButton.setBackgroundResource(resId);
	}

	public void setText(String text) {
		actionButton.setText(text);
	}

	public void setTextColor(int color) {
		actionButton.setTextColor(color);
	}

	public void setOnImageViewClickListener(OnClickListener listener) {
		actionButton.setOnClickListener(listener);
	}

	/**
	 * 显示奖品图标(bottom_img), 点击时弹出奖品说明(prompt_img, prompt_msg)
	 */
	public void addAwardImages(List<Award> awards) {
		// Old icons are cleared first, so each call replaces the row; a null list leaves it empty.
		awardsLayout.removeAllViews();
		if (awards == null) {
			return;
		}
		// 40 dp converted to pixels; at density 2.0 each icon is 80 × 80 px, and the cast drops
		// any fraction.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		for (final Award award : awards) {
			ImageView awardImageView = new ImageView(getContext());
			ImageLoader.getInstance().displayImage(award.getBottom_img(), awardImageView);
			// Each tap builds and shows a new dialog and starts a new image load.
			awardImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView promptImageView = new ImageView(getContext());
					ImageLoader.getInstance().displayImage(award.getPrompt_img(), promptImageView);
					new AlertDialog.Builder(getContext()).setView(promptImageView)
							.setMessage(award.getPrompt_msg()).show();
				}
			});
			awardsLayout.addView(awardImageView, new LayoutParams(size, size));
		}
	}
}
