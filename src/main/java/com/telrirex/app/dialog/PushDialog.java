/*
 * A dialog for a pushed message, with a title, a subtitle and a body, each hidden when empty, plus
 * a single confirm button. Confirming posts a PushConfirmEvent on the default EventBus. If an
 * intent was given, it then finishes the host activity and starts that intent. Finally it
 * dismisses the dialog and marks the push as read through ExamApi with a plain SimpleObserver.
 * Closing with back skips all of these steps.
 */
package com.telrirex.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrirex.app.ExamApi;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;

import library.PushConfirmEvent;

import org.greenrobot.eventbus.EventBus;

public class PushDialog extends Dialog implements View.OnClickListener {
    private final String title;
    private final String subtitle;
    private final String content;
    /**
     * The identifier passed to ExamApi.markMessageRead when the user confirms.
     */
    private final long pushId;
    private TextView confirmButton;
    private final Activity activity;
    private final Intent intent;

    public PushDialog(Activity activity, String title, String subtitle, String content, long pushId, Intent intent) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.intent = intent;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.pushId = pushId;

        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }


    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The event is posted first, before any navigation or dismiss.
            EventBus.getDefault().post(new PushConfirmEvent());

            // A null intent leaves the user on the current screen; otherwise the host activity is
            // finished and the target screen is started in its place.
            if (intent != null) {
                activity.finish();

                activity.startActivity(intent);
            }
            dismiss();

            // The read-mark request is sent after the dialog closes, and its result is not
            // reflected in any view.
            ExamApi.markMessageRead(pushId)
                    .subscribe(new SimpleObserver<>());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.push_dialog);

        TextView content = findViewById(R.id.content);
        TextView subtitleView = findViewById(R.id.subTitle);
        TextView titleView = findViewById(R.id.title);
        confirmButton = (TextView) findViewById(R.id.tv_call);

        confirmButton.setOnClickListener(this);

        // TextUtils.isEmpty treats both null and "" as empty, so an absent title collapses the
        // view instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }


        // Uses this.content because the local TextView named content shadows the field.
        if (!TextUtils.isEmpty(this.content)) {
            content.setVisibility(View.VISIBLE);
            content.setText(this.content);
        } else {
            content.setVisibility(View.GONE);
        }
    }


}
