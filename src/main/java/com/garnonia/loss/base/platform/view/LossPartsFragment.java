/*
 * Two-pane structure browser. The main list shows part or labour groups. The assistant list shows
 * second-level entries, each followed by its third-level children. setData fills the main pane and
 * seeds the assistant pane from its first item, and picking a second-level entry replaces the
 * assistant list. Picking a third-level entry asks PlateformActivity to search that code under
 * currentType. switchType affects only later searches, and setData needs onCreateView to have run
 * first.
 */
package com.garnonia.loss.base.platform.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.mvpbase.BaseMVPFragment;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.base.widgets.adapter.PartsAdapter;

import java.util.ArrayList;
import java.util.List;

public class LossPartsFragment extends BaseMVPFragment implements PartsAdapter.SelectionListener {


    private RecyclerView mainRecyclerView;
    private RecyclerView assistantRecyclerView;

    private PartsAdapter mainAdapter;
    private PartsAdapter assistantAdapter;

    /**
     * Search type sent with each third-level code. It starts at 1 until switchType changes it.
     */
    private int currentType = 1;

    private void initRecyclerViews(View view) {
        mainRecyclerView = view.findViewById(R.id.rv_loss_parts_main);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        assistantRecyclerView = view.findViewById(R.id.rv_loss_parts_assistant);
        assistantRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the assistant pane gets dividers.
        assistantRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
    }

    public static LossPartsFragment newInstance() {
        LossPartsFragment fragment = new LossPartsFragment();
        return fragment;
    }

    public void switchType(int type) {
        currentType = type;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void onSecondStructureSelected(List list) {
        showAssistantList(list);
    }

    @Override
    public void onThirdStructureSelected(String code) {
        PlateformActivity activity = (PlateformActivity) getActivity();
        if (activity != null) {
            activity.searchType(code, currentType);
        }
    }

    /**
     * Builds the main adapter on the first call and reuses it afterwards.
     */
    public <T> void setData(List<T> items) {
        if (mainAdapter == null) {
            mainAdapter = new PartsAdapter<>(items, this);
            mainRecyclerView.setAdapter(mainAdapter);
        } else {
            mainAdapter.setItems(items);
        }
        // The assistant pane follows the first item only. A part group uses its car
        // second-structure list and a labour group its manpower second-structure list. Any other
        // type returns early and leaves the assistant pane as it was. Null or empty input clears
        // the assistant pane if it exists.
        if (items != null && items.size() > 0) {
            List codeList = null;
            if (items.get(0) instanceof ResPartBean) {
                codeList = ((ResPartBean) items.get(0)).getCarSecondStructureList();
            } else if (items.get(0) instanceof ResPowerBean) {
                codeList = ((ResPowerBean) items.get(0)).getManpowerGroupSecondStructureList();
            } else {
                return;
            }
            showAssistantList(codeList);
        } else {
            if (assistantAdapter != null) {
                assistantAdapter.clear();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loss_parts, container, false);
        initRecyclerViews(view);
        return view;
    }

    /**
     * Ignores null. The first element picks the branch; an empty list empties the assistant
     * list.
     */
    public <T> void showAssistantList(List<T> codeList) {
        if (codeList != null) {
            List datas = new ArrayList();
            // Part structures are flattened so each second-level bean is followed by its
            // third-level list. For example, [A(a1,a2), B(b1)] becomes [A, a1, a2, B, b1]. A null
            // entry is kept, but no children are added for it.
            if (!codeList.isEmpty() && codeList.get(0) instanceof ResPartBean.CarSecondStructureListBean) {
                for (int i = 0; i < codeList.size(); i++) {
                    ResPartBean.CarSecondStructureListBean codeBean = (ResPartBean.CarSecondStructureListBean) codeList.get(i);
                    datas.add(codeBean);
                    if (codeBean != null) {
                        datas.addAll(codeBean.getCarThirdStructureList());
                    }
                }
            } else {
                // Any other element type, labour structures included, is shown as given without
                // flattening.
                datas.addAll(codeList);
            }
            // The assistant adapter is created on the first non-null list, so
            // assistantRecyclerView must already exist.
            if (assistantAdapter == null) {
                assistantAdapter = new PartsAdapter(datas, this);
                assistantRecyclerView.setAdapter(assistantAdapter);
            } else {
                assistantAdapter.setItems(datas);
            }
        }
    }

    public int getCurrentType() {
        return currentType;
    }
}
