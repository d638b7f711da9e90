/*
 * A DialogFragment for choosing one paint type from a list of PaintKindItem shown as radio
 * buttons, with submit and exit buttons. A Builder collects the items and both listeners and hands
 * them to the fragment. onCreateView inflates the layout and finds the RadioGroup, and onStart
 * then calls setItems to add one radio button per item, because setItems adds nothing while the
 * group is null. Each radio button's id equals its item index, which is how getSelectedItem maps
 * the checked button back to an item. Items and listeners are saved in the instance state and
 * reloaded in onCreate. show3 removes any fragment already tagged with the class's simple name
 * before adding this one.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.PaintKindItem;
import com.garnonia.loss.base.widgets.dialog.impl.CancelClickListener;
import com.garnonia.loss.base.widgets.dialog.impl.ConfirmClickListener;

import java.util.ArrayList;

/**
 * 漆面类型选择
 */

public class PaintKindDialog extends DialogFragment implements View.OnClickListener {

    private CancelClickListener cancelListener;
    private ConfirmClickListener<PaintKindItem> confirmListener;
    private RadioGroup radioGroup;

    private ArrayList<PaintKindItem> items;


    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked. Otherwise it returns the index
     * that setItems assigned as the id; for example, checking the third button gives id 2 and
     * items.get(2).
     */
    private PaintKindItem getSelectedItem() {
        if (items != null) {
            int id = radioGroup.getCheckedRadioButtonId();
            if (id != -1) {
                return items.get(id);
            }
        }
        return null;
    }

    /**
     * This is called from build before the fragment has a view, so setItems only stores the list
     * at this point.
     */
    private void applyBuilder(Builder builder) {
        setConfirmListener(builder.confirmListener);
        setCancelListener(builder.cancelListener);
        setItems(builder.items);
    }

    private void setCancelListener(CancelClickListener listener) {
        this.cancelListener = listener;
    }

    private void setConfirmListener(ConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    private void setItems(ArrayList<PaintKindItem> items) {
        this.items = items;
        if (radioGroup != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                PaintKindItem kindItem = items.get(i);
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(kindItem.getPaintKindName());
                // The id is set to the list index so getSelectedItem can map back to the item, and
                // the tag carries the item's paint kind code.
                radioButton.setId(i);
                radioButton.setTag(kindItem.getPaintKindCode());
                // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT, so each
                // button spans the group's width.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-1, -2);
                layoutParams.leftMargin = 10;
                radioGroup.addView(radioButton, layoutParams);
            }
            // The group is made visible only after its buttons are added. With null items it keeps
            // the visibility set in the layout.
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 只关闭显示状态的该对话框
     *
     * @param activity AppCompatActivity
     */
    public void dismissIfShowing(AppCompatActivity activity) {
        // The fragment is removed only if the activity is still alive and a fragment with this tag
        // exists. commitAllowingStateLoss avoids an exception when the activity's state has
        // already been saved.
        if (activity != null && !activity.isFinishing() &&
                activity.getSupportFragmentManager().findFragmentByTag(PaintKindDialog.class.getSimpleName()) != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentByTag(PaintKindDialog.class.getSimpleName()))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 先移除已显示的该对话框，再显示
     *
     * @param activity AppCompatActivity
     */
    public void show3(AppCompatActivity activity) {
        // Removal and addition are two separate commits, with the removal first, so a fragment
        // shown earlier under the same tag is replaced by this one.
        dismissIfShowing(activity);
        if (activity != null && !activity.isFinishing()) {
            // The fragment is added under the tag so that dismissIfShowing can find it later.
            activity.getSupportFragmentManager().beginTransaction().add(this, PaintKindDialog.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sub) {
            PaintKindItem item = getSelectedItem();
            // The toast blocks submit only when the list is non-empty and nothing is checked. With
            // a null or empty list, submit goes ahead and the confirm listener receives null.
            if (item == null && this.items != null && this.items.size() > 0) {
                Toast.makeText(getContext().getApplicationContext(), "请选择漆料类型", Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.confirmListener != null) {
                this.confirmListener.onClick(item);
            }
        } else if (id == R.id.tv_exit) {
            if (this.cancelListener != null) {
                // The cancel listener is given the exit view's id, not an item.
                this.cancelListener.onClick(id);
            }
        }
        // Every click reaches this dismiss except a submit stopped by the toast.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The items and both listeners are read back under the same keys that
            // onSaveInstanceState writes.
            this.items = savedInstanceState.getParcelableArrayList("items");
            this.confirmListener = savedInstanceState.getParcelable("confirm_click");
            this.cancelListener = savedInstanceState.getParcelable("cancel_click");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //去除头标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        View view = inflater.inflate(R.layout.dialog_aaa, container, false);

        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.root);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);

        TextView tvSub = (TextView) view.findViewById(R.id.tv_sub);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_exit);

        tvSub.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // The same rule as the cache dialogs applies: the screen width minus 180 pixels, pinned as
        // both the minimum and the maximum.
        int w = width - 180;

        constraintLayout.setMinWidth(w);
        constraintLayout.setMaxWidth(w);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("items", this.items);
        outState.putParcelable("confirm_click", this.confirmListener);
        outState.putParcelable("cancel_click", this.cancelListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies state after creation or restore. setItems now sees the inflated radioGroup and
        // builds the buttons once per view.
        setConfirmListener(confirmListener);
        setCancelListener(cancelListener);
        // After a stop and start, the group already holds one child per item, so setItems is
        // skipped. With an empty list the child count stays 0, and rerunning setItems adds
        // nothing.
        if (radioGroup == null || radioGroup.getChildCount() == 0) {
            setItems(items);
        }
    }

    /**
     * Each setter returns the builder for chaining. Any field left unset stays null, and the
     * dialog handles a null value for each field.
     */
    public static class Builder {
        private CancelClickListener cancelListener;
        private ConfirmClickListener<PaintKindItem> confirmListener;
        private ArrayList<PaintKindItem> items;

        public Builder setCancelListener(CancelClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmListener(ConfirmClickListener<PaintKindItem> listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setItems(ArrayList<PaintKindItem> items) {
            this.items = items;
            return this;
        }

        public PaintKindDialog build() {
            PaintKindDialog dialog = new PaintKindDialog();
            dialog.applyBuilder(this);
            return dialog;
        }
    }
}
