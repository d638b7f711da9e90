/*
 * Shows a camera QR scanner and, once decoded text begins with "http", opens it in a web page
 * activity and closes itself. onCreate binds the reader and scan-frame views, links them with this
 * activity as read listener, and styles the frame; the camera starts in onResume, stops in onPause
 * and is released in onDestroy.
 */
package com.telrirex.qrcode;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.telrirex.core.BaseTitleActivity;

/**
 * 二维码扫描页面，扫到 http 链接时打开网页
 */
public class QRCodeActivity extends BaseTitleActivity implements
		QRCodeReaderView.OnQRCodeReadListener {

	private QRCodeReaderView readerView;
	private QRScanView scanView;

	@Override
	public void QRCodeNotFoundOnCamImage() {
	}

	@Override
	public void cameraNotFound() {
		scanView.onCameraNotFound();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_qrcode);
		mTitleBar.setTitle("扫一扫");
		bindViews();
		initReader();
		initCamera();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (readerView != null) {
				readerView.releaseCamera();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			readerView.stopCamera();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onQRCodeRead(String text, PointF[] points) {
		// Empty text or text not beginning with "http" (which also covers "https") is ignored, so
		// scanning goes on.
		if (TextUtils.isEmpty(text) || !text.startsWith("http")) {
			return;
		}
		try {
			// The web page activity is looked up by class name at runtime; if that fails, the
			// exception is swallowed and the scanner stays open.
			Class<?> clazz = Class
					.forName("com.telrirex.app.activity.PageWebViewActivity");
			Intent intent = new Intent(this, clazz);
			intent.putExtra("url", text);
			startActivity(intent);
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// start camera
		try {
			readerView.startCamera();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	// =============================================

	private void initCamera() {
		// Without a camera only a toast is shown; frame setup still continues.
		if (!CameraChecker.hasCamera(this)) {
			Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
		}
		Resources res = getResources();
		scanView.setScanFrameColor(res.getColor(R.color.qr_frame_color));
		// 设置扫描区域的长宽
		int scanSize = (int) res.getDimension(R.dimen.qrcode_scan_size_width);
		scanView.setScanSize(scanSize, scanSize);
	}

	private void initReader() {
		readerView.setOnQRCodeReadListener(this);
		readerView.bindScanView(this, scanView);
	}

	private void bindViews() {
		readerView = (QRCodeReaderView) findViewById(R.id.qrcoder_view);
		scanView = (QRScanView) findViewById(R.id.scan_view);
	}
}
