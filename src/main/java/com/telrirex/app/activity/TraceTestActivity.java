/*
 * Diagnostic screen that shows tracking-service state, runs a dictionary query against the
 * backend, reports the app standby bucket and opens the WebSocket log. Every status value is read
 * once in onCreate and is not refreshed while the screen stays open.
 */
package com.telrirex.app.activity;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.app.SurveyApplication;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.core.BaseTitleActivity;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import library.TrackManager;

public class TraceTestActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_test);
        TextView text1 = findViewById(R.id.text1);
        TextView text2 = findViewById(R.id.text2);
        TextView text33 = findViewById(R.id.text33);
        TextView text3 = findViewById(R.id.text3);
        TextView text4 = findViewById(R.id.text4);
        // These values are a snapshot taken at creation; to see current state, the screen has to
        // be reopened.
        text1.setText(TrackManager.getInstance().isTraceStarted() ? "已开启" : "未开启");
        text2.setText(TrackManager.getInstance().isGatherStarted()? "采集中":"未采集");
        text33.setText(String.valueOf(SurveyApplication.getInstance().getTrackServiceId()));
        text3.setText(String.valueOf(TrackManager.getInstance().getTraceRecord()));
        text4.setText(String.valueOf(TrackManager.getInstance().getGatherRecord()));

        TextView result = findViewById(R.id.result);


        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = ((EditText) findViewById(R.id.text)).getText().toString().trim();
                // Input that is blank after trimming sends no request.
                if (TextUtils.isEmpty(input)){
                    return;
                }
                // Posts dictCode=input to the dictionary endpoint and writes either the response
                // body or the error message into the result view. The super calls let the base
                // observer run its own handling first.
                RxRestClient.create().url("/web-ss/common/dict/query").params("dictCode",input).build().postCias(String.class).subscribe(new BaseProgressObserver<String>(TraceTestActivity.this) {
                    @Override
                    public void onNext(String o) {
                        super.onNext(o);
                        result.setText(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        result.setText(e.getMessage());
                    }
                });
            }
        });


        // getAppStandbyBucket exists only from API 28 (P), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            int appStandbyBucket = usageStatsManager.getAppStandbyBucket();
            // Only the active bucket writes text; any other bucket leaves the group view as the
            // layout defines it.
            if (appStandbyBucket == UsageStatsManager.STANDBY_BUCKET_ACTIVE) {
                ((TextView) findViewById(R.id.group)).setText("当前应用属于活跃组");
            }
        }

        // Opens the WebSocket log screen.
        findViewById(R.id.button2).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebSocketLog.class);
            startActivity(intent);
        });
        ((TextView) findViewById(R.id.liveEvent)).setText("live："+ MyPreference.getStringRaw("LiveEvent", ""));
    }
}
