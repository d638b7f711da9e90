/*
 * Feeds a ListView of inbox messages using the tag-based holder pattern: a row is inflated and its
 * child views are looked up once, and reused rows get their holder back from the tag. Binding
 * flags unread rows, hides the separator on the last row and installs a click handler. The handler
 * opens the message's web page and reports unread messages as read.
 */
package com.telrirex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.app.ExamApi;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.model.MsgModel;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {
    private final List<MsgModel> messages;
    private final LayoutInflater inflater;
    private final Context context;

    public MsgListAdapter(Context context, List<MsgModel> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public MsgModel getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids follow positions rather than messages.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MsgItemHolder holder;
        // Only a freshly inflated view gets a new holder; a recycled view must already carry one
        // in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.msg_list_item, parent, false);
            holder = new MsgItemHolder();
            holder.gapView = convertView.findViewById(R.id.gap);
            holder.readIcon = convertView.findViewById(R.id.readed_icon);
            holder.titleText = convertView.findViewById(R.id.title);
            holder.subTitleText = convertView.findViewById(R.id.subTitle);
            holder.descText = convertView.findViewById(R.id.descText);
            holder.timeText = convertView.findViewById(R.id.timeText);
            convertView.setTag(holder);
        } else {
            holder = (MsgItemHolder) convertView.getTag();
        }

        MsgModel item = getItem(i);
        // An empty or null readTime counts as unread and shows the indicator icon.
        holder.readIcon.setVisibility(TextUtils.isEmpty(item.readTime) ? View.VISIBLE : View.GONE);
        holder.titleText.setText(item.title);
        holder.subTitleText.setText(item.content);
        holder.descText.setText(item.additional);
        holder.timeText.setText(item.sendTime);
        // INVISIBLE rather than GONE keeps the separator's space on the last row while hiding it.
        holder.gapView.setVisibility(i == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row acts on the item it currently
        // shows.
        convertView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.h5Url)) {
                PageWebViewActivity.startActivityForDisplay(context, item.h5Url);
            }
            // 未读消息点击后标记为已读
            if (TextUtils.isEmpty(item.readTime)) {
                // The read request is fire-and-forget through a SimpleObserver.
                ExamApi.markMessageRead(item.id).subscribe(new SimpleObserver());
            }
        });
        return convertView;
    }

    private static class MsgItemHolder {
        ImageView readIcon;
        TextView titleText;
        TextView subTitleText;
        TextView timeText;
        TextView descText;
        View gapView;
    }
}
