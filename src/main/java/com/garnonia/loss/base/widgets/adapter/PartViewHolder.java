/*
 * Caches and fills the child views of one parts-list row, so an adapter can bind text, prices,
 * codes, check boxes and click listeners without searching the view tree again on each bind. Every
 * setter except setItemClickListener goes through findViewCached and does nothing when the layout
 * lacks the id. Price and code setters choose between GONE, which drops the view's space, and
 * INVISIBLE, which keeps it. bindLossParts and setLossPartsText each set the same size, colour,
 * background and listener, so a recycled row never keeps the other method's look.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.ThemeTinter;

/**
 * 定损条目的ViewHolder，缓存查找过的子View
 */
public class PartViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views keyed by resource id, filled lazily by findViewCached and kept for the holder's
     * lifetime, since a recycled holder keeps the same item view.
     */
    private SparseArray<View> views = new SparseArray<>();

    public PartViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Works only when the view's parent is a LinearLayout, because the cast throws
     * ClassCastException for any other layout params type; setLayoutParams is called again so the
     * changed margin takes effect in the next layout pass.
     */
    private void setLeftMargin(int margin, View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Looks an id up once and reuses the result; the cast to T is unchecked, so asking for the
     * wrong view type fails with ClassCastException at the caller's assignment rather than here.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewCached(@IdRes int id) {
        View rtv = views.get(id);
        // A missing view is stored as null, which reads back as a miss, so an absent id is
        // searched again on every call.
        if (rtv == null) {
            rtv = itemView.findViewById(id);
            views.put(id, rtv);
        }
        return (T) rtv;
    }

    /**
     * A true isUnique shows the flag and indents the part name 4 dp; false hides the flag and
     * resets the margin to 0 so a recycled row drops an earlier indent. The name's parent must be
     * a LinearLayout, as setLeftMargin requires.
     */
    public void setUniqueFlag(boolean isUnique) {
        TextView flag = findViewCached(R.id.unique_flag);
        if (null != flag) {
            flag.setVisibility(isUnique ? View.VISIBLE : View.GONE);
        }
        TextView partName = findViewCached(R.id.tv_parts_name);
        if(null == partName) {
            return;
        }
        if(!isUnique) {
            setLeftMargin(0, partName);
        } else {
            setLeftMargin(CommonUtils.dpToPx(4, itemView.getContext()), partName);
        }
    }

    public void setWorkTimeName(String text) {
        TextView name = findViewCached(R.id.tv_work_time_name);
        if (name != null) {
            name.setText(text);
        }
    }

    public void setCheckContainerClickListener(View.OnClickListener listener) {
        View check = findViewCached(R.id.check_container);
        if (check != null) {
            check.setOnClickListener(listener);
        }
    }

    public void setPriceClickListener(View.OnClickListener listener) {
        View price = findViewCached(R.id.price_container);
        if (price != null) {
            price.setOnClickListener(listener);
        }
    }

    /**
     * The check box is display-only: making it non-clickable stops it from taking taps itself, and
     * its state comes only from the checked argument.
     */
    public void setWorkTimeDetailChecked(boolean checked) {
        CheckBox detail = findViewCached(R.id.iv_work_time_detail);
        if (detail != null) {
            detail.setClickable(false);
            ThemeTinter.getInstance().tintCheckBox(detail);
            detail.setChecked(checked);
        }
    }

    /**
     * A null or empty price removes the view and its space with GONE, whereas hideWorkTimePrice
     * uses INVISIBLE and keeps the space.
     */
    public void setWorkTimePrice(String price) {
        TextView priceView = findViewCached(R.id.tv_work_time_price);
        if (priceView != null) {
            if (TextUtils.isEmpty(price)) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(price);
            }
        }
    }

    public void setFuzhuTagVisible(boolean visible) {
        TextView fuzhuTag = findViewCached(R.id.fuzhu_tag);
        if (fuzhuTag != null) {
            fuzhuTag.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void hideWorkTimePrice() {
        TextView priceView = findViewCached(R.id.tv_work_time_price);
        if (priceView != null) {
            priceView.setVisibility(View.INVISIBLE);
        }
    }

    public void setWorkTimeCode(String code) {
        TextView codeView = findViewCached(R.id.tv_work_time_code);
        if (codeView != null) {
            if (TextUtils.isEmpty(code)) {
                codeView.setVisibility(View.GONE);
            } else {
                codeView.setVisibility(View.VISIBLE);
                codeView.setText(code);
            }
        }
    }

    public void setPicClickListener(View.OnClickListener listener) {
        TextView picText = findViewCached(R.id.part_show_pic);
        if (picText != null) {
            picText.setOnClickListener(listener);
        }
    }

    public void setWorkTimeDetailGray(boolean gray) {
        CheckBox detail = findViewCached(R.id.iv_work_time_detail);
        if (detail != null && !gray) {
            ThemeTinter.getInstance().tintCheckBox(detail, 0xff898989);
        }
    }

    public void setPartType(String type) {
        TextView typeTextView = findViewCached(R.id.tv_part_type);
        if (typeTextView != null) {
            typeTextView.setText(type);
        }
    }

    /**
     * When isSaveOrTPL is true the price is removed and its text left unchanged; otherwise the
     * view is shown, marked selected and given the text. hideRepairPrice hides it while keeping
     * its space.
     */
    public void setRepairPrice(String price, boolean isSaveOrTPL) {
        TextView priceView = findViewCached(R.id.tv_repair_price);
        if (priceView != null) {
            if (isSaveOrTPL) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setSelected(true);
                priceView.setText(price);
            }
        }
    }

    /**
     * Unlike setRepairPrice there is no flag: the part price is always shown here, and
     * hidePartPrice is the way to hide it again.
     */
    public void setPartPrice(String price) {
        TextView priceView = findViewCached(R.id.tv_part_price);
        if (priceView != null) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setSelected(true);
            priceView.setText(price);
        }
    }

    public void hidePartPrice() {
        TextView priceView = findViewCached(R.id.tv_part_price);
        if (priceView != null) {
            priceView.setVisibility(View.INVISIBLE);
        }
    }

    public void setYuandunPrice(String price, boolean isSaveOrTPL) {
        TextView priceView = findViewCached(R.id.tv_yuandun_price);
        if (priceView != null) {
            if (isSaveOrTPL) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setSelected(true);
                priceView.setText(price);
            }
        }
    }

    public void hideRepairPrice() {
        TextView priceView = findViewCached(R.id.tv_repair_price);
        if (priceView != null) {
            priceView.setVisibility(View.INVISIBLE);
        }
    }

    public void setRepairCode(String code) {
        TextView codeView = findViewCached(R.id.tv_repair_code);
        if (null != codeView) {
            if (TextUtils.isEmpty(code)) {
                codeView.setVisibility(View.GONE);
            } else {
                codeView.setVisibility(View.VISIBLE);
                codeView.setText(code);
            }
        }
    }

    public void setRepairName(String name) {
        TextView nameTextView = findViewCached(R.id.tv_repair_name);
        if (nameTextView != null) {
            nameTextView.setText(name);
        }
    }

    /**
     * Applies one visibility value, such as View.GONE, to both the picture link and its divider so
     * they appear or vanish together.
     */
    public void setPicAndDividerVisibility(int visibility) {
        TextView tv = findViewCached(R.id.part_show_pic);
        View view = findViewCached(R.id.part_divide);
        if (null != tv) {
            tv.setVisibility(visibility);
        }
        if (null != view) {
            view.setVisibility(visibility);
        }
    }

    public void setPartsDetailGray(boolean f) {
        CheckBox partsDetail = findViewCached(R.id.iv_parts_detail);
        if (partsDetail != null && !f) {
            ThemeTinter.getInstance().tintCheckBox(partsDetail, 0xff898989);
        }
    }

    public void setRepairDetailChecked(boolean checked) {
        CheckBox repairDetail = findViewCached(R.id.iv_repair_detail);
        if (null != repairDetail) {
            repairDetail.setClickable(false);
            ThemeTinter.getInstance().tintCheckBox(repairDetail);
            repairDetail.setChecked(checked);
        }
    }

    /**
     * Unlike the work-time and repair variants, this does not make the box non-clickable, so its
     * clickable state stays as the layout set it.
     */
    public void setPartsDetailChecked(boolean checked) {
        CheckBox partsDetail = findViewCached(R.id.iv_parts_detail);
        if (partsDetail != null) {
            ThemeTinter.getInstance().tintCheckBox(partsDetail);
            partsDetail.setChecked(checked);
        }
    }

    public void setRepairDetailGray(boolean f) {
        CheckBox repairDetail = findViewCached(R.id.iv_repair_detail);
        if (repairDetail != null && !f) {
            ThemeTinter.getInstance().tintCheckBox(repairDetail, 0xff898989);
        }
    }

    public void setPartsCode(String code) {
        TextView partsCode = findViewCached(R.id.tv_parts_code);
        if (partsCode != null) {
            if (TextUtils.isEmpty(code)) {
                partsCode.setVisibility(View.GONE);
            } else {
                partsCode.setVisibility(View.VISIBLE);
                partsCode.setText(code);
            }
        }
    }

    /**
     * Marks the name selected before setting text; setTextSelected does the same for any other
     * TextView id.
     */
    public void setPartsName(String name) {
        TextView partsName = findViewCached(R.id.tv_parts_name);
        if (partsName != null) {
            partsName.setSelected(true);
            partsName.setText(name);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        if (itemView != null) {
            itemView.setOnClickListener(listener);
        }
    }

    public void setTextSelected(@IdRes int idRes) {
        TextView partName = findViewCached(idRes);
        if (partName != null) {
            partName.setSelected(true);
        }
    }

    /**
     * Binds a selectable row: only a zero leftMargin changes layout, clearing left and right
     * padding, and any other value leaves padding as it is. Size, colour, listener and background
     * are set on every call because setLossPartsText may have changed them on this recycled
     * holder.
     */
    public void bindLossParts(String name, boolean isChecked, int leftMargin, View.OnClickListener listener) {
        TextView textView = findViewCached(R.id.tv_loss_parts);
        if (null == textView) {
            return;
        }
        if (leftMargin == 0) {
            textView.setPadding(0, textView.getPaddingTop(), 0, textView.getPaddingTop());
        }
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        textView.setOnClickListener(listener);
        // Checked rows take the bg_white colour resource and unchecked rows the fixed colour
        // literal, so the background tells the two states apart.
        textView.setBackgroundColor(isChecked ? itemView.getContext().getResources().getColor(R.color.bg_white) : 0xFFF5F5F5);
    }

    /**
     * Binds a plain heading row with fixed 14 sp text, cleared side padding and resource colours.
     */
    public void setLossPartsText(String name) {
        TextView textView = findViewCached(R.id.tv_loss_parts);
        if (null == textView) {
            return;
        }
        textView.setPadding(0, textView.getPaddingTop(), 0, textView.getPaddingTop());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Clearing the listener stops a recycled holder from still firing a handler left by
        // bindLossParts.
        textView.setOnClickListener(null);
        textView.setText(name);
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.loss_info_item_vin_TextColor));
        textView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.bg_white));
    }
}
