/*
 * Shows the message board for one order as a full-width panel and lets the user post short
 * messages to it. The activity owns one message list, which it passes to the adapter. loadMessages
 * replaces its contents and sendMessage appends to it, each followed by the matching adapter
 * notify call. While open, the screen listens on EventBus and reloads when an incoming message
 * names its task. When closed, it posts a MessageReceiverModel2 carrying that task id.
 */
package com.telrirex.app.activity;

import com.telrirex.app.utils.InputManagerUtil;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.SurveyApplication;
import com.telrirex.app.adapter.MessageBoardAdapter;
import com.telrirex.app.model.ListWrapperModel;
import com.telrirex.app.model.MessageBoardModel;
import com.telrirex.app.model.MessageReceiverModel;
import com.telrirex.app.model.MessageReceiverModel2;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MessageBoardAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place and followed by a
     * notify call rather than replaced.
     */
    private final List<MessageBoardModel> messages = new ArrayList<>();
    private EditText messageInput;
    private String orderNo;
    private String taskId;

    /**
     * Fetches the full list for orderNo, using a loading indicator shown in onStart and hidden in
     * onNext or onError. Callers are onCreate and refreshMessage.
     */
    private void loadMessages() {
        RxRestClient.create()
                .url("/web-ss/app/common/messageBoard/list")
                .params("orderNo", orderNo)
                .build().<ListWrapperModel<MessageBoardModel>>postCias(new TypeToken<ListWrapperModel<MessageBoardModel>>() {
        }.getType())
                .subscribe(new SimpleObserver<ListWrapperModel<MessageBoardModel>>() {

                    @Override
                    public void onNext(ListWrapperModel<MessageBoardModel> listWrapperModel) {
                        super.onNext(listWrapperModel);
                        hideLoading();
                        // Clears and refills instead of appending, so a reload never duplicates
                        // entries. It then scrolls to the newest (last) item.
                        messages.clear();
                        messages.addAll(listWrapperModel.list);
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        ToastUtils.show(e.getMessage());
                        // A failed load closes the board, whether it was the first load or a
                        // refresh triggered by an event.
                        finish();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading("");
                    }
                });
    }

    private void sendMessage() {
        String content = messageInput.getText().toString();
        // Input is checked before any request: empty text and anything over 100 characters each
        // get a prompt. A 100-character message passes and a 101-character one is rejected.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入内容");
            return;
        }
        if (content.length() > 100) {
            ToastUtils.show("限制100字以内");
            return;
        }
        RxRestClient.create()
                .url("/web-ss/app/common/messageBoard/leaveMsg")
                .params("orderNo", orderNo)
                .params("message", content)
                .build()
                .postCias(String.class)
                .subscribe(new SimpleObserver<String>() {
                    // On success the message is added locally instead of reloading the list. The
                    // server's reply string is not used. The entry is marked as the user's own,
                    // timestamped with the device clock and filled from the logged-in user's info.
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        MessageBoardModel model = new MessageBoardModel();
                        model.isSelf = 1;
                        model.message = content;
                        model.createTime = System.currentTimeMillis();
                        model.orderNo = orderNo;
                        model.role = "作业员";
                        model.name = SurveyApplication.getInstance().getUserInfo().name;
                        model.userId = SurveyApplication.getInstance().getUserInfo().employeeId;
                        model.mobile = SurveyApplication.getInstance().getUserInfo().mobile;
                        messages.add(model);
                        // Notifies only the appended position, then clears the input and scrolls
                        // to the new item.
                        adapter.notifyItemInserted(messages.size() - 1);
                        messageInput.setText("");
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure leaves the typed text in the input, so the user can send again.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window win = getWindow();
        if (win == null) return;
        final WindowManager.LayoutParams winParams = win.getAttributes();
        // Full width with wrapped height and a transparent background, so the board shows as a
        // panel rather than a full screen.
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.msg_list);
        // Registered here and unregistered in onDestroy, so refreshMessage only fires while this
        // screen exists.
        EventBus.getDefault().register(this);

        immersionBar = ImmersionBar.with(this);
        // 18: adjust resize | state hidden
        immersionBar.keyboardEnable(true, 18);
        immersionBar.init();
        ImageView closeImageView = findViewById(R.id.close);
        orderNo = getIntent().getStringExtra("orderNo");
        taskId = getIntent().getStringExtra("taskId");
        closeImageView.setOnClickListener(view -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.requestDisallowInterceptTouchEvent(true);
        // Touching the list hides the keyboard. Returning false lets the list still receive the
        // touch and scroll.
        recyclerView.setOnTouchListener((v, event) -> {
            InputManagerUtil.hideKeyboard(messageInput);
            return false;
        });
        Button sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(view -> sendMessage());
        messageInput = findViewById(R.id.editText);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageBoardAdapter(this, messages);
        recyclerView.setAdapter(adapter);
        // Runs last because its callbacks use adapter and recyclerView, which are assigned just
        // above.
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputManagerUtil.hideKeyboard(messageInput);
        EventBus.getDefault().unregister(this);
        MessageReceiverModel2 message = new MessageReceiverModel2();
        // A task id is posted only when one was passed in; for example, an extra "42" is sent as
        // 42L.
        if (taskId != null) {
            message.taskId = Long.parseLong(taskId);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Runs on the main thread because loadMessages' callbacks update the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(MessageReceiverModel model) {
        // Compares as strings: a numeric taskId 42 becomes "42" and matches an extra of "42".
        // Events for other tasks are ignored, and a screen opened without a taskId never reloads
        // this way.
        if (String.valueOf(model.taskId).equals(taskId)) {
            loadMessages();
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }
}
