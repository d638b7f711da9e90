/*
 * Fills the grab-order screen's text views from a GrabModel held in this.model. setModel and
 * invalidateAll mark bits in mDirtyFlags and ask for a rebind. Later, executeBindings takes and
 * clears those bits, reads the model once and writes six strings into the views. mDirtyFlags is
 * the state shared between the setters and the binding pass, and each read or write of it in these
 * methods is synchronized on this.
 */
package com.telrirex.survey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrirex.survey.BR;
import com.telrirex.survey.R;

public class ActivityGrabOrderBindingImpl extends ActivityGrabOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id rather than by binding tag, each given a fixed slot from 7 to
        // 13 in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 7);
        sViewsWithIds.put(R.id.circularProgressView, 8);
        sViewsWithIds.put(R.id.fl_grab_order, 9);
        sViewsWithIds.put(R.id.tv_remain_duration, 10);
        sViewsWithIds.put(R.id.leftLine, 11);
        sViewsWithIds.put(R.id.rightLine, 12);
        sViewsWithIds.put(R.id.ll_show_map, 13);
    }

    public ActivityGrabOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 14 slots: 0 to 6 for the tagged views and 7 to 13 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityGrabOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, because that order
        // is what ties each slot index to its field.
        super(bindingComponent, root, 0
            , (com.telrirex.app.views.CircularProgressView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // Views located by tag have that tag cleared once they are mapped; the views found by id
        // keep theirs.
        this.layoutRoot.setTag(null);
        this.tvInsuranceName.setTag(null);
        this.tvOrderType.setTag(null);
        this.tvInsuranceCompany.setTag(null);
        this.tvDistance.setTag(null);
        this.tvDuration.setTag(null);
        this.tvWorkAddress.setTag(null);
        // Stores this binding on the root view, then invalidateAll sets the first dirty bit so
        // that the first pass binds every text.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits, including the all-ones initial
                // value, become just 0x2.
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
        // Only BR.gradModel (1) is accepted; BR.model (2) and any other id return false.
        if (BR.gradModel == variableId) {
            setModel((com.telrirex.app.model.GrabModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.telrirex.app.model.GrabModel Model) {
        this.model = Model;
        synchronized(this) {
            // 0x1 marks the model as changed, and the next executeBindings picks it up through the
            // 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gradModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so a field
        // change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setModel arriving during the pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEstimateDistanceJavaLangString = null;
        java.lang.String modelEstimateTime1JavaLangStringModelEstimateTime60 = null;
        int modelEstimateTime60 = 0;
        int ModelEstimateTime = 0;
        com.telrirex.app.model.GrabModel model = this.model;
        java.lang.String modelInsuranceCompanyJavaLangString = null;
        java.lang.String modelInsuranceNameJavaLangString = null;
        java.lang.String modelWorkAddressJavaLangString = null;
        java.lang.String modelOrderTypeNameJavaLangString = null;

        // 0x3 covers both a model change (0x1) and a full invalidation (0x2). estimateTime is
        // divided by 60 with integer division, so 150 becomes 2 and the duration reads "预计需要 2
        // 分钟".
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every text stays null and the time stays 0, so the duration
                // shows 0 minutes.
                if (model != null) {
                    // read model.estimateDistance
                    modelEstimateDistanceJavaLangString = model.estimateDistance;
                    // read model.getInsuranceName()
                    modelInsuranceNameJavaLangString = model.getInsuranceName();
                    // read model.getOrderTypeName()
                    modelOrderTypeNameJavaLangString = model.getOrderTypeName();
                    // read model.workAddress
                    modelWorkAddressJavaLangString = model.workAddress;
                    // read model.estimateTime
                    ModelEstimateTime = model.estimateTime;
                    // read model.insuranceCompanyName
                    modelInsuranceCompanyJavaLangString = model.insuranceCompanyName;
                }


                // read model.estimateTime / 60
                modelEstimateTime60 = (ModelEstimateTime) / (60);
                // read model.estimateTime / 60 + " 分钟"
                modelEstimateTime1JavaLangStringModelEstimateTime60 = ("预计需要 " + modelEstimateTime60) + (" 分钟");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The views are written only after all values are computed, under the same dirty test,
            // so they all come from one read of the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInsuranceName, modelInsuranceNameJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderType, modelOrderTypeNameJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInsuranceCompany, modelInsuranceCompanyJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, modelEstimateDistanceJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, modelEstimateTime1JavaLangStringModelEstimateTime60);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkAddress, modelWorkAddressJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
