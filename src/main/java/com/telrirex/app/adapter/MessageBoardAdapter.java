/*
 * Shows a message board in a RecyclerView, choosing an own-message or other-party layout from each
 * message's isSelf value. A timestamp heading is shown only where a new time block starts, which
 * depends on the message just before it in the same list.
 */
package com.telrirex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.model.MessageBoardModel;
import com.telrirex.survey.R;

import java.util.List;

import library.DateUtils;

public class MessageBoardAdapter extends RecyclerView.Adapter<MessageBoardAdapter.MessageViewHolder> {
    private final List<MessageBoardModel> messages;
    private final Context context;

    public MessageBoardAdapter(Context context, List<MessageBoardModel> data) {
        this.context = context;
        this.messages = data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        MessageBoardModel message = messages.get(position);
        // The date text is filled on every bind, even when it is hidden below, so it is always
        // current once it becomes visible.
        holder.dateText.setText(DateUtils.formatMillis(message.createTime, "yyyy年MM月dd日 HH:mm"));
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            MessageBoardModel lastMessage = messages.get(position - 1);
            // The heading appears only when this message is more than 60,000 ms later than the
            // previous one. For example, 10:00:00 then 10:00:45 hides it, 10:02:00 shows it, and
            // exactly one minute also hides it.
            if ((message.createTime - lastMessage.createTime) > 60 * 1000) {
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
        // Role and name are joined with no separator.
        holder.nameText.setText(message.role + message.name);
        holder.messageText.setText(message.message);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An isSelf value of 1 picks the own-message layout, and any other value picks the
        // other-party layout.
        @LayoutRes int layoutId = (viewType == 1) ? R.layout.msg_myself : R.layout.msg_other;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).isSelf;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView nameText;
        private final TextView messageText;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateView);
            nameText = itemView.findViewById(R.id.nameView);
            messageText = itemView.findViewById(R.id.textView);
        }
    }
}
