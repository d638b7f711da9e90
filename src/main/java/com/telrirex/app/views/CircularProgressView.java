/*
 * Draws a circular countdown ring: a full background circle, plus an arc that grows
 * counterclockwise from 12 o'clock as progress rises toward the maximum. onSizeChanged prepares
 * the arc bounds and radius that onDraw uses. setMaxProgress only stores the value, while
 * setCurrentProgress also triggers a redraw, so the maximum should be set first.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.telrirex.survey.R;

public class CircularProgressView extends View {

    /**
     * 画笔
     */
    private Paint innerPaint,outerPaint;

    /**
     * 线宽
     */
    private int strokeWidth = ConvertUtils.dp2px(5);

    /**
     * 圆弧矩形区域
     */
    private RectF arcRect;

    /**
     * 当前进度
     */
    private long currentProgress;

    /**
     * 最大进度
     */
    private long maxProgress;

    /**
     * Half the shorter side, set in onSizeChanged. It is used both as the circle's center
     * coordinate and as the base for its radius.
     */
    private int radius;

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.STROKE);
        // Both paints use the same stroke width, so the ring and the arc line up.
        innerPaint.setColor(ContextCompat.getColor(context, R.color.inner_color));
        innerPaint.setStrokeWidth(strokeWidth);

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStrokeCap(Paint.Cap.ROUND);
        outerPaint.setStrokeJoin(Paint.Join.ROUND);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setColor(ContextCompat.getColor(context, R.color.outer_color));
        outerPaint.setStrokeWidth(strokeWidth);

        arcRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画内部圆圈
        canvas.drawCircle(radius, radius, radius - strokeWidth, innerPaint);

        // The sweep simplifies to −360 × progress / max, and a negative sweep draws
        // counterclockwise. For example, 25 of 100 gives (1 − 0.25) × 360 − 360 = −90, a quarter
        // arc from the top toward 9 o'clock. 0 draws nothing, and equal values draw the full
        // circle.
        canvas.drawArc(arcRect, -90, (1.0f-((currentProgress * 1.0f) / maxProgress)) * 360 - 360, false, outerPaint);
    }

    /**
     * 当View大小发生变化时, 会回调此函数
     * 我们在此函数中设置矩形区域以方便我们在onDraw()中绘图
     *
     * @param w    当前View的宽度
     * @param h    当前View的高度
     * @param oldw 当前View的上一次宽度
     * @param oldh 当前View的上一次高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //在画弧的时候会根据线宽stroke width计算出
        //RectF对象
        //此时画出来的弧刚好在View的边界上
        // 借用一个RectF对象
        arcRect.left = strokeWidth; //距View左边为线宽
        arcRect.top = strokeWidth; //距View上边为线宽
        // The arc bounds use the full width and height inset by the stroke, unlike the circle,
        // which uses the shorter side.
        arcRect.right = getWidth() - strokeWidth;
        arcRect.bottom = getHeight() - strokeWidth;

        radius = (Math.min(w, h) / 2);
    }

    /**
     * 设置当前进度
     * 并调用invalidate()刷新调用onDraw()函数重新绘制视图
     *
     * @param progress 当前进度
     */
    public void setCurrentProgress(long progress) {
        currentProgress = progress;
        invalidate();
    }

    public void setMaxProgress(long maxProgress) {
        // Does not redraw; the new maximum shows on the next setCurrentProgress or invalidate.
        this.maxProgress = maxProgress;
    }
}
