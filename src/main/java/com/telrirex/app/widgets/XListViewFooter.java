/*
 * Footer row for MyListView. The bottom margin of its content view stores how far the footer has
 * been pulled. setState switches between a normal hint, a release-to-load hint and a progress bar.
 * hideContent and showContent collapse or restore the content height when load-more is turned off
 * or on.
 */
package com.telrirex.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.survey.R;

/**
 * 自定义下拉消息列表底部控件
 */
public class XListViewFooter extends LinearLayout {
    private Context context;
    private LinearLayout container;
    private View contentView;
    private View progressBar;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // Inflates into this view with attachment, so the returned view is this footer itself and
        // the lookups search its children.
        container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, this);
        contentView = container.findViewById(R.id.xlistview_footer_content);
        progressBar = container.findViewById(R.id.xlistview_footer_progressbar);
        hintView = container.findViewById(R.id.xlistview_footer_hint_textview);
    }

    // 隐藏底部的view
    public void hideContent() {
        // Collapses only the content block to height 0; the footer view stays in the list.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    // 显示底部的view
    public void showContent() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * MyListView reads this margin as the current pull distance.
     */
    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 设置底部距离.
     *
     * @param height 底部间距
     */
    public void setBottomMargin(int height) {
        // Negative heights are dropped and the previous margin is kept, so pushing back past 0
        // leaves the margin unchanged.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * 设置底部状态
     *
     * @param state 状态：0 普通，1 松开加载，2 正在加载
     */
    public void setState(int state) {
        // Both views start hidden. State 1 shows the ready hint, 2 shows only the progress bar,
        // and any other value shows the normal hint.
        hintView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE); //默认隐藏进度条，仅在正在加载时显示
        hintView.setVisibility(INVISIBLE);
        if (state == 1) { //准备加载
            hintView.setVisibility(VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {  //正在加载
            progressBar.setVisibility(VISIBLE);
            hintView.setVisibility(GONE);
        } else {  //显示普通的文字
            hintView.setVisibility(VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

}
