package com.telrirex.survey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrirex.app.model.GrabModel;
import com.telrirex.app.views.CircularProgressView;

/**
 * Base binding for activity_grab_order. The views arrive in the order ActivityGrabOrderBindingImpl
 * takes them from its bindings array; the model is applied by that subclass.
 */
public abstract class ActivityGrabOrderBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final LinearLayout grabButton;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tvInsuranceName;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final TextView routeButton;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final TextView tvInsuranceCompany;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvWorkAddress;

  @NonNull
  public final TextView tvCountdown;

  @Bindable
  protected GrabModel model;

  protected ActivityGrabOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressView progressView, LinearLayout grabButton, ConstraintLayout layoutRoot,
      ImageView closeButton, TextView tvInsuranceName, TextView tvOrderType, Guideline leftLine,
      TextView routeButton, Guideline rightLine, TextView tvInsuranceCompany, TextView tvDistance,
      TextView tvDuration, TextView tvWorkAddress, TextView tvCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.grabButton = grabButton;
    this.layoutRoot = layoutRoot;
    this.closeButton = closeButton;
    this.tvInsuranceName = tvInsuranceName;
    this.tvOrderType = tvOrderType;
    this.leftLine = leftLine;
    this.routeButton = routeButton;
    this.rightLine = rightLine;
    this.tvInsuranceCompany = tvInsuranceCompany;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvWorkAddress = tvWorkAddress;
    this.tvCountdown = tvCountdown;
  }

  public abstract void setModel(@Nullable GrabModel model);
}
