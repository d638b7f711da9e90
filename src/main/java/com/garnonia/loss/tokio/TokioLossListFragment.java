/*
 * Supplies the base loss list screen with three adapters: labour-hour rows, part rows and
 * outsourced repair rows. Each adapter gets this fragment as its price-change listener. Every
 * factory turns a null list into a new empty list before building its adapter. Only the part
 * adapter also gets this fragment as its item close listener, so closing a part row hides the soft
 * keyboard through onClose.
 */
package com.garnonia.loss.tokio;

import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;
import com.garnonia.loss.tokio.adapter.ManPowerAdapter;
import com.garnonia.loss.tokio.adapter.PartAdapter;
import com.garnonia.loss.tokio.adapter.RepairAdapter;

import java.util.ArrayList;
import java.util.List;

public class TokioLossListFragment extends BaseLossListFragment implements ItemCloseListener {
    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected LossListAdapter<LossManPowerBean> createManPowersAdapter(List<LossManPowerBean> manPowers) {
        List<LossManPowerBean> mManPowers = manPowers;
        // A null list becomes a new empty list, so the adapter always has a list to read and add
        // to, and rows added later live only in that new list.
        if (null == mManPowers) {
            mManPowers = new ArrayList<>();
        }
        return new ManPowerAdapter(getContext(), mManPowers, this);
    }

    @Override
    protected LossListAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> parts) {
        List<LossPartBean> mParts = parts;
        if (null == mParts) {
            mParts = new ArrayList<>();
        }
        return new PartAdapter(getContext(), mParts, this, this);
    }

    @Override
    protected LossListAdapter<LossRepairBean> createRepairsAdapter(List<LossRepairBean> repairs) {
        List<LossRepairBean> mRepairs = repairs;
        if (null == mRepairs) {
            mRepairs = new ArrayList<>();
        }
        return new RepairAdapter(getContext(), mRepairs, this);
    }

    @Override
    public void onClose() {
        CommonUtils.hideKeyboard(getActivity());
    }
}
