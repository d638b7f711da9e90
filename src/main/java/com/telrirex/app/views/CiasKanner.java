/*
 * Shows a swipeable row of PhotoView pages filled from URLs or resource IDs, and pages through
 * them on a timer. A set-images call first inflates the pager and empties the list, then fills the
 * list and the image count, then installs the adapter and starts the timer. The adapter reads the
 * shared photoViews list live. The page-change listener writes the same currentPosition and
 * isPageIdle fields that the timer runnable reads, so a manual swipe hands its position back to
 * auto-play. Attach and detach start and stop the timer.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.survey.R;

import java.util.ArrayList;
import java.util.List;

import library.ImageLoader;

import picture_library.photoview.PhotoView;

/**
 * 自定义轮播视图
 */

public class CiasKanner extends FrameLayout {


    /**
     * Stays null until setImagesRes or setImagesUrl runs, so getCurrentItem and setCurrentItem
     * need one of those first.
     */
    private MyViewPager viewPager;

    private Context context;
    /**
     * Created on the constructing thread, normally the UI thread, so every auto-play step runs
     * there and may touch the pager.
     */
    private Handler handler = new Handler();
    /**
     * Read on every tick. Setting it false stops the chain because the runnable no longer reposts.
     * Setting it true again does not repost, so the loop resumes only when startAutoPlay runs, on
     * attach or with a new image set.
     */
    private boolean autoPlayEnabled = true;
    /**
     * Each page is one PhotoView instance from this list. The adapter hands out these same objects
     * instead of creating views.
     */
    private List<PhotoView> photoViews;
    /**
     * Set from the array length by the add methods and used by the timer to decide where to wrap.
     * With zero images every tick lands on position 0.
     */
    private int imageCount;

    private int currentPosition;//表示当前pager的位置

    private boolean isPageIdle;//用于监听pager的状态

    private OnKannerClickListener clickListener;
    OnKannerPageChangeListener pageChangeListener;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Self-rescheduling timer. Each run posts itself again as long as auto-play is enabled.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoPlayEnabled) {
                if (isPageIdle) {
                    // Advances one page and wraps back to 0 after the last page. For example,
                    // with 3 images the positions run 0, 1, 2, then 0.
                    currentPosition = currentPosition + 1 < imageCount ? currentPosition + 1 : 0;

                    // Reaching 0 starts a new round. It jumps there without animation and then
                    // waits the usual delay like any other step.
                    if (currentPosition == 0) {
                        //开始新一轮循环，关闭pager切换动画
                        viewPager.setCurrentItem(currentPosition, false);
                        // Both branches wait 3000 ms before the next advance.
                        handler.postDelayed(autoPlayRunnable, 3000);
                    } else {
                        viewPager.setCurrentItem(currentPosition);
                        handler.postDelayed(autoPlayRunnable, 3000);
                    }
                } else {
                    // While a finger is dragging, the timer does not move the page and checks
                    // again after a longer 5000 ms.
                    handler.postDelayed(autoPlayRunnable, 5000);
                }
            }
        }
    };

    public CiasKanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only prepares the empty list. Nothing is inflated and no timer runs until images are
     * supplied.
     */
    public CiasKanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPhotoList();

    }

    /**
     * 初始化使用的列表
     */
    private void initPhotoList() {
        photoViews = new ArrayList<>();
    }

    /**
     * 获取网络图片并将其加载到列表内待显示
     *
     * @param picUrls 图片地址
     */
    private void addUrlImages(String[] picUrls) {
        // Overwrites the count, so it matches the latest array only. It assumes inflateViewPager
        // has just emptied the list.
        imageCount = picUrls.length;

        for (int i = 0; i < imageCount; i++) {
            final PhotoView imageView = new PhotoView(context);
            imageView.setScaleType(scaleType);
            // The listener field is read at click time, so setOnKannerClickListener can be called
            // before or after the images are set. Resource-based pages get no click handler.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick();
                    }
                }
            });

            //网络加载
            ImageLoader.Builder builder = new ImageLoader.Builder(context);
            // Each URL is loaded asynchronously into its own PhotoView. The view is added to the
            // list at once, before the image arrives.
            builder.setUrl(picUrls[i]);
            builder.setImageView(imageView);
            builder.build().show();
            photoViews.add(imageView);
        }
    }

    /**
     * 将本地图片添加到imageViews内待显示
     *
     * @param imageRes 本地图片ID
     */
    private void addResImages(int[] imageRes) {
        imageCount = imageRes.length;
        for (int i = 0; i < imageCount; i++) {
            final PhotoView imageView = new PhotoView(context);
            // The scale type is copied when the view is created, so setScaleType must come before
            // setImagesRes or setImagesUrl.
            imageView.setScaleType(scaleType);
            imageView.setImageResource(imageRes[i]);
            photoViews.add(imageView);
        }
    }

    /**
     * 加载Viewpager的布局
     */
    private void inflateViewPager() {
        // Clears the list before the add step refills it. Without this a second set-images call
        // would append to the old pages.
        photoViews.clear();
        LayoutInflater.from(context).inflate(R.layout.cias_kanner_layout, this, true);
        viewPager = findViewById(R.id.vp);
    }

    private void setupViewPager() {

        // The adapter counts pages from photoViews, so this must run after the add step has filled
        // the list.
        viewPager.setAdapter(new PhotoPagerAdapter());
        // 加入下面的代码，以支持键盘事件
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(0);
        currentPosition = 0;
        // A listener is added here on each setup call.
        viewPager.addOnPageChangeListener(new PageChangeListener());

        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removing any pending run first keeps setup followed by attach from starting two parallel
        // timers that would advance twice per period.
        handler.removeCallbacks(autoPlayRunnable);
        isPageIdle = true;
        // The first advance comes 2000 ms after start, and after that the period is 3000 ms.
        handler.postDelayed(autoPlayRunnable, 2000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before any images are set there is no pager and no count, so the timer is not started.
        if (viewPager != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer chain so no more runs are posted after the view leaves the window.
        // Re-attaching restarts it.
        handler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Takes effect on the next tick only; see autoPlayEnabled.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlayEnabled = autoPlayAble;
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 设置Viewpager内的图片资源
     *
     * @param ImageRes 图片资源的ID
     */
    public void setImagesRes(int[] ImageRes) {
        inflateViewPager();
        addResImages(ImageRes);
        setupViewPager();
    }

    /**
     * 设置ViewPager内的图片路径
     */
    public void setImagesUrl(String[] urls) {
        inflateViewPager();
        addUrlImages(urls);
        setupViewPager();
    }

    public void setKannerPageChangeListener(OnKannerPageChangeListener listener) {
        pageChangeListener = listener;
    }


    public void setOnKannerClickListener(OnKannerClickListener listener) {
        clickListener = listener;
    }

    /**
     * Applies only to pages built after this call.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public interface OnKannerClickListener {
        void onItemClick();
    }

    public interface OnKannerPageChangeListener {
        void onPageChanged(int currentPosition);
    }


    /**
     * Keeps the timer in step with user swipes through currentPosition and isPageIdle.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The page change listener is optional.
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // After any settle, including a manual swipe, the timer continues from the
                    // page now shown instead of its own last position.
                    currentPosition = viewPager.getCurrentItem();
                    isPageIdle = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isPageIdle = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // A settling page counts as idle, so only an active drag makes the timer wait.
                    isPageIdle = true;
                    break;
            }
        }
    }

    /**
     * 实现ViewPager的Adapter
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Live size of the shared list, so it reflects whatever the last add step filled in.
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // Pages are keyed by the view itself, which is what instantiateItem returns.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the cached view for this position, and destroyItem removes the same instance.
            // The views are reused and never recreated.
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

    }
}
