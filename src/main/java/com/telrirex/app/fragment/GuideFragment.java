/*
 * Shows a three-page introduction in a ViewPager and then leads to the login screen.
 * onActivityCreated binds the views, builds the gesture detector and the screen-width threshold,
 * then initGuidePages inflates the pages and decodes their images. The page listener records
 * currentPage, swaps the dot images and shows the start image only on the last page; the
 * container's touch listener feeds every event to the gesture detector, whose fling handler reads
 * currentPage and pageViews. Tapping the start image stores a version name and replaces this
 * fragment with LoginFragment.
 */
package com.telrirex.app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telrirex.app.adapter.GuideAdapter;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.survey.R;

import java.io.InputStream;
import java.util.ArrayList;

import library.ScreenUtils;

public class GuideFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {


    private ViewPager viewPager;

    private ImageView startImage;


    //底部小圆点图片
    private ImageView pageDot1, pageDot2, pageDot3;
    //记录当前选中位置
    private int currentPage = 0;
    /**
     * The list object is handed to GuideAdapter and is later cleared by the fling handler,
     * followed by notifyDataSetChanged.
     */
    private ArrayList<View> pageViews;
    private GuideAdapter guideAdapter;
    private LinearLayout dotsLayout;
    // 用于检测左滑动作
    private GestureDetector gestureDetector;

    /**
     * Minimum right-to-left travel, in pixels, for a fling on the last page to count; a third of
     * ScreenUtils.screenWidth, so a width of 1080 gives 360.
     */
    private int swipeThreshold;

    @Override
    public int getLayoutId() {
        return R.layout.guide_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        disableImmersion();
        super.onActivityCreated(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        pageDot1 = (ImageView) findView(R.id.text1);
        pageDot2 = (ImageView) findView(R.id.text2);
        pageDot3 = (ImageView) findView(R.id.text3);
        viewPager = (ViewPager) findView(R.id.viewPager);
        dotsLayout = (LinearLayout) findView(R.id.viewGroup);
        startImage = (ImageView) findView(R.id.guide_start);
        startImage.setOnClickListener(this);
        startImage.setVisibility(View.GONE);

        findView(R.id.xxcontainer).setOnTouchListener(this);

        // The list must exist before initGuidePages adds to it, and the detector and threshold are
        // set up before the pages are shown.
        pageViews = new ArrayList<View>();
        initGestureDetector();
        swipeThreshold = ScreenUtils.screenWidth / 3;
        //获得数据
        initGuidePages();
    }

    private void initGuidePages() {
        // All three pages share one item layout and differ only in the bitmap; they are inflated
        // with attachToRoot false so the pager's layout params apply without adding them here.
        View view1 = getLayoutInflater().inflate(R.layout.guide_item, viewPager, false);
        View view2 = getLayoutInflater().inflate(R.layout.guide_item, viewPager, false);
        View view3 = getLayoutInflater().inflate(R.layout.guide_item, viewPager, false);
        ((ImageView) view1.findViewById(R.id.imageView1)).setImageBitmap(
                decodeBitmap(activity, R.drawable.app1));
        ((ImageView) view2.findViewById(R.id.imageView1)).setImageBitmap(
                decodeBitmap(activity, R.drawable.app2));
        ((ImageView) view3.findViewById(R.id.imageView1)).setImageBitmap(
                decodeBitmap(activity, R.drawable.app3));

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        guideAdapter = new GuideAdapter(pageViews);
        viewPager.setAdapter(guideAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every branch hides the dots layout, so the dot images change while not shown;
                // only position 2, the last page, makes the start image visible. onPageSelected is
                // not called for the first page at startup, which is why onActivityCreated hides
                // the start image itself.
                currentPage = position;
                if (position == 0) {
                    dotsLayout.setVisibility(View.GONE);
                    startImage.setVisibility(View.GONE);
                    pageDot1.setImageResource(R.drawable.lunbotu_select);
                    pageDot2.setImageResource(R.drawable.lunbotu_normal);
                    pageDot3.setImageResource(R.drawable.lunbotu_normal);
                } else if (position == 1) {
                    startImage.setVisibility(View.GONE);
                    dotsLayout.setVisibility(View.GONE);
                    pageDot1.setImageResource(R.drawable.lunbotu_normal);
                    pageDot2.setImageResource(R.drawable.lunbotu_select);
                    pageDot3.setImageResource(R.drawable.lunbotu_normal);
                } else if (position == 2) {
                    dotsLayout.setVisibility(View.GONE);
                    startImage.setVisibility(View.VISIBLE);
                    pageDot1.setImageResource(R.drawable.lunbotu_normal);
                    pageDot2.setImageResource(R.drawable.lunbotu_normal);
                    pageDot3.setImageResource(R.drawable.lunbotu_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
//                如果不是滑动到最后一个就不执行以下操作
                if (currentPage != pageViews.size() - 1) {
                    return false;
                }
//                当手指从右向左滑动的距离大于阈值执行以下操作
                if (e1.getRawX() - e2.getRawX() >= swipeThreshold) {
                    if (pageViews != null && pageViews.size() > 0) {
                        pageViews.clear();
                        guideAdapter.notifyDataSetChanged();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clickability is turned off first so a second tap during the transition does not replace
        // the fragment again; the stored version name is a fixed string.
        startImage.setClickable(false);
        MyPreference.putStringRaw("versionName", "2.24.7");
        activity.replaceFragment(LoginFragment.class, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the detector so it can follow a whole gesture from down to fling;
        // returning true keeps this view receiving the rest of the sequence.
        gestureDetector.onTouchEvent(event);
        v.performClick();
        return true;
    }

    public Bitmap decodeBitmap(Context context, int res) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half of the default ARGB_8888; the
        // purgeable flags are set only below Lollipop, where they still take effect.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            opt.inPurgeable = true;
            opt.inInputShareable = true;
        }
        //获取资源图片
        InputStream is = context.getResources().openRawResource(res);
        return BitmapFactory.decodeStream(is, null, opt);
    }
}
