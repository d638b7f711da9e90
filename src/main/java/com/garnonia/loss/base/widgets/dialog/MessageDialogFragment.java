/*
 * Shows a confirm dialog whose layout is built in code, not inflated: a title, a scrollable
 * message and a right-aligned row with cancel and submit buttons. Values go in through the nested
 * Builder, whose build() passes them through the public setters; no views exist yet at that point,
 * so the setters only store fields. onCreateView then creates the views with placeholder labels,
 * and onStart calls every setter again so the stored title, message, labels and listeners reach
 * the views. onSaveInstanceState and onCreate carry those fields across recreation under matching
 * Bundle keys.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.garnonia.loss.base.widgets.dialog.impl.OnExitClickListenner;
import com.garnonia.loss.base.widgets.dialog.impl.OnSubmitClickListenner;

import java.lang.ref.WeakReference;

/**
 * 描述 : 自定义 dialog
 **/
public class MessageDialogFragment extends DialogFragment{

    /**
     * These fields hold the dialog's state apart from its views, so setters can run before
     * onCreateView exists and onStart can reapply them later.
     */
    private String title;
    private String message;
    private String submitText;
    private String exitText;
    private OnExitClickListenner exitListener;
    private OnSubmitClickListenner submitListener;

    /**
     * Set to false by showDialog and to true once dismissFragment has removed a fragment.
     */
    private boolean dismissed = false;
    /**
     * Passed to DialogFragment.setCancelable and read by onCreateView for
     * setCanceledOnTouchOutside.
     */
    private boolean cancelable = false;
    /**
     * Weak, so holding this fragment does not keep the showing activity from being garbage
     * collected.
     */
    WeakReference<AppCompatActivity> activityRef;

    TextView cancelView;
    TextView submitView;
    /**
     * Pixel values, not dp, reused as margins and paddings in onCreateView; for example, the
     * message gets 40 + 10 = 50 on each side, and the title gets a bottom margin of 40 - 10 = 30.
     */
    private int marginLeft = 40, marginRight = 40, marginTop = 40, marginBottom = 40;
    private TextView titleView;
    private TextView messageView;

    /**
     * These defaults stay in effect when loadTypefaces never runs, as for an instance the system
     * recreates without going through Builder.build().
     */
    Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    Typeface regularTypeface = Typeface.DEFAULT;


    private static GradientDrawable createRoundedBackground(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Picks the medium sans family from API 21 up and bold sans-serif below it; a Throwable from
     * Typeface.create falls back to the platform default faces.
     */
    private void loadTypefaces() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            } else {
                boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
            }
        } catch (Throwable ignored) {
            boldTypeface = Typeface.DEFAULT_BOLD;
        }
        try {
            regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        } catch (Throwable ignored) {
            regularTypeface = Typeface.SANS_SERIF != null ? Typeface.SANS_SERIF : Typeface.DEFAULT;
        }
    }


    /**
     * Runs on a fresh instance before it is attached, so each setter finds its view null and only
     * records the value; loadTypefaces runs first so onCreateView picks up the chosen fonts.
     */
    private void applyBuilder(Builder builder) {
        loadTypefaces();
        setOutCancelable(builder.cancelable);
        setTitle(builder.title);
        setMessage(builder.message);
        setSubmitText(builder.submitText);
        setExitText(builder.exitText);
        setExitClickListener(builder.exitListener);
        setSubmitClickListener(builder.submitListener);
    }

    /**
     * A null or finishing activity makes this a no-op. The remove is queued before the add, so an
     * instance that is already added is taken out first rather than added twice. Both commits
     * allow state loss, so showing after the activity has saved its state does not throw. A null
     * or empty tag becomes "MessageDialog".
     */
    private void showDialog(AppCompatActivity activity, String tag) {
        if (activity != null && !activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction().remove(MessageDialogFragment.this).commitAllowingStateLoss();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(MessageDialogFragment.this, TextUtils.isEmpty(tag) ? "MessageDialog" : tag).commitAllowingStateLoss();
            activityRef = new WeakReference<>(activity);
            dismissed = false;
        }
    }

    /**
     * Applies a StyleSpan(BOLD) over the whole text. It is used only for the placeholder labels in
     * onCreateView, which the setters called from onStart then replace.
     */
    @NonNull
    private SpannableString makeBoldText(String text) {
        SpannableString spannable = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(boldSpan, 0, spannable.length(), Spanned.SPAN_COMPOSING);
        return  spannable;
    }

    /**
     * Each setter returns this for chaining; exitText, exitListener and cancelable are handed to
     * the fragment as they stand, so they are null or false unless set.
     */
    public static class Builder {
        private String title;
        private String message;
        private String submitText;
        private String exitText;
        private OnExitClickListenner exitListener;
        private OnSubmitClickListenner submitListener;
        private boolean cancelable = false;

        public MessageDialogFragment.Builder setSubmitListener(OnSubmitClickListenner submitListener) {
            this.submitListener = submitListener;
            return this;
        }

        public MessageDialogFragment.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Creates the fragment with its no-arg constructor and copies this builder's values into
         * it through applyBuilder; the builder itself is not kept.
         */
        public MessageDialogFragment build() {
            MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.applyBuilder(this);
            return messageDialogFragment;
        }

        public MessageDialogFragment.Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public MessageDialogFragment.Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
    /**
     * Returns this so the caller can keep the instance and later use its setters or
     * dismissFragment.
     */
    public MessageDialogFragment show(AppCompatActivity activity, String tag) {
        showDialog(activity, tag);
        return this;
    }

    /**
     * Does nothing unless the activity is live and the given fragment is currently added. It
     * removes the fragment that is passed in and then sets this instance's dismissed flag.
     */
    public void dismissFragment(AppCompatActivity activity, DialogFragment messageDialogFragment) {
        if (activity != null && !activity.isFinishing() && messageDialogFragment != null && messageDialogFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(messageDialogFragment).commitAllowingStateLoss();
            dismissed = true;
        }
    }


    /**
     * The listener is stored first so onStart can reapply it; the click handler is attached only
     * once cancelView exists. Each call installs a new ExitClickListener that wraps this fragment
     * and the listener.
     */
    public void setExitClickListener(OnExitClickListenner listener){
        this.exitListener = listener;
        if(cancelView == null){
            return;
        }
        cancelView.setOnClickListener(new ExitClickListener(this, listener));
    }

    /**
     * Works the same way as setExitClickListener, but for submitView and SubmitClickListener.
     */
    public void setSubmitClickListener(OnSubmitClickListenner listener){
        this.submitListener = listener;
        if(submitView == null){
            return;
        }
        submitView.setOnClickListener(new SubmitClickListener(this, listener));
    }

    /**
     * A null or empty label hides the cancel button with GONE, so it takes no space in the row;
     * otherwise the button is shown with that text.
     */
    public void setExitText(String exitText){
        this.exitText = exitText;
        if(cancelView != null){
            cancelView.setVisibility(TextUtils.isEmpty(exitText) ? View.GONE : View.VISIBLE);
            cancelView.setText(exitText);
        }
    }

    /**
     * Kept in a field because onCreateView and the saved Bundle read it; it is also forwarded to
     * DialogFragment.setCancelable.
     */
    public void setOutCancelable(boolean outCancelable){
        this.cancelable = outCancelable;
        setCancelable(outCancelable);
    }

    public void setMessage(String message) {
        this.message = message;
        if(messageView != null){
            messageView.setText(message);
        }
    }

    public void setSubmitText(String submitText){
        this.submitText = submitText;
        if(submitView != null){
            submitView.setVisibility(TextUtils.isEmpty(submitText) ? View.GONE : View.VISIBLE);
            submitView.setText(submitText);
        }
    }

    /**
     * A null or empty title falls back to a fixed default label, so once onStart runs the title
     * view no longer shows the placeholder from onCreateView.
     */
    public void setTitle(String title){
        this.title = title;
        if(titleView != null){
            titleView.setText(TextUtils.isEmpty(title) ? "提 示" : title);
        }
    }

    /**
     * Restores the fields only when saved state exists, using the keys onSaveInstanceState writes,
     * with the listeners read back through getParcelable. On a first creation the values
     * applyBuilder stored are left as they are.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            cancelable = savedInstanceState.getBoolean("out_cancel");
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("msg");
            exitText = savedInstanceState.getString("exit");
            submitText = savedInstanceState.getString("sub");
            exitListener = savedInstanceState.getParcelable("exit_click");
            submitListener = savedInstanceState.getParcelable("sub_click");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window lets the rounded white drawable form the visible shape. The
        // no-title feature is requested here, before DialogFragment installs the returned view as
        // content, because a window feature cannot be requested after that.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(cancelable);
        // Uses the raw display size in pixels; a 1080-pixel-wide screen gives the panel a minimum
        // width of 1080 - 180 = 900.
        Display display= getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setMinimumWidth(screenWidth-180);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        GradientDrawable bg = createRoundedBackground(Color.parseColor("#ffffff"), 6f);
        linearLayout.setBackground(bg);
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(marginLeft, marginTop, marginRight, marginBottom-10);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(19);
        titleView.setTextColor(Color.parseColor("#1f1f1f"));
        titleView.setTypeface(boldTypeface);
        // Placeholder only; the setTitle call in onStart overwrites it.
        titleView.setText(makeBoldText("标题"));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(titleView);

        messageView = new TextView(getContext());
        LinearLayout.LayoutParams messageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParam.gravity = Gravity.LEFT;
        messageParam.setMargins(marginLeft + 10, 10, marginRight + 10, 10);
        messageView.setLayoutParams(messageParam);
        messageView.setTypeface(regularTypeface);
        messageView.setMovementMethod(new ScrollingMovementMethod());
        messageView.setTextSize(17);
        messageView.setTextColor(Color.parseColor("#878787"));
        // The division runs first on integers: a 2340-pixel height gives 2340 / 4 = 585, and 585 *
        // 3 = 1755. Text longer than that scrolls through the ScrollingMovementMethod set above.
        messageView.setMaxHeight(screenHeight/4*3);
        linearLayout.addView(messageView);

        // The button row wraps its content, and its RIGHT gravity inside the vertical panel pushes
        // it to the right edge.
        LinearLayout buttomPane = new LinearLayout(getContext());
        buttomPane.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.RIGHT;
        buttomPane.setLayoutParams(bottomParams);
        cancelView = new TextView(getContext());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.gravity = Gravity.CENTER;
        cancelView.setLayoutParams(cancelParams);
        cancelView.setTextSize(15);
        cancelView.setTypeface(boldTypeface);
        // Placeholder label, replaced by setExitText in onStart.
        cancelView.setText(makeBoldText("取消"));
        cancelView.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        cancelView.setTextColor(Color.parseColor("#ec5b89"));
        buttomPane.addView(cancelView);
        submitView = new TextView(getContext());
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        submitParams.gravity = Gravity.CENTER;
        submitView.setLayoutParams(submitParams);
        submitView.setTextSize(15);
        submitView.setTypeface(boldTypeface);
        submitView.setText(makeBoldText("确认"));
        // There is no left padding here because the cancel button's 40-pixel right padding already
        // separates the two buttons.
        submitView.setPadding(0, marginTop, marginRight, marginBottom);
        submitView.setTextColor(Color.parseColor("#ec5b89"));

        buttomPane.addView(submitView);
        linearLayout.addView(buttomPane);
        return linearLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes the same fields under the same keys that onCreate reads back, so a key renamed here
     * must also be renamed there.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("out_cancel",cancelable);
        outState.putString("title",title);
        outState.putString("msg",message);
        outState.putString("exit",exitText);
        outState.putString("sub",submitText);
        outState.putParcelable("exit_click", exitListener);
        outState.putParcelable("sub_click", submitListener);
    }

    /**
     * Runs after onCreateView, so every setter now finds its view and applies its text, visibility
     * and click handler. This replaces the placeholders and attaches the listeners, both on first
     * show and after a restore.
     */
    @Override
    public void onStart() {
        super.onStart();
        setOutCancelable(cancelable);
        setTitle(title);
        setMessage(message);
        setSubmitText(submitText);
        setExitText(exitText);
        setExitClickListener(exitListener);
        setSubmitClickListener(submitListener);
    }

}
