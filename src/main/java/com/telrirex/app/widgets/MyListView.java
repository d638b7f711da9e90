/*
 * Extends ListView with pull-down refresh and pull-up load-more. onTouchEvent turns vertical
 * finger movement at the top or bottom of the list into header height or footer bottom margin,
 * divided by 1.8. On release it either fires XListViewListener callbacks or springs the header or
 * footer back. Spring-back runs through one shared Scroller, and computeScroll applies its current
 * Y to the header or footer that scrollTarget selects. Callers end each cycle with stopRefresh or
 * stopLoadMore, which clear the flags that block repeat triggers. The view registers itself as its
 * own scroll listener and forwards events to the listener the caller set.
 */
package com.telrirex.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.telrirex.survey.R;

import library.LogUtils2;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
    private float lastX;
    private float lastY;
    private float scrollDistanceX;
    private float scrollDistanceY;
    /**
     * Raw Y of the previous touch event. -1 means no gesture is being tracked, so the next event
     * seeds it before any delta is computed.
     */
    private float lastRawY = -1;
    /**
     * 是否需要加载更多功能
     */
    private boolean pullLoadEnable;
    /**
     * 是否需要下拉刷新功能
     */
    private boolean pullRefreshEnable = true;
    /**
     * 是否正在刷新
     */
    private boolean refreshing = false;
    /**
     * 是否正在加载更多
     */
    private boolean loading;
    /**
     * Set once the footer has been added in setAdapter, so later adapter changes do not add it
     * again.
     */
    private boolean footerAdded = false;
    /**
     * When false, setAdapter removes the footer instead of adding it. It takes effect only on the
     * next setAdapter call.
     */
    private boolean hasFoot = true;
    private AbsListView.OnScrollListener scrollListener;
    private Scroller scroller;
    private XListViewListener xListViewListener;
    private XListViewHeader header;
    private XListViewFooter footer;
    private RelativeLayout headerContent;
    private TextView headerHint;
    /**
     * Height of the header's content block once laid out. Pulling the header past this arms a
     * refresh, and a running refresh rests at this height.
     */
    private int headerContentHeight;
    /**
     * 0:头部回弹 1:底部回弹
     */
    private int scrollTarget;
    private int totalItemCount;
    /**
     * Position that decides which topListener callback onScroll sends. 0 turns those callbacks
     * off.
     */
    private int topIndex = 0;
    ConfirmCallback topListener;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @SuppressLint("NewApi")
    private void initView(Context context) { //上下文
        // The decelerating interpolator makes spring-back animations slow down as they reach their
        // target.
        scroller = new Scroller(context, new DecelerateInterpolator());
        // 滚动监听
        super.setOnScrollListener(this);
        header = new XListViewHeader(context); //吧header布局加入绑定这个
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);//获取其中的控件
        this.addHeaderView(header);
        // 加载底部布局
        footer = new XListViewFooter(context);
        // 初始化头部布局的高度
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局好之后获取头部布局的高度
                headerContentHeight = headerContent.getHeight();
                // removeGlobalOnLayoutListener is the older name of the same removal call, used
                // below API 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    // 通知滚动监听
    private void notifyScrollListener() {
        // Only listeners that also implement ScrollPositionListener get the extra position
        // callback during drags and spring-back.
        if (this.scrollListener instanceof ScrollPositionListener) {
            ScrollPositionListener listener = (ScrollPositionListener) scrollListener;
            listener.onScrollPosition(this);
        }
    }

    private void scrollFooterBack() {
        int bottomMargin = footer.getBottomMargin();
        // Nothing is animated when the footer is already at rest. Otherwise the margin animates to
        // 0 over 400 ms, e.g. 120 → 0.
        if (bottomMargin > 0) {
            // Tells computeScroll to apply the scroller value to the footer margin instead of the
            // header.
            scrollTarget = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    // 重置头部布局的高度
    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();// 获取头部显示的高度
        if (height == 0) {
            return;// 如果不显示不需要重置为0
        }
        // During a refresh the header is left alone while it is no taller than its content, so the
        // refresh indicator stays fully shown.
        if (refreshing && height <= headerContentHeight) {
            return; // 如果正在刷新并且高度小于头部布局的高度直接返回
        }
        int finalHeight = 0;// 默认重置高度为0
        // Example: refreshing with height 150 and content height 100 animates 150 → 100. When not
        // refreshing, it animates 150 → 0.
        if (refreshing && height > headerContentHeight) {
            // 如果正在刷新并且头部布局的高度大于设置的高度重置的目标为 设置的头部高度
            finalHeight = headerContentHeight;
        }
        scrollTarget = 0;
        // 参数1:开始滚动的X坐标
        // 参数2:开始滚动的Y坐标
        // 参数3:水平方向的距离
        // 参数4:垂直方向的距离
        // 参数5:完成滚动所需的时间
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();// 重绘
    }

    private void startLoadMore() {
        // Repeated releases or footer taps during a load call onLoadMore only once. stopLoadMore
        // clears the guard.
        if (loading) {
            return;
        }
        loading = true;
        footer.setState(2); // 正在加载
        if (xListViewListener != null) {
            xListViewListener.onLoadMore();
        }
    }

    // 更新底部布局
    private void updateFooterHeight(float delta) {
        // A negative result is ignored by XListViewFooter.setBottomMargin, so the stored margin
        // never drops below 0.
        int height = footer.getBottomMargin() + (int) delta; //获取当前的高度
        if (pullLoadEnable && !loading) { //如果允许上拉加载并且当前的没加载
            // The footer arms at more than 50 px of margin. onTouchEvent checks the same threshold
            // on release.
            if (height > 50) {
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }
        footer.setBottomMargin(height);//设置当前的底部显示高度
        // Keeps the last row pinned in view while the footer grows below it.
        setSelection(totalItemCount - 1);//定位到最后一条数据
    }

    private void updateHeaderHeight(float delta) { // 滑动距离
        // delta is already divided by 1.8 by the caller. A negative delta shrinks the header while
        // the user pushes back up.
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        // While a refresh runs, the header keeps its refreshing state instead of switching between
        // 0 and 1.
        if (pullRefreshEnable && !refreshing) {
            if (header.getVisiableHeight() > headerContentHeight) {
                header.setState(1); //可以刷新
            } else {
                header.setState(0); //不能刷新
            }
        }
        setSelection(0); //到顶部
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. While the scroller is active, its current Y becomes the header
        // height (scrollTarget 0) or the footer margin (1). postInvalidate schedules the next
        // frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            // 如果还没有到最终的位置
            if (scrollTarget == 0) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An IndexOutOfBoundsException thrown while drawing children is logged instead of
        // propagating.
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException ex) {
            LogUtils2.d("luna", "Ignore list view error ->" + ex.toString());
        }
    }

    @Override
    public int getHeaderViewsCount() {
        // Reports 0 header views whenever getCount() is 0, e.g. before an adapter is set.
        return getCount() == 0 ? 0 : super.getHeaderViewsCount();
    }

    public ConfirmCallback getListViewTopListener() {
        return topListener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public XListViewFooter getmFooterView() {
        return footer;
    }

    public XListViewHeader getmHeaderView() {
        return header;
    }

    /**
     * Also ends a running refresh through stopRefresh before hiding the footer.
     */
    public void hideFooter() {
        if (footer != null) {
            stopRefresh();
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        // Only a running load is cleared, so calling this while idle leaves the footer state
        // untouched.
        if (loading) {
            loading = false;
            footer.setState(0);
        }
    }

    /**
     * 停止刷新，重置头部布局
     */
    public void stopRefresh() {
        if (refreshing) {
            // Clearing refreshing first lets resetHeaderHeight animate the header all the way to
            // 0.
            refreshing = false;
            resetHeaderHeight(); //重置header里面的view
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Adds up absolute X and Y movement since ACTION_DOWN. Once horizontal travel exceeds
        // vertical, the list declines to intercept, so a horizontally scrolling child keeps the
        // gesture. Example: moves of (10,3) then (8,4) give 18 vs 7, so it returns false.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollDistanceX = 0;
                scrollDistanceY = 0;
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = e.getX();
                float curY = e.getY();
                float moveX = Math.abs(curX - lastX);
                float moveY = Math.abs(curY - lastY);
                scrollDistanceX += moveX;
                scrollDistanceY += moveY;
                lastX = curX;
                lastY = curY;
                if (scrollDistanceX > scrollDistanceY) {//水平滑动
                    return false;
                } else {//垂直滑动
                    return super.onInterceptTouchEvent(e);//把事件传递给子控件
                }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // With topIndex set, every scroll callback calls onCancel while the first visible position
        // is above topIndex and onConfirm otherwise. topListener must be set whenever topIndex is
        // non-zero.
        if (topIndex != 0) {
            if (firstVisibleItem < topIndex) {//已经划过去了
                topListener.onCancel();
            } else {
                topListener.onConfirm();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Exceptions in the pull handling are logged, and super.onTouchEvent still runs
        // afterwards, so normal list scrolling continues.
        try {
            // Seeds the reference point when no ACTION_DOWN has reset it since the last release.
            if (lastRawY == -1) {
                lastRawY = ev.getRawY();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Finger movement is divided by 1.8 before resizing, so a 36 px drag changes
                    // the header or footer by 20 px.
                    final float deltaY = ev.getRawY() - lastRawY;
                    lastRawY = ev.getRawY();
                    // The header branch wins when the first row is visible and the header is
                    // already out or the finger moves down. Otherwise the footer branch applies at
                    // the last row when the footer is out or the finger moves up.
                    if (getFirstVisiblePosition() == 0
                            && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                        // 第一项被显示
                        // 当header被拉下或者上拉
                        updateHeaderHeight(deltaY / 1.8f);
                        notifyScrollListener();
                    } else if (getLastVisiblePosition() == totalItemCount - 1
                            && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                        // 最后一项可见
                        // 处理当上拉到footer
                        updateFooterHeight(-deltaY / 1.8f);
                    }
                    break;
                // On release or cancel the reference point is cleared. At the top, a header taller
                // than its content starts a refresh before springing back. At the bottom, a margin
                // over 50 px starts a load before the footer springs back.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastRawY = -1; // 当手指抬起时进行重置
                    if (getFirstVisiblePosition() == 0) {
                        if (pullRefreshEnable
                                && header.getVisiableHeight() > headerContentHeight) {
                            // Set before resetHeaderHeight so the header animates to its content
                            // height rather than to 0.
                            refreshing = true;
                            //将头部状态变为正在刷新
                            header.setState(2);
                            if (xListViewListener != null) {
                                xListViewListener.onRefresh();
                            }
                        }
                        // 重置头部高度
                        resetHeaderHeight();
                    } else if (getLastVisiblePosition() == totalItemCount - 1) {
                        int margin = footer.getBottomMargin();
                        if (pullLoadEnable && margin > 50) {
                            startLoadMore();
                        }
                        scrollFooterBack();
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils2.d("mylistview-error", e.toString());
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 是否隐藏底部加载panel
     */
    public void setGoneFooter(boolean isGone) {
        if (footer != null) {
            footer.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    }

    public void setHasFoot(boolean hasFoot) {
        this.hasFoot = hasFoot;
    }

    /**
     * Looks up the hint TextView on each call. A null text leaves the current hint unchanged.
     */
    public void setHeaderTextview(String textView) {
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        if (textView != null) {
            headerHint.setText(textView);
        }
    }

    public void setListViewTopListener(ConfirmCallback callback) {
        topListener = callback;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the listener instead of registering it with super, because this view is already
        // registered in initView and forwards each callback.
        scrollListener = l;
    }

    /**
     * 设置是否显示加载更多的布局
     */
    public void setPullLoadEnable(boolean enable) {
        // Enabling resets loading, puts the footer in state 0 and makes a footer tap start a load.
        // Disabling collapses the footer content and removes the tap handler.
        pullLoadEnable = enable;
        if (!pullLoadEnable) {
            footer.hideContent();
            footer.setOnClickListener(null);
        } else {
            loading = false;
            footer.showContent();
            footer.setState(0);
            // 当底部的布局也就是上拉的此时如果setEnable为true .则添加点击事件
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 设置是否显示下拉刷新的布局
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!pullRefreshEnable) {
            // Only hides the header content. The header still resizes on drag, but release does
            // not start a refresh while disabled.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public void setXListViewListener(XListViewListener l) {
        xListViewListener = l;
    }


    public void setmFooterView(XListViewFooter footer) {
        // Only replaces the field. setAdapter and the touch handling use whatever footer this
        // holds at that moment.
        this.footer = footer;
    }

    public void setmHeaderView(XListViewHeader header) {
        this.header = header;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is attached before the adapter is set. With hasFoot false, an existing footer
        // is removed instead.
        if (hasFoot) {
            if (!footerAdded) {
                footerAdded = true;
                addFooterView(footer);
            }
        } else {
            if (getFooterViewsCount() > 0) {
                removeFooterView(footer);
            }
        }
        super.setAdapter(adapter);
    }

    /**
     * 上拉刷新和下拉加载的回调接口
     */
    public interface XListViewListener {
        /**
         * 当刷新被触发
         */
        void onRefresh();

        /**
         * 当加载被触发
         */
        void onLoadMore();
    }

    /**
     * A scroll listener passed to setOnScrollListener that also implements this gets
     * onScrollPosition during header drags and during any spring-back animation.
     */
    public interface ScrollPositionListener extends AbsListView.OnScrollListener {
        /**
         * 下拉或回弹滚动时回调
         *
         * @param view 当期 MyListView 对象
         */
        void onScrollPosition(View view);
    }
}
