/*
 * A form row built entirely in code: a left label, a centred EditText value and, depending on the
 * type attribute, a right-hand action view (a next icon, one button, or a stacked VIN and OCR
 * pair). Construction copies styled attributes into fields and only then builds the children, so
 * every field initViews reads is set first. Each clickable child carries an Integer tag (0 value,
 * 2 button, 3 VIN, 4 OCR) that onClick maps to the matching ItemClickListener method. Every text
 * edit goes to the ValueChangeListener. The setters later restyle or gate the input and buttons,
 * mostly behind the stateEnabled switch.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.utils.ThemeTinter;

/**
 * Registers itself as the click listener of its children and as the text watcher of the value
 * field.
 */
public class LossInfoItemView extends RelativeLayout implements View.OnClickListener, TextWatcher {
    private String labelText;//标题
    private String btnText;//按钮文字
    private boolean editable;//输入框是否可编辑
    private boolean inputEnabled;//输入框是否可用
    /**
     * Values other than 1, 2 and 3 add no action view. Type 3 also installs the custom
     * transformation and key listener, and getValue uppercases its result.
     */
    private int inputType;//右侧控件类型：1 下一步图标，2 按钮，3 VIN和OCR按钮
    /**
     * When false, setInputState and setBtnState return without changing anything. setOcrState does
     * not check it.
     */
    private boolean stateEnabled = true;//是否允许修改状态
    /**
     * Holds the last clickable value passed to setInputState, which isValueClickable reports.
     */
    private boolean clickable = true;//输入框是否可点击
    private int infoColor;

    private ValueChangeListener valueChangeListener;//值更改监听器
    private ItemClickListener itemClickListener;//项目点击监听器


    //子view
    private TextView labelView;//标题
    private EditText valueInput;//值

    private ImageView nextIcon;//下一步
    private TextView btnView;//按钮
    private TextView ocrView;

    /**
     * Skips attributes, so the fields keep Java defaults: inputType 0 gives no action view, and
     * editable and inputEnabled false leave the input unfocusable, disabled and in the disabled
     * text colour. The label colour is 0.
     */
    public LossInfoItemView(Context context) {
        super(context);
        initViews();
    }

    public LossInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public LossInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * The TypedArray is recycled, so every value is copied into fields before initViews runs.
     * Missing attributes fall back to type 0, the fixed default colour, and editable and enabled
     * true.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LossInfoItemView);
        labelText = typedArray.getString(R.styleable.LossInfoItemView_text);
        inputType = typedArray.getInt(R.styleable.LossInfoItemView_type, 0);
        infoColor = typedArray.getColor(R.styleable.LossInfoItemView_infoColor, -14540254);
        btnText = typedArray.getString(R.styleable.LossInfoItemView_btntext);
        editable = typedArray.getBoolean(R.styleable.LossInfoItemView_canEdit, true);//从属性中读取
        inputEnabled = typedArray.getBoolean(R.styleable.LossInfoItemView_enabled, true);//从属性中读取
        typedArray.recycle();
        initViews();
    }

    private void initViews() {
        // Lets the row itself take focus rather than forcing it onto the input.
        setFocusable(true);
        setFocusableInTouchMode(true);

        labelView = new TextView(getContext());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setText(labelText == null ? "" : labelText);
        labelView.setTextColor(infoColor);
        LayoutParams labelParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParam.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(labelView, labelParam);

        LayoutParams valueParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParam.addRule(RelativeLayout.CENTER_VERTICAL);
        valueInput = new EditText(getContext());
        // Tag 0 is how onClick recognises the value field.
        valueInput.setTag(0);
        valueInput.setFocusable(editable);
        valueInput.setEnabled(inputEnabled);
        if(!inputEnabled){
            int txtColor = inputEnabled ? infoColor : getContext().getResources().getColor(R.color.disable_txtcolor);
            valueInput.setTextColor(txtColor);
        }
        valueInput.setBackground(null);
        // A non-editable field acts as a tappable selector: its click reaches onEditClick through
        // onClick.
        if(!editable){
            valueInput.setOnClickListener(this);
        }
        // Registered for every type, so afterTextChanged fires for user typing and for setValue
        // alike.
        valueInput.addTextChangedListener(this);
        valueInput.setGravity(Gravity.CENTER);
        valueInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The 80 dp margin is applied on both sides so the full-width input stays clear of the
        // label and the action view; at density 3.0 this is 240 px.
        valueParams.rightMargin = valueParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(valueInput, valueParams);


        View actionView = null;
        LayoutParams actionViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionViewParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // One branch builds the action view, which is added once below with right-aligned,
        // vertically centred params.
        switch (inputType) {
            case 1://下一步图标
                nextIcon = new ImageView(getContext());
                nextIcon.setImageResource(R.mipmap.loss_next);
                actionView = nextIcon;
                break;
            case 2://按钮
                btnView = new TextView(getContext());
                btnView.setGravity(Gravity.CENTER);
                int buttonPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_h);
                int buttonPaddingVertical = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_v);
                btnView.setPadding(buttonPaddingHorizontal, buttonPaddingVertical, buttonPaddingHorizontal, buttonPaddingVertical);
                btnView.setText(btnText);
                // Tag 2 routes clicks to onButtonClick.
                btnView.setTag(2);
                btnView.setOnClickListener(this);
                ThemeTinter.getInstance().tintBackgroundDefault(btnView);
                ThemeTinter.getInstance().tintText(btnView);
                // The pixel size is applied with COMPLEX_UNIT_PX so the dimension is not scaled a
                // second time.
                float vinTextSize = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_textSize);
                btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, vinTextSize);
                actionView = btnView;
                break;
            case 3://VIN和OCR按钮
                LinearLayout ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.VERTICAL);
                int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
                ll.setPadding(0, padding, 0, padding);

                btnView = new TextView(getContext());
                btnView.setGravity(Gravity.CENTER);
                int vinPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_h);
                int vinPaddingVertical = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_v);
                btnView.setPadding(vinPaddingHorizontal, vinPaddingVertical, vinPaddingHorizontal, vinPaddingVertical);
                btnView.setText(getResources().getString(R.string.loss_info_item_vin_text));
                // Tag 3 routes to onVinClick and tag 4 below to onOcrClick. The VIN text comes
                // from a string resource, not from btnText.
                btnView.setTag(3);
                btnView.setOnClickListener(this);
                ThemeTinter.getInstance().tintBackgroundDefault(btnView);
                ThemeTinter.getInstance().tintText(btnView);
                // Reuses vinTextSize declared in case 2, because switch cases share one scope;
                // only the assignment happens here.
                vinTextSize = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_textSize);
                btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, vinTextSize);
                ll.addView(btnView);

                ocrView = new TextView(getContext());
                ocrView.setGravity(Gravity.CENTER);
                ocrView.setPadding(vinPaddingHorizontal, vinPaddingVertical, vinPaddingHorizontal, vinPaddingVertical);
                ocrView.setText(getContext().getString(R.string.loss_info_item_ocr_text));
                ocrView.setTag(4);
                ocrView.setOnClickListener(this);
                ThemeTinter.getInstance().tintBackgroundDefault(ocrView);
                ThemeTinter.getInstance().tintText(ocrView);
                LinearLayout.LayoutParams ocrParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ocrParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
                ocrView.setLayoutParams(ocrParams);
                ocrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, vinTextSize);
                ll.addView(ocrView);

                actionView = ll;
                break;
            default:
                break;
        }

        if (null != actionView) {
            addView(actionView, actionViewParams);
        }

        // Runs after the children exist. The InputTransformation and AlphaNumDashKeyListener both
        // receive this view.
        if (inputType == 3) {
            valueInput.setTransformationMethod(new InputTransformation(this));
            valueInput.setKeyListener(new AlphaNumDashKeyListener(this));
        }
    }

    /**
     * The enabled state changes only if the canEdit attribute was true, but clickable and the text
     * colour are always updated. Example: setInputState(false, true) on an editable row disables
     * the input, keeps it clickable and paints it in the disabled colour.
     */
    public void setInputState(boolean editable, boolean clickable){
        if(!stateEnabled){
            return;
        }
        if(this.editable){
            valueInput.setEnabled(editable);
        }
        this.clickable = clickable;
        valueInput.setClickable(clickable);

        int txtColor = editable ? infoColor : getContext().getResources().getColor(R.color.disable_txtcolor);
        valueInput.setTextColor(txtColor);
    }

    public boolean isInputFocused(){
        return valueInput.isFocused();
    }

    public void setStateEnabled(boolean stateEnabled) {
        this.stateEnabled = stateEnabled;
    }

    /**
     * Returns when there is no OCR view, which is every type except 3. Disabling applies a fixed
     * tint and blocks clicks; enabling restores the default theme tint.
     */
    public void setOcrState(boolean enabled) {
        if(ocrView == null){return;}
        if (!enabled) {
            ThemeTinter.getInstance().tintBackground(ocrView, -3618616);
            ThemeTinter.getInstance().tintText(ocrView, -3618616);
            ocrView.setClickable(false);
        } else {
            ThemeTinter.getInstance().tintBackgroundDefault(ocrView);
            ThemeTinter.getInstance().tintText(ocrView);
            ocrView.setClickable(true);
        }
    }

    /**
     * Acts on btnView, which types 2 and 3 create; in type 3 it is the VIN button.
     */
    public void setBtnState(boolean enabled) {
        if(!stateEnabled){
            return;
        }
        if (null != btnView) {
            if (!enabled) {
                ThemeTinter.getInstance().tintBackground(btnView, -3618616);
                ThemeTinter.getInstance().tintText(btnView, -3618616);
                btnView.setClickable(false);
            } else {
                ThemeTinter.getInstance().tintBackgroundDefault(btnView);
                ThemeTinter.getInstance().tintText(btnView);
                btnView.setClickable(true);
            }
        }
    }

    /**
     * Reports the input's enabled state rather than the container's own.
     */
    @Override
    public boolean isEnabled() {
        return valueInput.isEnabled();
    }

    public void hideNextIcon() {
        if (null != nextIcon) {
            nextIcon.setVisibility(GONE);
        }
    }

    public boolean isValueClickable(){
        return clickable;
    }
    /**
     * ocrView is only created for type 3.
     */
    public void hideOcrView(){
        ocrView.setVisibility(GONE);
    }
    public void setOnValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * Trims whitespace, and type 3 also uppercases, so " ab-12 " becomes "AB-12". Other types
     * return the trimmed text unchanged.
     */
    public String getValue() {
        String value = valueInput.getText().toString().trim();
        if (3 == inputType) {
            value = value.toUpperCase();
        }
        return value;
    }

    public void setValue(String value) {
        valueInput.setText(value);
    }

    public void setValueTextColor(int color) {
        valueInput.setTextColor(color);
    }

    public void setName(String value) {
        labelView.setText(value);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Passes the full current text, not just the changed range, on every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(this, s.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the listener check, so every view registered with this listener
        // must carry an Integer tag.
        int viewType = (Integer) v.getTag();
        if (itemClickListener == null) {
            return;
        }
        switch (viewType) {
            case 0://输入框
                // For the value field, a tap counts only while the field is clickable, as last set
                // through setInputState.
                if(v.isClickable()){
                    itemClickListener.onEditClick(this);
                }
                break;
            case 4:
                itemClickListener.onOcrClick(this);
                break;
            case 3:
                itemClickListener.onVinClick(this);
                break;
            case 2:
                itemClickListener.onButtonClick(this);
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface ItemClickListener {
        void onEditClick(View item);
        void onVinClick(View item);
        void onOcrClick(View item);
        void onButtonClick(View item);
    }

    public interface ValueChangeListener {
        void onValueChanged(View item, String value);
    }
}
