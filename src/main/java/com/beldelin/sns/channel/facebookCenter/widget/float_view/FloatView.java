/*
 * Shows a draggable floating button in a system-level window over the app, with a horizontal menu
 * that expands beside it. show checks that languages are loaded and the state is SHOW, then builds
 * the views from FloatMenuItemEnum's list, sets the window parameters and adds the view. Views,
 * window parameters and gesture state are all static, so the class manages one floating button at
 * a time. A single touch listener drags the button and, on a tap, toggles the menu, switching the
 * window width between one item and the whole menu. Menu taps call, by reflection, the listener
 * method named by each item.
 */
package com.beldelin.sns.channel.facebookCenter.widget.float_view;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.sns.R;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.FloatMenuItem;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterPositionEnum;
import com.beldelin.sns.channel.facebookCenter.widget.ResourceUtil;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.beldelin.sns.net_engine.toolutils.FastDoubleClickTest;
import com.beldelin.sns.net_engine.toolutils.SimplePxDipSpTools;

import java.lang.reflect.Method;

public class FloatView {
    public static enum FLOAT_BUTTON_STATE {SHOW, HIDE;}

    static final String TAG = FloatView.class.getSimpleName();
    /**
     * Checked by show and set to HIDE by FloatMenuItemEnum.init when only Facebook users may see
     * the button.
     */
    public static FLOAT_BUTTON_STATE float_button_state = FLOAT_BUTTON_STATE.SHOW;

    @SuppressLint("InflateParams")
    private static void initFloatMenu() {
        if (floatMenuLayout != null) {
            // After init the list holds at least the hide item, so fewer than 3 entries hides the
            // whole button rather than showing a near-empty menu.
            if (FloatMenuItemEnum.getInstance.getFloatMenu().size() < 3) {
                floatView.setVisibility(View.GONE);
            } else {
                for (final FloatMenuItem item : FloatMenuItemEnum.getInstance.getFloatMenu()) {
                    final ViewGroup group = (ViewGroup) ((LayoutInflater) mContext.getSystemService(Context.
                            LAYOUT_INFLATER_SERVICE)).inflate(R.layout.beldelin_fb_float_button_menu_item, null);

                    // Each item is one item width wide; getShowFloatViewWith sizes the window from
                    // this same width.
                    LayoutParams params = new LayoutParams(getItemWith(), LayoutParams.MATCH_PARENT);
                    floatMenuLayout.addView(group, params);
                    // 为每个菜单项赋值
                    initFloatMenuItemData(group, item);
                }
            }
        }
    }

    private static void initFloatMenuItemData(final ViewGroup group, final FloatMenuItem item) {
        // * 录制被点击的按钮信息
        group.setTag(item);
        // * 设置按钮显示的图片资源
        ImageView imageView = (ImageView) group.getChildAt(0);
        imageView.setBackgroundResource(ResourceUtil.getResourceId(
                mContext, "drawable", item.getPicname()));
        // * 设置按钮下方的文字
        TextView textView = (TextView) group.getChildAt(1);
        textView.setText(item.getTitle());
        // * 录制消息中心菜单项
        if (item.getMethodName().equals("onMessageCenterLayoutClick")) {
            messageCenterImageView = imageView;
        }
        // * 为按钮添加点击响应事件
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // Ignores rapid repeat taps, and taps made before a click listener has been set.
                if (!FastDoubleClickTest.isFastDoubleClick() && onFlaotMenuItemClickListener != null) {
                    // The item scales up to 1.2 first, and only when that animation ends is it
                    // scaled back and its action run, so the action follows the visual feedback.
                    group.animate().scaleX(1.2f).scaleY(1.2f)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    group.animate().scaleX(1).scaleY(1)
                                            .setListener(null).start();
                                    try {
                                        // 通过反射调用菜单项配置的点击方法
                                        Method m = OnFlaotMenuItemClickListener.class
                                                .getMethod(item.getMethodName(), View.class);
                                        // Passes the tapped group, whose tag holds the
                                        // FloatMenuItem, so the handler can read the item.
                                        m.invoke(onFlaotMenuItemClickListener, group);
                                    } catch (Exception e) {
                                        // A missing method name or an exception thrown by the
                                        // handler is only logged, and the tap then does nothing.
                                        DebugLog.e(TAG, e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                            }).start();

                }
            }
        });
    }

    private static void removeFloatBttonFromWindow() {
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
    }
    // 隐藏浮动Kunlun Center图标
    public static void hide() {
        // WindowManager.removeView throws when the view is not attached, for example when the
        // button is not showing; that is ignored here.
        try {
            removeFloatBttonFromWindow();
        } catch (Exception error) {
        }
    }
    /**
     * 为给定的Activity添加悬浮按钮
     *
     * @param activity          需要显示悬浮按钮的Activity
     * @param position 悬浮按钮显示的位置
     */
    public static void show(Activity activity, FacebookCenterPositionEnum position) throws Exception {
        // IllegalAccessException is reused to report both preconditions to the caller.
        if (!BeldelinSnsLanguageConfigs.hasInit()) {
            throw new IllegalAccessException("语言包尚未初始化.");
        }
        if (float_button_state != FLOAT_BUTTON_STATE.SHOW) {
            throw new IllegalAccessException("当前登录非Facebook账号");
        }
        // The returns do not skip the finally block: any existing button is removed first, with
        // removal errors swallowed, and then the views are always rebuilt and added again.
        try {
            removeFloatBttonFromWindow();
            return;
        } catch (Exception error) {
            return;
        } finally {
            // The application context is kept rather than the Activity, so the static views do not
            // hold on to the Activity.
            mContext = activity.getApplicationContext();
            initView(position);
            DebugLog.e("beldelin", "显示悬浮窗");
            // Exceptions from building or adding the view in finally still reach the caller.
            windowManager.addView(floatView, windowParams);
        }
    }

    public static void setNewMessageIcons(Context context) {
        if (floatPresentImageView != null) {
            floatPresentImageView.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                    "beldelin_fb_float_new_message"));
        }

        // 菜单里没有消息中心时没有它的图标
        if (messageCenterImageView != null) {
            // Only applies when the menu has a message-center item; otherwise only the main button
            // icon changes.
            messageCenterImageView.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                    "beldelin_fb_float_message_center_new"));
        }
    }

    public static void setDefaultMessageCenterIcon(Context context) {
        // Requires that the menu was built with an item whose method name is
        // onMessageCenterLayoutClick, since messageCenterImageView is only set then.
        messageCenterImageView.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable",
                "beldelin_fb_float_message_center"));
    }

    private static ImageView floatPresentImageView;           // float_present_button
    private static LinearLayout floatMenuLayout;            // float_menu_layout
    private static View rigthCornerBlock;                   // right_corner_block

    private static ImageView messageCenterImageView;

    static OnFlaotMenuItemClickListener onFlaotMenuItemClickListener;

    private static Context mContext;
    /**
     * Sentinel value meaning the height has not been measured yet; the field is static, so the
     * first layout measures it once for all later shows.
     */
    private static int barHeight = FloatView.HAS_NOT_INIT_VIEW;

    /**
     * Screen coordinates of the touch-down point, used to tell a drag from a tap.
     */
    private static float startRawX;
    private static float startRawY;
    /**
     * Touch-down point relative to the button, kept so the button does not jump under the finger
     * while dragged.
     */
    private static float startX;
    private static float startY;

    // 记录之前的位置
    private static float oldX;
    /**
     * Rebuilt by initWindowManager on every show; the drag and resize code changes it in place and
     * pushes it with updateViewLayout.
     */
    private static WindowManager.LayoutParams windowParams;
    private static WindowManager windowManager;
    private static RelativeLayout floatView;
    private static boolean hasMoved = false;

    private static boolean isMenuOpen = false;

    public static void closeFloatMenu() {
        // Only changes visibility and the icon; callers that need the window narrowed call
        // updateFloatViewWith themselves.
        rigthCornerBlock.setVisibility(View.GONE);

        floatMenuLayout.setVisibility(View.GONE);
        for (int i = 0; i < floatMenuLayout.getChildCount(); i++) {
            floatMenuLayout.getChildAt(i).setVisibility(View.GONE);
        }
        floatPresentImageView.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "beldelin_fb_float_default"));

        isMenuOpen = false;
    }

    public static void closeMenuToOldLocation() {
        closeFloatMenu();
        // 恢复恢复到原来的位置
        windowParams.x = Math.abs(Math.round(oldX));
        updateFloatViewWith(getItemWith());
    }

    private static final int HAS_NOT_INIT_VIEW = 99999;

    private static int getItemWith() {
        return SimplePxDipSpTools.dipToPx(46);
    }

    private static int getShowFloatViewWith() {
        // Multiplies before dividing so integer division loses less: with a 46 px item and 4
        // entries, 46 × 4 × 6 / 5 = 220 px, about a fifth wider than the items alone.
        return getItemWith() * FloatMenuItemEnum.getInstance.getFloatMenu().size() * 6 / 5;
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void initView(FacebookCenterPositionEnum position) {
        floatView = (RelativeLayout) ((LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getResourceId(
                mContext, "layout", "beldelin_fb_float_button_layout"), null);

        // The whole window takes touches, so the listener sees both drags and taps on the main
        // button.
        floatView.setOnTouchListener(onTouchListener);
        rigthCornerBlock = floatView.findViewById(ResourceUtil.getResourceId(mContext, "id", "beldelin_fb_right_corner_block"));

        floatPresentImageView = (ImageView) floatView.findViewById(ResourceUtil.getResourceId(mContext, "id", "beldelin_fb_float_present_button"));
        floatMenuLayout = (LinearLayout) floatView.findViewById(ResourceUtil.getResourceId(mContext, "id", "beldelin_fb_float_menu_layout"));

        // Reads the top of the visible display frame once the view is laid out; drag y values
        // subtract it so the finger position maps to window coordinates.
        floatView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (barHeight == HAS_NOT_INIT_VIEW) {
                    Rect rectangle = new Rect();
                    floatView.getWindowVisibleDisplayFrame(rectangle);
                    barHeight = rectangle.top;
                }

            }
        });

        // Window parameters must exist before initFloatMenu and closeFloatMenu run, and before
        // show adds the view.
        initWindowManager(position);

        initFloatMenu();
        // Starts with the menu collapsed, whatever state the previous button was in.
        closeFloatMenu();
    }

    @SuppressLint("RtlHardcoded")
    private static void initWindowManager(FacebookCenterPositionEnum position) {
        if (windowManager == null) {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        // 每次显示都按给定的位置重新设置
        windowParams = new WindowManager.LayoutParams();
        // TYPE_PHONE is the default; it is replaced below on some devices.
        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;


        // 判断手机品牌，乐视手机或Android 6.0及以上的版本类型为WindowManager.LayoutParams.TYPE_TOAST
        String brand = Build.BRAND;
        int version = Integer.parseInt(Build.VERSION.SDK);
        // Build.VERSION.SDK is the API level as a string; from Android 6.0 (API 23) on, and on
        // Letv-branded devices, TYPE_TOAST is used instead.
        if (brand.equals("Letv") || version >= Build.VERSION_CODES.M) {
            windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        windowParams.format = PixelFormat.RGBA_8888;
        // The window never takes key focus, so the app beneath keeps keyboard and back-key input.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Combines the position's horizontal and vertical gravity flags; x and y then count from
        // that corner.
        windowParams.gravity = position.getRL() | position.getTB();

        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        windowParams.x = 0;
        windowParams.y = position.getY();

    }

    /**
     * The parameter is the button's left edge on screen, worked out by the touch listener from raw
     * minus local x.
     */
    private static void openFloatMenu(float oldX) {

        // 记录原来的位置
        FloatView.oldX = oldX;

        // The window is widened first so the menu items that become visible have room.
        updateFloatViewWith(getShowFloatViewWith());
        rigthCornerBlock.setVisibility(View.VISIBLE);
        floatMenuLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < floatMenuLayout.getChildCount(); i++) {
            floatMenuLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        floatPresentImageView.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable",
                "beldelin_fb_float_left"));

        isMenuOpen = true;
    }

    /**
     * 监听给定的浮动按钮添加点击事件的触控事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private static OnTouchListener onTouchListener = new OnTouchListener() {

        @SuppressLint("NewApi")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Always returns true below, so this listener consumes every touch and no separate
            // click handling runs.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    startRawX = event.getRawX();
                    startRawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Switches to left/top gravity while dragging so x and y are absolute screen
                    // positions; the position's original gravity is not restored afterwards.
                    windowParams.gravity = Gravity.LEFT | Gravity.TOP;

                    windowParams.x = (int) (event.getRawX() - startX);
                    // Subtracts barHeight because raw y is measured from the screen top, while
                    // this window's y is measured from below the status bar.
                    windowParams.y = (int) (event.getRawY() - startY - barHeight);

                    windowManager.updateViewLayout(floatView, windowParams);

                    // Moves of 10 px or less from the down point still count as a tap; beyond that
                    // the menu closes and the moving icon is shown.
                    if (Math.abs(event.getRawX() - startRawX) > 10 || Math.abs(event.getRawY() - startRawY) > 10) {
                        // 移动前应该先关闭浮动图标
                        closeFloatMenu();
                        updateFloatViewWith(getItemWith());
                        floatPresentImageView.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "beldelin_fb_float_moving"));

                        hasMoved = true;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // A drag ends by restoring the default icon and does not toggle the menu;
                    // hasMoved is cleared for the next gesture.
                    if (hasMoved) {
                        floatPresentImageView.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "beldelin_fb_float_default"));
                        hasMoved = false;
                    } else {
                        if (isMenuOpen) {
                            closeMenuToOldLocation();
                        } else {
                            // startRawX minus startX is the button's left edge on screen at
                            // touch-down, saved so closing can put the window back there.
                            openFloatMenu(Math.abs(startRawX - startX));
                        }
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    };

    private static void updateFloatViewWith(int width) {
        windowParams.width = width;
        // Applies at once to the view already added to the window manager; it needs
        // initWindowManager to have run and the view to be attached.
        windowManager.updateViewLayout(floatView, windowParams);
    }

    /**
     * Can be set before or after show, since each tap reads this static field.
     */
    public static void setOnFlaotMenuItemClickListener(OnFlaotMenuItemClickListener onFlaotMenuItemClickListener) {
        FloatView.onFlaotMenuItemClickListener = onFlaotMenuItemClickListener;
    }
}
