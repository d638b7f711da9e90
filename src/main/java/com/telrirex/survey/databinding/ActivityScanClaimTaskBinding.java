/*
 * Abstract binding for the scan-claim-task layout. It holds final references to the layout's
 * buttons, text views and table row, plus the bindable LossScanResultModel that a subclass
 * renders. The static inflate methods inflate R.layout.activity_scan_claim_task and return the
 * binding created for it.
 */
package com.telrirex.survey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrirex.app.model.LossScanResultModel;
import com.telrirex.survey.R;

public abstract class ActivityScanClaimTaskBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDetail;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final TextView tvInsuranceCompany;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvCaseNo;

  @NonNull
  public final TableRow layoutPerson;

  @NonNull
  public final TextView tvCarInfo;

  /**
   * setModel assigns this field and raises a dirty bit, so the next binding pass reads it.
   */
  @Bindable
  protected LossScanResultModel model;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityScanClaimTaskBindingImpl passes 0.
   */
  protected ActivityScanClaimTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDetail, Button btnCall, TextView tvInsuranceCompany, TextView tvCopy,
      TextView tvCustomer, TextView tvOrderTime, TextView tvCaseNo, TableRow layoutPerson,
      TextView tvCarInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDetail = btnDetail;
    this.btnCall = btnCall;
    this.tvInsuranceCompany = tvInsuranceCompany;
    this.tvCopy = tvCopy;
    this.tvCustomer = tvCustomer;
    this.tvOrderTime = tvOrderTime;
    this.tvCaseNo = tvCaseNo;
    this.layoutPerson = layoutPerson;
    this.tvCarInfo = tvCarInfo;
  }

  /**
   * Implementations store the model and request a rebind rather than updating the views at once.
   */
  public abstract void setModel(@Nullable LossScanResultModel model);

  @NonNull
  public static ActivityScanClaimTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanClaimTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityScanClaimTaskBinding>inflateInternal(inflater, R.layout.activity_scan_claim_task, root, attachToRoot, component);
  }
}
