/*
 * Shows the user's messages as a paged list with pull-to-refresh, load-more and a title-bar action
 * that marks all messages read. msgList is shared by the adapter and every loader. loadMessages
 * fetches page pageNum with 10 items per page, clears the list when pageNum is 1, appends the page
 * and then advances pageNum. refreshList, onRefresh and markAllRead reset pageNum to 1 before
 * loading, while onLoadMore continues from the current value. Each non-empty page also posts the
 * server's unread count as an UnreadCountEvent on the default EventBus. markMessageRead and
 * scrollToUnread work only on the items already loaded.
 */
package com.telrirex.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telrirex.app.adapter.MsgListAdapter;
import com.telrirex.app.model.MsgListModel;
import com.telrirex.app.model.MsgModel;
import com.telrirex.app.widgets.MyListView;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import library.ConfirmDialog;
import library.DateUtils;
import library.ToastUtils;
import library.UnreadCountEvent;

import org.greenrobot.eventbus.EventBus;

public class MsgCenterFragment extends BaseFragment implements MyListView.XListViewListener {

    private MyListView listView;
    private MsgListAdapter adapter;

    /**
     * The same list instance is given to the adapter and is only cleared and refilled, never
     * replaced.
     */
    private final List<MsgModel> msgList = new ArrayList<>();
    /**
     * 1-based index of the next page to request; it is reset to 1 for a full reload and
     * incremented after each non-empty page.
     */
    private int pageNum = 1;

    private Dialog readAllDialog;

    /**
     * Each time the fragment becomes invisible, the list reloads from page 1 with the full-screen
     * loading state.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        disableImmersion();
        super.onActivityCreated(savedInstanceState);
        // Sets up the status bar for this fragment with light status bar text over the title bar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(titleBar).statusBarDarkFont(false).init();
        titleBar.setBackgroundResource(R.color.main_color);
        titleBar.setTitle(R.string.main_tab_msg);
        titleBar.setLeftIcon(0);
        titleBar.setRightText("一键已读");
        titleBar.setRightTextColor(ContextCompat.getColor(activity, R.color.white));
        titleBar.setRightClickListener(v -> showReadAllDialog());
        titleBar.setTitleColor(ContextCompat.getColor(activity, R.color.white));
        listView = (MyListView) findView(R.id.listView);
        adapter = new MsgListAdapter(activity, msgList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Both gestures are enabled here; the footer is hidden later when a page returns fewer
        // than 10 items.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The loading view's refresh action restarts from page 1.
        loadingView.setOnRefreshListener(v -> refreshList());
        refreshList();
    }

    private void showReadAllDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(requireActivity());
        builder.setMessage(activity.getString(R.string.read_text));
        // The lambda reads the readAllDialog field only when it fires, and by then the field holds
        // the dialog created on the next line.
        builder.setOnConfirmListener(() -> markAllRead(readAllDialog));
        readAllDialog = builder.create();
        readAllDialog.show();
    }

    //加载消息
    private void loadMessages(boolean pullRefresh) {
        // The full-screen loader shows only for a first-page load that is not a pull;
        // pull-to-refresh and later pages rely on the list's own indicators.
        if (!pullRefresh && pageNum == 1) {
            loadingView.showLoading();
        }
        addDisposable(RxRestClient.create()
                .url("/web-ss/app/user/message/list")
                .params("pageNum", pageNum)
                .params("pageSize", 10)
                .build()
                .postCias(MsgListModel.class).subscribeWith(new DisposableObserver<MsgListModel>() {
                    @Override
                    public void onNext(MsgListModel model) {
                        // An empty or missing page leaves the list untouched. Only a first-page
                        // load that is not a pull shows the empty state, so an empty load-more
                        // just stops the indicators.
                        if (null != model.list && model.list.size() > 0) {
                            loadingView.hide();
                            if (pageNum == 1) {
                                msgList.clear();
                            }
                            msgList.addAll(model.list);
                            if (msgList.isEmpty()) {
                                loadingView.showEmpty(R.string.msg_empty);
                            } else {
                                // A page with fewer than 10 items is treated as the last one. For
                                // example, 7 items hide the footer, while 10 items keep load-more
                                // available.
                                listView.setGoneFooter(model.list.size() < 10);
                                loadingView.hide();
                                // pageNum advances only after data arrives, so a failed or empty
                                // load requests the same page next time.
                                pageNum++;
                            }
                            EventBus.getDefault().post(new UnreadCountEvent(model.unreadCount));
                            adapter.notifyDataSetChanged();
                        } else if (!pullRefresh && pageNum == 1) {
                            loadingView.showEmptyDefault();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error on the first load that is not a pull replaces the screen with
                        // the no-network view. Otherwise the current list stays and a toast shows
                        // the message.
                        if (!pullRefresh && pageNum == 1) {
                            loadingView.showNoNetwork(e.getMessage());
                        } else {
                            ToastUtils.show(e.getMessage());
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        // Each observer removes itself from the tracked disposables once it
                        // terminates, whether by error or by completion.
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

    /**
     * Sends messageType "01" to the readAll endpoint. On success it closes the given dialog and
     * reloads from page 1, so the list reflects the server's read state.
     */
    private void markAllRead(Dialog dialog) {
        RxRestClient.create()
                .url("/web-ss/app/user/message/readAll")
                .params("messageType", "01")
                .build()
                .postCias(String.class)
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        dialog.dismiss();
                        pageNum = 1;
                        loadMessages(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Continues from the current pageNum, which the last successful page has already advanced.
     */
    @Override
    public void onLoadMore() {
        loadMessages(false);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadMessages(true);
    }

    // 将指定消息标记为已读
    void markMessageRead(long messageId) {
        for (MsgModel msg : msgList) {
            if (messageId == msg.id) {
                // Only the local item changes, stamped with the current time. The first item with
                // a matching id wins, and the list is redrawn.
                msg.readTime = DateUtils.currentDateTime();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Full reload from page 1, also used by the loading view's refresh action and by onInvisible.
     */
    public void refreshList() {
        pageNum = 1;
        loadMessages(false);
    }

    // 从当前可见位置起定位到下一条未读消息，到末尾后从头查找
    void scrollToUnread() {
        // Searches from the first visible position to the end, then from 0 up to that position, so
        // each item is checked once; nothing happens if every item has a readTime. For example,
        // with 20 items, first visible 12 and the only unread item at index 3, the first loop
        // finds nothing and the second selects position 4, the index plus one.
        int start = listView.getFirstVisiblePosition();
        int offset = start;
        for (int i = offset; i < msgList.size(); i++) {
            if (TextUtils.isEmpty(msgList.get(i).readTime)) {
                listView.setSelection(i + 1);
                return;
            }
        }
        for (int i = 0; i < offset; i++) {
            if (TextUtils.isEmpty(msgList.get(i).readTime)) {
                listView.setSelection(i + 1);
                return;
            }
        }
    }
}
