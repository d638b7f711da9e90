/*
 * Draws a fixed-size percentage badge: a filled center circle, a full track ring around it, and,
 * for progress above 0, a clockwise progress arc from 12 o'clock with the percent text in the
 * middle. Sizes and paints are fixed at construction, and onDraw places everything around the view
 * center on each pass. setProgress stores the value and requests a redraw.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrirex.survey.R;

import library.ScreenUtils;

public class CompletedView extends View {
    /**
     * The fill circle has a fixed radius independent of the view size, so the view must be at
     * least about 60 dp across for the ring to fit.
     */
    private float circleRadius = ScreenUtils.dp2px(25);
    private float strokeWidth = ScreenUtils.dp2px( 5);

    /**
     * Read as a percentage: 100 is a full circle. Values are not clamped.
     */
    private int progress = 0;

    private int fillColor, progressColor, trackColor;//填充颜色，进度颜色，跑道颜色

    private Paint fillPaint; //绘制中心填充圆形

    private Paint trackPaint; //绘制跑道圆形

    private Paint progressPaint; //绘制刻度圆形

    private Paint textPaint; //绘制文字

    private float textHeight;

    RectF progressRect;
    RectF trackRect = new RectF();
    /**
     * Radius of the stroke's center line. It sits half a stroke outside the fill circle so the
     * ring's inner edge meets the circle's edge.
     */
    private float arcRadius;

    String percentText;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillColor = ContextCompat.getColor(context,R.color.white);
        progressColor = ContextCompat.getColor(context,R.color.main_color);
        trackColor =  ContextCompat.getColor(context,R.color.transparent_db);

        // With 25 dp and 5 dp this gives 27.5 dp, so the stroke spans 25 to 30 dp from the center.
        arcRadius = circleRadius + strokeWidth/2;

        initPaints(); //初始画笔
    }

    private void initPaints() {

        progressRect = new RectF();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(progressColor);
        // Text size is half the circle radius, 12.5 dp with the defaults.
        textPaint.setTextSize(circleRadius / 2);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up. onDraw uses a quarter of it to push
        // the baseline down so the text sits roughly centered.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 控件中心点
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        //绘制填充圆形
        canvas.drawCircle(cx, cy, circleRadius, fillPaint);

        //绘制跑道圆形
        trackRect.left = cx - arcRadius;
        trackRect.top = cy - arcRadius;
        // Equals cx + arcRadius; the rectangle is a square of side 2 × arcRadius around the
        // center.
        trackRect.right = cx - arcRadius + 2 * arcRadius;
        trackRect.bottom = cy - arcRadius + 2 * arcRadius;

        // The track is always drawn as a full 360° ring, even at 0%.
        canvas.drawArc(trackRect, 0, 360, false, trackPaint);

        // At 0 neither the arc nor the text is drawn, so an empty badge shows only the circle and
        // the track.
        if (progress > 0) {
            //绘制刻度圆形
            progressRect.left = cx - arcRadius;
            progressRect.top = cy - arcRadius;
            progressRect.right = cx - arcRadius + 2 * arcRadius;
            progressRect.bottom = cy - arcRadius + 2 * arcRadius;

            // Sweep is progress / 100 × 360, drawn clockwise from the top. For example, 40 gives
            // 144°.
            canvas.drawArc(progressRect, -90, (float) progress / 100 * 360, false, progressPaint);

            //绘制文字
            percentText = progress + "%";
            float textWidth = textPaint.measureText(percentText, 0, percentText.length());
            // Horizontally centered by subtracting half the measured text width from cx.
            canvas.drawText(percentText, cx - textWidth / 2, cy + textHeight / 4, textPaint);
        }
    }

    //动态传入进度
    public void setProgress(final int i) {
        // postInvalidate lets this be called from a non-UI thread. The redraw happens on the UI
        // thread.
        progress = i;
        //刷新当前视图
        postInvalidate();
    }

}
