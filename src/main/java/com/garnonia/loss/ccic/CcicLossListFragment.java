/*
 * Builds the loss list with this package's labor, part and repair adapters, and gives no
 * presenter. A null input list is replaced by an empty one, so each adapter always gets a list.
 * The fragment is the item-close listener for all three adapters and is passed twice for parts. On
 * close, it hides the soft keyboard.
 */
package com.garnonia.loss.ccic;

import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;
import com.garnonia.loss.ccic.carchoice.ManPowerListAdapter;
import com.garnonia.loss.ccic.carchoice.PartListAdapter;
import com.garnonia.loss.ccic.carchoice.RepairListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定损列表
 */

public class CcicLossListFragment extends BaseLossListFragment implements ItemCloseListener {

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected LossListAdapter<LossManPowerBean> createManPowersAdapter(List<LossManPowerBean> manPowers) {
        // A null list becomes an empty one. For example, an assessment with no labor items still
        // gets an adapter that shows zero rows.
        if (manPowers == null) {
            manPowers = new ArrayList<>();
        }
        return new ManPowerListAdapter(getContext(), manPowers, this);
    }

    @Override
    protected LossListAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> parts) {
        if (parts == null) {
            parts = new ArrayList<>();
        }
        return new PartListAdapter(getContext(), parts, this, this);
    }

    @Override
    protected LossListAdapter<LossRepairBean> createRepairsAdapter(List<LossRepairBean> repairs) {
        if (repairs == null) {
            repairs = new ArrayList<>();
        }
        return new RepairListAdapter(getContext(), repairs, this);
    }

    /**
     * 关闭虚拟键盘
     */
    @Override
    public void onClose() {
        CommonUtils.hideKeyboard(getActivity());
    }
}
