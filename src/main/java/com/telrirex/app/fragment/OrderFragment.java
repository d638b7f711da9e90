package com.telrirex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.telrirex.app.adapter.HomeTaskAdapter;
import com.telrirex.app.dialog.FilterOption;
import com.telrirex.app.dialog.FilterRange;
import com.telrirex.app.model.InsuranceModel;
import com.telrirex.app.model.ListWrapperModel;
import com.telrirex.app.model.MessageReceiverModel;
import com.telrirex.app.model.MessageReceiverModel2;
import com.telrirex.app.model.OrderSendTypeModel;
import com.telrirex.app.model.OrderTypeModel;
import com.telrirex.app.model.TaskModel;
import com.telrirex.app.widgets.MyListView;
import com.telrirex.app.widgets.OrderFilterView;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Task search with keyword and filter fields, 10 results per page. Unread-message flags on the
 * rows are updated from EventBus events.
 */
public class OrderFragment extends BaseFragment implements MyListView.XListViewListener {

    private MyListView listView;
    private HomeTaskAdapter adapter;
    private final List<TaskModel> taskList = new ArrayList<>();
    private int pageNum = 1;
    private EditText searchEdit;
    /**
     * The keyword starts empty. A null filter field means that filter has not been chosen.
     */
    private String keyword = "";

    private String acceptStartDate = null;
    private String acceptEndDate = null;
    private String orderType = null;
    private String sendType = null;
    private String insuranceType = null;
    /**
     * Holds the request in flight so a newer search can cancel it. Without this, a stale page
     * could arrive after a newer query and mix into taskList.
     */
    private Disposable searchDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        disableImmersion();
        super.onActivityCreated(savedInstanceState);
        // Needed for the two @Subscribe handlers below to receive events.
        EventBus.getDefault().register(this); // 加入订阅者
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(titleBar).statusBarDarkFont(true).init();
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCustomView(LayoutInflater.from(activity).inflate(R.layout.search_head, titleBar, false));
        searchEdit = (EditText) findView(R.id.editText);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword changes only when search is pressed on the keyboard, not while
                // typing. Returning true consumes the action.
                String newKeyword = searchEdit.getText().toString();
                KeyboardUtils.hideSoftInput(activity);
                pageNum = 1;
                keyword = newKeyword;
                loadTasks(false);
                return true;
            }
            return false;
        });
        listView = (MyListView) findView(R.id.listView);
        adapter = new HomeTaskAdapter(activity, taskList, true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        loadingView.setOnRefreshListener(v -> {
            pageNum = 1;
            loadTasks(false);
        });

        OrderFilterView filterView = (OrderFilterView) findView(R.id.filterView);
        filterView.markFiltered();
        filterView.setFilterClickListener((position, dataList) -> {
            // Each filter kind found in dataList overwrites its own field. Kinds missing from
            // dataList keep their earlier value.
            for (Object filter : dataList) {
                if (filter instanceof InsuranceModel) {
                    insuranceType = ((InsuranceModel) filter).getCode();
                } else if (filter instanceof OrderTypeModel) {
                    orderType = ((OrderTypeModel) filter).getCode();
                } else if (filter instanceof OrderSendTypeModel) {
                    sendType = ((OrderSendTypeModel) filter).getCode();
                } else if (filter instanceof FilterOption) {
                    FilterRange range = ((FilterOption) filter).getChild();
                    // A FilterOption with no range clears both accept dates.
                    if (range == null) {
                        acceptStartDate = null;
                        acceptEndDate = null;
                    } else {
                        acceptStartDate = range.getStart();
                        acceptEndDate = range.getEnd();
                    }
                }
            }
            // Text typed but never submitted is also applied when a filter changes.
            keyword = searchEdit.getText().toString();
            pageNum = 1;
            loadTasks(false);
        });
    }

    private void loadTasks(boolean pullRefresh) {
        // Any load cancels the previous one, including a load-more cancelling a first-page load.
        // Only one request's results ever reach taskList.
        if (null != searchDisposable && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        if (!pullRefresh && pageNum == 1) {
            loadingView.showLoading();
        }
        addDisposable(searchDisposable = RxRestClient.create()
                .url("/web-ss/app/task/searchTask")
                .params("keyword", keyword)
                .params("pageNum", pageNum)
                .params("pageSize", 10)
                .params("acceptStartDate", acceptStartDate)
                .params("acceptEndDate", acceptEndDate)
                .params("orderType", orderType)
                .params("sendType", sendType)
                .params("insuranceType", insuranceType)
                .build()
                .<ListWrapperModel<TaskModel>>postCias(new TypeToken<ListWrapperModel<TaskModel>>() {
                }.getType())
                .subscribeWith(new DisposableObserver<ListWrapperModel<TaskModel>>() {
                    @Override
                    public void onNext(ListWrapperModel<TaskModel> model) {
                        if (null != model.list && model.list.size() > 0) {
                            loadingView.hide();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
                            // A top margin of 0 means it has not been set yet, so the dp_36 margin
                            // is applied only once.
                            if (params.topMargin == 0) {
                                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_36), 0, 0);
                            }
                            if (pageNum == 1) {
                                taskList.clear();
                            }
                            taskList.addAll(model.list);
                            // Advances only on a non-empty page, so an empty or failed load-more
                            // retries the same page.
                            pageNum++;
                            adapter.notifyDataSetChanged();
                        } else if (!pullRefresh && pageNum == 1) {
                            loadingView.showEmptyDefault();
                        }
                        // Unlike the message list, this runs for empty results too. For example,
                        // 10 items keeps the footer, and a following empty page hides it.
                        listView.setGoneFooter(null == model.list || model.list.size() < 10);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!pullRefresh && pageNum == 1) {
                            loadingView.showNoNetwork(e.getMessage());
                        } else {
                            ToastUtils.show(e.getMessage());
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        removeDisposable(this);
                    }

                    @Override
                    public void onComplete() {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        removeDisposable(this);
                    }
                }));
    }

    @Override
    public void onLoadMore() {
        loadTasks(false);
    }


    @Override
    public void onRefresh() {
        pageNum = 1;
        loadTasks(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume and cancels any search in flight. onActivityCreated
        // starts no load itself, so the first load comes from here.
        pageNum = 1;
        loadTasks(false);
    }

    // 标记指定订单有未读消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(MessageReceiverModel model) {
        for (TaskModel order : taskList) {
            // The event's taskId is turned into a string to compare with order.taskId. Only the
            // first match is flagged, with "1" as unread.
            if (String.valueOf(model.taskId).equals(order.taskId)) {
                order.isUnreadMsg = "1";
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // 标记指定订单的消息为已读
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage2(MessageReceiverModel2 model) {
        for (TaskModel order : taskList) {
            // Same matching as refreshMessage, but sets the flag to "0" (read).
            if (String.valueOf(model.taskId).equals(order.taskId)) {
                order.isUnreadMsg = "0";
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
