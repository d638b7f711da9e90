/*
 * Reads QR codes from the camera and turns the first readable one into a server lookup of a loss
 * task. onQRCodeRead accepts only the first non-empty text, parses it as JSON and, when damage is
 * 1, calls queryTask with its orderNo. A searchStatus of "1" opens ScanClaimTaskActivity with the
 * result and finishes; every other outcome shows a dialog whose confirm finishes the screen. The
 * camera is started in onResume, stopped in onPause and released in onDestroy.
 */
package com.telrirex.app.activity;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telrirex.app.model.LossScanResultModel;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.views.CiasTitleBar;
import com.telrirex.qrcode.CameraChecker;
import com.telrirex.qrcode.QRCodeReaderView;
import com.telrirex.qrcode.QRScanView;
import com.telrirex.survey.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import library.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanClaimActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {
    private QRCodeReaderView codeReaderView;
    private QRScanView scanView;
    /**
     * Set on the first accepted scan and never cleared, so later frames are ignored until the
     * screen closes.
     */
    private boolean scanned = false;

    /**
     * showLoading runs when the request is subscribed; the indicator is hidden by onError or
     * onComplete.
     */
    private void queryTask(String orderNo) {
        RxRestClient.create()
                .url("/web-ss/app/adopt/getTask")
                .params("orderNo", orderNo)
                .build()
                .postCias(LossScanResultModel.class)
                .subscribe(new Observer<LossScanResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading("");
                    }

                    @Override
                    public void onNext(LossScanResultModel o) {
                        // Only searchStatus "1" counts as found; any other value shows the
                        // server's searchMessage.
                        if ("1".equals(o.searchStatus)) {
                            ScanClaimTaskActivity.go2ScanClaimTaskActivity(ScanClaimActivity.this, o);
                            finish();
                        } else {
                            showErrorDialog(o.searchMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so confirming, which finishes
     * the activity, is the only way out.
     */
    private void showErrorDialog(String message) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ScanClaimActivity.this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setConfirmText(getString(R.string.i_know));
        builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        if (!TextUtils.isEmpty(text) && !scanned) {
            scanned = true;
            try {
                JSONObject codeObject = new JSONObject(text);
                // A code with only one of the two keys still passes: optString gives "" for a
                // missing orderNo and optInt gives 0 for a missing or non-numeric damage. For
                // example {"orderNo":"A1","damage":1} queries order A1, while {"orderNo":"A1"}
                // reads damage as 0 and shows the not-fix-loss tip.
                if (codeObject.has("orderNo") || codeObject.has("damage")) {
                    String orderNo = codeObject.optString("orderNo");
                    int loss = codeObject.optInt("damage");
                    if (loss == 1) {
                        queryTask(orderNo);
                    } else {
                        showErrorDialog(getString(R.string.not_fix_loss_tips));
                    }
                } else {
                    showErrorDialog(getString(R.string.error_qr_code));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorDialog(getString(R.string.error_qr_code));
            }
        }
    }

    @Override
    public void QRCodeNotFoundOnCamImage() {

    }

    @Override
    public void cameraNotFound() {
        scanView.stopScan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_claim);
        codeReaderView = (QRCodeReaderView) findViewById(com.telrirex.qrcode.R.id.qrcoder_view);
        scanView = (QRScanView) findViewById(com.telrirex.qrcode.R.id.scan_view);
        CiasTitleBar titleBar = findViewById(com.telrirex.core.R.id.titleBar);
        titleBar.setLeftIcon(R.drawable.ic_back_scan);
        titleBar.setBackgroundResource(R.color.tran70);
        titleBar.setTitle(getString(R.string.scan_claim));
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        immersionBar.titleBar(titleBar);
        immersionBar.init();

        // A missing camera only shows a toast; the rest of the setup still runs.
        if (!CameraChecker.hasCamera(this)) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
        Resources res = getResources();
        scanView.setScanFrameColor(res.getColor(com.telrirex.qrcode.R.color.qr_frame_color));
        // The frame is square, its side the dp_240 dimension converted to pixels.
        int size = (int) res.getDimension(com.telrirex.qrcode.R.dimen.dp_240);
        scanView.setScanFrameSize(size, size);
        codeReaderView.setOnQRCodeReadListener(this);
        codeReaderView.init(this, scanView);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release failures are caught and logged so destruction completes.
        try {
            if (codeReaderView != null) {
                codeReaderView.release();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Camera start and stop failures are caught and logged instead of ending the activity.
        try {
            codeReaderView.stopCamera();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            codeReaderView.startCamera();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
