package com.telrirex.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrirex.survey.R;

import library.MessageChangedEvent;
import library.UnreadCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The signed-in screen: four tabs, tasks, orders, messages and me. MainActivity switches tabs
 * through tabHost (the "index" extra); the messages tab shows the unread count.
 */
public class MainFragment extends BaseFragment {

    private static final int MSG_TAB = 2;

    public TabHost tabHost;

    private int unreadCount;

    @Override
    public int getLayoutId() {
        return R.layout.main_tab_layout;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        titleBar.hide();
        tabHost = (TabHost) findView(R.id.tabhost);
        tabHost.setup();
        addTab(HomeFragment.class, R.string.main_tab_task);
        addTab(OrderFragment.class, R.string.main_tab_order);
        addTab(MsgCenterFragment.class, R.string.main_tab_msg);
        addTab(MineFragment.class, R.string.main_tab_person);
        tabHost.setOnTabChangedListener(this::showTab);
        showTab(tabHost.getCurrentTabTag());
        EventBus.getDefault().register(this);
    }

    private void addTab(Class<?> clazz, int titleRes) {
        tabHost.addTab(tabHost.newTabSpec(clazz.getName()).setIndicator(getString(titleRes)).setContent(tag -> new View(getContext())));
    }

    /**
     * Shows the tab's fragment, made on first use, and hides the others. A tab fragment keeps its
     * view while hidden: the tab fragments set up their view and EventBus subscription once.
     */
    private void showTab(String className) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        Fragment fragment = manager.findFragmentByTag(className);
        if (fragment == null) {
            transaction.add(R.id.tab_fragments, manager.getFragmentFactory().instantiate(requireContext().getClassLoader(), className), className);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    /**
     * A message read on the server: its row in the messages tab is marked read and the count drops
     * by one; -1 (any message) reloads the list, which posts the new count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChanged(MessageChangedEvent event) {
        MsgCenterFragment fragment = (MsgCenterFragment) getChildFragmentManager().findFragmentByTag(MsgCenterFragment.class.getName());
        if (fragment == null) {
            return;
        }
        if (event.id == -1) {
            fragment.refreshList();
        } else {
            fragment.markMessageRead(event.id);
            onUnreadCount(new UnreadCountEvent(unreadCount - 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCount(UnreadCountEvent event) {
        unreadCount = event.count;
        TextView title = tabHost.getTabWidget().getChildTabViewAt(MSG_TAB).findViewById(android.R.id.title);
        String text = getString(R.string.main_tab_msg);
        title.setText(event.count > 0 ? text + "(" + event.count + ")" : text);
    }
}
