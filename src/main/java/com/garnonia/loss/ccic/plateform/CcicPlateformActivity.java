/*
 * Extends PlateformActivity with behaviour that turns on the car category. For categories that
 * PlatformUtils.isSpecialCarCategory accepts, saving a part or outer repair first checks its name
 * against the existing parts and outer repairs, and on a match shows a duplicate prompt instead of
 * saving; other categories fall through to the base class. Prices are reformatted with
 * NumberUtils.formatAmount before that check. Lists arriving for display have discount type "5"
 * rewritten to "3". The built-in platform is switched off, and CcicCarClickActivity is the class
 * returned for platform choice.
 */
package com.garnonia.loss.ccic.plateform;

import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.platform.view.BaseChoiceFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.NumberUtils;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.ccic.CcicCarClickActivity;

import java.util.List;

public class CcicPlateformActivity extends PlateformActivity {

    /**
     * Created in createFragment and passed to the choice fragment; saveFits skips adding a
     * special-category part while this field is still null.
     */
    private ChoiceFitsFragment priceFormatter;

    @Override
    protected boolean isPlateformEnabled() {
        return false;
    }

    @Override
    protected Class getPlateformClass() {
        return CcicCarClickActivity.class;
    }

    /**
     * Price formatting runs for every category, but only special categories reach the name checks;
     * the others go to super.saveFits. The comparison ignores case and skips the held-back last
     * entry of each list, so choosing "Bumper" while "bumper" is already a part or outer repair
     * shows the prompt and saves nothing.
     */
    @Override
    public void saveFits(ResponseChoiceFits fits, int current) {
        //处理显示数据
        normalizeFitsPrices(fits);

        if (PlatformUtils.isSpecialCarCategory(cacheLossInfo.getCarModel().getCarCategoryCode())) {
            //重复配件提示
            List<LossPartBean> parts = lossDetails.getParts();
            String fitsName = fits.getFitsName();
            for (int i = 0; i < parts.size() - 1; i++) {
                LossPartBean lossPartBean = parts.get(i);
                String lossName = lossPartBean.getLossName();
                if (fitsName.equalsIgnoreCase(lossName)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("  配件重复提示:\n所选项目\"").append(fitsName).append("\"与已选项目\"");
                    builder.append(fitsName).append("\"重复,请先删除项目\"").append(fitsName).append("\" ");
                    showFitsChoiceDetail(fits, current, builder.toString(), false);
                    return;
                }
            }

            //与外修项目重复
            List<LossRepairBean> outRepairs = lossDetails.getOutRepairs();
            for (int i = 0; i < outRepairs.size() - 1; i++) {
                LossRepairBean lossPartBean = outRepairs.get(i);
                String lossName = lossPartBean.getLossName();
                if (fitsName.equalsIgnoreCase(lossName)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("  配件重复提示:\n所选项目\"").append(fitsName).append("\"与已选项目\"");
                    builder.append(fitsName).append("\"重复,请先删除项目\"").append(fitsName).append("\" ");
                    showFitsChoiceDetail(fits, current, builder.toString(), false);
                    return;
                }
            }

            if (priceFormatter != null) {
                priceFormatter.addChosenFit(fits, current);
            }
        } else {
            super.saveFits(fits, current);
        }
    }

    @Override
    public void saveManPower(ResponseChoiceManPower manpower, int current) {
        clearManPower(manpower);
        super.saveManPower(manpower, current);
    }

    private void clearManPower(ResponseChoiceManPower manpower) {
    }

    /**
     * Follows the same duplicate rules as saveFits, but the prompt is given no part and row (null,
     * -1). A special-category repair without a duplicate goes to showOuterChoice rather than to
     * the fragment.
     */
    @Override
    public void saveOuterRepair(ResponseChoiceOuter outer, int current) {
        //判断是否存在重复项目

        //处理显示数据
        normalizeOuterPrice(outer);

        if (PlatformUtils.isSpecialCarCategory(cacheLossInfo.getCarModel().getCarCategoryCode())) {
            List<LossPartBean> parts = lossDetails.getParts();
            String fitsName = outer.getFitsName();
            for (int i = 0; i < parts.size() - 1; i++) {
                LossPartBean lossPartBean = parts.get(i);
                String lossName = lossPartBean.getLossName();
                if (fitsName.equalsIgnoreCase(lossName)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("  外修重复提示:\n  所选项目\"").append(fitsName).append("\"与已选项目\"");
                    builder.append(fitsName).append("\"重复,请先删除项目\"").append(fitsName).append("\" ");
                    showFitsChoiceDetail(null, -1, builder.toString(), false);
                    return;
                }
            }

            //与外修项目重复
            List<LossRepairBean> outRepairs = lossDetails.getOutRepairs();
            for (int i = 0; i < outRepairs.size() - 1; i++) {
                LossRepairBean lossPartBean = outRepairs.get(i);
                String lossName = lossPartBean.getLossName();
                if (fitsName.equalsIgnoreCase(lossName)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("  外修重复提示:\n所选项目\"").append(fitsName).append("\"与已选项目\"");
                    builder.append(fitsName).append("\"重复,请先删除项目\"").append(fitsName).append("\" ");
                    showFitsChoiceDetail(null, -1, builder.toString(), false);
                    return;
                }
            }
            showOuterChoice(outer, current);
        } else {
            super.saveOuterRepair(outer, current);
        }
    }

    /**
     * Rewrites the native price through NumberUtils.formatAmount with 0; if formatting throws, the
     * original string stays.
     */
    private void normalizeOuterPrice(ResponseChoiceOuter outer) {
        if (outer != null) {
            String unitPrice = outer.getPdNativePrice();
            try {
                unitPrice = NumberUtils.formatAmount(unitPrice, 0);
                outer.setPdNativePrice(unitPrice);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Each of the three prices is formatted in its own try block, so a bad value in one still lets
     * the others be rewritten. The upper limit is skipped when null; the other two are attempted
     * even when null and stay unchanged if formatting throws.
     */
    private void normalizeFitsPrices(ResponseChoiceFits fit) {
        if (fit != null) {
            String unitPrice = fit.getPdNativePrice();
            try {
                unitPrice = NumberUtils.formatAmount(unitPrice, 0);
                fit.setPdNativePrice(unitPrice);
            } catch (Exception e) {

            }

            String companyPrice = fit.getCompanyFitsFee();

            try {
                companyPrice = NumberUtils.formatAmount(companyPrice, 0);
                fit.setCompanyFitsFee(companyPrice);
            } catch (Exception e) {

            }

            if (fit.getUpperLimitPrice() != null) {
                String topPrice = fit.getUpperLimitPrice();
                try {
                    topPrice = NumberUtils.formatAmount(topPrice, 0);
                    fit.setUpperLimitPrice(topPrice);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void loadManPowers(RequestCarLossDetailQueryManPowerDTO carryDTO, CarLossDataModel dataModel) {
    }

    @Override
    public void searchManPowersResult(RequestSearchCarLossDetailQueryManPowerDTO queryDTO, CarLossDataModel dataModel) {
    }

    /**
     * Keeps its own reference to the ChoiceFitsFragment so saveFits can add chosen parts to it
     * directly.
     */
    @Override
    protected BaseChoiceFragment createFragment(LossDetails details) {
        priceFormatter = new ChoiceFitsFragment();
        return BaseChoiceFragment.newInstance(details, priceFormatter);
    }

    /**
     * For special car categories nothing happens here; only other categories reach the base
     * handling.
     */
    @Override
    public void onFitsChosen(ResponseChoiceFits fits) {
        String carCategoryCode = cacheLossInfo.getCarModel().getCarCategoryCode();
        boolean special = PlatformUtils.isSpecialCarCategory(carCategoryCode);
        if (!special) {
            super.onFitsChosen(fits);
        }
    }

    /**
     * Price type names come from the priceName_ccic array resource.
     */
    @Override
    protected String[] getSelectedKeys() {
        return getResources().getStringArray(R.array.priceName_ccic);
    }

    /**
     * Rewrites discount standard type "5" to "3" in place and sets checked type 3 to match; no
     * other field changes and nothing is displayed here.
     */
    @Override
    protected void showFitsList2(List<ResponseChoiceFits> fits) {
        for (int i = 0; i < fits.size(); i++) {
            ResponseChoiceFits responseChoiceFits = fits.get(i);
            if ("5".equals(responseChoiceFits.getFitsDiscoutStandardType())) {
                responseChoiceFits.setFitsDiscoutStandardType("3");
                responseChoiceFits.setCheckedType(3);
            }
        }
    }

    /**
     * For outer repairs of type "5", the company amount takes the department retail price before
     * the type becomes "3"; other repairs are left as they are.
     */
    @Override
    protected void showOuterRepairList(List<ResponseChoiceOuter> outers) {
        for (int i = 0; i < outers.size(); i++) {
            ResponseChoiceOuter outer = outers.get(i);
            if ("5".equals(outer.getOuterFitsDiscountStandardType())) {
                outer.setLossCompanyAmount(outer.getDeptRetailPrice());
                outer.setOuterFitsDiscountStandardType("3");
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    protected void doSearchCarLossDetailQuery(RequestSearchCarLossDetailQueryDTO queryDTO, CarLossDataModel dataModel) {
    }

    @Override
    protected void doPartCarryQuery(RequestPartCarry.RequestPartCarryInternal carryDTO, CarLossDataModel dataModel) {
    }

    @Override
    protected void doCarLossDetailQuery(RequestCarLossDetailQueryDTO queryDTO, CarLossDataModel dataModel) {
    }
}
