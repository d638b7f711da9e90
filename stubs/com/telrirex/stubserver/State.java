// Stand-in for the app's API server (not to be had here): the in-memory state it serves, seeded
// from seed.json, and the work each path does on it. ApiServer handles HTTP, sessions and crypto.
package com.telrirex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    /** A refused request: answered with code 1 and this message. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    /** Task fields the server keeps to itself. */
    private static final Set<String> INTERNAL = new HashSet<>(Arrays.asList(
            "workerId", "offerTo", "offerEnd", "offerSeconds", "transferTo", "prevStatus", "log", "board", "files", "readTime"));
    private static final List<String> KEYWORD_FIELDS = Arrays.asList(
            "orderNo", "caseNo", "policyNo", "carNo", "reporterName", "reporterMobile", "workAddress");
    private static final Set<String> ENDED = new HashSet<>(Arrays.asList("work_completed", "closed"));
    private static final Set<String> IN_HAND = new HashSet<>(Arrays.asList("accepted", "working"));

    private final JsonArray users;
    private final JsonArray tasks;
    private final JsonArray messages;
    private final JsonArray broadcasts;
    private final JsonArray dicts;
    private final JsonObject statusNames;
    private final JsonObject practice;
    /** Uploaded files by id: bytes and name. */
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, String> mediaNames = new HashMap<>();
    private long nextId = 100000;

    State(JsonObject seed) {
        long now = System.currentTimeMillis();
        users = seed.getAsJsonArray("users");
        tasks = seed.getAsJsonArray("tasks");
        messages = seed.getAsJsonArray("messages");
        broadcasts = seed.getAsJsonArray("broadcasts");
        dicts = seed.getAsJsonArray("dicts");
        statusNames = seed.getAsJsonObject("statusNames");
        practice = seed.getAsJsonObject("practice");
        // The seed gives times as minutes before the start, so its data stays recent.
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            long ordered = now - minutes(t.remove("minutesAgo"));
            t.addProperty("orderTime", time(ordered));
            t.addProperty("reportTime", time(ordered));
            if (t.has("acceptedMinutesAgo")) {
                t.addProperty("acceptTime", now - minutes(t.remove("acceptedMinutesAgo")));
            }
            if (t.has("offerSeconds")) {
                t.addProperty("offerEnd", now + t.get("offerSeconds").getAsLong() * 1000);
            }
            for (String list : new String[]{"log", "board", "files"}) {
                if (!t.has(list)) {
                    t.add(list, new JsonArray());
                }
            }
            for (JsonElement l : t.getAsJsonArray("log")) {
                l.getAsJsonObject().addProperty("operateTime", time(now - minutes(l.getAsJsonObject().remove("minutesAgo"))));
            }
            for (JsonElement b : t.getAsJsonArray("board")) {
                JsonObject m = b.getAsJsonObject();
                m.addProperty("id", nextId++);
                m.addProperty("orderNo", t.get("orderNo").getAsString());
                m.addProperty("createTime", now - minutes(m.remove("minutesAgo")));
            }
        }
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            long sent = now - minutes(m.remove("minutesAgo"));
            m.addProperty("sendTime", time(sent));
            if (m.remove("read").getAsBoolean()) {
                m.addProperty("readTime", time(sent + 60000));
            }
        }
    }

    // ---- login and the user ----

    JsonObject login(String mobile, String password) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("mobile").getAsString().equals(mobile) && u.get("password").getAsString().equals(password)) {
                return u;
            }
        }
        throw new Refused("手机号或密码错误");
    }

    JsonElement employeeInfo(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        r.add("employeeId", user.get("userId"));
        for (String k : new String[]{"name", "mobile", "carNo", "avatarUrl", "workStatus", "showWorkStatus", "tagNames",
                "companyName", "pwdExpireTips", "uploadTimeInterval"}) {
            r.add(k, user.get(k));
        }
        return r;
    }

    JsonElement examResult(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        boolean worked = false;
        for (JsonObject t : tasks()) {
            worked |= mine(t, user) && ENDED.contains(str(t, "taskStatus")) && !"fake".equals(str(t, "testFlag"));
        }
        r.addProperty("everWorked", worked ? "1" : "0");
        r.add("examResult", user.get("examResult"));
        r.add("gotoUrl", user.get("gotoUrl"));
        JsonArray tags = new JsonArray();
        for (JsonElement name : user.getAsJsonArray("tagNames")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", tags.size() + 1);
            tag.add("name", name);
            tags.add(tag);
        }
        r.add("tags", tags);
        return r;
    }

    JsonElement saveWorkStatus(JsonObject user, JsonObject p) {
        String status = str(p, "workStatus");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new Refused("工作状态有误");
        }
        user.addProperty("workStatus", status);
        return new JsonObject();
    }

    JsonElement saveAvatar(JsonObject user, JsonObject p, String baseUrl) {
        String picId = str(p, "picId");
        if (picId == null || !media.containsKey(picId)) {
            throw new Refused("图片不存在");
        }
        user.addProperty("avatarUrl", baseUrl + "media/file/" + picId);
        return new JsonObject();
    }

    /** Values the app reports and nothing reads back: kept on the user. */
    JsonElement keep(JsonObject user, String key, JsonObject p) {
        user.add(key, p);
        return new JsonObject();
    }

    // ---- task lists ----

    JsonElement recentTask(JsonObject user, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks()) {
            if (mine(t, user) || offered(t, user)) {
                rows.add(view(t, user, p));
            }
        }
        return page(rows, p, "list");
    }

    JsonElement searchTask(JsonObject user, JsonObject p) {
        String start = str(p, "acceptStartDate");
        String end = str(p, "acceptEndDate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks()) {
            if (!mine(t, user) || !matches(t, str(p, "keyword")) || !same(p, "orderType", t, "orderTypeCode")
                    || !same(p, "sendType", t, "sendType") || !same(p, "insuranceType", t, "insuranceType")) {
                continue;
            }
            if (start != null || end != null) {
                if (!t.has("acceptTime")) {
                    continue;
                }
                String day = time(t.get("acceptTime").getAsLong()).substring(0, 10);
                if ((start != null && day.compareTo(start) < 0) || (end != null && day.compareTo(end) > 0)) {
                    continue;
                }
            }
            rows.add(view(t, user, p));
        }
        return page(rows, p, "list");
    }

    JsonElement searchAllTask(JsonObject user, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks()) {
            if ((mine(t, user) || offered(t, user)) && matches(t, str(p, "keyword"))) {
                rows.add(view(t, user, p));
            }
        }
        return page(rows, p, "taskList");
    }

    JsonElement grabTaskList(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        boolean working = false;
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks()) {
            working |= mine(t, user) && IN_HAND.contains(str(t, "taskStatus"));
            // A resting user (work status "1") gets no offers.
            if (offered(t, user) && "0".equals(str(t, "taskFlag")) && t.has("offerEnd") && "0".equals(str(user, "workStatus"))) {
                JsonObject g = view(t, user, p);
                g.add("workLongitude", t.get("workLongtitude"));
                g.add("waitSeconds", t.get("offerSeconds"));
                g.add("sendTime", t.get("orderTime"));
                list.add(g);
            }
        }
        r.addProperty("hasWorkingTask", working ? 1 : 0);
        r.add("list", list);
        return r;
    }

    // ---- task actions ----

    JsonElement grabOrder(JsonObject user, JsonObject p) {
        JsonObject t = task("orderNo", str(p, "orderNo"));
        if (!offered(t, user) || !"0".equals(str(t, "taskFlag"))) {
            throw new Refused(t.has("workerId") ? "该订单已被他人接单" : "该订单已失效");
        }
        if ("1".equals(str(p, "isAccept"))) {
            assign(t, user);
            t.remove("offerTo");
            log(t, user, "接单", str(user, "name") + "抢单成功");
        } else {
            t.getAsJsonArray("offerTo").remove(user.get("userId"));
            log(t, user, "拒绝接单", str(user, "name") + "拒绝接单");
        }
        return new JsonObject();
    }

    JsonElement handleTransformTask(JsonObject user, JsonObject p) {
        JsonObject t = task("taskId", str(p, "taskId"));
        if (!t.has("transferTo") || t.get("transferTo").getAsLong() != uid(user)) {
            throw new Refused("该转单已失效");
        }
        t.remove("transferTo");
        if ("1".equals(str(p, "isAccept"))) {
            assign(t, user);
            t.remove("prevStatus");
            log(t, user, "接受转单", str(user, "name") + "接受转单");
        } else {
            t.add("taskStatus", t.remove("prevStatus"));
            log(t, user, "拒绝转单", str(user, "name") + "拒绝转单");
        }
        return new JsonObject();
    }

    JsonElement cancelApply(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        if (!t.has("prevStatus")) {
            throw new Refused("当前状态不可撤销");
        }
        t.add("taskStatus", t.remove("prevStatus"));
        t.remove("transferTo");
        log(t, user, "撤销申请", str(user, "name") + "撤销申请");
        return new JsonObject();
    }

    JsonElement readTask(JsonObject user, JsonObject p) {
        JsonArray ids = p.has("taskIdList") ? p.getAsJsonArray("taskIdList") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject t = myTask(user, "taskId", id.getAsString());
            if (!t.has("readTime")) {
                t.addProperty("readTime", now());
                log(t, user, "查看任务", str(user, "name") + "已查看任务");
            }
        }
        return new JsonObject();
    }

    JsonElement reportData(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "orderNo", str(p, "orderNo"));
        log(t, user, "接单位置", str(p, "grabAddr") + " (" + str(p, "grabLongitude") + "," + str(p, "grabLatitude") + ")");
        return new JsonObject();
    }

    JsonElement uploadPositionInfo(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        log(t, user, "位置上报", str(p, "operation") + " (" + str(p, "longtitude") + "," + str(p, "latitude") + ")");
        return new JsonObject();
    }

    JsonElement orderLog(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        r.add("orderLogList", visibleTask(user, str(p, "orderNo")).get("log"));
        return r;
    }

    JsonElement startLoss(JsonObject user, JsonObject p) {
        JsonObject t = task("taskId", str(p, "taskId"));
        JsonObject r = new JsonObject();
        if (!mine(t, user)) {
            r.addProperty("msg", "该任务不在您名下");
        } else if (!IN_HAND.contains(str(t, "taskStatus"))) {
            r.addProperty("msg", "任务" + statusName(t) + "，不能开始作业");
        } else {
            if ("accepted".equals(str(t, "taskStatus"))) {
                t.addProperty("taskStatus", "working");
                log(t, user, "开始作业", str(user, "name") + "开始作业");
            }
            r.addProperty("msg", "");
        }
        return r;
    }

    JsonElement startPractice(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        for (JsonObject t : tasks()) {
            if (mine(t, user) && "fake".equals(str(t, "testFlag")) && !ENDED.contains(str(t, "taskStatus"))) {
                r.addProperty("practiceStatus", "0");
                r.addProperty("warnMessage", "您还有未完成的模拟单" + str(t, "orderNo"));
                return r;
            }
        }
        JsonObject t = practice.deepCopy();
        long id = nextId++;
        t.addProperty("taskId", String.valueOf(id));
        t.addProperty("orderNo", "MN" + id);
        t.addProperty("caseNo", "MNC" + id);
        t.addProperty("workAddress", str(p, "accidentAddr"));
        t.addProperty("workLatitude", str(p, "latitude"));
        t.addProperty("workLongtitude", str(p, "longtitude"));
        t.addProperty("orderTime", time(System.currentTimeMillis()));
        t.addProperty("reportTime", time(System.currentTimeMillis()));
        t.add("log", new JsonArray());
        t.add("board", new JsonArray());
        t.add("files", new JsonArray());
        assign(t, user);
        log(t, user, "生成模拟单", str(user, "name") + "开始模拟练习");
        tasks.add(t);
        r.addProperty("practiceStatus", "1");
        r.add("caseNo", t.get("caseNo"));
        return r;
    }

    // ---- loss-garage tasks: scan, check, adopt ----

    JsonElement adoptTask(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        JsonObject t = find("orderNo", str(p, "orderNo"));
        if (t == null || !garage(t)) {
            r.addProperty("searchStatus", "0");
            r.addProperty("searchMessage", "未查询到可认领的任务");
            return r;
        }
        r = view(t, user, p);
        r.addProperty("searchStatus", "1");
        JsonObject worker = worker(t);
        if (worker != null) {
            r.add("taskWorkerName", worker.get("name"));
            r.addProperty("taskWorkerId", str(worker, "userId"));
        }
        return r;
    }

    JsonElement checkAdoptStatus(JsonObject user, JsonObject p) {
        JsonObject t = task("orderNo", str(p, "orderNo"));
        JsonObject r = new JsonObject();
        r.addProperty("taskId", t.get("taskId").getAsInt());
        r.add("supportMobile", t.get("supportMobile"));
        JsonObject worker = worker(t);
        if (!garage(t) || ENDED.contains(str(t, "taskStatus"))) {
            r.addProperty("adoptStatus", "3");
            r.addProperty("rejectReason", "该任务" + statusName(t) + "，不能认领");
        } else if (worker == null) {
            r.addProperty("adoptStatus", "1");
        } else if (worker == user) {
            r.addProperty("adoptStatus", "0");
            r.addProperty("rejectReason", "您已认领该任务");
        } else {
            r.addProperty("adoptStatus", "2");
            r.add("taskWorkerName", worker.get("name"));
            r.add("taskWorkerMobile", worker.get("mobile"));
        }
        return r;
    }

    JsonElement submitAdopt(JsonObject user, JsonObject p) {
        JsonObject t = task("orderNo", str(p, "orderNo"));
        JsonObject r = new JsonObject();
        if (!garage(t) || ENDED.contains(str(t, "taskStatus")) || mine(t, user)) {
            r.addProperty("adoptResult", "0");
            r.addProperty("rejectReason", "该任务不能认领");
            return r;
        }
        if (t.has("workerId")) {
            t.add("workerId", user.get("userId"));
        } else {
            assign(t, user);
        }
        t.remove("offerTo");
        log(t, user, "认领", str(user, "name") + "认领任务");
        r.addProperty("adoptResult", "1");
        return r;
    }

    // ---- messages ----

    JsonElement messageList(JsonObject user, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        int unread = 0;
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsLong() == uid(user)) {
                rows.add(m);
                unread += m.has("readTime") ? 0 : 1;
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> str(m, "sendTime")).thenComparing(m -> m.get("id").getAsLong()).reversed());
        JsonObject r = page(rows, p, "list");
        r.addProperty("unreadCount", unread);
        return r;
    }

    JsonElement readMessage(JsonObject user, JsonObject p) {
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsLong() == uid(user) && str(m, "id").equals(str(p, "id"))) {
                if (!m.has("readTime")) {
                    m.addProperty("readTime", now());
                }
                return new JsonObject();
            }
        }
        throw new Refused("消息不存在");
    }

    JsonElement readAllMessages(JsonObject user, JsonObject p) {
        String type = str(p, "messageType");
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsLong() == uid(user) && (type == null || type.equals(str(m, "messageType"))) && !m.has("readTime")) {
                m.addProperty("readTime", now());
            }
        }
        return new JsonObject();
    }

    JsonElement broadcast(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("enable", broadcasts.size() > 0 ? "1" : "0");
        r.add("messages", broadcasts);
        return r;
    }

    /** Lists an order's message board; the reader's copy marks the other side's messages read. */
    JsonElement boardList(JsonObject user, JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : visibleTask(user, str(p, "orderNo")).getAsJsonArray("board")) {
            JsonObject m = e.getAsJsonObject();
            boolean self = m.get("userId").getAsLong() == uid(user);
            if (!self && !m.has("readTime")) {
                m.addProperty("readTime", System.currentTimeMillis());
            }
            JsonObject row = m.deepCopy();
            row.addProperty("isSelf", self ? 1 : 0);
            list.add(row);
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("total", list.size());
        return r;
    }

    JsonElement leaveMessage(JsonObject user, JsonObject p) {
        String text = str(p, "message");
        if (text == null) {
            throw new Refused("留言内容不能为空");
        }
        JsonObject t = visibleTask(user, str(p, "orderNo"));
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.add("userId", user.get("userId"));
        m.addProperty("role", "查勘员");
        m.add("name", user.get("name"));
        m.add("mobile", user.get("mobile"));
        m.addProperty("message", text);
        m.addProperty("createTime", System.currentTimeMillis());
        m.add("orderNo", t.get("orderNo"));
        t.getAsJsonArray("board").add(m);
        return new JsonObject();
    }

    JsonElement dict(JsonObject user, JsonObject p) {
        for (JsonElement e : dicts) {
            if (str(e.getAsJsonObject(), "dictCode").equals(str(p, "dictCode"))) {
                return e;
            }
        }
        throw new Refused("字典" + str(p, "dictCode") + "不存在");
    }

    // ---- order files ----

    String upload(byte[] bytes, String name) {
        String id = String.valueOf(nextId++);
        media.put(id, bytes);
        mediaNames.put(id, name);
        return id;
    }

    JsonElement fileList(JsonObject user, JsonObject p) {
        return visibleTask(user, str(p, "orderNo")).get("files");
    }

    JsonElement fileSave(JsonObject user, JsonObject p, String baseUrl) {
        JsonObject t = visibleTask(user, str(p, "orderNo"));
        String id = str(p, "fileId");
        if (id == null || !media.containsKey(id)) {
            throw new Refused("文件不存在");
        }
        String name = str(p, "fileName") != null ? str(p, "fileName") : mediaNames.get(id);
        JsonObject f = new JsonObject();
        f.addProperty("fileId", id);
        f.addProperty("fileName", name);
        f.addProperty("fileSuffix", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        f.addProperty("fileUrl", baseUrl + "media/file/" + id);
        f.add("orderNo", t.get("orderNo"));
        t.getAsJsonArray("files").add(f);
        return f;
    }

    JsonElement fileRemove(JsonObject user, JsonObject p) {
        JsonArray files = visibleTask(user, str(p, "orderNo")).getAsJsonArray("files");
        for (int i = 0; i < files.size(); i++) {
            if (str(files.get(i).getAsJsonObject(), "fileId").equals(str(p, "fileId"))) {
                files.remove(i);
                return new JsonObject();
            }
        }
        throw new Refused("文件不存在");
    }

    // ---- helpers ----

    /** The tasks, newest order first. */
    private List<JsonObject> tasks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : tasks) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject t) -> str(t, "orderTime")).reversed());
        return list;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject t : tasks()) {
            if (value != null && value.equals(str(t, key))) {
                return t;
            }
        }
        return null;
    }

    private JsonObject task(String key, String value) {
        JsonObject t = find(key, value);
        if (t == null) {
            throw new Refused("任务不存在");
        }
        return t;
    }

    private JsonObject myTask(JsonObject user, String key, String value) {
        JsonObject t = task(key, value);
        if (!mine(t, user)) {
            throw new Refused("该任务不在您名下");
        }
        return t;
    }

    private JsonObject visibleTask(JsonObject user, String orderNo) {
        JsonObject t = task("orderNo", orderNo);
        if (!mine(t, user) && !offered(t, user)) {
            throw new Refused("该任务不在您名下");
        }
        return t;
    }

    private static long uid(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    private static boolean mine(JsonObject t, JsonObject user) {
        return t.has("workerId") && t.get("workerId").getAsLong() == uid(user);
    }

    /** Offered to the user and not yet taken: a transfer to them, or an open offer still in its time. */
    private static boolean offered(JsonObject t, JsonObject user) {
        if (t.has("transferTo")) {
            return t.get("transferTo").getAsLong() == uid(user);
        }
        return !t.has("workerId") && t.has("offerTo") && t.getAsJsonArray("offerTo").contains(user.get("userId"))
                && (!t.has("offerEnd") || t.get("offerEnd").getAsLong() > System.currentTimeMillis());
    }

    private static boolean garage(JsonObject t) {
        return str(t, "workType").endsWith("_loss_garage");
    }

    private JsonObject worker(JsonObject t) {
        for (JsonElement e : users) {
            if (t.has("workerId") && e.getAsJsonObject().get("userId").equals(t.get("workerId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void assign(JsonObject t, JsonObject user) {
        t.add("workerId", user.get("userId"));
        t.addProperty("taskStatus", "accepted");
        t.addProperty("acceptTime", System.currentTimeMillis());
    }

    private static void log(JsonObject t, JsonObject user, String name, String text) {
        JsonObject l = new JsonObject();
        l.addProperty("logName", name);
        l.addProperty("logText", text);
        l.add("operatorName", user.get("name"));
        l.add("operatorCompany", user.get("companyShortName"));
        l.add("operatorTel", user.get("mobile"));
        l.addProperty("operateTime", now());
        t.getAsJsonArray("log").add(l);
    }

    private String statusName(JsonObject t) {
        JsonElement name = statusNames.get(str(t, "taskStatus"));
        return name == null ? str(t, "taskStatus") : name.getAsString();
    }

    /** The task as the user sees it: own or offered, timers, status text, unread board messages. */
    private JsonObject view(JsonObject t, JsonObject user, JsonObject p) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : t.entrySet()) {
            if (!INTERNAL.contains(e.getKey())) {
                v.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        long now = System.currentTimeMillis();
        boolean mine = mine(t, user);
        v.addProperty("isReceive", mine ? "1" : "0");
        v.addProperty("taskStatusText", statusName(t));
        if (mine && t.has("acceptTime")) {
            v.addProperty("seconds", (now - t.get("acceptTime").getAsLong()) / 1000);
        } else if (!mine && t.has("offerEnd")) {
            v.addProperty("seconds", (t.get("offerEnd").getAsLong() - now) / 1000);
        }
        boolean unread = false;
        for (JsonElement b : t.getAsJsonArray("board")) {
            unread |= b.getAsJsonObject().get("userId").getAsLong() != uid(user) && !b.getAsJsonObject().has("readTime");
        }
        v.addProperty("isUnreadMsg", unread ? "1" : "0");
        // Distance from the position the app sends (0 when it has none), at 30 km/h.
        double lat = num(p, "latitude");
        double lng = p.has("longtitude") ? num(p, "longtitude") : num(p, "longitude");
        double la = Math.toRadians(num(t, "workLatitude"));
        double lo = Math.toRadians(num(t, "workLongtitude"));
        if (lat != 0 && lng != 0 && la != 0 && lo != 0) {
            double h = Math.pow(Math.sin((la - Math.toRadians(lat)) / 2), 2)
                    + Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin((lo - Math.toRadians(lng)) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            v.addProperty("estimateDistance", String.format("%.1f", km));
            v.addProperty("estimateTime", (long) (km / 30 * 3600));
        }
        return v;
    }

    private static boolean matches(JsonObject t, String keyword) {
        if (keyword == null) {
            return true;
        }
        for (String k : KEYWORD_FIELDS) {
            if (str(t, k) != null && str(t, k).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** True when the filter parameter is absent or equals the task's field. */
    private static boolean same(JsonObject p, String param, JsonObject t, String field) {
        return str(p, param) == null || str(p, param).equals(str(t, field));
    }

    /** One page of pageNum/pageSize (1-based). */
    private static JsonObject page(List<JsonObject> rows, JsonObject p, String key) {
        int num = Math.max(1, (int) num(p, "pageNum"));
        int size = p.has("pageSize") ? Math.max(1, (int) num(p, "pageSize")) : 10;
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject r = new JsonObject();
        r.add(key, list);
        r.addProperty("pageNum", num);
        r.addProperty("pageSize", size);
        r.addProperty("total", rows.size());
        r.addProperty("pages", (rows.size() + size - 1) / size);
        return r;
    }

    /** A parameter or field as text; null when absent, JSON null or empty. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().isEmpty())) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long minutes(JsonElement e) {
        return e == null ? 0 : e.getAsLong() * 60000;
    }

    private static String time(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis));
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }
}
