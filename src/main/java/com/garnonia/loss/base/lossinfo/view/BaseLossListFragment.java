/*
 * Abstract fragment that shows three lists (parts, manpower and outside repairs), each a
 * LossListView inside one NestedScrollView, with adapters that subclasses build. Loss data comes
 * in through setDetails or updateDetails and is kept in a shared LossDetails. collectDetails
 * writes the adapters' current items back into that object. List events are passed on to the
 * hosting BaseLossActivity: price changes become a running total, the load callbacks record the
 * highest order number or trigger submission, and refreshList rebuilds the activity's navigation
 * list. Adapters are made in onCreate when data is present, otherwise in onCreateView, and
 * setDetails only pushes items once all three exist.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.pa.loss.R;
import com.garnonia.loss.KeyboardLayout;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.mvpbase.BaseMVPFragment;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.JsonHelper;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.StringUtils;
import com.garnonia.loss.base.widgets.LossListView;
import com.garnonia.loss.base.widgets.LossListCallback;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;
import library.LogReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 配件、工时、外修列表fragment.
 */
public abstract class BaseLossListFragment extends BaseMVPFragment implements
        LossListCallback, LossListAdapter.PriceChangeListener {
    public static final String TAG = BaseLossListFragment.class.getSimpleName();

    //配件列表
    protected LossListView partsListView;

    //工时列表
    protected LossListView manPowersListView;

    //外修列表
    protected LossListView repairsListView;

    //scroll view
    protected NestedScrollView scrollView;

    /**
     * Each adapter is created once, in onCreate or onCreateView, and is reused when the view is
     * recreated, so list contents outlive the view.
     */
    protected LossListAdapter<LossPartBean> partsAdapter;

    protected LossListAdapter<LossManPowerBean> manPowersAdapter;

    protected LossListAdapter<LossRepairBean> repairsAdapter;

    //分类金额统计
    protected double partsAmount;
    protected double manPowersAmount;
    protected double repairsAmount;

    // 聚焦item
    protected BaseLossListBean focusBean;

    /**
     * Starts as an empty LossDetails and is replaced only by updateDetails; collectDetails
     * overwrites its three lists from the adapters.
     */
    protected LossDetails details = new LossDetails();

    /**
     * Calls clearItems on each adapter that exists; the amounts, the total and the navigation list
     * are left as they are.
     */
    public void clearSelections() {
        if (partsAdapter != null) {
            partsAdapter.clearItems();
        }
        if (manPowersAdapter != null) {
            manPowersAdapter.clearItems();
        }
        if (repairsAdapter != null) {
            repairsAdapter.clearItems();
        }
    }

    /**
     * Zeroes the cached per-category amounts without pushing a new total to the activity; the next
     * onPriceChanged sums from these zeros.
     */
    public void resetAmounts() {
        partsAmount = 0;
        manPowersAmount = 0;
        repairsAmount = 0;
    }

    /**
     * 设置 配件工时外修 集合数据
     */
    public void setDetails(final LossDetails details) {
        // While any adapter is missing, the details are only stored, and onCreate or onCreateView
        // builds the adapters from them later.
        if (partsAdapter == null || manPowersAdapter == null || repairsAdapter == null) {
            this.updateDetails(details);
        } else {
            // this.details is not replaced here, so a later collectDetails writes the adapter
            // items into the previously stored object.
            partsAdapter.setItems(details.getParts());
            this.refreshManPowers(details);
            repairsAdapter.setItems(details.getOutRepairs());
            // 刷新导航条及列表展开按钮
            refreshList(details);
            partsListView.updateExpandButton();
            manPowersListView.updateExpandButton();
            repairsListView.updateExpandButton();
        }
    }

    /**
     * Replaces the manpower items with the group-ordered list from sortManPowers; manPowersAdapter
     * must be non-null.
     */
    public void refreshManPowers(LossDetails details) {
        manPowersAdapter.setItems(sortManPowers(details));
    }

    /**
     * Stores the details and logs them as JSON before any adapter work.
     */
    public void updateDetails(final LossDetails details) {
        this.details = details;
        LogReporter.logInfo("已点选配件信息:" + JsonHelper.getInstance().toJson(details));
        // setDetails calls back here only when an adapter is missing, and this call happens only
        // when none is, so the two methods cannot loop.
        if (partsAdapter != null && manPowersAdapter != null && repairsAdapter != null) {
            setDetails(details);
        }
    }

    /**
     * 记录配件、工时、外修中的最大序号.
     */
    @Override
    public void onLoadStart() {
        // Starting at 0 means unparsable order numbers, which come back below 0, never win, and
        // the result is never negative; for example parts "2" and "x", manpower "7" and no repairs
        // give 7.
        int taskSeqNo = 0;

        // collectDetails runs once per list, and each call refreshes details from the adapters
        // before it is read.
        List<LossPartBean> parts = collectDetails().getParts();
        for (int i = 0; i < parts.size(); i++) {
            LossPartBean partBean = parts.get(i);
            int orderNo = CommonUtils.parseIntOrNegative(partBean.getOrderNo());
            if (orderNo >= taskSeqNo) {
                taskSeqNo = orderNo;
            }
        }

        List<LossManPowerBean> manPowers = collectDetails().getManPowers();
        for (int i = 0; i < manPowers.size(); i++) {
            LossManPowerBean powerBean = manPowers.get(i);
            int orderNo = CommonUtils.parseIntOrNegative(powerBean.getOrderNo());
            if (orderNo >= taskSeqNo) {
                taskSeqNo = orderNo;
            }
        }

        List<LossRepairBean> repairBean = collectDetails().getOutRepairs();
        for (int i = 0; i < repairBean.size(); i++) {
            LossRepairBean repairsBean = repairBean.get(i);
            int orderNo = CommonUtils.parseIntOrNegative(repairsBean.getOrderNo());
            if (orderNo >= taskSeqNo) {
                taskSeqNo = orderNo;
            }
        }
        // Stored in a static field, so the value is shared beyond this fragment instance.
        Constants.maxOrderNo = taskSeqNo;
    }

    @Override
    public void onLoadComplete() {
        // Asks the activity to submit; nothing happens if the fragment is detached.
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            activity.submitLoss();
        }

    }

    @Override
    public void onLoadFailed() {
        // Drops the saved focus and rebuilds navigation from the adapters' current items rather
        // than from the last stored details.
        focusBean = null;

        // 刷新导航条
        refreshList(collectDetails());
    }

    /**
     * Builds a new list grouped in the fixed order "油漆", "拆装", "钣金", "机修", "电工", then others, with
     * each group ordered by order number; the source list is not reordered.
     */
    private List<LossManPowerBean> sortManPowers(LossDetails details) {
        List<LossManPowerBean> manPowers = details.getManPowers();

        List<LossManPowerBean> oilManPowers = new ArrayList<>();
        List<LossManPowerBean> disAssembleManPowers = new ArrayList<>();
        List<LossManPowerBean> metalSheetManPowers = new ArrayList<>();
        List<LossManPowerBean> machineManPowers = new ArrayList<>();
        List<LossManPowerBean> electricityManPowers = new ArrayList<>();
        List<LossManPowerBean> otherManPowers = new ArrayList<>();
        // A null or empty source gives a new empty list.
        if (manPowers != null && manPowers.size() > 0) {
            for (int i = 0; i < manPowers.size(); i++) {
                // This is false only for null elements, which are therefore skipped.
                if (manPowers.get(i) instanceof LossManPowerBean) {
                    String manpowerGroupName = ((LossManPowerBean) manPowers.get(i)).getManpowerGroupName();
                    if ("油漆".equals(manpowerGroupName)) {
                        oilManPowers.add(manPowers.get(i));
                    } else if ("拆装".equals(manpowerGroupName)) {
                        disAssembleManPowers.add(manPowers.get(i));
                    } else if ("钣金".equals(manpowerGroupName)) {
                        metalSheetManPowers.add(manPowers.get(i));
                    } else if ("机修".equals(manpowerGroupName)) {
                        machineManPowers.add(manPowers.get(i));
                    } else if ("电工".equals(manpowerGroupName)) {
                        electricityManPowers.add(manPowers.get(i));
                    } else if (StringUtils.isNotEmpty(((LossManPowerBean) manPowers.get(i)).getLossName())) {
                        otherManPowers.add(manPowers.get(i));
                    }
                }
            }

            sortByOrderNo(oilManPowers);
            sortByOrderNo(disAssembleManPowers);
            sortByOrderNo(metalSheetManPowers);
            sortByOrderNo(machineManPowers);
            sortByOrderNo(electricityManPowers);
            sortByOrderNo(otherManPowers);
            List<LossManPowerBean> temp = new ArrayList<>();
            temp.addAll(oilManPowers);
            temp.addAll(disAssembleManPowers);
            temp.addAll(metalSheetManPowers);
            temp.addAll(machineManPowers);
            temp.addAll(electricityManPowers);
            temp.addAll(otherManPowers);
            return temp;
        }
        return new ArrayList<>();
    }

    /**
     * 刷新导航条.
     */
    private void refreshList(LossDetails details) {

        // Builds the activity's navigation list only while attached: a header bean per section
        // with expose_type 4, 5 or 6, each followed by that section's beans.
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            List<BaseLossListBean> beans = new ArrayList<>();

            BaseLossListBean partTitleBean = new BaseLossListBean();
            partTitleBean.setExpose_type(4);
            beans.add(partTitleBean);
            List<LossPartBean> parts = details.getParts();
            for (int i = 0; i < parts.size(); i++) {
                BaseLossListBean bean = parts.get(i);
                // Beans with expose_type 0 are left out of navigation.
                if (bean.getExpose_type() != 0) {
                    beans.add(bean);
                }
            }
            BaseLossListBean manPowerTitleBean = new BaseLossListBean();
            manPowerTitleBean.setExpose_type(5);
            beans.add(manPowerTitleBean);
            // Manpower entries use the same group order as the manpower adapter.
            List<LossManPowerBean> manPowers = sortManPowers(details);
            for (int i = 0; i < manPowers.size(); i++) {
                BaseLossListBean bean = manPowers.get(i);
                if (bean.getExpose_type() != 0) {
                    beans.add(bean);
                }
            }
            BaseLossListBean repairTitleBean = new BaseLossListBean();
            repairTitleBean.setExpose_type(6);
            beans.add(repairTitleBean);
            List<LossRepairBean> repairs = details.getOutRepairs();
            for (int i = 0; i < repairs.size(); i++) {
                BaseLossListBean bean = repairs.get(i);
                if (bean.getExpose_type() != 0) {
                    beans.add(bean);
                }
            }

            activity.setNaviList(beans);
        }
    }

    /**
     * 按序号排序, 空序号暂按99999排序
     */
    private List<LossManPowerBean> sortByOrderNo(List<LossManPowerBean> manPowerBeans) {
        // Empty order numbers are set to "99999" so they sort last, then cleared back to "" below;
        // the beans themselves are modified, and the same list is returned, sorted in place.
        Iterator<LossManPowerBean> iterator = manPowerBeans.iterator();
        while (iterator.hasNext()) {
            LossManPowerBean next = iterator.next();
            if (StringUtils.isEmpty(next.getOrderNo())) {
                next.setOrderNo("99999");
            }
        }

        // Bubble sort that swaps only on a strict greater-than, so equal numbers keep their order:
        // "3", "", "1" becomes "1", "3", "". Every non-empty order number must parse as a decimal
        // int.
        for (int i = 0; i < manPowerBeans.size() - 1; i++) {
            for (int j = 0; j < manPowerBeans.size() - 1 - i; j++) {
                int previousNo = Integer.parseInt(manPowerBeans.get(j).getOrderNo());
                int followNo = Integer.parseInt(manPowerBeans.get(j + 1).getOrderNo());
                LossManPowerBean previousBean = manPowerBeans.get(j);
                LossManPowerBean followBean = manPowerBeans.get(j + 1);
                if (previousNo > followNo) {
                    manPowerBeans.set(j, followBean);
                    manPowerBeans.set(j + 1, previousBean);
                }
            }
        }


        // Undoes the placeholder so that empty order numbers stay empty for display.
        Iterator<LossManPowerBean> iterators = manPowerBeans.iterator();
        while (iterators.hasNext()) {
            LossManPowerBean next = iterators.next();
            if ("99999".equals(next.getOrderNo())) {
                next.setOrderNo("");
            }
        }
        return manPowerBeans;
    }


    @Override
    public void onPriceChanged(int expose_type, double price) {
        // expose_type 1, 2 and 3 replace the parts, manpower and repair amount; any other type
        // changes no amount but still resends the total.
        switch (expose_type) {
            case 1:
                partsAmount = price;
                break;
            case 2:
                manPowersAmount = price;
                break;
            case 3:
                repairsAmount = price;
                break;
            default:
                break;
        }
        // For example, parts 100 and manpower 50.5 with repairs 0 give 150.5.
        double total = partsAmount + manPowersAmount + repairsAmount;

        // 更新总价.
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            activity.setTotalPrice(total);
        }
    }

    @Override
    public void onItemSaved(BaseLossListBean bean) {
        // Kept as the focused item; onLoadFailed clears it.
        focusBean = bean;
    }

    @Override
    public void onItemDeleted(BaseLossListBean bean) {
        // Lets the activity remove or update the deleted bean's navigation entry.
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            activity.updateNaviList(bean);
        }
    }

    @Override
    public void onLossSubmitted(String portPlanCode, String repairFactoryCode, String repairfactoryType, String pickUpCarSite, String pickUpCarSiteCode) {
        // The five values are passed to submitByType unchanged.
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            activity.submitByType(portPlanCode, repairFactoryCode, repairfactoryType, pickUpCarSite, pickUpCarSiteCode);
        }
    }

    /**
     * Scrolls so the focused bean is in view: the offset is its list's top plus that list's
     * measured height up to the bean's index. Beans with expose_type other than 1 to 3 cause no
     * scroll, and the list views must already exist.
     */
    public void scrollToFocus(BaseLossListBean focusBean) {
        Log.d("lossdev", "scrollTo focusbean");
        int scrollHeight;
        if (focusBean.getExpose_type() == 1) {
            int index = 0;
            if (partsAdapter != null) {
                List<LossPartBean> temp = partsAdapter.copyItems();
                for (int i = 0; i < temp.size(); i++) {
                    // Matched by identity, not equals, so the bean must be the same object that
                    // the adapter holds.
                    if (temp.get(i) == focusBean) {
                        index = i;
                        break;
                    }
                }
            }
            // If the bean is not found, or there is no adapter, the index stays 0 and the scroll
            // goes to the start of the list.
            scrollHeight = partsListView.measureHeight(index);
            scrollView.scrollTo(0, partsListView.getTop() + scrollHeight);
        } else if (focusBean.getExpose_type() == 2) {
            int index = 0;
            if (manPowersAdapter != null) {
                List<LossManPowerBean> temp = manPowersAdapter.copyItems();
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i) == focusBean) {
                        index = i;
                        break;
                    }
                }
            }
            scrollHeight = manPowersListView.measureHeight(index);
            scrollView.scrollTo(0, manPowersListView.getTop() + scrollHeight);
        } else if (focusBean.getExpose_type() == 3) {
            int index = 0;
            if (repairsAdapter != null) {
                List<LossRepairBean> temp = repairsAdapter.copyItems();
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i) == focusBean) {
                        index = i;
                        break;
                    }
                }
            }
            scrollHeight = repairsListView.measureHeight(index);
            scrollView.scrollTo(0, repairsListView.getTop() + scrollHeight);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters are built here only from data already stored, so a later onCreateView reuses
        // them instead of building new ones.
        if (details != null) {
            partsAdapter = createPartsAdapter(details.getParts());
            manPowersAdapter = createManPowersAdapter(sortManPowers(details));
            repairsAdapter = createRepairsAdapter(details.getOutRepairs());

            // 刷新导航条
            refreshList(details);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //填充布局
        View view = inflater.inflate(R.layout.fragment_loss_list, container, false);

        //实例LossListView
        partsListView = view.findViewById(R.id.loss_list_parts);
        manPowersListView = view.findViewById(R.id.loss_list_manpowers);
        repairsListView = view.findViewById(R.id.loss_list_repairs);

        //实例ScrollView
        scrollView = view.findViewById(R.id.scrollview);

        //进入选项监听
        partsListView.setLossItemClickListener(this);
        manPowersListView.setLossItemClickListener(this);
        repairsListView.setLossItemClickListener(this);

        //键盘布局回调
        KeyboardLayout keyboardLayout = view.findViewById(R.id.keyboard_layout);
        // Keyboard events from the layout go to a LossListKeyboardCallback that holds this
        // fragment.
        keyboardLayout.setKeyboardListener(new LossListKeyboardCallback(this));

        //若把分维配件适配器为null，那么全部配件适配器赋值
        if (partsAdapter == null) {
            // Built here only if onCreate did not build it; the manpower list is group-sorted the
            // same way.
            partsAdapter = createPartsAdapter(details.getParts());
        }
        partsListView.setAdapter(partsAdapter);

        //若维修工时适配器为null，那么赋值总维修工时适配器
        if (manPowersAdapter == null) {
            manPowersAdapter = createManPowersAdapter(sortManPowers(details));
        }
        manPowersListView.setAdapter(manPowersAdapter);

        //若维修外工时适配器为null，那么赋值总维修外工适配器
        if (repairsAdapter == null) {
            repairsAdapter = createRepairsAdapter(details.getOutRepairs());
        }
        repairsListView.setAdapter(repairsAdapter);

        //返回View
        return view;
    }

    /**
     * Subclasses supply the adapters; each list passed in holds the initial items for that
     * section.
     */
    protected abstract LossListAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> list);

    protected abstract LossListAdapter<LossManPowerBean> createManPowersAdapter(List<LossManPowerBean> list);

    protected abstract LossListAdapter<LossRepairBean> createRepairsAdapter(List<LossRepairBean> list);

    /**
     * 收集数据.
     */
    public LossDetails collectDetails() {
        // Overwrites each list of the stored details with the items of its adapter, skipping
        // missing adapters, and returns that same shared object rather than a new one.
        if (partsAdapter != null) {
            List<LossPartBean> parts = partsAdapter.copyItems();
            details.setParts(parts);
        }

        if (manPowersAdapter != null) {
            List<LossManPowerBean> manPowers = manPowersAdapter.copyItems();
            details.setManPowers(manPowers);
        }

        if (repairsAdapter != null) {
            List<LossRepairBean> repairs = repairsAdapter.copyItems();
            details.setOutRepairs(repairs);
        }

        return details;
    }
}
