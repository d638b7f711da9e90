/*
 * Combines and splits the part, manpower and outer repair lists of LossDetails. mergeDetails
 * concatenates two details into a new one. mergeLossDetails sorts each list of one source into an
 * item group and a picture group using isPictureLossItem.
 */
package com.garnonia.loss.base.utils;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 定损详情工具类
 */
public class LossDetailsUtils {
    /**
     * 合并两个LossDetails
     */
    public static LossDetails mergeDetails(LossDetails lossDetails1, LossDetails lossDetails2) {
        // Either argument, or any of its lists, may be null and is then skipped. The result always
        // has three non-null lists, with the first argument's entries before the second's.
        LossDetails result = new LossDetails();
        List<LossPartBean> parts = new ArrayList<>();
        if (lossDetails1 != null && lossDetails1.getParts() != null) {
            // addAll copies references, so the beans are shared with the inputs, and edits made
            // through the result show in them.
            parts.addAll(lossDetails1.getParts());
        }
        if (lossDetails2 != null && lossDetails2.getParts() != null) {
            parts.addAll(lossDetails2.getParts());
        }
        result.setParts(parts);

        List<LossManPowerBean> manPowers = new ArrayList<>();
        if (lossDetails1 != null && lossDetails1.getManPowers() != null) {
            manPowers.addAll(lossDetails1.getManPowers());
        }
        if (lossDetails2 != null && lossDetails2.getManPowers() != null) {
            manPowers.addAll(lossDetails2.getManPowers());
        }
        result.setManPowers(manPowers);

        List<LossRepairBean> outrepairs = new ArrayList<>();
        if (lossDetails1 != null && lossDetails1.getOutRepairs() != null) {
            outrepairs.addAll(lossDetails1.getOutRepairs());
        }
        if (lossDetails2 != null && lossDetails2.getOutRepairs() != null) {
            outrepairs.addAll(lossDetails2.getOutRepairs());
        }
        result.setOutRepairs(outrepairs);

        return result;
    }



    /**
     * 根据 source 拆分到 items 和 picItems 进行操作
     */
    public static void mergeLossDetails(LossDetails source, LossDetails items, LossDetails picItems) {
        // 处理Parts
        List<LossPartBean> allParts = source.getParts();
        // source and all three of its lists must be non-null, as must items and picItems, or a
        // NullPointerException is thrown.
        List<LossPartBean> itemParts = new ArrayList<>();
        List<LossPartBean> pictureParts = new ArrayList<>();
        // Source order is kept within each group; every element must be non-null because
        // isPictureLossItem reads its fields.
        for (int i = 0, size = allParts.size(); i < size; i++) {
            LossPartBean item = allParts.get(i);
            if (isPictureLossItem(item)) {
                pictureParts.add(item);
            } else {
                itemParts.add(item);
            }
        }
        // Existing lists in items and picItems are replaced, not appended to.
        items.setParts(itemParts);
        picItems.setParts(pictureParts);

        // 处理ManPowers
        List<LossManPowerBean> allManPowers = source.getManPowers();
        List<LossManPowerBean> itemManPowers = new ArrayList<>();
        List<LossManPowerBean> pictureManPowers = new ArrayList<>();
        for (int i = 0, size = allManPowers.size(); i < size; i++) {
            LossManPowerBean item = allManPowers.get(i);
            if (isPictureLossItem(item)) {
                pictureManPowers.add(item);
            } else {
                itemManPowers.add(item);
            }
        }
        items.setManPowers(itemManPowers);
        picItems.setManPowers(pictureManPowers);

        // 处理OutRepairs
        List<LossRepairBean> allOutRepairs = source.getOutRepairs();
        List<LossRepairBean> itemOutRepairs = new ArrayList<>();
        List<LossRepairBean> pictureOutRepairs = new ArrayList<>();
        for (int i = 0, size = allOutRepairs.size(); i < size; i++) {
            LossRepairBean item = allOutRepairs.get(i);
            if (isPictureLossItem(item)) {
                pictureOutRepairs.add(item);
            } else {
                itemOutRepairs.add(item);
            }
        }
        items.setOutRepairs(itemOutRepairs);
        picItems.setOutRepairs(pictureOutRepairs);
    }

    /**
     * 是否是图片定损项目（非自定义且为图片定损）
     */
    private static boolean isPictureLossItem(BaseLossListBean base) {
        // An entry is a picture item only when isYes is false for isCustom and true for
        // isPictureLoss, so custom entries always fall to the item group.
        return !CommonUtils.isYes(base.getIsCustom()) && CommonUtils.isYes(base.getIsPictureLoss());
    }
}
