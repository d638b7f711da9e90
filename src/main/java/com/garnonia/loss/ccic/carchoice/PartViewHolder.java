/*
 * Binds the part-specific parts of a loss row. It hides the shared survey, count, price, manage
 * and fee views, then shows either the editable part code or the fixed code depending on isCustom.
 * It shows the fee rate only under the condition in the inline comment, and when lossType is "1"
 * it fills the discount-standard spinner. A non-custom part gets one disabled entry, while a
 * custom part gets a list of choices built from Constants.partMaps. That list is cached in the
 * bean, and choices are written back through FitsDiscountSelectListener.
 */
package com.garnonia.loss.ccic.carchoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class PartViewHolder extends LossItemHolder {




    public PartViewHolder(View itemView, LossItemEventListener listener, ItemCloseListener itemCallback) {
        super(itemView, listener, itemCallback);
    }

    /**
     * 配件条目的专属显示设置
     *
     * @param bean
     * @param <T>
     */
    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {
        // These views are always hidden first, so a reused holder never shows values left over
        // from another row type.
        setViewVisibilityAndClear(R.id.survey_text, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibilityAndClear(R.id.survey_container, View.GONE);
        setViewVisibilityAndClear(R.id.count_no, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_textview, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_textview, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_price, View.GONE);

        // A custom part shows both the original-code views and the editable code field, and
        // setPartCode puts the stored original code into them.
        if (CommonUtils.isYes(bean.getIsCustom())) {//自定义
            setViewVisibilityAndClear(R.id.part_orgincode, View.VISIBLE);
            setViewVisibilityAndClear(R.id.part_code_edit, View.VISIBLE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_code, View.GONE);
            setPartCode(bean.getOriginalCode());
        } else {
            setViewVisibilityAndClear(R.id.part_orgincode, View.GONE);
            setViewVisibilityAndClear(R.id.part_code_edit, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_code, View.VISIBLE);
        }

        //非自定义配件且配件折扣标准不为'1' && 配件费率不为空时显示费率
        if(!CommonUtils.isYes(bean.getIsCustom()) && !"1".equals(bean.getFitsDiscountStandard()) && !TextUtils.isEmpty(bean.getFitsFeeRate())){
            setViewVisibilityAndClear(R.id.manage_price_rate_text,View.VISIBLE);
            setViewVisibilityAndClear(R.id.manage_price_rate,View.VISIBLE);
            // The stored rate string is parsed to a double and then shown through formatMoney.
            setTextSafe((TextView) findViewCached(R.id.manage_price_rate), CommonUtils.formatMoney(CommonUtils.parseDoubleSafe(bean.getFitsFeeRate())));
        }else{
            setViewVisibilityAndClear(R.id.manage_price_rate_text,View.GONE);
            setViewVisibilityAndClear(R.id.manage_price_rate,View.GONE);
        }


        if ("1".equals(bean.getLossType())) {
            setViewVisibilityAndClear(R.id.loss_project_edit_viewStub, View.VISIBLE);
            Spinner spinner = itemView.findViewById(R.id.part_sipnner);
            spinner.setDropDownWidth(400);
            spinner.setDropDownVerticalOffset(100);
            if (!CommonUtils.isYes(bean.getIsCustom())) {
                // The loop finds the label whose index equals the parsed standard. If that index
                // is out of range, or -1, priceType stays empty and the spinner shows a blank
                // entry.
                String[] priceTypespir = itemView.getContext().getResources().getStringArray(R.array.PriceTypeArray_ccic);
                String priceType  = "";
                for (int i = 0; i < priceTypespir.length; i++) {
                    if (i == CommonUtils.parseIntOrNegative(bean.getFitsDiscountStandard())) {
                        priceType = priceTypespir[i];
                        break;
                    }
                }
                // Exactly one item is given, and the spinner is disabled below, so the standard of
                // a non-custom part cannot be changed here.
                ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(itemView.getContext(), R.layout.spinner_layout, R.id.spinner_text, new String[]{priceType});

                spinner.setAdapter(_Adapter);

                spinner.setEnabled(false);
            } else {
                String[] priceTypespir = itemView.getContext().getResources().getStringArray(R.array.PriceTypeArray_ccic);
                // The choice list is built only once per bean and then reused. The codes in
                // partMaps are joined with "-". If the bean's standard parses to a value that is
                // not among them and is not -1, it is appended at the end. For example, if
                // partMaps held 1, 2 and 3 and the standard were "7", the list would be "1-2-3-7",
                // and with a standard of "2" it would be "1-2-3".
                if (TextUtils.isEmpty(bean.getExpose_allFitStands())) {
                    StringBuilder builder = new StringBuilder();
                    boolean isContain = false;
                    for (int i = 0; i < Constants.partMaps.length; i++) {
                        builder.append(Constants.partMaps[i]);
                        if (i != Constants.partMaps.length - 1) {
                            builder.append("-");
                        }

                        if (CommonUtils.parseIntOrNegative(bean.getFitsDiscountStandard()) == Constants.partMaps[i] && CommonUtils.parseIntOrNegative(bean.getFitsDiscountStandard()) != -1) {
                            isContain = true;
                        }
                    }
                    if (isContain || CommonUtils.parseIntOrNegative(bean.getFitsDiscountStandard()) == -1) {
                        bean.setExpose_allFitStands(builder.toString());
                    } else {
                        builder.append("-").append(bean.getFitsDiscountStandard());
                        bean.setExpose_allFitStands(builder.toString());
                    }
                }

                int partFiveTotal = 0;
                // Each piece of the cached list is a numeric code, and it is used both as an index
                // into the label array and as the value written back to the bean.
                String[] all = bean.getExpose_allFitStands().split("-");
                String[] spinnerItems = new String[all.length];
                int selectIndex = 0;
                for (int i = 0; i < all.length; i++) {
                    // Integer.valueOf throws NumberFormatException if a piece is not numeric, so
                    // the cached string has to keep the digits-and-dash form built above.
                    int typeIndex = Integer.valueOf(all[i]);
                    if (typeIndex == 5) {
                        partFiveTotal++;
                    }
                    spinnerItems[i] = priceTypespir[typeIndex];

                    if (CommonUtils.parseIntOrNegative(bean.getFitsDiscountStandard()) == typeIndex) {
                        // If no code matches the bean's standard, selectIndex stays 0 and the
                        // first entry is selected.
                        selectIndex = i;
                    }
                }
                LimitedArrayAdapter<String> _Adapter = new LimitedArrayAdapter<String>(itemView.getContext(), R.layout.spinner_layout, R.id.spinner_text, spinnerItems);
                // The limit hides the last partFiveTotal entries, not the code-5 entries
                // themselves. For example, "1-2-5" counts one 5 and gets a limit of 2, so only
                // entries 0 and 1 appear in the list.
                if (partFiveTotal > 0) {
                    _Adapter.setLimit(all.length - partFiveTotal);
                }

                spinner.setAdapter(_Adapter);
                // The listener is attached before setSelection, so a selection that the spinner
                // reports maps back through the same all array into the bean.
                spinner.setOnItemSelectedListener(new FitsDiscountSelectListener(this, bean, all));
                spinner.setSelection(selectIndex, true);

                // The choice can be edited only when the item is neither a history loss nor
                // locked.
                spinner.setEnabled(!CommonUtils.isYes(bean.getIsHistoryLoss()) && !CommonUtils.isYes(bean.getIsLock()));
            }
        }
    }


}
