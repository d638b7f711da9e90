/*
 * Renders a LossScanResultModel into the scan-claim-task screen: case number, order time, insurer,
 * reporter with car number, and the labels of two buttons. setModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, reads the
 * model's fields and picks the button labels from taskStatus and isReceive. During the pass it
 * also sets decision bits in a local copy of the flags to record which branch each choice took.
 * The 0x40 bit decides whether the begin-loss or claim-task label is looked up at all.
 */
package com.telrirex.survey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrirex.survey.BR;
import com.telrirex.survey.R;

public class ActivityScanClaimTaskBindingImpl extends ActivityScanClaimTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views reached by id rather than by tag: copy, the person row and customer go to slots 7,
        // 8 and 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.copy, 7);
        sViewsWithIds.put(R.id.personLayout, 8);
        sViewsWithIds.put(R.id.customer, 9);
    }
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public ActivityScanClaimTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 10 slots: 0 to 6 for the tagged views and 7 to 9 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityScanClaimTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order matches the base constructor: bindings[6] is btnDetail, [5] btnCall, [3]
        // tvInsuranceCompany, [7] tvCopy, [9] tvCustomer, [2] tvOrderTime, [1] tvCaseNo, [8]
        // layoutPerson and [4] tvCarInfo.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TableRow) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared on the views mapped by tag; tvCopy, tvCustomer and layoutPerson were
        // found by id and keep theirs.
        this.btnDetail.setTag(null);
        this.btnCall.setTag(null);
        this.tvInsuranceCompany.setTag(null);
        this.tvOrderTime.setTag(null);
        // Slot 0 is the root, assigned after super because it is not passed up to the base class.
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvCaseNo.setTag(null);
        this.tvCarInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the full-invalidation bit alone, dropping any bits already
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model (2) is accepted; other ids, including BR.gradModel, return false.
        if (BR.model == variableId) {
            setModel((com.telrirex.app.model.LossScanResultModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.telrirex.app.model.LossScanResultModel Model) {
        this.model = Model;
        synchronized(this) {
            // 0x1 marks the model as changed, and the 0x3 mask in executeBindings reacts to it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock; bits set after this point wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrirex.app.model.LossScanResultModel model = this.model;
        boolean modelIsReceiveJavaLangString = false;
        boolean modelTaskStatusJavaLangStringWorkCompleted = false;
        java.lang.String modelTaskStatus = null;
        java.lang.String modelCarNo = null;
        java.lang.String modelIsReceive = null;
        java.lang.String modelInsuranceCompanyName = null;
        java.lang.String modelCaseNo = null;
        java.lang.String modelReporterNameJavaLangString = null;
        java.lang.String modelOrderTime = null;
        java.lang.String modelCarNoJavaLangString = null;
        java.lang.String buttonBarBtnCallAndroidStringCallPhoneModelIsReceive = null;
        java.lang.String buttonBarBtnDetailAndroidStringBeginLossModelIsReceive = null;
        java.lang.String buttonBarBtnDetailAndroidStringBeginLossModelIsReceiveModelTaskStatusJavaLangStringWorkCompleted1BtnDetailString180Btn_detailStringBegin = null;

        // Any input change (0x3) recomputes every value. With a null model all strings stay null
        // and both tests are false, so the car line becomes "null ，null", because string
        // concatenation prints null as "null".
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.taskStatus
                    modelTaskStatus = model.taskStatus;
                    // read model.carNo
                    modelCarNo = model.carNo;
                    // read model.insuranceCompanyName
                    modelInsuranceCompanyName = model.insuranceCompanyName;
                    // read model.caseNo
                    modelCaseNo = model.caseNo;
                    // read model.reporterName
                    modelReporterNameJavaLangString = model.reporterName;
                    // read model.isReceive
                    modelIsReceive = model.isReceive;
                    // read model.orderTime
                    modelOrderTime = model.orderTime;
                }


                // read "work_completed".equals(model.taskStatus)
                modelTaskStatusJavaLangStringWorkCompleted = ("work_completed").equals(modelTaskStatus);
                // read model.reporterName + " ，"
                modelReporterNameJavaLangString = modelReporterNameJavaLangString + (" ，");
                // read "1".equals(model.isReceive)
                modelIsReceiveJavaLangString = ("1").equals(modelIsReceive);
            // Records the taskStatus outcome in the local flags: 0x80 when it equals
            // "work_completed", otherwise 0x40, which later requests the begin-loss or claim-task
            // label.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelTaskStatusJavaLangStringWorkCompleted) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // Records the isReceive outcome in 0x8 or 0x4. btnCall then shows call_phone when
                // isReceive is "1" and call_claim_butler otherwise.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsReceiveJavaLangString) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // The isReceive outcome for the detail label is recorded only when the task is not
                // completed.
                if((dirtyFlags & 0x40L) != 0) {
                    if(modelIsReceiveJavaLangString) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read model.reporterName + " ，" + model.carNo
                modelCarNoJavaLangString = modelReporterNameJavaLangString + (modelCarNo);
                // read "1".equals(model.isReceive) ? @string/call_phone : @string/call_claim_butler
                buttonBarBtnCallAndroidStringCallPhoneModelIsReceive = this.btnCall.getResources().getString(modelIsReceiveJavaLangString ? R.string.call_phone : R.string.call_claim_butler);
        }

        // Only a task that is not completed needs this label, so the resource lookup is skipped
        // otherwise.
        if ((dirtyFlags & 0x40L) != 0) {

                // read "1".equals(model.isReceive) ? @string/begin_loss : @string/claim_task
                buttonBarBtnDetailAndroidStringBeginLossModelIsReceive = this.btnDetail.getResources().getString(modelIsReceiveJavaLangString ? R.string.begin_loss : R.string.claim_task);
        }

        // Example: a taskStatus of "work_completed" shows view_detail whatever isReceive is. Any
        // other status shows begin_loss when isReceive is "1" and claim_task otherwise.
        if ((dirtyFlags & 0x3L) != 0) {

                // read "work_completed".equals(model.taskStatus) ? @string/view_detail : buttonBarBtnDetailAndroidStringBeginLossModelIsReceive
                buttonBarBtnDetailAndroidStringBeginLossModelIsReceiveModelTaskStatusJavaLangStringWorkCompleted1BtnDetailString180Btn_detailStringBegin = modelTaskStatusJavaLangStringWorkCompleted ? this.btnDetail.getResources().getString(R.string.view_detail) : buttonBarBtnDetailAndroidStringBeginLossModelIsReceive;
        }
        // All six texts are written in one block, so both button labels and the four texts come
        // from the same read of the model.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDetail, buttonBarBtnDetailAndroidStringBeginLossModelIsReceiveModelTaskStatusJavaLangStringWorkCompleted1BtnDetailString180Btn_detailStringBegin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCall, buttonBarBtnCallAndroidStringCallPhoneModelIsReceive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInsuranceCompany, modelInsuranceCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderTime, modelOrderTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCaseNo, modelCaseNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarInfo, modelCarNoJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): "1".equals(model.isReceive) ? @string/call_phone : @string/call_claim_butler
        flag 3 (0x8L): "1".equals(model.isReceive) ? @string/call_phone : @string/call_claim_butler
        flag 4 (0x10L): "1".equals(model.isReceive) ? @string/begin_loss : @string/claim_task
        flag 5 (0x20L): "1".equals(model.isReceive) ? @string/begin_loss : @string/claim_task
        flag 6 (0x40L): "work_completed".equals(model.taskStatus) ? @string/view_detail : begin_loss / claim_task
        flag 7 (0x80L): "work_completed".equals(model.taskStatus) ? @string/view_detail : begin_loss / claim_task
    flag mapping end*/
}
