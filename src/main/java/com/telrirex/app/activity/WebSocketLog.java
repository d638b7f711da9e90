/*
 * Shows the WebSocket manager's message log newest-first in a RecyclerView and offers buttons to
 * close the socket and to stop or send heartbeats. It registers itself as the manager's listener,
 * uses the list from getPendingMessages as its data and appends its own marker lines to it. Each
 * change reported through onChange triggers a full adapter refresh on the main thread. The
 * listener is cleared in onDestroy.
 */
package com.telrirex.app.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.core.BaseTitleActivity;
import com.telrirex.survey.R;

import java.util.LinkedList;

import library.WebSocketManager;

public class WebSocketLog extends BaseTitleActivity implements WebSocketManager.MessageListener {

    private LinkedList<String> logList;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.websocket_log);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        WebSocketManager.getInstance().setListener(this);
        // The adapter reads logList directly, so entries added here or by the manager show up on
        // the next refresh.
        logList = WebSocketManager.getInstance().getPendingMessages();
        recyclerView.setAdapter(adapter);

        findViewById(R.id.close).setOnClickListener(v -> {
            WebSocketManager.getInstance().closeSocket();
        });
        findViewById(R.id.stopHeart).setOnClickListener(v -> {
            WebSocketManager.getInstance().clearCallbacks();
            // A marker line is logged locally so that the stop is visible among the socket
            // messages.
            logList.add("---停止发送心跳---");
            refreshLogView();
        });
        findViewById(R.id.heart).setOnClickListener(v -> {
            logList.add("---发送心跳---");
            refreshLogView();
            WebSocketManager.getInstance().sendPing();
        });

    }

    /**
     * A single Runnable instance is reused for every post from a background thread.
     */
    final private Runnable refreshRunnable = this::refreshLogView;

    private void refreshLogView() {
        boolean scrollToTop = recyclerView.getScrollX() == 0;
        adapter.notifyDataSetChanged();
        if (scrollToTop) {
            recyclerView.scrollTo(0, 0);
        }
    }

    @Override
    public void onChange(String msg) {
        // Views may only be touched on the main thread, so calls from other threads are posted to
        // the RecyclerView's queue. The msg argument is ignored because the adapter rereads
        // logList.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            recyclerView.post(refreshRunnable);
        } else {
            refreshLogView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the manager from calling back into a destroyed activity.
        WebSocketManager.getInstance().setListener(null);
    }

    private static class LogViewHolder extends RecyclerView.ViewHolder {

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    final private RecyclerView.Adapter<LogViewHolder> adapter = new RecyclerView.Adapter<LogViewHolder>() {
        @NonNull
        @Override
        public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated against the RecyclerView but not attached, because the
            // RecyclerView attaches it itself.
            View inflate = getLayoutInflater().inflate(R.layout.websocket_log_item, recyclerView, false);
            return new LogViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
            // Assumes the root of the item layout is a TextView. With 5 entries, position 0 shows
            // index 4 (the newest) and position 4 shows index 0.
            TextView textView = (TextView) holder.itemView;
            // 最新的日志显示在最上面
            textView.setText(logList.get(logList.size() - position - 1));
        }

        @Override
        public int getItemCount() {
            return logList.size();
        }
    };
}
