/*
 * A DialogFragment that shows the vehicle body diagram as toggleable BodyButtons. The buttons are
 * labelled from a parts array and preselected from a comma-separated string of part names.
 * newInstance stores both in the fragment arguments. onCreateView reads them back, labels eight
 * fixed buttons in a set order (ten when the array holds exactly ten names) and turns on every
 * button whose text matches a selected name. On confirm, the 1-based positions of the selected
 * buttons are joined with commas and sent, together with matching ItemConfig entries, to the
 * OnPartsSelectedListener. Cancel and confirm both dismiss the dialog.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.widgets.BodyButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 车的布点图的操作
 * 1、初始化车辆对应的序号
 * 2、记录选中的车辆布点的序号
 */
public class BodyPartDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 布点图各部位名称
     */
    private String[] parts;
    /**
     * 布点图选中项
     */
    private String[] selected;
    /**
     * 所有的布点按钮
     */
    private List<BodyButton> bodyButtons = new ArrayList<BodyButton>();


    private OnPartsSelectedListener callback;

    public static BodyPartDialog newInstance(String[] items, String s) {
        BodyPartDialog bpd = new BodyPartDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("parts", items);
        // The preselection is given as part names, while onClick reports positions; for example,
        // "Front,Roof" becomes ["Front", "Roof"].
        String[] select = s.split(",");
        bundle.putStringArray("select", select);
        bpd.setArguments(bundle);
        return bpd;
    }

    /**
     * Every selected name is compared with every button's text, and a name that matches no button
     * is ignored. Buttons are only switched on here, never off.
     */
    private void selectButtons() {
        for (String str : this.selected) { // 布点
            for (BodyButton b : this.bodyButtons) { // 所有的布点按钮
                if (b.getText().equals(str)) { // 相同部位，选择该布点
                    b.setSelect(true);
                }
            }
        }
    }

    public void setCallback(OnPartsSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // A view other than cancel or confirm returns without dismissing. Cancel skips straight to
        // dismiss.
        if (view.getId() != R.id.dialog_body_cancel) {
            if (view.getId() != R.id.dialog_body_confirm) {
                return;
            }
            if (this.callback != null) {
                StringBuffer sb = new StringBuffer();
                List<ItemConfig> configs = new ArrayList<>();
                // Position i + 1 lines up with parts[i] because the buttons were added in parts
                // order. For example, selecting the front and right-back buttons (indices 0 and 6)
                // gives "1,7" and ItemConfigs ("1", parts[0]) and ("7", parts[6]).
                for (int i = 0; i < bodyButtons.size(); i++) {
                    if (this.bodyButtons.get(i).getSelected()) {
                        configs.add(new ItemConfig(String.valueOf(i + 1), parts[i]));
                        sb.append(String.valueOf(i + 1));
                        sb.append(",");
                    }
                }
                String str = sb.toString();
                // This is true whenever at least one button is selected, and the trailing comma is
                // then cut off. With nothing selected the callback is not called, but the dialog
                // still dismisses.
                if (str.length() > 1) {
                    this.callback.onPartsSelected(str.substring(0, str.length() - 1), configs);
                }
            }
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View root = inflater.inflate(R.layout.dialog_loss_body, null);
        View cancle = root.findViewById(R.id.dialog_body_cancel);
        View confirm = root.findViewById(R.id.dialog_body_confirm);
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // 1、获取一级布点的项的部位信息
        // 2、已经选择的是什么项
        this.parts = getArguments().getStringArray("parts");
        this.selected = getArguments().getStringArray("select");
        // 1、车的布点图布局
        this.bodyButtons.clear();
        BodyButton front = (BodyButton) root.findViewById(R.id.dialog_body_front);
        // parts must hold at least eight names, because indices 0 to 7 are read unconditionally.
        front.setText(this.parts[0]);
        this.bodyButtons.add(front);
        BodyButton lf = (BodyButton) root.findViewById(R.id.dialog_body_left_front);
        lf.setText(this.parts[1]);
        this.bodyButtons.add(lf);
        BodyButton rf = (BodyButton) root.findViewById(R.id.dialog_body_right_front);
        rf.setText(this.parts[2]);
        this.bodyButtons.add(rf);
        BodyButton lm = (BodyButton) root.findViewById(R.id.dialog_body_left_middle);
        lm.setText(this.parts[3]);
        this.bodyButtons.add(lm);
        BodyButton rm = (BodyButton) root.findViewById(R.id.dialog_body_right_mid);
        rm.setText(this.parts[4]);
        this.bodyButtons.add(rm);
        BodyButton lb = (BodyButton) root.findViewById(R.id.dialog_body_left_back);
        lb.setText(this.parts[5]);
        this.bodyButtons.add(lb);
        BodyButton rb = (BodyButton) root.findViewById(R.id.dialog_body_right_back);
        rb.setText(this.parts[6]);
        this.bodyButtons.add(rb);
        BodyButton back = (BodyButton) root.findViewById(R.id.dialog_body_back);
        back.setText(this.parts[7]);
        this.bodyButtons.add(back);
        BodyButton roof = (BodyButton) root.findViewById(R.id.dialog_body_roof);
        BodyButton bottom = (BodyButton) root.findViewById(R.id.dialog_body_bottom);
        // Roof and bottom are made visible and added to the list only when there are exactly ten
        // names. Otherwise they keep the layout's own visibility and can never be reported as
        // selected.
        if (this.parts.length == 10) {
            roof.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            roof.setText(this.parts[8]);
            bottom.setText(this.parts[9]);
            this.bodyButtons.add(roof);
            this.bodyButtons.add(bottom);
        }

        // 2、车的布点图的选中标志
        selectButtons();
        return root;
    }

    public interface OnPartsSelectedListener {
        void onPartsSelected(String str, List<ItemConfig> configs);
    }
}
