/*
 * Shows one level of a structure tree as rows and reports taps to a SelectionListener.
 * onBindViewHolder picks text, checked state and indent from each item's runtime type and hands an
 * ItemClickHandler to PartViewHolder.bindLossParts, while second-level car rows get plain text and
 * no click. Tapping a top-level ResPartBean or ResPowerBean moves the checked flag and sends its
 * second-level list; tapping a deeper row sends an id instead. selectedPosition links binding and
 * clicks and is reset to 0 whenever the list is replaced or cleared.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;

import java.util.List;

/**
 * 左侧TAB和结构件分类列表适配器
 */
public class PartsAdapter<T> extends RecyclerView.Adapter<PartViewHolder> {

    private List<T> items;
    private SelectionListener listener;
    /**
     * Index of the row whose bean is checked; a top-level tap unchecks the bean at this index
     * before checking the new one.
     */
    private int selectedPosition;


    /**
     * 设置数据回调方法
     */
    public interface SelectionListener<T> {

        void onSecondStructureSelected(List<T> list);

        void onThirdStructureSelected(String structureId);
    }

    public PartsAdapter(List<T> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Empties the held list object itself, which is the list passed to the constructor or
     * setItems, so the caller's list is emptied too.
     */
    public void clear() {
        selectedPosition = 0;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PartViewHolder holder, int position) {
        T item = items.get(position);
        String text;
        boolean checked;
        ItemClickHandler clickHandler;
        // Top-level rows keep 20, so bindLossParts leaves their padding alone; deeper rows set 0
        // to clear side padding.
        int leftMargin = 20;
        if (item instanceof ResPartBean) {
            ResPartBean partBean = (ResPartBean) item;
            text = partBean.getName();
            checked = partBean.isChecked();
            clickHandler = new ItemClickHandler(partBean, position);
        } else if (item instanceof ResPowerBean) {
            ResPowerBean powerBean = (ResPowerBean) item;
            text = powerBean.getName();
            checked = powerBean.isCheck();
            clickHandler = new ItemClickHandler(powerBean, position);
        } else if (item instanceof ResPartBean.CarSecondStructureListBean) {
            ResPartBean.CarSecondStructureListBean secondBean = (ResPartBean.CarSecondStructureListBean) item;
            holder.setLossPartsText(secondBean.getSname());
            return;
        } else if (item instanceof ResPowerBean.ManpowerGroupSecondStructureListBean) {
            // Manpower second-level and car third-level rows always bind as checked, so they all
            // use the checked background.
            leftMargin = 0;
            checked = true;
            ResPowerBean.ManpowerGroupSecondStructureListBean manpowerSecondBean = (ResPowerBean.ManpowerGroupSecondStructureListBean) item;
            text = manpowerSecondBean.getSname();
            clickHandler = new ItemClickHandler(manpowerSecondBean, position);
        } else if (item instanceof ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean) {
            leftMargin = 0;
            ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean carThirdBean = (ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean) item;
            text = carThirdBean.getTname();
            clickHandler = new ItemClickHandler(item, position);
            checked = true;
        } else {
            // Any other type returns without binding, so the recycled row keeps whatever it showed
            // last.
            return;
        }
        holder.bindLossParts(text, checked, leftMargin, clickHandler);
    }

    /**
     * 修改RecyclerView显示的数据
     */
    public void setItems(List<T> newItems) {
        // Reset because the old index may not exist in the new list; the next top-level tap then
        // unchecks item 0.
        selectedPosition = 0;
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public @NonNull
    PartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_loss_parts, parent, false);
        return new PartViewHolder(view);
    }

    /**
     * 条目点击处理，切换选中项
     */
    class ItemClickHandler implements View.OnClickListener {

        public Object item;
        public int position;

        public ItemClickHandler(Object item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The previous selection is cast to the same class as the tapped item, so the list
            // must hold a single top-level type; a mixed list throws ClassCastException.
            if (item instanceof ResPartBean) {
                ResPartBean bean = (ResPartBean) item;
                ((ResPartBean) PartsAdapter.this.items.get(selectedPosition)).setChecked(false);
                bean.setChecked(true);
                if (listener != null) {
                    listener.onSecondStructureSelected(bean.getCarSecondStructureList());
                }
            } else if (item instanceof ResPowerBean) {
                ResPowerBean bean = (ResPowerBean) item;
                ((ResPowerBean) PartsAdapter.this.items.get(selectedPosition)).setCheck(false);
                bean.setCheck(true);
                if (listener != null) {
                    listener.onSecondStructureSelected(bean.getManpowerGroupSecondStructureList());
                }
            } else if (item instanceof ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean) {
                ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean thirdStructureListBean = (ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean) item;
                if (listener != null) {
                    listener.onThirdStructureSelected(thirdStructureListBean.getTcid());
                }
            } else if (item instanceof ResPowerBean.ManpowerGroupSecondStructureListBean) {
                ResPowerBean.ManpowerGroupSecondStructureListBean bean = (ResPowerBean.ManpowerGroupSecondStructureListBean) item;
                if (listener != null) {
                    listener.onThirdStructureSelected(bean.getSIdDcManpowerSubgroup());
                }
            }

            // Rebinds the old and new rows so their backgrounds follow the checked flags. Example:
            // with selectedPosition 0, tapping row 3 unchecks item 0, checks item 3, sends item
            // 3's list, rebinds rows 0 and 3 and sets selectedPosition to 3.
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(position);
        }
    }
}
