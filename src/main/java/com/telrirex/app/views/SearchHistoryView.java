package com.telrirex.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's last searched keywords, newest first, as tags; each tag's tag holds its keyword. The
 * list is kept in the user's preferences, at most ten keywords.
 */
public class SearchHistoryView extends FlowLayout {
    private static final String KEY = "search_history";
    private static final int MAX_COUNT = 10;

    public interface OnItemClickListener {
        void onItemClick(TextView textView);
    }

    private final List<String> history = new ArrayList<>();
    private OnItemClickListener listener;

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String saved = MyPreference.getString(KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            history.addAll(Arrays.asList(saved.split("\n")));
        }
        showHistory();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A keyword searched again moves to the front.
     */
    public void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_COUNT) {
            history.remove(history.size() - 1);
        }
        MyPreference.putString(KEY, TextUtils.join("\n", history));
        showHistory();
    }

    private void showHistory() {
        removeAllViews();
        int margin = (int) (getResources().getDisplayMetrics().density * 8);
        for (String keyword : history) {
            TagView tagView = new TagView(getContext());
            tagView.setText(keyword);
            tagView.setTag(keyword);
            tagView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick((TextView) v);
                }
            });
            addView(tagView);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
            params.setMargins(margin, margin, 0, 0);
            params.height = margin * 4;
        }
    }
}
