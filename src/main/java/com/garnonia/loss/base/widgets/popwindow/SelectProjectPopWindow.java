/*
 * Shows the part, labor and outside-repair items picked so far in a full-width popup at the bottom
 * of the screen, with each kind in its own list under a count label. The constructor copies each
 * incoming list without its final entry and keeps the copies. It then calls initView, which builds
 * the layout, binds one adapter per list and shows the popup at once, so constructing the object
 * is what displays it. The close button goes through the inner click listener, which dismisses the
 * window and then calls the listener given to setCloseListener.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.utils.ThemeTinter;
import com.garnonia.loss.base.widgets.BaseRecyclerAdapter;
import com.garnonia.loss.base.widgets.holder.SelectProjectHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 对已选择项目的显示
 */
public class SelectProjectPopWindow extends PopupWindow {

    /**
     * Decor view of the host activity; showAtLocation uses it as the anchor, so the popup sits at
     * the bottom of the whole window.
     */
    private final View parentView;
    private TextView closeButton;
    private TextView projectTitleText;
    private RecyclerView partRecyclerView;
    private RecyclerView workTimeRecyclerView;
    private RecyclerView repairRecyclerView;
    private TextView partAmountText;
    private TextView workTimeAmountText;
    private TextView repairAmountText;
    private View contentView;

    /**
     * Pixel height from the caller. It must be stored before initView runs, because setHeight
     * reads it there.
     */
    private int popupHeight;

    private BaseRecyclerAdapter partAdapter;
    private BaseRecyclerAdapter workTimeAdapter;
    private BaseRecyclerAdapter repairAdapter;
    /**
     * Lists owned by this popup rather than the caller's lists. Each holds every entry of the
     * matching constructor argument except the last.
     */
    private List<LossPartBean> partList;
    private List<LossManPowerBean> workTimeList;
    private List<LossRepairBean> repairList;
    /**
     * Receives the close event. It stays null until setCloseListener is called.
     */
    private SelectProjectCloseListener closeListener;

    /**
     * Each source list must be non-null. The copy loops stop before index size() - 1, so 4 items
     * give 3 here and 1 item gives none. For an empty list the bound is -1 and the loop never
     * runs.
     */
    public SelectProjectPopWindow(Activity activity, int popupHeight, List<LossPartBean> partList
            , List<LossManPowerBean> workTimeList, List<LossRepairBean> repairList) {
        super(activity);
        this.popupHeight = popupHeight;
        this.partList = new ArrayList<>();
        //去掉最后一项
        for (int i = 0; i < partList.size() - 1; i++) {
            this.partList.add(partList.get(i));
        }
        this.workTimeList = new ArrayList<>();
        //去掉最后一项
        for (int i = 0; i < workTimeList.size() - 1; i++) {
            this.workTimeList.add(workTimeList.get(i));
        }
        this.repairList = new ArrayList<>();
        //去掉最后一项
        for (int i = 0; i < repairList.size() - 1; i++) {
            this.repairList.add(repairList.get(i));
        }
        // Captured before initView, because the showAtLocation call at the end of initView needs
        // this anchor.
        parentView = activity.getWindow().getDecorView();
        initView(activity);
    }

    /**
     * Builds the whole popup and shows it on the last line, so every view and adapter must be
     * ready before that line.
     */
    private void initView(Activity context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 给Pop设置动画
        setHeight(popupHeight);
        setAnimationStyle(R.style.BottomUpAnimation);
        // contentView就是Pop布局的rootView
        contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_select_project, null, false);
        projectTitleText = (TextView) contentView.findViewById(R.id.popup_selected_project_textview);
        ThemeTinter.getInstance().tintText(projectTitleText);
        closeButton = (TextView) contentView.findViewById(R.id.iv_selected_project_close);
        closeButton.setOnClickListener(new CloseClickListener());
        partAmountText = (TextView) contentView.findViewById(R.id.tv_select_part_amount);
        workTimeAmountText = (TextView) contentView.findViewById(R.id.tv_select_work_time_amount);
        repairAmountText = (TextView) contentView.findViewById(R.id.tv_select_repair_amount);
        // The counts come from the trimmed copies. For example, a part list of 4 entries shows
        // (共3项).
        partAmountText.setText("(共" + partList.size() + "项)");
        workTimeAmountText.setText("(共" + workTimeList.size() + "项)");
        repairAmountText.setText("(共" + repairList.size() + "项)");

        LinearLayoutManager partLayoutManager = new LinearLayoutManager(context);
        partLayoutManager.setSmoothScrollbarEnabled(true);
        partLayoutManager.setAutoMeasureEnabled(true);
        partRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_select_part);
        partRecyclerView.setLayoutManager(partLayoutManager);
        partRecyclerView.setHasFixedSize(true);
        // Disabling nested scrolling keeps each list from handling scroll gestures on its own. The
        // other two lists repeat the same setup.
        partRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager workTimeLayoutManager = new LinearLayoutManager(context);
        workTimeLayoutManager.setSmoothScrollbarEnabled(true);
        workTimeLayoutManager.setAutoMeasureEnabled(true);
        workTimeRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_select_work_time);
        workTimeRecyclerView.setLayoutManager(workTimeLayoutManager);
        workTimeRecyclerView.setHasFixedSize(true);
        workTimeRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager repairLayoutManager = new LinearLayoutManager(context);
        repairLayoutManager.setSmoothScrollbarEnabled(true);
        repairLayoutManager.setAutoMeasureEnabled(true);
        repairRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_select_repair);
        repairRecyclerView.setLayoutManager(repairLayoutManager);
        repairRecyclerView.setHasFixedSize(true);
        repairRecyclerView.setNestedScrollingEnabled(false);

        // All three adapters share one holder class and one item layout; only the bound list
        // differs.
        partAdapter = new BaseRecyclerAdapter<>(context, SelectProjectHolder.class, R.layout.item_select_project_popup, partList);
        partRecyclerView.setAdapter(partAdapter);
        partAdapter.notifyDataSetChanged();

        workTimeAdapter = new BaseRecyclerAdapter<>(context, SelectProjectHolder.class, R.layout.item_select_project_popup, workTimeList);
        workTimeRecyclerView.setAdapter(workTimeAdapter);
        workTimeAdapter.notifyDataSetChanged();

        repairAdapter = new BaseRecyclerAdapter<>(context, SelectProjectHolder.class, R.layout.item_select_project_popup, repairList);
        repairRecyclerView.setAdapter(repairAdapter);
        repairAdapter.notifyDataSetChanged();

        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹窗外部可点击
        this.setOutsideTouchable(true);
        // Focus, outside touch and the background drawable set below together let a tap outside
        // the popup or the back key dismiss it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Showing happens during construction, so the activity's decor view must already be
        // attached to a window when this popup is created.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置关闭按钮的监听器
     */
    public void setCloseListener(SelectProjectCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * 关闭按钮的监听器
     */
    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks the id so that only the close button, the one view this listener is set on,
            // closes the popup.
            int id = v.getId();
            if (id == R.id.iv_selected_project_close) {
                // The window is dismissed before the listener runs, so the listener always sees
                // the popup already closed.
                dismiss();
                closeListener.onClose();
            }
        }
    }

    /**
     * 关闭按钮监听器
     */
    public interface SelectProjectCloseListener {
        void onClose();
    }


}
