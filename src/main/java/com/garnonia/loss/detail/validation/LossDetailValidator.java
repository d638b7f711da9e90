/*
 * Checks a loss-assessment detail (parts, man-power items and out-repair items) before it is
 * submitted, and reports the first problem found in a MessageState. validate first runs field and
 * duplicate-name checks that no flag can turn off. It then runs price checks gated by checkEnabled
 * and by platform flags, then the custom part code check gated by extraCheckEnabled, and last the
 * per-vehicle quantity check. Each private check writes a localized message into the shared
 * MessageState and returns true, so the chain stops at the first failure. Both flags live on one
 * shared instance, so setting them changes behavior for every caller until they are set again.
 */
package com.garnonia.loss.detail.validation;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.state.MessageState;

import java.util.List;

/**
 * Only one instance exists, built by SingletonHolder. The two flags below are therefore
 * process-wide state that every caller of getInstance reads and writes.
 */
public class LossDetailValidator {

    //是否需要做常办校验
    private boolean checkEnabled = true;

    //是否需要做额外校验
    private boolean extraCheckEnabled = true;

    /**
     * Private so that instances come only from getInstance.
     */
    private LossDetailValidator() {
    }

    /**
     * The holder idiom creates the instance when SingletonHolder is first loaded, which happens on
     * the first call here; JVM class initialization runs that creation once.
     */
    public static LossDetailValidator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Controls only the checkCustomPartCode step in validate; it outlives the current validation
     * because the instance is shared.
     */
    public void setExtraCheckEnabled(boolean extraCheckEnabled) {
        this.extraCheckEnabled = extraCheckEnabled;
    }

    public boolean getCheckEnabled() {
        return checkEnabled;
    }

    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    public boolean getExtraCheckEnabled() {
        return extraCheckEnabled;
    }

    /**
     * Returns loading=true when every enabled check passes; otherwise it returns loading=false
     * with the message of the first failing check. details and its three lists must be non-null,
     * because checkItemFields calls size() on them directly.
     */
    public MessageState validate(LossDetails details) {
        // One MessageState is shared by all checks; whichever check fails first sets its message,
        // and validate then returns at once.
        MessageState msg = new MessageState();

        //基本的校验无论何时都不能关闭
        if (checkDetails(msg, details)) {
            msg.setLoading(false);
            return msg;
        }

        // Each check in this block is skipped entirely when checkEnabled is false; the Shanghai,
        // Beijing and agreement conditions further narrow which of them run.
        if (getCheckEnabled()) {
            //配件扣减保留金额不足
            boolean isShanghai = PlatformUtils.isShanghai();
            if (isShanghai) {
                if (checkPartReducePrice(msg, details.getParts())) {
                    msg.setLoading(false);
                    return msg;
                }
            }

            //配件调价超过公司承修额时阻断提交
            boolean isBeijing = PlatformUtils.isBeijing();
            // This check runs on every platform except Beijing, while the reduce-price check above
            // runs only on Shanghai.
            if (!isBeijing) {
                if (checkPartFeeLimits(msg, details.getParts())) {
                    msg.setLoading(false);
                    return msg;
                }
            }


            //配件调价金额超过最高限价时需要阻断提交
            if (checkAddFeeOverUpperLimit(msg, details.getParts())) {
                msg.setLoading(false);
                return msg;
            }

            //外修项目查勘价格超过公司承修额
            if (checkOutRepairOverCompany(msg, details.getOutRepairs())) {
                msg.setLoading(false);
                return msg;
            }

            //外修项目[查勘价]超过[公司承修额*50%]时，需要阻断提交
            boolean isAgreement = PlatformUtils.isAgreement();
            if (isAgreement) {
                if (checkOutRepairPrice(msg, details.getOutRepairs())) {
                    msg.setLoading(false);
                    return msg;
                }
            }

        }

        // Custom-part codes are checked after all price checks, so a price failure is reported
        // first.
        if (getExtraCheckEnabled()) {
            //校验是否都对配件填了编码
            if (checkCustomPartCode(msg, details.getParts())) {
                msg.setLoading(false);
                return msg;
            }
        }

        //配件数量超过车型加装上限
        if (checkPartCarLimit(msg, details.getParts())) {
            // The quantity check sits outside both flag blocks, so it runs whenever the basic
            // checks pass, whatever the flags are set to.
            msg.setLoading(false);
            return msg;
        }

        // loading=true is the pass signal; on this path the message is not set by this method.
        msg.setLoading(true);
        return msg;
    }

    /**
     * 基本校验：各项目字段、同列表内重名、配件与外修之间重名
     */
    private boolean checkDetails(MessageState msg, LossDetails details) {
        // Field errors take priority over duplicate names: a blank name is reported before any
        // clash.
        if (checkItemFields(msg, details)) {
            return true;
        }
        // Lists are checked in order parts, man-powers, out-repairs, and the first list with a
        // duplicate supplies the message.
        if (checkDuplicateItemNames(msg, details.getParts())
                || checkDuplicateItemNames(msg, details.getManPowers())
                || checkDuplicateItemNames(msg, details.getOutRepairs())) {
            return true;
        }
        // Only custom parts are compared against out-repair names, not the reverse. This clash
        // uses its own fixed message instead of the type-named one from checkDuplicateItemNames.
        if (hasCustomNameClash(details.getParts(), details.getOutRepairs())) {
            msg.setMessage(Loss.getContext().getString(R.string.loss_toast_set_equals_name_));
            return true;
        }
        return false;
    }

    /**
     * Walks parts, then man-powers, then out-repairs, and records the first error in message. The
     * hasError guards stop later lists from running once an error is found. Names longer than 33
     * UTF-16 chars are rejected, so a 34-char name fails. Amounts above 1000000 are rejected:
     * 1000000.01 fails while exactly 1000000 passes.
     */
    @SuppressLint("StringFormatMatches")
    private boolean checkItemFields(MessageState msg, LossDetails details) {
        String message = null;
        boolean hasError = false;

        List<LossPartBean> parts = details.getParts();
        for (int i = 0; i < parts.size() - 1; i++) {
            LossPartBean bean = parts.get(i);
            // History-loss rows are skipped before any field rule, so they may carry blank names
            // or large amounts.
            boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
            if (isHistoryLoss) {
                continue;
            }
            if (CommonUtils.isBlankText(bean.getLossName())) {
                message = Loss.getContext().getString(R.string.loss_toast_set_item_name,
                        Loss.getContext().getResources().getString(R.string.loss_detail_parts));
                hasError = true;
                break;
            }
            // isBlankText has already passed at this point, and that check runs before this one;
            // length() is called on the name directly.
            if (bean.getLossName().length() > 33) {
                message = "配件名称长度不能大于33";
                hasError = true;
                break;
            }
            // With checkEnabled off, an empty amount is allowed here, and parseDoubleSafe below is
            // then given that empty value.
            if (TextUtils.isEmpty(bean.getLossAmount()) && getCheckEnabled()) {
                message = Loss.getContext().getString(R.string.loss_toast_set_item_price, bean.getLossName());
                hasError = true;
                break;
            }

            double companyFitsFee = CommonUtils.parseDoubleSafe(bean.getCompanyFitsFee());
            if (companyFitsFee > 1000000) {
                message = Loss.getContext().getString(R.string.loss_toast_set_item_manage_high, bean.getLossName(), companyFitsFee);
                hasError = true;
                break;
            }
            double lossAmount = CommonUtils.parseDoubleSafe(bean.getLossAmount());
            if (lossAmount > 1000000) {
                message = Loss.getContext().getString(R.string.loss_toast_set_item_survey_high, bean.getLossName(), lossAmount);
                hasError = true;
                break;
            }
        }

        if (!hasError) {
            List<LossManPowerBean> manPowers = details.getManPowers();
            for (int i = 0; i < manPowers.size() - 1; i++) {
                LossManPowerBean bean = manPowers.get(i);

                //工时组必须为油漆、拆装、钣金、机修、电工之一
                String manpowerGroupName = bean.getManpowerGroupName();
                // isRegularItemType returns true when the group name is none of the five listed
                // groups, so any other name, including null, fails. This check runs before the
                // history-loss skip, so history rows must have a valid group as well.
                if (isRegularItemType(manpowerGroupName)) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_group_name, Loss.getContext().getString(R.string.loss_detail_work_time));
                    hasError = true;
                    break;
                }

                boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
                if (isHistoryLoss) {
                    continue;
                }
                if (CommonUtils.isBlankText(bean.getLossName())) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_name, Loss.getContext().getString(R.string.loss_detail_work_time));
                    hasError = true;
                    break;
                }
                if (bean.getLossName().length() > 33) {
                    message = "工时名称长度不能大于33";
                    hasError = true;
                    break;
                }
                if (TextUtils.isEmpty(bean.getLossAmount()) && getCheckEnabled()) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_price, bean.getLossName());
                    hasError = true;
                    break;
                }

                double companyFitsFee = CommonUtils.parseDoubleSafe(bean.getCompanyFitsFee());
                if (companyFitsFee > 1000000) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_manage_high, bean.getLossName(), CommonUtils.formatMoney(companyFitsFee));
                    hasError = true;
                    break;
                }
                double lossAmount = CommonUtils.parseDoubleSafe(bean.getLossAmount());
                if (lossAmount > 1000000) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_survey_high, bean.getLossName(), lossAmount);
                    hasError = true;
                    break;
                }
            }
        }

        // Same rules as for parts, applied to out-repair items with the repair label in the
        // messages.
        if (!hasError) {
            List<LossRepairBean> outRepairs = details.getOutRepairs();
            for (int i = 0; i < outRepairs.size() - 1; i++) {
                LossRepairBean bean = outRepairs.get(i);
                boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
                if (isHistoryLoss) {
                    continue;
                }
                if (CommonUtils.isBlankText(bean.getLossName())) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_name, Loss.getContext().getString(R.string.loss_detail_repair));
                    hasError = true;
                    break;
                }
                if (bean.getLossName().length() > 33) {
                    message = "外修名称长度不能大于33";
                    hasError = true;
                    break;
                }
                if (TextUtils.isEmpty(bean.getLossAmount()) && getCheckEnabled()) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_price, bean.getLossName());
                    hasError = true;
                    break;
                }

                double companyFitsFee = CommonUtils.parseDoubleSafe(bean.getCompanyFitsFee());
                if (companyFitsFee > 1000000) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_manage_high, bean.getLossName(), CommonUtils.formatMoney(companyFitsFee));
                    hasError = true;
                    break;
                }
                double lossAmount = CommonUtils.parseDoubleSafe(bean.getLossAmount());
                if (lossAmount > 1000000) {
                    message = Loss.getContext().getString(R.string.loss_toast_set_item_survey_high, bean.getLossName(), lossAmount);
                    hasError = true;
                    break;
                }
            }
        }

        // message stays null only when hasError is false, so the message is never set to null.
        if (!hasError) {
            return false;
        }

        msg.setMessage(message);
        return true;
    }

    /**
     * Returns false for the five accepted group names and true for anything else; callers treat
     * true as an error. Matching is exact and case-sensitive.
     */
    private boolean isRegularItemType(String manpowerGroupName) {
        if ("油漆".equals(manpowerGroupName)) {
            return false;
        }
        if ("拆装".equals(manpowerGroupName)) {
            return false;
        }
        if ("钣金".equals(manpowerGroupName)) {
            return false;
        }
        if ("机修".equals(manpowerGroupName)) {
            return false;
        }
        if ("电工".equals(manpowerGroupName)) {
            return false;
        }
        return true;
    }

    /**
     * 校验外修项目查勘价格超过公司承修额
     */
    private boolean checkOutRepairOverCompany(MessageState msg, List<LossRepairBean> data) {
        // Non-custom, non-history items that have a company repair amount fail when their survey
        // amount is strictly greater than it. For example, 1200 against 1000 fails and 1000
        // against 1000 passes. Items with an empty company amount are not checked.
        for (int i = 0; i < data.size() - 1; i++) {
            LossRepairBean bean = data.get(i);
            boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
            if (isHistoryLoss) {
                continue;
            }

            String lossAmountStr = bean.getLossAmount();
            boolean isCustomItem = CommonUtils.isYes(bean.getIsCustom());
            //公司承修额
            boolean hasCompanyRepaireAmount = false;
            if (TextUtils.isEmpty(bean.getLossCompanyAmount())) {
                hasCompanyRepaireAmount = false;
            } else {
                hasCompanyRepaireAmount = true;
            }

            if (!isCustomItem && hasCompanyRepaireAmount) {
                if (CommonUtils.parseDoubleSafe(lossAmountStr) > CommonUtils.parseDoubleSafe(bean.getLossCompanyAmount())) {
                    msg.setMessage(Loss.getContext().getString(R.string.loss_toast_set_item_change_outrepair_price, bean.getLossName()));
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 校验外修项目，外修额大于公司承修额50%时，给到提示；
     * <p/>
     * 不适用于：1、自定义项目 2、公司承修额为空的项目
     */
    private boolean checkOutRepairPrice(MessageState msg, List<LossRepairBean> data) {
        // The limit is half the company repair amount. With a company amount of 1000, a loss
        // amount of 600 fails because 600 > 500, while 500 passes. Only non-custom, non-history
        // items that have a company amount are checked.
        for (int i = 0; i < data.size() - 1; i++) {
            LossRepairBean bean = data.get(i);
            boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
            if (isHistoryLoss) {
                continue;
            }

            String lossCompanyAmount = bean.getLossCompanyAmount();
            boolean isOverLimit = false;

            boolean hasCompanyRepaireAmount = false;
            if (TextUtils.isEmpty(lossCompanyAmount)) {
                hasCompanyRepaireAmount = false;
            } else {
                hasCompanyRepaireAmount = true;
            }
            boolean isCustomItem = CommonUtils.isYes(bean.getIsCustom());
            if (!isCustomItem && hasCompanyRepaireAmount) {
                isOverLimit = CommonUtils.parseDoubleSafe(bean.getLossAmount()) > CommonUtils.parseDoubleSafe(lossCompanyAmount) * 0.5;
            }
            if (isOverLimit) {
                msg.setMessage(Loss.getContext().getString(R.string.loss_project_edit_item_price_out_repair_hint));
                return true;
            }
        }
        return false;
    }

    /**
     * 校验调价价格超出最高限价，需阻断提交
     * 自定义配件不做校验
     */
    private boolean checkAddFeeOverUpperLimit(MessageState msg, List<LossPartBean> data) {
        // Blocks when loss amount plus adjustment fee is greater than the upper limit. For
        // example, 800 + 300 = 1100 > 1000 fails. The check is skipped when either amount is not a
        // non-zero number or when the upper limit parses to 0.
        for (int i = 0; i < data.size() - 1; i++) {
            LossPartBean bean = data.get(i);
            boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
            if (isHistoryLoss) {
                continue;
            }

            if (CommonUtils.isYes(bean.getIsCustom())) {
                continue;
            }

            //定损计算金额
            String lossCompanyAmount = bean.getLossAmount();
            //调价费用
            String fitsFee = bean.getFitsFee();
            //最高限价
            double upperLimitPrice = CommonUtils.parseDoubleSafe(bean.getUpperLimitPrice());

            // A parsed upper limit of 0 is treated as "no limit", so unpriced parts never block
            // here.
            if (CommonUtils.isNonZeroNumber(lossCompanyAmount) && CommonUtils.isNonZeroNumber(fitsFee) && (upperLimitPrice != 0)) {
                if (CommonUtils.parseDoubleSafe(lossCompanyAmount) + CommonUtils.parseDoubleSafe(fitsFee) > upperLimitPrice) {
                    msg.setMessage(Loss.getContext().
                            getString(R.string.loss_toast_set_item_survey_add_fee_price, bean.getLossName(), bean.getLossAmount(), bean.getFitsFee(), upperLimitPrice + ""));
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 校验调价费用是否超过公司承修额
     */
    private boolean checkPartFeeLimits(MessageState msg, List<LossPartBean> data) {
        // Looks at non-custom, non-history parts. If a company fee is present, a fitsFee above it
        // blocks: company "500" and fee "600" fails. If no company fee is present, any non-empty
        // fitsFee blocks and uses the local-limit message.
        for (int i = 0; i < data.size() - 1; i++) {
            LossPartBean bean = data.get(i);
            boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
            if (isHistoryLoss) {
                continue;
            }

            double companyRepaireAmount = CommonUtils.parseDoubleSafe(bean.getCompanyFitsFee());

            boolean isCustomItem = CommonUtils.isYes(bean.getIsCustom());
            if (!isCustomItem) {
                if (!TextUtils.isEmpty(bean.getCompanyFitsFee())) {
                    if (CommonUtils.parseDoubleSafe(bean.getFitsFee()) > companyRepaireAmount) {
                        String message = Loss.getContext().getString(R.string.loss_toast_set_item_manage_limit,
                                bean.getLossName(), CommonUtils.formatMoney(companyRepaireAmount));
                        msg.setMessage(message);
                        return true;
                    }
                } else if (!TextUtils.isEmpty(bean.getFitsFee())) {
                    String message = Loss.getContext().getString(R.string.loss_toast_set_item_manage_local_limit,
                            bean.getLossName());
                    msg.setMessage(message);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 校验是否需填写原厂编码
     */
    private boolean checkCustomPartCode(MessageState msg, List<LossPartBean> data) {
        // Custom parts with an empty original code block submission. Unlike the other list checks,
        // history-loss rows are not skipped here.
        for (int i = 0; i < data.size() - 1; i++) {
            LossPartBean bean = data.get(i);

            //原厂编码
            String originalCode = bean.getOriginalCode();
            boolean isCustomItem = CommonUtils.isYes(bean.getIsCustom());
            boolean hasOriginalCode = true;
            if (TextUtils.isEmpty(originalCode)) {
                hasOriginalCode = false;
            }
            if (isCustomItem && !hasOriginalCode) {
                msg.setMessage(Loss.getContext().getString(R.string.loss_toast_set_part_code_limit, bean.getLossName()));
                return true;
            }
        }
        return false;
    }

    /**
     * 配件扣减保留金额不足, 需阻断提交
     */
    private boolean checkPartReducePrice(MessageState msg, List<LossPartBean> partBeans) {
        // Examines non-history parts. A negative remnant fails, and so does a remnant larger than
        // the loss amount: remnant 120 against amount 100 fails, while 100 against 100 passes.
        for (int i = 0; i < partBeans.size() - 1; i++) {
            LossPartBean bean = partBeans.get(i);
            boolean isHistoryLoss = CommonUtils.isYes(bean.getIsHistoryLoss());
            if (isHistoryLoss) {
                continue;
            }

            String lossAmount = bean.getLossAmount();
            String remnant = bean.getReduceRemnant();
            // An empty remnant skips only this part. Parts after this one are still
            // examined.
            if (TextUtils.isEmpty(remnant)) {
                continue;
            }

            // The negative-value test comes first, so a negative remnant gets the first message
            // even when it would also exceed the loss amount.
            if (CommonUtils.parseDoubleSafe(remnant) < 0) {
                msg.setMessage(Loss.getContext().getString(R.string.loss_toast_set_item_reduce_normal_price));
                return true;
            } else if (CommonUtils.parseDoubleSafe(remnant) > CommonUtils.parseDoubleSafe(lossAmount)) {
                msg.setMessage(Loss.getContext().getString(R.string.loss_toast_set_item_reduce_right_price));
                return true;
            }
        }
        return false;
    }

    /**
     * 部件加装限制告警
     */
    private boolean checkPartCarLimit(MessageState msg, List<LossPartBean> partBeans) {
        // The for-each visits every entry, history rows included, unlike the indexed loops
        // elsewhere in this class.
        for (BaseLossListBean bean : partBeans) {
            String carLimitCountStr = bean.getCarLimitCount();
            //数量超过车型加装上限时阻断提交
            if (!TextUtils.isEmpty(carLimitCountStr)) {
                // A limit that fails to parse stays -1, and the check below then skips this part.
                int carLimitCount = -1;
                try {
                    carLimitCount = Integer.parseInt(carLimitCountStr);
                } catch (Exception e) {
                }

                // A count that fails to parse stays -1 and can never exceed a limit of 0 or more.
                // For example, limit "2" with count "3" blocks, while count "abc" does not.
                int lossCount = -1;
                try {
                    lossCount = Integer.parseInt(bean.getLossCount());
                } catch (Exception e) {
                }

                if (carLimitCount > -1 && lossCount > carLimitCount) {
                    msg.setMessage(Loss.getContext().getString(R.string.loss_toast_set_item_part_over_limit_num));
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 重名问题：同一列表中的自定义项目不能与其他项目重名
     * <p/>
     * 项目名称完全相同才校验
     */
    private boolean checkDuplicateItemNames(MessageState msg, List<? extends BaseLossListBean> itemDatas) {
        // Duplicate checking runs only when Constants.ISLOCKRULESWITCH reads as yes; otherwise any
        // names pass.
        if (!CommonUtils.isYes(Constants.ISLOCKRULESWITCH))
            return false;
        if (itemDatas == null || itemDatas.isEmpty())
            return false;
        int size = itemDatas.size();
        // Only custom items with non-null names drive the search, but they are compared against
        // every other item, custom or not. The message names the type of the matching item, taken
        // from getBeanTypeName. Matching is exact String.equals.
        for (int i = 0; i < size - 1; i++) {
            BaseLossListBean bean = itemDatas.get(i);
            if (!CommonUtils.isYes(bean.getIsCustom()) || bean.getLossName() == null)
                continue;
            for (int j = 0; j < size - 1; j++) {
                if (i == j)
                    continue;
                BaseLossListBean other = itemDatas.get(j);
                if (bean.getLossName().equals(other.getLossName())) {
                    msg.setMessage(Loss.getContext().getString(R.string.loss_toast_set_equals_name, getBeanTypeName(other)));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 第一个列表中的自定义项目是否与第二个列表中的项目重名
     */
    private boolean hasCustomNameClash(List<? extends BaseLossListBean> a, List<? extends BaseLossListBean> b) {
        // The same switch gates this cross-list check. b is not null-checked, so it must be
        // non-null whenever a has entries.
        if (!CommonUtils.isYes(Constants.ISLOCKRULESWITCH))
            return false;
        if (a == null || a.isEmpty())
            return false;
        int size1 = a.size();
        int size2 = b.size();
        // Each custom part name is compared with every item in b; the first exact match returns
        // true, and the caller sets the message.
        for (int i = 0; i < size1 - 1; i++) {
            BaseLossListBean bean = a.get(i);
            if (!CommonUtils.isYes(bean.getIsCustom()) || bean.getLossName() == null)
                continue;
            for (int j = 0; j < size2 - 1; j++) {
                BaseLossListBean other = b.get(j);
                if (bean.getLossName().equals(other.getLossName())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Maps a bean's concrete type to the label used in duplicate-name messages; null or any other
     * type falls back to the fixed string below.
     */
    private String getBeanTypeName(BaseLossListBean bean) {
        if (bean != null) {
            if (bean instanceof LossPartBean) {
                return Loss.getContext().getString(R.string.loss_detail_parts);
            } else if (bean instanceof LossManPowerBean) {
                return Loss.getContext().getString(R.string.loss_detail_work_time);
            } else if (bean instanceof LossRepairBean) {
                return Loss.getContext().getString(R.string.loss_detail_repair);
            }
        }
        return "子项";
    }

    /**
     * Holds the instance so it is created on first access through getInstance rather than when the
     * outer class loads.
     */
    private static class SingletonHolder {
        private static final LossDetailValidator INSTANCE = new LossDetailValidator();
    }

}
