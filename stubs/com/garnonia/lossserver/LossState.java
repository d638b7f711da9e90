// Stand-in for the loss module's own server (not to be had here): the in-memory state it serves,
// seeded from seed.json (regions, car brands, groups and models, categories, garages and their
// rules, the structure and parts catalogue with prices, labour, outside repairs), the drafts it
// keeps, and the work each alad/mobile path does on them. LossServer handles HTTP and signatures.
package com.garnonia.lossserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class LossState {

    interface Route {
        JsonElement answer(JsonObject params);
    }

    /** A refused request: answered with this code and message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String[] PRICE_TYPES = {"guidance", "retailLimit", "authen", "retail", "kit"};
    /** The discount standard each price type stands for, as the module numbers them. */
    private static final String[] PRICE_STANDARDS = {"1", "2", "4", "3", "5"};

    final Map<String, Route> routes = new HashMap<>();
    private final JsonObject seed;
    private final JsonObject switches;
    private final JsonObject settings;
    /** Drafts by lossSeqNo: the dcInsuranceLossInfo last saved. */
    final Map<String, JsonObject> drafts = new HashMap<>();
    /** How often each loss went to the next step. */
    final Map<String, Integer> confirms = new HashMap<>();
    /** Losses whose picture (AI) items have been taken in. */
    final java.util.Set<String> picturesTaken = new java.util.HashSet<>();
    /** VIN parse records, AI price hand-overs and logs the module reports. */
    final List<JsonObject> records = new ArrayList<>();

    LossState(JsonObject seed) {
        this.seed = seed;
        switches = seed.getAsJsonObject("switches");
        settings = seed.getAsJsonObject("settings");
        String d = "alad/mobile/EDamageAction/", c = "alad/mobile/ECarAction/", f = "alad/mobile/EFitsAction/";
        String m = "alad/mobile/EManpowerAction/", g = "alad/mobile/EGarageAction/", o = "alad/mobile/ECommonAction/";
        routes.put(d + "initInsuranceLossInfo", this::initLoss);
        routes.put(d + "saveInsuranceLossInfo", p -> saveDraft(p, false));
        routes.put(d + "saveItemRecover", p -> saveDraft(p, true));
        routes.put(d + "saveVinBuriedPointRecord", this::record);
        routes.put(d + "getHandleAiclaimFitsPrice", this::record);
        routes.put(d + "getLossConfirmCount", this::confirmCount);
        routes.put(d + "getPaintKind", this::paintKind);
        routes.put(d + "getDcCarInfoByOCRDiscern", this::vinOcr);
        routes.put(d + "checkMaterialAndManpowerIsCanAdd", this::checkCanAdd);
        routes.put(d + "getItemInfoListByView", this::itemsByView);
        routes.put("alad/mobile/EDcPictureLossAction/getInsLossDetailListByPictureLoss", this::pictureLoss);
        routes.put(o + "getProvinceAndCityList", p -> {
            JsonObject answer = new JsonObject();
            answer.add("provinces", seed.get("provinces"));
            answer.add("cities", seed.get("cities"));
            return answer;
        });
        routes.put(o + "getCityListByProvince", p -> filter("cities", e -> str(e, "provinceCode").equals(str(p, "provinceCode"))));
        routes.put(c + "getModelInfoByVin", this::modelByVin);
        routes.put(c + "getLandModelInfoByVin", this::modelByVin);
        routes.put(c + "getDcInsMjCarFeedbackInfoVerifyResult", p -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("isVerify", findModelByVin(str(p, "vin")) != null ? "Y" : "N");
            return answer;
        });
        routes.put(c + "getCarCategoryList", p -> filter("categories", e -> str(e, "carCategoryName").contains(str(p, "carCategoryName"))));
        routes.put(c + "getCarBrandByParams", p -> filter("brands", e -> str(p, "idDcCarBrand").isEmpty() || str(e, "idDcCarBrand").equals(str(p, "idDcCarBrand"))));
        routes.put(c + "getCarGroupByGroupName", p -> filter("groups", e -> str(e, "groupName").contains(str(p, "groupName"))));
        routes.put(c + "getModelInfoByIdCarGroup", p -> models(e -> str(e, "idDcCarGroup").equals(str(p, "idDcCarGroup"))));
        routes.put(c + "getModelInfoByModelName", p -> models(e -> str(e, "modelName").contains(str(p, "modelName"))));
        routes.put(c + "getUniqueMJImageInfo", this::partImage);
        routes.put(c + "getUniqueZSImageInfo", this::partImage);
        routes.put(g + "getGarageListByProvinceAndGarageName", p -> garages(p, false));
        routes.put(g + "getGarageListForMapByProvinceAndGarageName", p -> garages(p, true));
        routes.put(g + "getGarageRuleInfo", p -> rule(str(p, "idDcInsuranceGarageRule"), str(p, "garageCode")));
        routes.put(g + "getOuterGarageRuleInfo", this::outerRule);
        routes.put(f + "getCarStrctureListByCarCategoryCode", p -> seed.get("structures"));
        routes.put(m + "getManpowerGroupInfo", p -> seed.get("manpowerGroups"));
        routes.put(f + "getFitsPricesInfoList", p -> fits(p.getAsJsonObject("carLossDetailQueryDTO"), false));
        routes.put(f + "getFitsPricesInfoListByParam", p -> fits(p.getAsJsonObject("carLossDetailQueryDTO"), true));
        routes.put(f + "getOutRepairFitsPricesInfoList", p -> outRepairs(p.getAsJsonObject("carLossDetailQueryDTO"), false));
        routes.put(f + "getOutRepairFitsPricesInfoListByParam", p -> outRepairs(p.getAsJsonObject("carLossDetailQueryDTO"), true));
        routes.put(m + "getManpowerInfoList", p -> manpowers(p.getAsJsonObject("carLossDetailQueryDTO"), false));
        routes.put(m + "getManpowerInfoListByParam", p -> manpowers(p.getAsJsonObject("carLossDetailQueryDTO"), true));
        routes.put(m + "getRelativeManpowerInfoList", this::relativeManpowers);
        routes.put(m + "getLossCompanyPriceByMultiAspectRuleDisCount", this::multiAspectDiscount);
    }

    // ---- the loss and its draft ----

    /** The saved draft of the loss, or a new one from the start parameters; with the switches and the car model. */
    private JsonElement initLoss(JsonObject p) {
        String serial = str(p, "lossSeqNo");
        JsonObject info = drafts.containsKey(serial) ? drafts.get(serial).deepCopy() : newLoss(p);
        for (Map.Entry<String, JsonElement> e : switches.entrySet()) {
            info.add(e.getKey(), e.getValue());
        }
        info.addProperty("isLossAareAndGarage", "Y");
        // pictures of the loss that an AI assessment has priced and the surveyor hasn't taken in yet
        info.addProperty("isPictureUnHandle", seed.getAsJsonObject("pictureLosses").has(serial) && !picturesTaken.contains(serial) ? "Y" : "N");
        JsonObject province = find("provinces", e -> str(e, "code").equals(str(info, "provinceCode")));
        JsonObject city = find("cities", e -> str(e, "cityCode").equals(str(info, "cityCode")));
        JsonObject garage = find("garages", e -> str(e, "garageCode").equals(str(info, "garageCode")));
        info.addProperty("provinceName", province == null ? "" : str(province, "name"));
        info.addProperty("cityName", city == null ? "" : str(city, "cityChineseName"));
        info.addProperty("garageName", garage == null ? "" : str(garage, "garageName"));
        if (garage != null) {
            info.addProperty("manpowerUnitPrice", str(garage, "manpowerUnitPrice"));
        }
        info.addProperty("maxOrderNo", info.has("lossDetailList") ? info.getAsJsonArray("lossDetailList").size() : 0);
        JsonObject model = find("models", e -> str(e, "modelCode").equals(str(info, "modelCode")));
        if (model == null && !str(info, "modelName").isEmpty()) {
            // a car model chosen by hand (not in the catalogue) comes back as it was saved
            model = new JsonObject();
            for (String key : new String[]{"modelCode", "modelName", "carCategoryCode", "idDcCarBrand", "idDcCarGroup", "idDcCarSeries",
                    "idDcCarManufacturer", "brandName", "groupName", "seriesName"}) {
                model.add(key, info.get(key));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isInitLoss", drafts.containsKey(serial) ? "N" : "Y");
        // garages are searched on the map where the seed says so (by the loss's province)
        answer.addProperty("garageMapSearchSwitch", settings.getAsJsonArray("mapSearchProvinces").contains(info.get("provinceCode")) ? "Y" : "N");
        answer.add("carInfoSelSwitch", settings.get("carInfoSelSwitch"));
        answer.add("dcInsuranceLossInfo", info);
        answer.add("modelInfo", model == null ? new JsonObject() : withCategoryName(model));
        return answer;
    }

    private JsonObject newLoss(JsonObject p) {
        JsonObject info = new JsonObject();
        info.addProperty("lossSeqNo", str(p, "lossSeqNo"));
        info.addProperty("insuranceCompanyNo", str(p, "insuranceCompanyNo"));
        info.addProperty("vin", str(p, "vin"));
        info.addProperty("accessUm", str(p, "accessUm"));
        info.addProperty("lossCarType", str(p, "lossCarType"));
        info.addProperty("lossPosition", str(p, "lossPosition"));
        info.addProperty("isLossHis", "N");
        // the first city of the first loss area the caller allows
        JsonArray areas = p.has("lossAreaList") && p.get("lossAreaList").isJsonArray() ? p.getAsJsonArray("lossAreaList") : new JsonArray();
        if (areas.size() > 0) {
            JsonObject area = areas.get(0).getAsJsonObject();
            info.addProperty("provinceCode", str(area, "provinceCode"));
            JsonArray cities = area.has("cityList") ? area.getAsJsonArray("cityList") : new JsonArray();
            info.addProperty("cityCode", cities.size() > 0 ? cities.get(0).getAsString() : "");
        }
        JsonObject garage = find("garages", e -> str(e, "garageCode").equals(str(p, "garageCode")));
        if (garage != null) {
            info.addProperty("garageCode", str(garage, "garageCode"));
            info.addProperty("idDcInsuranceGarageRule", str(garage, "idDcInsuranceGarageRule"));
        }
        JsonObject model = find("models", e -> str(e, "modelCode").equals(str(p, "modelCode")));
        if (model == null) {
            model = findModelByVin(str(p, "vin"));
        }
        if (model != null) {
            info.addProperty("modelCode", str(model, "modelCode"));
        }
        info.add("lossDetailList", new JsonArray());
        return info;
    }

    /** Keeps the draft (with its sums worked out) under its lossSeqNo and answers it; recovering re-prices its items for the new car model and garage. */
    private JsonElement saveDraft(JsonObject p, boolean recover) {
        JsonObject info = p.getAsJsonObject("dcInsuranceLossInfo");
        if (info == null || str(info, "lossSeqNo").isEmpty()) {
            throw new Refused(100, "定损单号不能为空");
        }
        JsonArray items = info.has("lossDetailList") ? info.getAsJsonArray("lossDetailList") : new JsonArray();
        JsonObject garage = find("garages", e -> str(e, "garageCode").equals(str(info, "garageCode")));
        if (recover) {
            JsonArray kept = new JsonArray();
            for (JsonElement item : items) {
                JsonObject bean = item.getAsJsonObject();
                if (!"1".equals(str(bean, "lossType"))) {
                    kept.add(bean);
                    continue;
                }
                JsonObject part = find("fits", e -> str(e, "idDcCarFits").equals(str(bean, "idDcCarFits")) && fitsModel(e, str(info, "modelCode")));
                if (part != null) {
                    String price = money(price(part, str(bean, "fitsDiscountStandard")));
                    bean.addProperty("lossCompanyAmount", price);
                    bean.addProperty("lossAmount", price);
                    kept.add(bean);
                }
            }
            items = kept;
            info.add("lossDetailList", items);
        }
        // parts: count times (amount + fee); labour and repairs: their amount; history items count for nothing
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            int type = (int) num(item, "lossType");
            if (type >= 1 && type <= 3 && !"Y".equals(str(item, "isHistoryLoss"))) {
                BigDecimal amount = new BigDecimal(Double.toString(num(item, "lossAmount")));
                if (type == 1) {
                    amount = amount.add(new BigDecimal(Double.toString(num(item, "fitsFee")))).multiply(BigDecimal.valueOf(Math.max(1, num(item, "lossCount"))));
                }
                sums[type - 1] = sums[type - 1].add(amount);
            }
        }
        info.addProperty("fitsSumAmount", money(sums[0]));
        info.addProperty("manpowerSumAmount", money(sums[1]));
        info.addProperty("outerFitsSumAmount", money(sums[2]));
        info.addProperty("totalAmount", money(sums[0].add(sums[1]).add(sums[2])));
        if (garage != null) {
            info.addProperty("manpowerUnitPrice", str(garage, "manpowerUnitPrice"));
            JsonObject codes = new JsonObject();
            JsonObject rule = find("rules", e -> str(e, "idDcInsuranceGarageRule").equals(str(garage, "idDcInsuranceGarageRule")));
            if (rule != null) {
                for (JsonElement r : rule.getAsJsonArray("fitsRuleList")) {
                    codes.addProperty("code" + str(r.getAsJsonObject(), "fitsDiscountStandard"), str(r.getAsJsonObject(), "brandName"));
                }
            }
            info.add("fitsDiscountStandardCodeList", codes);
        }
        drafts.put(str(info, "lossSeqNo"), info);
        return info;
    }

    private JsonElement record(JsonObject p) {
        records.add(p);
        return JsonNull.INSTANCE;
    }

    /** Counts the loss's next steps; past the seed's limit the surveyor may not go on. */
    private JsonElement confirmCount(JsonObject p) {
        JsonObject info = p.has("dcInsuranceLossInfo") ? p.getAsJsonObject("dcInsuranceLossInfo") : new JsonObject();
        int times = confirms.merge(str(info, "lossSeqNo"), 1, Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("isOperator", times <= settings.get("confirmLimit").getAsInt() ? "Y" : "N");
        answer.addProperty("operatorTimes", times);
        return answer;
    }

    /** Brands that take the paint kind (AAA) choice get the kinds to choose from. */
    private JsonElement paintKind(JsonObject p) {
        JsonObject brand = find("brands", e -> str(e, "idDcCarBrand").equals(str(p, "idDcCarBrand")));
        JsonObject answer = new JsonObject();
        boolean aaa = brand != null && brand.has("paintKinds");
        answer.addProperty("isAAA", aaa ? "Y" : "N");
        answer.add("paintKindList", aaa ? brand.get("paintKinds") : new JsonArray());
        return answer;
    }

    /** The loss items the picture (AI) assessment found for this loss, added to the ones the surveyor has. */
    private JsonElement pictureLoss(JsonObject p) {
        JsonArray items = p.has("lossDetailList") && p.get("lossDetailList").isJsonArray() ? p.getAsJsonArray("lossDetailList").deepCopy() : new JsonArray();
        JsonObject found = seed.getAsJsonObject("pictureLosses");
        JsonArray ai = found.has(str(p, "lossSeqNo")) ? found.getAsJsonArray(str(p, "lossSeqNo")) : new JsonArray();
        int added = 0;
        for (JsonElement e : ai) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (!contains(items, item)) {
                item.addProperty("isPictureLoss", "Y");
                item.addProperty("orderNo", String.valueOf(items.size() + 1));
                items.add(item);
                added++;
            }
        }
        picturesTaken.add(str(p, "lossSeqNo"));
        JsonObject info = new JsonObject();
        info.add("lossDetailList", items);
        info.addProperty("maxOrderNo", items.size());
        JsonObject answer = new JsonObject();
        answer.add("dcInsuranceLossInfo", info);
        answer.addProperty("message", added == 0 ? "" : "图片定损已带入" + added + "项");
        return answer;
    }

    // ---- vehicle and region ----

    private JsonElement modelByVin(JsonObject p) {
        JsonObject model = findModelByVin(str(p, "vin"));
        if (model == null) {
            throw new Refused(500, "未能解析该VIN码，请手动选择车型");
        }
        return withCategoryName(model);
    }

    private JsonObject findModelByVin(String vin) {
        return vin.isEmpty() ? null : find("models", e -> vin.toUpperCase().startsWith(str(e, "vinPrefix")));
    }

    private JsonArray models(Predicate<JsonObject> which) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("models")) {
            if (which.test(e.getAsJsonObject())) {
                answer.add(withCategoryName(e.getAsJsonObject()));
            }
        }
        return answer;
    }

    private JsonObject withCategoryName(JsonObject model) {
        JsonObject answer = model.deepCopy();
        JsonObject category = find("categories", e -> str(e, "carCategoryCode").equals(str(model, "carCategoryCode")));
        answer.addProperty("carCategoryName", category == null ? "" : str(category, "carCategoryName"));
        answer.remove("vinPrefix");
        return answer;
    }

    /** Reads the VIN from the barcode (Code 39, as on a door pillar's label) in the picture. */
    private JsonElement vinOcr(JsonObject p) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(str(p, "fileContent"))));
            if (image == null) {
                throw new Refused(8001, "图片无法识别");
            }
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            com.google.zxing.Result result = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0000");
            answer.addProperty("vin", result.getText().trim().toUpperCase());
            return answer;
        } catch (com.google.zxing.NotFoundException e) {
            throw new Refused(8001, "未识别到VIN码");
        } catch (java.io.IOException e) {
            throw new Refused(8001, "图片无法识别");
        }
    }

    private JsonArray garages(JsonObject p, boolean byDistance) {
        JsonArray answer = filter("garages", e -> str(e, "provinceCode").equals(str(p, "provinceCode"))
                && (str(p, "cityCode").isEmpty() || str(e, "cityCode").equals(str(p, "cityCode")))
                && str(e, "garageName").contains(str(p, "garageName")));
        if (byDistance && !str(p, "gpsX").isEmpty()) {
            List<JsonElement> list = new ArrayList<>();
            answer.forEach(list::add);
            double x = num(p, "gpsX"), y = num(p, "gpsY");
            list.sort((a, b) -> Double.compare(distance(a.getAsJsonObject(), x, y), distance(b.getAsJsonObject(), x, y)));
            answer = new JsonArray();
            list.forEach(answer::add);
        }
        return answer;
    }

    private static double distance(JsonObject garage, double x, double y) {
        return Math.hypot(num(garage, "gpsX") - x, num(garage, "gpsY") - y);
    }

    private JsonElement rule(String ruleId, String garageCode) {
        JsonObject garage = find("garages", e -> str(e, "garageCode").equals(garageCode)
                || !ruleId.isEmpty() && str(e, "idDcInsuranceGarageRule").equals(ruleId));
        if (garage == null) {
            throw new Refused(500, "未查询到维修企业");
        }
        JsonObject rule = find("rules", e -> str(e, "idDcInsuranceGarageRule").equals(str(garage, "idDcInsuranceGarageRule")));
        if (rule == null) {
            throw new Refused(500, "该维修企业暂无定损规则");
        }
        JsonObject answer = rule.deepCopy();
        for (String key : new String[]{"garageName", "garageCode", "garageType", "address", "manpowerUnitPrice"}) {
            answer.add(key, garage.get(key));
        }
        answer.remove("idDcInsuranceGarageRule");
        return answer;
    }

    /** An outside garage's rule the caller brought along, in the rule screen's form. */
    private JsonElement outerRule(JsonObject p) {
        JsonObject custom = p.getAsJsonObject("outerGarageRuleCustom");
        if (custom == null) {
            throw new Refused(100, "外部维修企业规则为空");
        }
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"garageName", "garageCode", "garageType", "address", "isClaim", "organizeCode"}) {
            answer.add(key, custom.get(key));
        }
        answer.addProperty("ruleStatus", "1");
        answer.addProperty("effectiveStatus", "Y");
        answer.add("fitsFeeRuleList", custom.has("fitsFeeRuleList") ? custom.get("fitsFeeRuleList") : new JsonArray());
        answer.add("fitsRuleList", custom.has("fitsRuleList") ? custom.get("fitsRuleList") : new JsonArray());
        JsonArray multi = new JsonArray();
        if (custom.has("multiAspectRuleList")) {
            for (JsonElement e : custom.getAsJsonArray("multiAspectRuleList")) {
                JsonObject r = new JsonObject();
                r.addProperty("aspectTimes", (int) num(e.getAsJsonObject(), "aspectTimes"));
                r.addProperty("discount", num(e.getAsJsonObject(), "discount"));
                multi.add(r);
            }
        }
        answer.add("multiaspectRuleList", multi);
        answer.add("manpowerRuleList", new JsonArray());
        return answer;
    }

    // ---- the catalogue: parts, labour and outside repairs ----

    private JsonObject garageRule(JsonObject q) {
        String ruleId = str(q, "idDcInsuranceGarageRule");
        return ruleId.isEmpty() ? null : find("rules", e -> str(e, "idDcInsuranceGarageRule").equals(ruleId));
    }

    private static boolean fitsModel(JsonObject item, String modelCode) {
        if (!item.has("models")) {
            return true;
        }
        for (JsonElement e : item.getAsJsonArray("models")) {
            if (e.getAsString().equals(modelCode)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject item, String keyword, String... keys) {
        for (String key : keys) {
            if (str(item, key).toUpperCase().contains(keyword.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parts of the car model under the structure item, or whose name or code holds the keyword, each with
     * its price types (the area discounts applied when the caller asks for them), the garage's parts fee
     * rates and the price type its rule picks.
     */
    private JsonArray fits(JsonObject q, boolean search) {
        if (q == null) {
            throw new Refused(100, "参数不完整");
        }
        JsonObject rule = garageRule(q);
        JsonArray answer = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("fits")) {
            JsonObject part = e.getAsJsonObject();
            if (!fitsModel(part, str(q, "modelCode")) || (search ? !matches(part, str(q, "paramValue"), "fitsName", "fitsCode", "originalFitsCode")
                    : !str(part, "tcid").equals(str(q, "idDcCarStructureItem")))) {
                continue;
            }
            answer.add(pricedPart(part, q, rule));
        }
        return answer;
    }

    private JsonObject pricedPart(JsonObject part, JsonObject q, JsonObject rule) {
        JsonObject fits = new JsonObject();
        for (String key : new String[]{"idDcCarFits", "fitsCode", "fitsName", "originalFitsCode", "idDcCarSeries", "imageName"}) {
            fits.add(key, part.get(key));
        }
        boolean areaDis = "Y".equals(str(q, "isUseAreaDis"));
        String standard = rule == null ? "1" : str(rule.getAsJsonArray("fitsRuleList").get(0).getAsJsonObject(), "fitsDiscountStandard");
        for (int i = 0; i < PRICE_TYPES.length; i++) {
            String type = PRICE_TYPES[i];
            JsonObject prices = part.getAsJsonObject("prices");
            boolean has = prices.has(type);
            BigDecimal price = has ? prices.get(type).getAsBigDecimal() : BigDecimal.ZERO;
            if (areaDis && q.has(type + "Dis")) {
                price = price.multiply(q.get(type + "Dis").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            }
            fits.addProperty(type + "FitsPrice", has ? money(price) : "");
            fits.addProperty(type + "ShowFitsPrice", has);
            fits.addProperty(type + "SelectedFitsPrice", has && PRICE_STANDARDS[i].equals(standard));
            fits.addProperty(type + "FitsFeeRateType", PRICE_STANDARDS[i]);
            fits.addProperty(type + "FitsFeeRate", feeRate(rule, PRICE_STANDARDS[i]));
        }
        fits.addProperty("guidePrice", part.getAsJsonObject("prices").has("guidance") ? part.getAsJsonObject("prices").get("guidance").getAsDouble() : 0);
        // the price the rule's type gives (the guidance price where the part has none of that type)
        if (!fits.get(PRICE_TYPES[java.util.Arrays.asList(PRICE_STANDARDS).indexOf(standard)] + "ShowFitsPrice").getAsBoolean()) {
            standard = "1";
            fits.addProperty("guidanceSelectedFitsPrice", true);
        }
        String type = PRICE_TYPES[java.util.Arrays.asList(PRICE_STANDARDS).indexOf(standard)];
        BigDecimal price = new BigDecimal(str(fits, type + "FitsPrice").isEmpty() ? "0" : str(fits, type + "FitsPrice"));
        BigDecimal rate = new BigDecimal(str(fits, type + "FitsFeeRate"));
        fits.addProperty("checkedType", Integer.parseInt(standard));
        fits.addProperty("nativePrice", money(price));
        fits.addProperty("manageFee", rate.toPlainString());
        fits.addProperty("companyFitsFee", money(price.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
        if (rule != null) {
            fits.addProperty("fitsDiscount", str(rule.getAsJsonArray("fitsRuleList").get(0).getAsJsonObject(), "fitsDiscount"));
        }
        fits.addProperty("fitsDiscoutStandardType", standard);
        fits.addProperty("lossCount", 1);
        return fits;
    }

    private static String feeRate(JsonObject rule, String standard) {
        if (rule != null) {
            for (JsonElement r : rule.getAsJsonArray("fitsFeeRuleList")) {
                if (str(r.getAsJsonObject(), "fitsFeeRateType").equals(standard)) {
                    return str(r.getAsJsonObject(), "fitsFeeRate");
                }
            }
        }
        return "0";
    }

    private static BigDecimal price(JsonObject part, String standard) {
        JsonObject prices = part.getAsJsonObject("prices");
        for (int i = 0; i < PRICE_TYPES.length; i++) {
            if (PRICE_STANDARDS[i].equals(standard) && prices.has(PRICE_TYPES[i])) {
                return prices.get(PRICE_TYPES[i]).getAsBigDecimal();
            }
        }
        return prices.has("guidance") ? prices.get("guidance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** Outside repairs under the structure item or matching the keyword, priced with the garage rule's outside-repair discount. */
    private JsonArray outRepairs(JsonObject q, boolean search) {
        JsonObject rule = garageRule(q);
        BigDecimal discount = rule != null && rule.has("outRepairDiscount") ? rule.get("outRepairDiscount").getAsBigDecimal() : BigDecimal.valueOf(100);
        JsonArray answer = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("outRepairs")) {
            JsonObject item = e.getAsJsonObject();
            if (search ? !matches(item, str(q, "paramValue"), "fitsName", "fitsCode") : !str(item, "tcid").equals(str(q, "idDcCarStructureItem"))) {
                continue;
            }
            JsonObject repair = item.deepCopy();
            repair.remove("tcid");
            BigDecimal price = item.get("price").getAsBigDecimal();
            repair.remove("price");
            repair.addProperty("guidePrice", price.doubleValue());
            repair.addProperty("lossCompanyAmount", money(price.multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
            repair.addProperty("fitsDiscount", discount.toPlainString());
            repair.addProperty("lossCount", "1");
            answer.add(repair);
        }
        return answer;
    }

    /** Labour items of the subgroup or matching the keyword: hours times the garage's unit price, less the rule's series discount. */
    private JsonArray manpowers(JsonObject q, boolean search) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("manpowers")) {
            JsonObject item = e.getAsJsonObject();
            if (search ? !matches(item, str(q, "paramValue"), "manpowerItemName", "manpowerItemCode")
                    : !str(item, "subgroup").equals(str(q, "idDcManpowerSubgroup"))) {
                continue;
            }
            answer.add(pricedManpower(item, q));
        }
        return answer;
    }

    private JsonObject pricedManpower(JsonObject item, JsonObject q) {
        JsonObject rule = garageRule(q);
        JsonObject garage = rule == null ? null : find("garages", e -> str(e, "idDcInsuranceGarageRule").equals(str(rule, "idDcInsuranceGarageRule")));
        BigDecimal unit = garage == null ? new BigDecimal(settings.get("manpowerUnitPrice").getAsString()) : new BigDecimal(str(garage, "manpowerUnitPrice"));
        BigDecimal discount = BigDecimal.valueOf(100);
        JsonObject model = find("models", e -> str(e, "modelCode").equals(str(q, "modelCode")));
        if (rule != null && model != null) {
            for (JsonElement r : rule.getAsJsonArray("manpowerRuleList")) {
                if (str(r.getAsJsonObject(), "seriesName").equals(str(model, "seriesName"))) {
                    discount = r.getAsJsonObject().get("manpowerDiscount").getAsBigDecimal();
                }
            }
        }
        JsonObject manpower = new JsonObject();
        for (String key : new String[]{"manpowerItemCode", "manpowerItemName", "manpowerHours", "manpowerItemLabel", "manpowerGroupName"}) {
            manpower.add(key, item.get(key));
        }
        BigDecimal hours = item.get("manpowerHours").getAsBigDecimal();
        manpower.addProperty("guidePrice", hours.multiply(unit).doubleValue());
        manpower.addProperty("manpowerDiscount", discount.toPlainString());
        manpower.addProperty("lossCompanyAmount", money(hours.multiply(unit).multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
        return manpower;
    }

    /** The loss's items with the labour that goes with the chosen parts added (what it doesn't have yet). */
    private JsonElement relativeManpowers(JsonObject p) {
        JsonObject q = p.getAsJsonObject("carLossDetailQueryDTO");
        JsonArray list = q.has("lossDetailList") ? q.getAsJsonArray("lossDetailList").deepCopy() : new JsonArray();
        int order = (int) num(q, "maxOrderNo");
        for (JsonElement id : q.has("idDcCarFitsList") ? q.getAsJsonArray("idDcCarFitsList") : new JsonArray()) {
            JsonObject part = find("fits", e -> str(e, "idDcCarFits").equals(id.getAsString()));
            if (part == null || !part.has("manpowers")) {
                continue;
            }
            for (JsonElement code : part.getAsJsonArray("manpowers")) {
                JsonObject item = find("manpowers", e -> str(e, "manpowerItemCode").equals(code.getAsString()));
                JsonObject bean = pricedManpower(item, q);
                bean.addProperty("lossName", str(item, "manpowerItemName"));
                bean.addProperty("lossItemCode", str(item, "manpowerItemCode"));
                bean.addProperty("lossType", "2");
                bean.addProperty("lossAmount", str(bean, "lossCompanyAmount"));
                if (!contains(list, bean)) {
                    bean.addProperty("orderNo", String.valueOf(++order));
                    list.add(bean);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("lossDetailList", list);
        answer.addProperty("maxOrderNo", order);
        return answer;
    }

    /** Items already on the loss can't be added again; parts of the seed's overlapping pairs may, after a warning. */
    private JsonElement checkCanAdd(JsonObject p) {
        JsonObject check = p.getAsJsonObject("materialAndManpowerCheck");
        JsonArray selected = check.has("selectedDcLossDetailList") ? check.getAsJsonArray("selectedDcLossDetailList") : new JsonArray();
        JsonArray added = check.has("addDcLossDetailList") ? check.getAsJsonArray("addDcLossDetailList") : new JsonArray();
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", "Y");
        answer.addProperty("showMessage", "");
        for (JsonElement a : added) {
            JsonObject item = a.getAsJsonObject();
            if (contains(selected, item)) {
                answer.addProperty("flag", "N");
                answer.addProperty("showMessage", "1、" + str(item, "lossName") + "；\n已在定损清单中，不能重复添加。\n");
                return answer;
            }
            for (JsonElement pair : seed.getAsJsonArray("overlaps")) {
                JsonArray ids = pair.getAsJsonArray();
                for (JsonElement s : selected) {
                    String other = str(s.getAsJsonObject(), "idDcCarFits");
                    String mine = str(item, "idDcCarFits");
                    if (!other.isEmpty() && !mine.isEmpty() && (ids.get(0).getAsString().equals(mine) && ids.get(1).getAsString().equals(other)
                            || ids.get(1).getAsString().equals(mine) && ids.get(0).getAsString().equals(other))) {
                        answer.addProperty("showMessage", "1、" + str(item, "lossName") + "；\n与已选的" + str(s.getAsJsonObject(), "lossName") + "有重叠，确认添加吗？\n");
                    }
                }
            }
        }
        return answer;
    }

    /** Parts and labour of a place on the car diagram (the car choice screen's control code). */
    private JsonElement itemsByView(JsonObject p) {
        JsonObject q = p.getAsJsonObject("carLossDetailQueryDTO");
        JsonObject rule = garageRule(q);
        JsonArray parts = new JsonArray();
        JsonArray labour = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("fits")) {
            JsonObject part = e.getAsJsonObject();
            if (str(part, "controlCode").equals(str(q, "controlCode")) && fitsModel(part, str(q, "modelCode"))) {
                parts.add(pricedPart(part, q, rule));
                if (part.has("manpowers")) {
                    for (JsonElement code : part.getAsJsonArray("manpowers")) {
                        JsonObject item = pricedManpower(find("manpowers", m -> str(m, "manpowerItemCode").equals(code.getAsString())), q);
                        if (!labour.contains(item)) {
                            labour.add(item);
                        }
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("fitsPriceInfoMapList", parts);
        answer.add("manpowerQueryMapList", labour);
        return answer;
    }

    /** The picture of a part (by its original code or image name) from the catalogue. */
    private JsonElement partImage(JsonObject p) {
        String code = str(p, "originalFitsCode").isEmpty() ? str(p, "imageName") : str(p, "originalFitsCode");
        JsonObject part = find("fits", e -> !code.isEmpty() && (str(e, "originalFitsCode").equals(code) || str(e, "imageName").equals(code)));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", part != null && part.has("image"));
        answer.addProperty("imageBase64Str", part != null && part.has("image") ? str(part, "image") : "");
        return answer;
    }

    /**
     * The garage's multi-aspect rule: the labour items in order of amount, the n-th at the n-th aspect's
     * discount (the last one for all further items).
     */
    private JsonElement multiAspectDiscount(JsonObject p) {
        JsonObject q = p.getAsJsonObject("dcInsuranceLossInfo");
        JsonObject rule = garageRule(q);
        JsonArray items = q.has("lossDetailList") ? q.getAsJsonArray("lossDetailList").deepCopy() : new JsonArray();
        JsonArray aspects = rule != null ? rule.getAsJsonArray("multiaspectRuleList")
                : q.has("outerGarageRuleCustom") && q.getAsJsonObject("outerGarageRuleCustom").has("multiAspectRuleList")
                ? q.getAsJsonObject("outerGarageRuleCustom").getAsJsonArray("multiAspectRuleList") : new JsonArray();
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : items) {
            if ("1".equals(str(e.getAsJsonObject(), "manpowerItemLabel"))) {
                ranked.add(e.getAsJsonObject());
            }
        }
        ranked.sort((a, b) -> Double.compare(num(b, "lossCompanyAmount"), num(a, "lossCompanyAmount")));
        for (int i = 0; i < ranked.size() && aspects.size() > 0; i++) {
            JsonObject aspect = aspects.get(Math.min(i, aspects.size() - 1)).getAsJsonObject();
            BigDecimal discount = aspect.get("discount").getAsBigDecimal();
            JsonObject item = ranked.get(i);
            BigDecimal amount = new BigDecimal(Double.toString(num(item, "lossCompanyAmount")));
            item.addProperty("multiaspectRuleDiscount", discount.toPlainString());
            item.addProperty("lossCompanyAmount", money(amount.multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
        }
        return items;
    }

    // ---- helpers ----

    /** The same item: same part (idDcCarFits) or same labour/repair code, of the same loss type. */
    private static boolean contains(JsonArray list, JsonObject item) {
        for (JsonElement e : list) {
            JsonObject other = e.getAsJsonObject();
            if (!str(other, "lossType").equals(str(item, "lossType"))) {
                continue;
            }
            String id = str(item, "idDcCarFits");
            if (!id.isEmpty() ? id.equals(str(other, "idDcCarFits"))
                    : !str(item, "lossItemCode").isEmpty() ? str(item, "lossItemCode").equals(str(other, "lossItemCode"))
                    : str(item, "lossName").equals(str(other, "lossName"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject find(String table, Predicate<JsonObject> which) {
        for (JsonElement e : seed.getAsJsonArray(table)) {
            if (which.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray filter(String table, Predicate<JsonObject> which) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(table)) {
            if (which.test(e.getAsJsonObject())) {
                answer.add(e.deepCopy());
            }
        }
        return answer;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
