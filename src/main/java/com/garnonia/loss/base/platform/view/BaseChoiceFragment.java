/*
 * Base screen for choosing parts, outside repairs and labour items from search results and
 * recording them in a loss record. The caller attaches a LossDetails through newInstance, and
 * onCreate reads it back. onCreateView builds a list with one ChoiceDetailAdapter, and
 * setSearchResult later refills it. Adapter callbacks either toggle an item here or pass it to
 * PlateformActivity to save. A toggle adds or removes a converted bean in the matching LossDetails
 * list and then refreshes the activity's choice text. New beans go just before the last entry of
 * each list, and the lookups skip that entry, so the final element keeps its place.
 */
package com.garnonia.loss.base.platform.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BaseMVPFragment;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.utils.AccessUtils;
import com.garnonia.loss.base.utils.BeanFormatter;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.base.widgets.adapter.ChoiceDetailAdapter;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;

import java.util.ArrayList;
import java.util.List;

import library.LogReporter;

/**
 * 修复配件、 外修、 工时fragment的基类
 **/
public abstract class BaseChoiceFragment extends BaseMVPFragment implements ChoiceDetailAdapter.ChoiceDetailListener {

    private RecyclerView recyclerView;
    protected ChoiceDetailAdapter adapter;

    protected LossDetails lossDetails;

    /**
     * Finds the labour bean that matches a search result by item code and name, ignoring case.
     * Returns null when lossDetails is absent or no entry before the final one matches.
     */
    private LossManPowerBean findManPower(ResponseChoiceManPower responseChoiceManPower) {
        if (lossDetails != null) {
            List<LossManPowerBean> beans = lossDetails.getManPowers();
            // The loop stops one short of the end, the same way toggleManPower inserts new entries
            // before the final one.
            for (int i = 0; i < beans.size() - 1; i++) {
                LossManPowerBean manPowerBean = beans.get(i);
                if (responseChoiceManPower.getManpowerItemCode().equalsIgnoreCase(manPowerBean.getLossItemCode())
                        && responseChoiceManPower.getManpowerItemName().equalsIgnoreCase(manPowerBean.getLossName())) {
                    return manPowerBean;
                }
            }
        }
        return null;
    }

    /**
     * 从当前项目中查找对应的配件
     */
    LossPartBean findPart(ResponseChoiceFits responseChoiceFits) {
        if (lossDetails != null) {
            List<LossPartBean> beans = lossDetails.getParts();
            // 最后一项不参与比较
            for (int i = 0; i < beans.size() - 1; i++) {
                LossPartBean partBean = beans.get(i);
                String originalCode = partBean.getOriginalCode();
                // An entry without an original code matches on code and name only. An entry with
                // one must also match the result's original fits code. All of these comparisons
                // are case-sensitive, unlike findManPower.
                if (TextUtils.isEmpty(originalCode)) {
                    if (responseChoiceFits.getFitsCode().equals(partBean.getLossItemCode()) && responseChoiceFits.getFitsName().equals(partBean.getLossName())) {
                        return partBean;
                    }
                } else {
                    if (responseChoiceFits.getFitsCode().equals(partBean.getLossItemCode()) && responseChoiceFits.getOriginalFitsCode().equals(originalCode) && responseChoiceFits.getFitsName().equals(partBean.getLossName())) {
                        return partBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as findPart but for outside repairs, except that the original code must always
     * match as well. There is no separate case for an empty code.
     */
    private LossRepairBean findOuterRepair(ResponseChoiceOuter responseChoiceOuter) {
        if (lossDetails != null) {
            List<LossRepairBean> beans = lossDetails.getOutRepairs();
            // 最后一项不参与比较
            for (int i = 0; i < beans.size() - 1; i++) {
                LossRepairBean partBean = beans.get(i);
                if (responseChoiceOuter.getFitsCode().equals(partBean.getLossItemCode()) && responseChoiceOuter.getOriginalFitsCode().equals(partBean.getOriginalCode()) && responseChoiceOuter.getFitsName().equals(partBean.getLossName())) {
                    return partBean;
                }
            }
        }
        return null;
    }

    /**
     * Fills in a fragment the caller has already created, so one factory serves every subclass.
     * The "lossDetails" key must match the one onCreate reads.
     */
    public static BaseChoiceFragment newInstance(LossDetails details, BaseChoiceFragment fragment) {
        Bundle args = new Bundle();
        args.putSerializable("lossDetails", details);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flips the item's checked flag and mirrors the change in lossDetails. A newly checked item
     * gets an order from newBeanOrder and is inserted just before the last entry. An unchecked
     * item is found with findManPower and removed along with its order. The list must already hold
     * at least one element, because add at size()-1 on an empty list throws.
     */
    public void toggleManPower(ResponseChoiceManPower beanChecked, int position) {
        LogReporter.logInfo("点选工时:" + BeanFormatter.format(beanChecked));
        BaseLossListBean bean = LossManPowerBean.convert(beanChecked);
        // 此情况下金额设为0
        if (AccessUtils.hasEditPermission()) {
            bean.setLossAmount("0");
        }
        beanChecked.setChecked(!beanChecked.isChecked());
        if (beanChecked.isChecked()) {
            List list = lossDetails.getManPowers();
            BaseLossListBean.newBeanOrder(bean);
            list.add(list.size() - 1, bean);
        } else {
            LossManPowerBean manPowerBean = findManPower(beanChecked);
            BaseLossListBean.removeBeanOrder(manPowerBean);
            lossDetails.getManPowers().remove(manPowerBean);
        }
        // 刷新动态文字
        PlateformActivity activity = (PlateformActivity) getActivity();
        if (activity != null) {
            activity.refreshChoiceText();
        }
        // Only the tapped row is rebound, which is enough to redraw its check state.
        adapter.notifyItemChanged(position);
    }

    /**
     * Outside-repair version of toggleManPower, using getOutRepairs and findOuterRepair. Unlike
     * the labour toggle, it writes no log line.
     */
    public void toggleOuterRepair(ResponseChoiceOuter beanChecked, int position) {
        BaseLossListBean bean = LossRepairBean.convert(beanChecked);
        // 此情况下金额设为0
        if (AccessUtils.hasEditPermission()) {
            bean.setLossAmount("0");
        }
        beanChecked.setChecked(!beanChecked.isChecked());
        if (beanChecked.isChecked()) {
            List list = lossDetails.getOutRepairs();
            BaseLossListBean.newBeanOrder(bean);
            list.add(list.size() - 1, bean);
        } else {
            LossRepairBean manPowerBean = findOuterRepair(beanChecked);
            BaseLossListBean.removeBeanOrder(manPowerBean);
            lossDetails.getOutRepairs().remove(manPowerBean);
        }
        // 刷新动态文字
        PlateformActivity activity = (PlateformActivity) getActivity();
        if (activity != null) {
            activity.refreshChoiceText();
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Passes the adapter's image request, with its five codes unchanged, to the activity. Nothing
     * happens if the fragment is detached.
     */
    @Override
    public void onImageQuery(final String productID, final String carSecondStrcCode, final String carThirdStrcCode, final String partBrandCode, final String partPartsCode) {
        PlateformActivity activity = (PlateformActivity) getActivity();
        if (activity != null) {
            activity.searchWithCode(productID,carSecondStrcCode,carThirdStrcCode,partBrandCode,partPartsCode);
        }
    }

    /**
     * Returns null, so this fragment supplies no presenter.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    /**
     * Type names given to the adapter in onCreateView and to every FitsPricePopup. Each subclass
     * decides them.
     */
    protected abstract String[] getFilterItems();

    /**
     * Does nothing until onCreateView has set recyclerView. The else branch builds an adapter
     * without calling setCheckedTypeNames, and it runs only when adapter is null at that point.
     */
    public <T extends Checkable> void setSearchResult(List<T> items) {
        if (recyclerView == null) {
            return;
        }
        if (adapter != null) {
            adapter.setItems(items);
        } else {
            adapter = new ChoiceDetailAdapter<T>(items, this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * When checkState is false, the part goes to the activity's saveFits. When it is true, the
     * part is unchecked here and the matching part and its order are removed from lossDetails.
     * Unlike the toggles, this path does not notify the adapter.
     */
    @Override
    public void onFitsCheckChanged(boolean checkState, ResponseChoiceFits beanChecked, int position) {
        if (!checkState) {
            PlateformActivity activity = (PlateformActivity) getActivity();
            if (activity != null) {
                activity.saveFits(beanChecked,position);
            }
        } else {
            beanChecked.setChecked(false);
            LossPartBean partBean = findPart(beanChecked);
            BaseLossListBean.removeBeanOrder(partBean);
            lossDetails.getParts().remove(partBean);
        }
        // 刷新动态文字
        PlateformActivity activity = (PlateformActivity) getActivity();
        if (activity != null) {
            activity.refreshChoiceText();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance must have run before the fragment is added, because the toggle and select
        // methods read lossDetails directly.
        if (getArguments()!= null) {
            lossDetails = (LossDetails) getArguments().getSerializable("lossDetails");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_parts_detail, container, false);
        recyclerView = view.findViewById(R.id.rv_choice_parts_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        List emptyItems = new ArrayList<>();
        // Starts with an empty list so setSearchResult can later replace items on this same adapter.
        adapter = new ChoiceDetailAdapter<>(emptyItems, this);
        // Filter names are set only on this adapter, so getFilterItems must already work when the
        // view is built.
        adapter.setCheckedTypeNames(getFilterItems());
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Lets a subclass adjust each popup before showFitsPopup sets its listener and shows it.
     */
    protected abstract void configurePopup(FitsPricePopup popup);

    @Override
    public void onFitsPriceClick(final ResponseChoiceFits bean, int position) {
        showFitsPopup(bean,position);
    }

    @Override
    public void onManpowerPriceClick(ResponseChoiceManPower bean, int position) {
        // A checked labour item is unchecked directly through toggleManPower. An unchecked one
        // goes to the activity's saveManPower instead of being added here.
        if (bean.isChecked()) {
            toggleManPower(bean, position);
        } else {
            PlateformActivity activity = (PlateformActivity) getActivity();
            if (activity != null) {
                activity.saveManPower(bean, position);
            }
        }
    }

    @Override
    public void onOuterPriceClick(final ResponseChoiceOuter bean, int position) {
        // Same split as the labour handler: a checked repair is toggled off here, and an unchecked
        // one is passed to saveOuterRepair.
        if (bean.isChecked()) {
            toggleOuterRepair(bean, position);
        } else {
            PlateformActivity activity = (PlateformActivity) getActivity();
            if (activity != null) {
                activity.saveOuterRepair(bean,position);
            }
        }
    }

    /**
     * 选定配件
     */
    public void selectFits(ResponseChoiceFits bean,int position){
        // Used for a part the user has confirmed. It checks the part and rebinds its row, then
        // inserts a converted bean with a new order before the last entry of getParts. The bean's
        // amount is zeroed when edit permission is held. Finally the activity is told which part
        // was chosen. getParts must not be empty.
        bean.setChecked(true);
        adapter.notifyItemChanged(position);
        // 添加配件
        BaseLossListBean partBean = LossPartBean.convert(bean);
        if (AccessUtils.hasEditPermission()) {
            partBean.setLossAmount("0");
        }
        List items = lossDetails.getParts();
        BaseLossListBean.newBeanOrder(partBean);
        items.add(items.size() - 1, partBean);

        PlateformActivity activity = (PlateformActivity) getActivity();
        if (activity != null) {
            activity.onFitsChosen(bean);
            activity.refreshChoiceText();
        }
    }

    /**
     * 显示配件弹窗
     */
    public void showFitsPopup(ResponseChoiceFits bean,int position){
        // FitsCheckedListener receives this fragment, the bean and the row position, so its result
        // can be applied to the same row.
        FitsPricePopup fitsPopup = new FitsPricePopup(getActivity(), bean, false, getFilterItems());
        configurePopup(fitsPopup);
        fitsPopup.setListener(new FitsCheckedListener(this,bean,position));
        fitsPopup.show();
    }
}
