/*
 * Adapter for the bottom navigation list, which mixes detail rows (types 1 to 3) with header rows
 * (4 for parts, 5 for labour hours, 6 for outer repair). The view type is the bean's expose type.
 * Each header shows how many details of its type exist, counted by scanning the whole list at
 * every bind. Detail rows get a NaviClickListener that reports the bean at the bind position to
 * NaviItemListener. When showLossAmount is on, a detail with an empty loss amount is shown in the
 * warning state.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.holder.NaviItemHolder;

import java.util.List;

/**
 * 底部导航数据适配器
 *
 * @param <T> 泛型
 */
public class NaviAdapter<T extends BaseLossListBean> extends RecyclerView.Adapter<NaviItemHolder> {
    /**
     * Package-visible so NaviClickListener can read the clicked bean. countByType and
     * notifyBeanChanged allow null, but getItemCount does not.
     */
    List<T> items; //数据
    private Context context; //应用上下文对象
    private boolean showLossAmount;//是否展示损失金额
    /**
     * Read by NaviClickListener at click time; clicks are ignored while it is null.
     */
    NaviItemListener clickListener;//导航条目监听

    /**
     * 常规方式
     * @param items    数据集合
     * @param context  上下文
     * @param clickListener 点击监听
     */
    public NaviAdapter(List<T> items, Context context,NaviItemListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }



    //类型关联的项数
    private String countByType(int type) {
        // Counts across the full list. For example, [header 4, part, part, header 5, labour] gives
        // countByType(1) = "2".
        int result = 0;
        if (null != items) {
            for (T bean : items) {
                if (bean.getExpose_type() == type) {
                    ++result;
                }
            }
        }
        return String.valueOf(result);
    }

    /**
     * 更改值
     * @param bean 值对象
     */
    public void notifyBeanChanged(BaseLossListBean bean) {
        // 查找范围
        if (null == items) {
            return;
        }
        // 通知变更
        for (int i = 0; i < items.size(); ++i) {
            // Matching uses reference identity, not equals, and every position holding the same
            // object is refreshed.
            if (items.get(i) == bean) {
                // 通知更新
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 绑定条目
     * @param holder 容器
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull NaviItemHolder holder, int position) {
        BaseLossListBean item = items.get(position);
        // Types outside 1 to 6 leave the row unbound.
        switch (item.getExpose_type()) {
            // 明细项：配件、工时、外修
            case 1:
            case 2:
            case 3:
                // Only detail rows are clickable; header rows get no listener here.
                holder.setItemClickListener(new NaviClickListener(this, position));
                holder.setName(item.getLossName());
                if (showLossAmount) {
                    String lossAmount = items.get(position).getLossAmount();
                    // A null or empty loss amount turns the warning on. When the flag is off, the
                    // warning state is not touched at all.
                    holder.setWarningState(TextUtils.isEmpty(lossAmount));
                }
                break;
            // 类型标题项
            case 4:
                // Headers use only the count of their matching detail type: 4 shows type 1, 5
                // shows type 2, and 6 shows type 3.
                holder.setTypeAndText(context.getString(R.string.loss_project_edit_part_text), R.mipmap.loss_part);
                holder.setCount(countByType(1));
                break;
            case 5:
                holder.setTypeAndText(context.getString(R.string.loss_project_edit_workTim_text), R.mipmap.loss_work_time);
                holder.setCount(countByType(2));
                break;
            case 6:
                holder.setTypeAndText(context.getString(R.string.loss_project_edit_outRepair_text), R.mipmap.loss_out_repair);
                holder.setCount(countByType(3));
                break;
            default:
                break;
        }
    }

    /**
     * 设置数据
     * @param items 数据
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 是否展示损失金额
     * @param showLossAmount 是否展示
     */
    public void setShowLossAmount(boolean showLossAmount) {
        // Applied at the next bind, because no refresh is issued here.
        this.showLossAmount = showLossAmount;
    }

    /**
     * 条目数
     *
     * @return 项目数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 计算条目类型
     *
     * @param position 位置
     * @return 类型
     */
    @Override
    public int getItemViewType(int position) {
        // Header and detail rows get different layouts through this type.
        return items.get(position).getExpose_type();
    }

    /**
     * 建立容器
     * @param parent 父容器
     * @return 容器
     */
    @Override
    @NonNull
    public NaviItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View ret;
        LayoutInflater inflater;
        NaviItemHolder holder;
        switch (viewType) {
            // 明细项
            case 1:
            case 2:
            case 3:
                inflater = LayoutInflater.from(parent.getContext());
                ret = inflater.inflate(R.layout.item_navi_detail, parent, false);
                holder = new NaviItemHolder(ret);
                break;
            // 类型标题项
            case 4:
            case 5:
            case 6:
                inflater = LayoutInflater.from(parent.getContext());
                ret = inflater.inflate(R.layout.item_navi_type, parent, false);
                holder = new NaviItemHolder(ret);
                break;
            default:
                // Types outside 1 to 6 get a null holder.
                holder = null;
                break;
        }

        return holder;
    }


    /**
     * 导航项监听
     */
    public interface NaviItemListener {
        /**
         * 回调方法
         *
         * @param value 值对象
         */
        void onBeanClick(BaseLossListBean value);
    }
}
