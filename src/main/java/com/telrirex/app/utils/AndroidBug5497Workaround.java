/*
 * Resizes an activity's root content view so it stays above the soft keyboard. The constructor
 * reads the status bar height, takes the first child of the content frame and registers a global
 * layout listener. On every layout pass the listener records the child's first measured height
 * once, then compares the window's visible height with the last one seen and rewrites the child's
 * layout height. The layout must already be set when assistActivity is called, since getChildAt(0)
 * has to return a view.
 */
package com.telrirex.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    private View contentChild;
    private int originalContentHeight;     //内容视图初始高度
    private boolean firstLayout = true;
    private int statusBarHeight;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the height.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        //获取状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        //获取contentChild的布局参数
        //android.R.id.content,内容区域
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalContentHeight = contentChild.getHeight();
                    firstLayout = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        // The instance is not stored here; the layout listener keeps it alive for as long as the
        // view tree observer holds the listener.
        new AndroidBug5497Workaround(activity);
    }

    /**
     * 计算可见高度(屏幕高度-被键盘遮挡的高度)
     * @return 可见高度
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * 如果需要,重新设置contentChild的可视(可见)高度
     *一旦可见高度发生改变,比如键盘弹出时contentChild的可见高度就发生改变了,此时修改contentChild的LayoutParams
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeVisibleHeight();
        if (usableHeightNow != lastVisibleHeight) {
            int usableHeightSansKeyboard = contentChild.getRootView().getHeight();   //获取屏幕高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;      //计算键盘的高度
            // A gap larger than a quarter of the root height counts as the keyboard being shown.
            // For example, a root height of 1920 and a visible height of 1000 give a gap of 920,
            // which is more than 480, so on KitKat and later the height becomes 1000 plus the
            // status bar height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {      //键盘弹出
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;       //加上状态栏高度
                } else {
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                //键盘隐藏后,需要恢复原来的高度
                contentLayoutParams.height = originalContentHeight;
            }
            contentChild.requestLayout();
            lastVisibleHeight = usableHeightNow;     //记录本次可见高度
        }


    }
}
