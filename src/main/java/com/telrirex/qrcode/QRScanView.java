package com.telrirex.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the QR screens: dims all but a centred scan frame, draws the frame, and sweeps a line
 * down it while scanning. Without a camera it says so in the frame.
 */
public class QRScanView extends View {
    private static final long FRAME_DELAY = 16;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int frameWidth, frameHeight;
    private int lineOffset;
    private boolean scanning;
    private boolean cameraMissing;

    public QRScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.GREEN);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        frameWidth = frameHeight = (int) (getResources().getDisplayMetrics().density * 240);
    }

    public void setScanFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setScanSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        invalidate();
    }

    public void setScanFrameSize(int width, int height) {
        setScanSize(width, height);
    }

    public void startScan() {
        cameraMissing = false;
        scanning = true;
        invalidate();
    }

    public void stopScan() {
        scanning = false;
        invalidate();
    }

    public void onCameraNotFound() {
        cameraMissing = true;
        stopScan();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = (getWidth() - frameWidth) / 2;
        int top = (getHeight() - frameHeight) / 2;
        frame.set(left, top, left + frameWidth, top + frameHeight);
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, framePaint);
        if (cameraMissing) {
            canvas.drawText("未找到相机", frame.centerX(), frame.centerY(), textPaint);
        } else if (scanning) {
            lineOffset = (lineOffset + 4) % Math.max(1, frameHeight);
            canvas.drawLine(frame.left, frame.top + lineOffset, frame.right, frame.top + lineOffset, framePaint);
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
