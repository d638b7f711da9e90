/*
 * Shows every detail of one repair-shop rule as a scrolling page of titled cards.
 * startRuleActivity stores the price-type labels in a static field and sends the rule as an intent
 * extra. onBeforeInit reads the rule back and closes the screen if it is absent. initContentLayout
 * then builds the cards: each section method turns one of the rule's lists into key/value rows
 * through createRow and hands them to addSection, which stacks them into contentLayout. Row values
 * are parsed as HTML so that some percentages can be shown in red.
 */
package com.garnonia.loss.base.search;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.LogUtils2;
import com.garnonia.loss.base.utils.PlatformUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 规则详细内容
 */
public class RuleActivity extends BaseMVPActivity {

    private static final String TAG = RuleActivity.class.getSimpleName();

    /**
     * Static so that startRuleActivity can set it before the activity exists. Each instance reads
     * whatever array the latest launch stored, and the fee and part sections use it to turn
     * price-type codes into labels.
     */
    private static String[] priceTypes;

    private ResponseRule rule;

    /**
     * The page container that addSection appends cards to. It is not the per-card body of the same
     * name inside addSection.
     */
    private LinearLayout contentLayout;
    private LayoutInflater inflater;

    /**
     * Turns a percentage into a tenth-based figure with at most three decimals and no trailing
     * zeros: 85 gives "8.5" and 80 gives "8". A value of 100 counts as no discount and gets its
     * own string.
     */
    private String formatDiscount(float discount) {
        if (discount == 100) {
            return getString(R.string.loss_repair_custom_discount_none);
        }

        DecimalFormat df = new DecimalFormat("0.###");
        return getString(R.string.loss_repair_custom_discount, df.format(discount / 10f));
    }

    /**
     * A null context only logs and returns, so nothing is launched and priceTypes keeps its
     * previous value.
     */
    public static void startRuleActivity(Context context, ResponseRule rule, String[] pricearray) {

        if (context == null) {
            LogUtils2.log(TAG, "startRuleActivity: context == null ");
            return;
        }

        // The array reaches the activity through this static field, not through the intent.
        priceTypes = pricearray;

        Intent intent = new Intent(context, RuleActivity.class);
        intent.putExtra("rule", rule);

        context.startActivity(intent);
    }

    /**
     * Builds one titled card. Each row, including the last, is followed by a 1dp light-grey
     * divider, and the card itself is followed by a 14dp spacer of the same colour. A null or
     * empty list still adds the title and the spacer.
     */
    private void addSection(String title, List<View> views) {

        // Inflated without a parent, so the layout's root layout parameters are not applied, and
        // the card is added with the container's defaults.
        View section = inflater.inflate(R.layout.loss_rule_item, null);
        TextView titleView = section.findViewById(R.id.loss_rule_item_title);
        LinearLayout contentLayout = section.findViewById(R.id.loss_rule_item_body);

        titleView.setText(title);
        if (views != null && !views.isEmpty()) {

            for (int i = 0; i < views.size(); i++) {
                View item = views.get(i);
                contentLayout.addView(item);
                View line = new View(this);
                line.setBackgroundColor(0xFFF5F5F5);
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPx(1, this));
                line.setLayoutParams(layout);
                contentLayout.addView(line);
            }
        }
        this.contentLayout.addView(section);

        View section2 = new View(this);
        section2.setBackgroundColor(0xFFF5F5F5);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(14, this));
        section2.setLayoutParams(layout);
        this.contentLayout.addView(section2);

    }

    /**
     * The value goes through Html.fromHtml so that the font tags built by the fee, part and
     * work-time sections render as coloured text. A null key or value becomes empty text.
     */
    private View createRow(String key, String value) {
        View item = inflater.inflate(R.layout.loss_rule_body_item, null);

        TextView keyView = item.findViewById(R.id.loss_rule_body_item_key);
        TextView valueView = item.findViewById(R.id.loss_rule_body_item_value);

        keyView.setText(key == null ? "" : key);
        valueView.setText(value == null ? "" : Html.fromHtml(value));
        // Only the effective-status row from addBasicSection uses this label, so only its value
        // gets the rule text colour.
        if ("规则是否生效".equals(key)) {
            valueView.setTextColor(ContextCompat.getColor(this, R.color.loss_repair_rule_textColor));
        }

        return item;
    }

    /**
     * Always built first, from the rule's garage fields. Two rows are conditional: the unit-price
     * row depends on a platform flag, and the effective-status row is left out when the status is
     * null.
     */
    private void addBasicSection() {
        List<View> views = new ArrayList<>();

        views.add(createRow("修理厂名称", rule.getGarageName()));
        views.add(createRow("修理厂编码", rule.getGarageCode()));
        views.add(
                createRow("修理厂类型", ResponseRule.getGarageTypeStr(this, rule.getGarageType())));
        views.add(createRow("组织机构编码", rule.getOrganizeCode()));
        String isClaim = rule.getIsClaim();
        // "Y" leaves the claim string without a prefix; any other value, including null, inserts
        // the negating prefix.
        String isClaimStr = "Y".equals(isClaim) ? "" : "非";
        views.add(createRow("合作状态", getString(R.string.loss_repair_claim, isClaimStr)));
        views.add(createRow("修理厂地址", rule.getAddress()));
        if (PlatformUtils.isManpowerUnitPriceVisible()) {
            views.add(createRow("工时单价", String.valueOf(rule.getManpowerUnitPrice())));
        }

        String effectiveStatus = rule.getEffectiveStatus();
        if (effectiveStatus != null) {
            String EffectiveStatusStr = "Y".equals(effectiveStatus) ? getString(
                    R.string.loss_repair_rule_able) : getString(R.string.loss_repair_rule_unable);
            views.add(createRow("规则是否生效", EffectiveStatusStr));
        }

        addSection(getString(R.string.loss_repair_title_basic), views);
    }

    /**
     * Each aspect bean gives one row whose label shows the aspect count and whose value is the
     * discount from formatDiscount, so a discount of 90 is shown as 9. A missing or empty list
     * adds no card.
     */
    private void addCustomSection() {
        List<ResponseRule.MultiaspectRuleListBean> list = rule.getMultiaspectRuleList();
        if (list == null || list.isEmpty()) {
            return;
        }

        List<View> views = new ArrayList<>();
        for (ResponseRule.MultiaspectRuleListBean bean : list) {
            int times = bean.getAspectTimes();
            float count = bean.getDiscount();
            String value = getString(R.string.loss_repair_custom_discount_before,
                    formatDiscount(count));
            views.add(createRow(getString(R.string.loss_repair_aspect_times, times), value));
        }

        addSection(getString(R.string.loss_repair_title_custom), views);
    }

    /**
     * Skipped entirely when the platform hides fee rules or the list is empty, and beans without a
     * rate type are dropped. A rate above zero is wrapped in a red font tag: 5 shows red, 0 shows
     * plain.
     */
    private void addFeeSection() {
        if (PlatformUtils.isFitsFeeRuleHidden()) {
            return;
        }
        List<ResponseRule.FitsFeeRuleListBean> list = rule.getFitsFeeRuleList();
        if (list == null || list.isEmpty()) {
            return;
        }

        List<View> views = new ArrayList<>();
        for (ResponseRule.FitsFeeRuleListBean bean : list) {
            String type = bean.getFitsFeeRateType();
            if (type == null) {
                continue;
            }

            boolean isRed = bean.getFitsFeeRate() > 0;
            String s = " x " + "<font color='#FF0000'>" + bean.getFitsFeeRate() + "%</font>";
            s = isRed ? s : " x " + bean.getFitsFeeRate() + "%";
            views.add(createRow(ResponseRule.getPriceTypeStr(this, type, priceTypes), s));
        }

        addSection(getString(R.string.loss_repair_title_manage), views);
    }

    private void addPartSection() {
        List<ResponseRule.FitsRuleListBean> list = rule.getFitsRuleList();
        if (list == null || list.isEmpty()) {
            return;
        }

        List<View> views = new ArrayList<>();
        for (ResponseRule.FitsRuleListBean bean : list) {

            // A brand discount type of "2" replaces the brand name with a fixed catch-all label.
            String key = "2".equals(bean.getBrandDiscountType()) ? "其他品牌" : bean.getBrandName();
            String value1 = ResponseRule.getPriceTypeStr(this, bean.getFitsDiscountStandard(),
                    priceTypes);
            // Only discounts above 100 are red: 110 is highlighted, while 100 and below are plain.
            String value2 = bean.getFitsDiscount() > 100f ?
                    " x <font color='#FF0000'>" + bean.getFitsDiscount() + "%</font>" :
                    " x " + bean.getFitsDiscount() + "%";
            String value = value1 + value2;
            views.add(createRow(key, value));
        }

        addSection(getString(R.string.loss_repair_title_part), views);
    }

    private void addWorkTimeSection() {
        List<ResponseRule.ManpowerRuleListBean> list = rule.getManpowerRuleList();
        if (list == null || list.isEmpty()) {
            return;
        }

        List<View> views = new ArrayList<>();
        for (ResponseRule.ManpowerRuleListBean bean : list) {

            String schemeType = bean.getSchemeType();

            // A scheme type of "2" labels the row with the series group name; anything else uses
            // the series name.
            String key = "2".equals(schemeType) ? bean.getSeriesGroupName() : bean.getSeriesName();

            String value3 = bean.getSchemeName();
            String value4 = bean.getManpowerDiscount() > 100f ?
                    " x <font color='#FF0000'>" + bean.getManpowerDiscount() + "%</font>" :
                    " x " + bean.getManpowerDiscount() + "%";
            String value = value3 + value4;

            views.add(createRow(key, value));
        }

        addSection(getString(R.string.loss_repair_title_workTime), views);
    }


    /**
     * Inflates the rule header straight into the supplied container (attachToRoot is true), so
     * nothing needs to be added afterwards.
     */
    @Override
    public void onHeadReady(int titlePosition, RelativeLayout container) {
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.custom_head_rule, container, true);
    }

    /**
     * The calls below run in on-screen order. inflater must be assigned before them because every
     * section inflates through it, and they all read rule and priceTypes without null checks.
     */
    @Override
    public void initContentLayout(View rootView) {

        contentLayout = rootView.findViewById(R.id.loss_rule_content);

        inflater = getLayoutInflater();

        addBasicSection();
        addFeeSection();
        addWorkTimeSection();
        addPartSection();
        addCustomSection();
    }

    /**
     * A missing extra and a null parcelable both end in finish().
     */
    @Override
    protected void onBeforeInit() {
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("rule")) {
            rule = intent.getParcelableExtra("rule");
        }

        if (rule == null) {
            LogUtils2.log(TAG, "onCreate: responseRule == null");
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }


    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }
}
