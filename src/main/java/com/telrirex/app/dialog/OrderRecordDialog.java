/*
 * A bottom sheet that lists the log entries of one order. onCreate builds the views and the
 * window, hooks the loading view's refresh action to a reload, and then starts the first load.
 * loadRecords posts the order number to the order-log endpoint, unwraps orderLogList from the
 * response and drives the loading view through its states. It shows the loading state on start,
 * installs a list adapter and hides the loading view on success, or shows the no-network state
 * with the error message on failure. Every refresh sends a new request and replaces the adapter.
 */
package com.telrirex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.telrirex.app.adapter.OrderRecordAdapter;
import com.telrirex.app.model.OrderRecordModel;
import com.telrirex.app.model.RecordWrapperModel;
import com.telrirex.app.views.LoadingView;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;

import java.util.List;

public class OrderRecordDialog extends Dialog implements View.OnClickListener {
    /**
     * Sent as the orderNo request parameter on every load.
     */
    private final String orderNo;
    private LoadingView loadingView;
    private ListView recordList;

    public OrderRecordDialog(@NonNull Context context, String orderNo) {
        super(context);
        this.orderNo = orderNo;
    }

    /**
     * Uses loadingView and recordList in its callbacks, so it must only run after onCreate has
     * assigned them.
     */
    private void loadRecords() {
        // The response is parsed as RecordWrapperModel and mapped to its orderLogList before
        // reaching the observer.
        RxRestClient.create()
                .url("/web-ss/app/task/getOrderLog")
                .params("orderNo", orderNo)
                .build()
                .postCias(RecordWrapperModel.class)
                .map(e -> e.orderLogList)
                .subscribe(new SimpleObserver<List<OrderRecordModel>>() {
                    @Override
                    public void onNext(List<OrderRecordModel> list) {
                        super.onNext(list);

                        // A new adapter is built for each response instead of updating the
                        // existing one.
                        OrderRecordAdapter adapter = new OrderRecordAdapter(getContext(), list);
                        recordList.setAdapter(adapter);

                        loadingView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Shows the failure state with the exception's message, from which the
                        // user can trigger a refresh.
                        loadingView.showNoNetwork(e.getMessage());
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        // Switches to the loading state as soon as the subscription starts, before
                        // any data arrives.
                        loadingView.showLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_record_dialog);

        findViewById(R.id.close).setOnClickListener(this);

        loadingView = findViewById(R.id.loadingView);
        // Gives the loading overlay an opaque white background.
        loadingView.setBackgroundColor(Color.WHITE);

        recordList = findViewById(R.id.listView);

        Window win = this.getWindow();
        // Without a window the method returns here, so neither the refresh listener nor the first
        // load is set up.
        if (win == null) {
            return;
        }
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(params);
        win.setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
        win.setBackgroundDrawableResource(android.R.color.transparent);


        // A refresh from the loading view simply repeats the same request.
        loadingView.setOnRefreshListener(v -> {
            loadRecords();
        });
        loadRecords();
    }
}
