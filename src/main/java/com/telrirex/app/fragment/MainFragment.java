package com.telrirex.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;

import com.telrirex.survey.R;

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

    public FragmentTabHost tabHost;

    @Override
    public int getLayoutId() {
        return R.layout.main_tab_layout;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        titleBar.hide();
        tabHost = (FragmentTabHost) findView(R.id.tabhost);
        tabHost.setup(activity, getChildFragmentManager(), android.R.id.tabcontent);
        addTab(HomeFragment.class, R.string.main_tab_task);
        addTab(OrderFragment.class, R.string.main_tab_order);
        addTab(MsgCenterFragment.class, R.string.main_tab_msg);
        addTab(MineFragment.class, R.string.main_tab_person);
        EventBus.getDefault().register(this);
    }

    private void addTab(Class<?> clazz, int titleRes) {
        tabHost.addTab(tabHost.newTabSpec(clazz.getSimpleName()).setIndicator(getString(titleRes)), clazz, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCount(UnreadCountEvent event) {
        TextView title = tabHost.getTabWidget().getChildTabViewAt(MSG_TAB).findViewById(android.R.id.title);
        String text = getString(R.string.main_tab_msg);
        title.setText(event.count > 0 ? text + "(" + event.count + ")" : text);
    }
}
