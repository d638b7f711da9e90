/*
 * Shows a scanned loss task, bound to the layout from the LossScanResultModel in the intent, and
 * runs the claim flow from the detail button. A completed task opens its web detail page only when
 * isReceive is "1". An open task either starts the loss work through ExamApi.startLoss when
 * isReceive is "1", or asks the server for the claim status. That status picks a dialog: unclaimed
 * and in-progress lead to submitAdopt, a rejection offers to call support, and anything else shows
 * a tip. submitAdopt uses the taskId stored by checkAdoptStatus, so it can only follow a status
 * check; success posts AdoptSuccessEvent and closes the screen.
 */
package com.telrirex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telrirex.app.ExamApi;
import com.telrirex.app.model.AdoptResultModel;
import com.telrirex.app.model.CheckAdoptStatusModel;
import com.telrirex.app.model.LossScanResultModel;
import com.telrirex.app.model.StartLossResultModel;
import com.telrirex.app.utils.Tools;
import com.telrirex.core.BaseTitleActivity;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;
import com.telrirex.survey.databinding.ActivityScanClaimTaskBinding;

import library.AdoptSuccessEvent;
import library.ConfirmDialog;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ScanClaimTaskActivity extends BaseTitleActivity {
    /**
     * Compared against scanResult.taskStatus to tell a finished task from one still open.
     */
    public static final String WORK_COMPLETED = "work_completed";
    private ActivityScanClaimTaskBinding binding;
    private LossScanResultModel scanResult;
    /**
     * Filled by checkAdoptStatus and read by submitAdopt for the taskId.
     */
    private CheckAdoptStatusModel adoptStatus;

    private void checkAdoptStatus() {
        RxRestClient.create()
                .url("/web-ss/app/adopt/checkAdoptStatus")
                .params("orderNo", scanResult.orderNo)
                .build()
                .postCias(CheckAdoptStatusModel.class)
                .subscribe(new BaseProgressObserver<CheckAdoptStatusModel>(this) {
                    @Override
                    public void onNext(CheckAdoptStatusModel checkAdoptStatusModel) {
                        adoptStatus = checkAdoptStatusModel;
                        switch (checkAdoptStatusModel.adoptStatus) {
                            case "1"://未认领
                                showClaimDialog();
                                break;
                            case "2"://处理中
                                // The worker is shown as the name followed by the mobile number in
                                // parentheses.
                                showDealingDialog(checkAdoptStatusModel.taskWorkerName +
                                        "(" + checkAdoptStatusModel.taskWorkerMobile + ")");
                                break;
                            case "3"://认领被拒绝
                                showRejectDialog(checkAdoptStatusModel);
                                break;
                            // Any status outside "1" to "3" falls here and shows rejectReason in a
                            // plain tip.
                            default:
                                showTipDialog(checkAdoptStatusModel.rejectReason);
                                break;
                        }
                    }
                });
    }

    /**
     * The detail page is opened from detailH5Url and this screen finishes, so back does not return
     * to it.
     */
    private void openDetailPage() {
        PageWebViewActivity.startActivity(ScanClaimTaskActivity.this, scanResult.detailH5Url);
        finish();
    }

    private void bindClickListeners() {
        binding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.copyToClipboard(scanResult.caseNo);
            }
        });
        binding.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isReceive "1" the call goes to the reporter, otherwise to the support
                // number.
                Tools.callPhone(ScanClaimTaskActivity.this,
                        "1".equals(scanResult.isReceive) ? scanResult.reporterMobile :
                                scanResult.supportMobile);
            }
        });
        binding.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WORK_COMPLETED.equals(scanResult.taskStatus)) {
                    if (!"1".equals(scanResult.isReceive)) {
                        showTipDialog(getString(R.string.no_deal_people_tips));
                    } else {
                        openDetailPage();
                    }
                } else {
                    if ("1".equals(scanResult.isReceive)) {
                        startTaskFlow();
                    } else {
                        checkAdoptStatus();
                    }
                }
            }
        });
    }

    /**
     * 认领失败弹窗
     *
     * @param checkAdoptStatusModel 查询认领状态后台数据类
     */
    private void showRejectDialog(final CheckAdoptStatusModel checkAdoptStatusModel) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ScanClaimTaskActivity.this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(checkAdoptStatusModel.rejectReason);
        builder.setConfirmText(getString(R.string.call_claim_butler));
        // Confirming dials the support mobile taken from the status result, not from the scan
        // result.
        builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 拨打管家电话
                Tools.callPhone(ScanClaimTaskActivity.this, checkAdoptStatusModel.supportMobile);
            }
        });
        builder.create().show();
    }

    /**
     * 弹窗提示
     *
     * @param message 后台返回数据
     */
    private void showTipDialog(String message) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ScanClaimTaskActivity.this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setConfirmText(getString(R.string.i_know));
        // No confirm listener is set, so confirming triggers no action from this class.
        builder.create().show();
    }

    /**
     * 处理中弹窗
     *
     * @param workerInfo 处理中理赔人
     */
    private void showDealingDialog(String workerInfo) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ScanClaimTaskActivity.this);
        // The worker info fills the format placeholder of the dealing_task string; confirming
        // still goes on to submitAdopt.
        builder.setMessage(String.format(getString(R.string.dealing_task), workerInfo));
        builder.setConfirmText(getString(R.string.continue_claim));
        builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitAdopt();
            }
        });
        builder.create().show();
    }

    /**
     * 认领弹窗
     */
    private void showClaimDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ScanClaimTaskActivity.this);
        // Titled with the car number; confirming submits the claim.
        builder.setTitle(scanResult.carNo);
        builder.setMessage(getString(R.string.claim_task_tips));
        builder.setConfirmText(getString(R.string.want_claim));
        builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitAdopt();
            }
        });
        builder.create().show();
    }

    /**
     * The layout comes from the data binding inflated in onCreate, not from this value.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    public static void go2ScanClaimTaskActivity(Context context, LossScanResultModel scanResult) {
        Intent intent = new Intent(context, ScanClaimTaskActivity.class);
        // The model travels as a parcelable extra under "loss_scan_result", the key onCreate reads
        // back.
        intent.putExtra("loss_scan_result", scanResult);
        context.startActivity(intent);
    }

    private void startTaskFlow() {
        ExamApi.startLoss(scanResult.taskId).subscribe(new BaseProgressObserver<StartLossResultModel>(this) {
            @Override
            public void onNext(StartLossResultModel startLossResultModel) {
                // An empty msg means the start succeeded and the detail page opens; any text is
                // shown as a tip instead.
                if (TextUtils.isEmpty(startLossResultModel.msg)) {
                    openDetailPage();
                } else {
                    showTipDialog(startLossResultModel.msg);
                }
            }
        });
    }

    /**
     * 提交认领
     */
    private void submitAdopt() {
        // adoptStatus must be non-null here; both callers are dialogs opened from checkAdoptStatus
        // after it stored the status.
        RxRestClient.create()
                .url("/web-ss/app/adopt/submitAdopt")
                .params("orderNo", scanResult.orderNo)
                .params("taskId", adoptStatus.taskId)
                .build()
                .postCias(AdoptResultModel.class)
                .subscribe(new BaseProgressObserver<AdoptResultModel>(this) {
                    @Override
                    public void onNext(AdoptResultModel adoptResultModel) {
                        // Only adoptResult "1" counts as success; the event is posted before this
                        // screen finishes so subscribers elsewhere can react.
                        if ("1".equals(adoptResultModel.adoptResult)) {
                            //认领成功
                            EventBus.getDefault().post(new AdoptSuccessEvent());
                            finish();
                        } else {
                            //认领失败
                            ToastUtils.show(R.string.adopt_fail);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated and attached to the base class's mRootView.
        binding = ActivityScanClaimTaskBinding.inflate(LayoutInflater.from(this), mRootView, true);
        scanResult = getIntent().getParcelableExtra("loss_scan_result");
        // The scan result is bound before bindClickListeners, whose handlers all read it.
        binding.setModel(scanResult);
        mTitleBar.setTitle(getString(R.string.scan_claim));
        bindClickListeners();
    }
}
