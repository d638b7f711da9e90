// Stand-in for the app's API server (not to be had here): the in-memory state it serves, seeded
// from seed.json, and the work each path does on it. ApiServer handles HTTP, sessions and crypto.
package com.telrirex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;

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
    private static final Set<String> CALL_ENDS = new HashSet<>(Arrays.asList("hang", "refuse", "timeout", "busy", "memberExit"));
    private static final String UNREADABLE = "参数经RSA公钥加密，本服务没有私钥，无法校验";

    private final JsonArray users;
    private final JsonArray tasks;
    private final JsonArray messages;
    private final JsonArray broadcasts;
    private final JsonArray dicts;
    private final JsonObject statusNames;
    private final JsonObject practice;
    /** Sends a message (JSON text) to a user's socket: user id, message. */
    BiConsumer<String, String> push;
    /** Where the task's H5 pages (detail, transfer, close) are, on this server's host. */
    String h5Pages = "";
    /** Uploaded files by id: bytes and name. */
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, String> mediaNames = new HashMap<>();
    private long nextId = 100000;
    /** Photo templates by type; each task's photo state by task id. */
    private final JsonObject imageTemplates;
    private final JsonObject taskPhotos;
    private final JsonObject video;
    private final JsonObject recording;
    /** The app's releases, each with its package among the media; the cloud storage STS credentials are for. */
    private final JsonArray appVersions;
    private final JsonObject cloudStorage;
    private final BigInteger rsaModulus;
    private final SecureRandom random = new SecureRandom();
    /** Video calls by session id. */
    private final Map<String, JsonObject> calls = new HashMap<>();
    private final Map<String, JsonObject> smsCodes = new HashMap<>();
    /** What the SMS gateway sent, oldest first; cases ordered through the robot; recordings saved. */
    final List<JsonObject> sms = new ArrayList<>();
    final JsonArray caseRequests = new JsonArray();
    final JsonArray recordings = new JsonArray();
    /** The cloud storage keys issued, by access key id. */
    final Map<String, JsonObject> storageKeys = new HashMap<>();

    State(JsonObject seed) {
        long now = System.currentTimeMillis();
        users = seed.getAsJsonArray("users");
        tasks = seed.getAsJsonArray("tasks");
        messages = seed.getAsJsonArray("messages");
        broadcasts = seed.getAsJsonArray("broadcasts");
        dicts = seed.getAsJsonArray("dicts");
        statusNames = seed.getAsJsonObject("statusNames");
        practice = seed.getAsJsonObject("practice");
        video = seed.getAsJsonObject("video");
        recording = seed.getAsJsonObject("recording");
        appVersions = seed.getAsJsonArray("appVersions");
        for (JsonElement e : appVersions) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("packageId", upload(Base64.getDecoder().decode(v.remove("package").getAsString()), str(v, "packageName")));
        }
        cloudStorage = seed.getAsJsonObject("cloudStorage");
        try {
            rsaModulus = ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                    Base64.getDecoder().decode(seed.get("appPublicKey").getAsString())))).getModulus();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
                l.getAsJsonObject().addProperty("operateTime", now - minutes(l.getAsJsonObject().remove("minutesAgo")));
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
        imageTemplates = seed.getAsJsonObject("imageTemplates");
        taskPhotos = seed.getAsJsonObject("taskPhotos");
        seedPhotoFiles();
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
        // Newest first: the app marks the first entry as the current state.
        JsonArray log = visibleTask(user, str(p, "orderNo")).getAsJsonArray("log");
        JsonArray list = new JsonArray();
        for (int i = log.size() - 1; i >= 0; i--) {
            list.add(log.get(i));
        }
        r.add("orderLogList", list);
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

    /**
     * Stand-in for the speech engine behind this path (not to be had here): the clip it answers is
     * silence as long as the text would take to say (a WAV, 8 kHz 8-bit, 0.2 s a character).
     */
    JsonElement textToAudio(JsonObject user, JsonObject p) {
        String text = str(p, "text");
        if (text == null) {
            throw new Refused("文本不能为空");
        }
        int samples = 1600 * text.length();
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        JsonObject r = new JsonObject();
        r.addProperty("voice", Base64.getEncoder().encodeToString(wav.array()));
        return r;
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
        // One who is not the task's surveyor (an offered one) leaves it: the surveyor is told.
        if (!mine(t, user)) {
            JsonObject n = new JsonObject();
            n.addProperty("msgType", "messageBoard");
            n.add("taskId", t.get("taskId"));
            n.add("senderId", user.get("userId"));
            n.add("receiverId", t.get("workerId"));
            n.addProperty("reminder", text);
            push.accept(str(t, "workerId"), n.toString());
        }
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

    // ---- app releases, cloud storage credentials ----

    /** The newest release for the app and OS asked; forced for all, or for the users it names. */
    JsonElement selectAppVersion(JsonObject user, JsonObject p, String baseUrl) {
        JsonObject newest = null;
        for (JsonElement e : appVersions) {
            JsonObject v = e.getAsJsonObject();
            if (same(p, "appOs", v, "appOs") && same(p, "appCode", v, "appCode")
                    && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = v;
            }
        }
        if (newest == null) {
            throw new Refused("暂无版本信息");
        }
        JsonObject r = newest.deepCopy();
        r.remove("forceUsers");
        r.addProperty("userForceUpdate", newest.getAsJsonArray("forceUsers").contains(user.get("userId")) ? "1" : "0");
        r.addProperty("downloadUrl", baseUrl + "media/file/" + r.remove("packageId").getAsString() + "/" + str(newest, "packageName"));
        return r;
    }

    /** Temporary credentials for the video bucket on the storage at endpoint, kept until they expire. */
    JsonElement cloudStorageToken(JsonObject user, JsonObject p, String endpoint) {
        JsonObject r = cloudStorage.deepCopy();
        long seconds = r.remove("tokenSeconds").getAsLong();
        r.addProperty("endpoint", endpoint);
        r.addProperty("accessKeyId", "STS." + token(16));
        r.addProperty("accessKeySecret", token(30));
        r.addProperty("securityToken", token(64));
        r.addProperty("expiration", System.currentTimeMillis() + seconds * 1000);
        storageKeys.put(str(r, "accessKeyId"), r);
        return r;
    }

    /** Ends the storage keys issued and not yet expired, as their expiry would; answers how many. */
    int expireStorageKeys() {
        int ended = 0;
        for (JsonObject key : storageKeys.values()) {
            if (key.get("expiration").getAsLong() > System.currentTimeMillis()) {
                key.addProperty("expiration", System.currentTimeMillis());
                ended++;
            }
        }
        return ended;
    }

    private String token(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(Character.forDigit(random.nextInt(36), 36));
        }
        return text.toString();
    }

    // ---- video calls with the claims manager, the message socket ----

    /** The SDK's app id and sign, and who the caller is to the other side. */
    JsonElement videoInitConfig(JsonObject user, JsonObject p) {
        JsonObject r = video.getAsJsonObject("sdk").deepCopy();
        r.addProperty("idName", str(user, "userId"));
        r.add("nickName", user.get("name"));
        return r;
    }

    /** The surveyor calls the task's claims manager: a new session in the task's room. */
    JsonElement videoSession(JsonObject user, JsonObject p) {
        JsonObject call = openCall(myTask(user, "taskId", str(p, "taskId")), uid(user));
        JsonObject r = new JsonObject();
        r.add("sessionId", call.get("sessionId"));
        r.add("taskId", call.get("taskId"));
        r.add("orderNo", call.get("orderNo"));
        r.add("roomId", call.get("roomId"));
        return r;
    }

    /** The manager calls the surveyor of a task: the socket's message for the call. */
    JsonObject managerCall(String taskId) {
        JsonObject t = task("taskId", taskId);
        JsonObject call = openCall(t, video.get("manager").getAsJsonObject().get("middleId").getAsLong());
        JsonObject biz = new JsonObject();
        for (String k : new String[]{"taskId", "orderNo", "roomId", "sessionId"}) {
            biz.add(k, call.get(k));
        }
        biz.addProperty("event", "call");
        biz.addProperty("wssMessageId", nextId++);
        JsonObject m = new JsonObject();
        m.addProperty("msgType", "videoCall");
        m.add("bizData", biz);
        push.accept(str(t, "workerId"), m.toString());
        return m;
    }

    JsonElement videoLoginConfig(JsonObject user, JsonObject p) {
        JsonObject call = call(user, str(p, "sessionId"));
        if (!call.get("taskId").getAsString().equals(str(p, "taskId"))) {
            throw new Refused("视频会话与任务不符");
        }
        JsonObject r = new JsonObject();
        r.add("roomId", call.get("roomId"));
        if ("1".equals(str(p, "createStream"))) {
            r.addProperty("streamId", "u" + uid(user) + "-" + call.get("sessionId").getAsString());
        }
        r.add("onLine", video.getAsJsonObject("manager").get("online"));
        r.addProperty("acceptTimeout", 45);
        return r;
    }

    JsonElement videoStreamId(JsonObject user, JsonObject p) {
        JsonObject call = call(user, str(p, "sessionId"));
        if (!call.get("roomId").getAsString().equals(str(p, "roomId"))) {
            throw new Refused("视频会话与房间不符");
        }
        JsonObject r = new JsonObject();
        r.addProperty("streamId", "u" + uid(user) + "-" + call.get("sessionId").getAsString());
        return r;
    }

    /** A call's events as the app reports them; an ending event closes the call. */
    JsonElement videoMessage(JsonObject user, JsonObject p) {
        JsonObject call = call(user, str(p, "sessionId"));
        JsonObject e = new JsonObject();
        e.addProperty("event", str(p, "event") != null ? str(p, "event") : str(p, "content"));
        e.add("messageId", p.has("httpMessageId") ? p.get("httpMessageId") : p.get("wssMessageId"));
        e.addProperty("time", now());
        call.getAsJsonArray("events").add(e);
        String event = str(e, "event");
        if ("accept".equals(event) || "success".equals(event)) {
            call.addProperty("answered", true);
        }
        if (CALL_ENDS.contains(event)) {
            call.addProperty("open", false);
        }
        return new JsonObject();
    }

    /** Whether the manager is online, and busy in another open call. */
    JsonElement videoOnlineStatus(JsonObject user, JsonObject p) {
        myTask(user, "taskId", str(p, "taskId"));
        boolean busy = false;
        for (JsonObject call : calls.values()) {
            busy |= call.get("open").getAsBoolean() && !call.get("taskId").getAsString().equals(str(p, "taskId"));
        }
        JsonObject r = new JsonObject();
        r.add("online", video.getAsJsonObject("manager").get("online"));
        r.addProperty("video", busy);
        return r;
    }

    /** The manager's calls of the task that the surveyor never answered and has not dismissed. */
    JsonElement missedVideo(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("missedCallNum", missedCalls(user, str(p, "taskId")).size());
        return r;
    }

    JsonElement ignoreMissedVideo(JsonObject user, JsonObject p) {
        for (JsonObject call : missedCalls(user, str(p, "taskId"))) {
            call.addProperty("ignored", true);
        }
        return new JsonObject();
    }

    JsonElement callBackInfo(JsonObject user, JsonObject p) {
        myTask(user, "taskId", str(p, "taskId"));
        JsonObject m = video.getAsJsonObject("manager");
        JsonObject r = new JsonObject();
        r.add("middleId", m.get("middleId"));
        r.add("middleMobile", m.get("mobile"));
        r.addProperty("middleIsOnline", m.get("online").getAsBoolean() ? "1" : "0");
        return r;
    }

    JsonElement messageToken(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("token", "m" + uid(user) + "-" + nextId++);
        user.add("messageToken", r.get("token"));
        return r;
    }

    private JsonObject openCall(JsonObject t, long from) {
        JsonObject call = new JsonObject();
        long id = nextId++;
        call.addProperty("sessionId", id);
        call.add("taskId", t.get("taskId"));
        call.add("orderNo", t.get("orderNo"));
        call.add("workerId", t.get("workerId"));
        call.addProperty("roomId", "task-" + str(t, "taskId"));
        call.addProperty("from", from);
        call.addProperty("open", true);
        call.addProperty("answered", false);
        call.add("events", new JsonArray());
        calls.put(String.valueOf(id), call);
        return call;
    }

    /** A call of the user's task; the app may send the session id as a decimal (LiveActivity keeps a double). */
    private JsonObject call(JsonObject user, String sessionId) {
        JsonObject call = null;
        try {
            call = sessionId == null ? null : calls.get(new BigDecimal(sessionId).toBigIntegerExact().toString());
        } catch (NumberFormatException | ArithmeticException e) {
            // not a session id
        }
        if (call == null || call.get("workerId") == null || call.get("workerId").getAsLong() != uid(user)) {
            throw new Refused("视频会话不存在");
        }
        return call;
    }

    private List<JsonObject> missedCalls(JsonObject user, String taskId) {
        myTask(user, "taskId", taskId);
        List<JsonObject> missed = new ArrayList<>();
        for (JsonObject call : calls.values()) {
            if (call.get("taskId").getAsString().equals(taskId) && call.get("from").getAsLong() != uid(user)
                    && !call.get("open").getAsBoolean() && !call.get("answered").getAsBoolean() && !call.has("ignored")) {
                missed.add(call);
            }
        }
        return missed;
    }

    // ---- robot assistant: find a case's orders, take them, order by message ----

    JsonElement robotCase(JsonObject user, JsonObject p) {
        String caseNo = str(p, "caseNo");
        JsonArray orders = new JsonArray();
        for (JsonObject t : tasks()) {
            if (caseNo != null && caseNo.trim().equals(str(t, "caseNo"))) {
                JsonObject o = new JsonObject();
                o.add("orderNo", t.get("orderNo"));
                o.add("orderStatus", t.get("taskStatus"));
                o.addProperty("orderStatusText", statusName(t));
                o.add("orderType", t.get("orderTypeCode"));
                o.add("orderTypeText", t.get("orderType"));
                o.add("address", t.get("workAddress"));
                o.add("targetCar", t.get("targetCar"));
                o.add("orderObjectName", t.get("carNo"));
                JsonObject worker = worker(t);
                if (worker != null) {
                    o.addProperty("workerId", str(worker, "userId"));
                    o.add("workerName", worker.get("name"));
                    o.add("workerMobile", worker.get("mobile"));
                }
                orders.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("caseNo", caseNo == null ? null : caseNo.trim());
        r.add("orderList", orders);
        return r;
    }

    /** The order, or without one every open order of the case, goes to the user. */
    JsonElement robotTakeOrder(JsonObject user, JsonObject p) {
        List<JsonObject> taken = new ArrayList<>();
        for (JsonObject t : tasks()) {
            if (str(t, "caseNo") != null && str(t, "caseNo").equals(str(p, "caseNo"))
                    && (str(p, "orderNo") == null || str(p, "orderNo").equals(str(t, "orderNo"))) && !ENDED.contains(str(t, "taskStatus"))) {
                taken.add(t);
            }
        }
        if (taken.isEmpty()) {
            throw new Refused("没有可改派的订单");
        }
        for (JsonObject t : taken) {
            if (!mine(t, user)) {
                assign(t, user);
                t.remove("offerTo");
                t.remove("transferTo");
                t.remove("prevStatus");
                log(t, user, "改派", "助手机器人改派给" + str(user, "name"));
            }
        }
        return new JsonObject();
    }

    JsonElement robotCreateCase(JsonObject user, JsonObject p) {
        String text = str(p, "createCaseSms");
        if (text == null || text.trim().isEmpty()) {
            throw new Refused("下单内容不能为空");
        }
        JsonObject r = new JsonObject();
        r.add("userId", user.get("userId"));
        r.addProperty("text", text);
        r.addProperty("time", now());
        caseRequests.add(r);
        return new JsonObject();
    }

    // ---- SMS codes and the account: the RSA-encrypted params can't be read here ----

    /**
     * Sends a code for the usage; the number is RSA-encrypted with the app's public key, whose
     * private half the server stand-in lacks: it checks the ciphertext's form and, when the app is
     * logged in, sends to the session's user for a password change.
     */
    JsonElement createSmsCode(JsonObject user, JsonObject p) {
        String usage = str(p, "usage");
        if (!Arrays.asList("findPwd", "changePwd", "changeMobile").contains(usage)) {
            throw new Refused("验证码用途有误");
        }
        encrypted(p, "mobile");
        if (user == null && !"findPwd".equals(usage)) {
            throw new Refused("请先登录");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("usage", usage);
        sent.addProperty("to", user != null && "changePwd".equals(usage) ? str(user, "mobile") : null);
        sent.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sent.addProperty("until", System.currentTimeMillis() + 5 * 60000);
        smsCodes.put(usage + (user == null ? "" : str(user, "userId")), sent);
        sms.add(sent);
        JsonObject r = new JsonObject();
        r.addProperty("countDownSecond", 60);
        return r;
    }

    /** A code was sent, but the code and number come encrypted: they can't be compared here. */
    JsonElement validateSmsCode(JsonObject user, JsonObject p) {
        encrypted(p, "mobile");
        encrypted(p, "code");
        smsCode(user, str(p, "usage"));
        throw new Refused(UNREADABLE);
    }

    /** Old and new password and the validation key come encrypted: the password can't be set here. */
    JsonElement encryptedPasswordChange(JsonObject user, JsonObject p) {
        for (String k : new String[]{"mobile", "validateKey", p.has("password") ? "password" : "newPassword"}) {
            encrypted(p, k);
        }
        throw new Refused(UNREADABLE);
    }

    /** The new number and its code come in plain: checked against the code sent for this session. */
    JsonElement changeMobile(JsonObject user, JsonObject p) {
        JsonObject sent = smsCode(user, "changeMobile");
        String mobile = str(p, "mobile");
        if (!sent.get("code").getAsString().equals(str(p, "code"))) {
            throw new Refused("验证码错误");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refused("手机号格式有误");
        }
        for (JsonElement e : users) {
            if (e != user && mobile.equals(str(e.getAsJsonObject(), "mobile"))) {
                throw new Refused("该手机号已被使用");
            }
        }
        smsCodes.remove("changeMobile" + str(user, "userId"));
        user.addProperty("mobile", mobile);
        return new JsonObject();
    }

    private JsonObject smsCode(JsonObject user, String usage) {
        JsonObject sent = smsCodes.get(usage + (user == null ? "" : str(user, "userId")));
        if (sent == null || sent.get("until").getAsLong() < System.currentTimeMillis()) {
            throw new Refused("请先获取验证码");
        }
        return sent;
    }

    /** RsaUtils' form: Base64 of one RSA block, a number below the public key's modulus. */
    private void encrypted(JsonObject p, String key) {
        byte[] block;
        try {
            block = Base64.getDecoder().decode(str(p, key) == null ? "" : str(p, key));
        } catch (IllegalArgumentException e) {
            block = new byte[0];
        }
        if (block.length != (rsaModulus.bitLength() + 7) / 8 || new BigInteger(1, block).compareTo(rsaModulus) >= 0) {
            throw new Refused("参数格式有误: " + key);
        }
    }

    // ---- recordings of the surveyor's calls ----

    /** The user's tasks in hand wait for a recording. */
    JsonElement waitingForRecording(JsonObject user, JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks()) {
            if (mine(t, user) && IN_HAND.contains(str(t, "taskStatus"))) {
                JsonObject r = new JsonObject();
                r.addProperty("taskId", t.get("taskId").getAsInt());
                for (String k : new String[]{"orderNo", "workType", "insuranceType", "orderType", "taskStatus"}) {
                    r.add(k, t.get(k));
                }
                r.add("workerId", user.get("userId"));
                r.add("workerName", user.get("name"));
                list.add(r);
            }
        }
        JsonObject r = recording.deepCopy();
        r.add("taskList", list);
        return r;
    }

    JsonElement saveRecording(JsonObject user, JsonObject p) {
        if (str(p, "fileId") == null || !media.containsKey(str(p, "fileId"))) {
            throw new Refused("录音文件不存在");
        }
        JsonArray orders = new JsonArray();
        for (JsonElement e : p.has("taskList") && p.get("taskList").isJsonArray() ? p.getAsJsonArray("taskList") : new JsonArray()) {
            orders.add(myTask(user, "taskId", str(e.getAsJsonObject(), "taskId")).get("orderNo"));
        }
        if (orders.size() == 0) {
            throw new Refused("录音没有关联任务");
        }
        JsonObject r = new JsonObject();
        for (String k : new String[]{"fileId", "startTime", "endTime", "duration"}) {
            r.add(k, p.get(k));
        }
        r.add("orders", orders);
        r.add("userId", user.get("userId"));
        recordings.add(r);
        return new JsonObject();
    }

    JsonElement held(String what) {
        switch (what) {
            case "users":
                return users;
            case "tasks":
                return tasks;
            case "messages":
                return messages;
            case "calls":
                return new com.google.gson.Gson().toJsonTree(calls.values());
            case "sms":
                return new com.google.gson.Gson().toJsonTree(sms);
            case "caseRequests":
                return caseRequests;
            default:
                return recordings;
        }
    }

    // ---- task photos: templates, images, checks, re-shoot, survey photos ----

    /** The fields of a photo the app sends, kept on its record. */
    private static final List<String> IMAGE_FIELDS = Arrays.asList("imageCode", "operationType", "imageName", "width", "height",
            "captureFrom", "captureTime", "captureAddr", "longtitude", "latitude", "coorType", "preImageId", "customImageId",
            "carNo", "passBackSort", "relationType", "relationId", "uploadFrom");
    private static final String UNCLASSIFIED = "000000";

    /** The template of the type, with one first kind per car, damage or injury of the task where the seed's kind is "for" one. */
    JsonElement imageTemplate(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        String type = str(p, "templateType") == null ? "loss" : str(p, "templateType");
        JsonObject template = imageTemplates.getAsJsonObject(type);
        if (template == null) {
            throw new Refused("照片模板不存在");
        }
        JsonObject r = new JsonObject();
        r.add("templateCode", template.get("templateCode"));
        r.add("isMultiple", template.get("isMultiple"));
        r.add("firstLevelList", firstKinds(t, type));
        return r;
    }

    /** The task's photos (all, or of the operation types asked for) and its "cannot provide" marks. */
    JsonElement completeImages(JsonObject user, JsonObject p, String baseUrl) {
        JsonObject ph = photos(myTask(user, "taskId", str(p, "taskId")));
        JsonElement types = p.get("operationType");
        JsonArray list = new JsonArray();
        for (JsonElement e : ph.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            if (types == null || !types.isJsonArray() || types.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(
                    Integer.parseInt(str(img, "operationType") == null ? "0" : str(img, "operationType"))))) {
                list.add(imageView(img, baseUrl));
            }
        }
        JsonObject r = new JsonObject();
        r.add("listCheckImage", ph.getAsJsonArray("checks").deepCopy());
        r.add("listCompleteImage", list);
        return r;
    }

    /** Registers an uploaded picture as a photo of the task; answers its record id. */
    JsonElement uploadImage(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        if (str(p, "imageCode") == null) {
            throw new Refused("照片分类不能为空");
        }
        JsonObject r = new JsonObject();
        r.add("imageId", newImage(user, t, p).get("id"));
        return r;
    }

    /**
     * Smart classification: the photo takes the first required slot of its car (or of the kinds
     * without one) that has no photo yet; with none left it stays unclassified.
     */
    JsonElement classifyUpload(JsonObject user, JsonObject p, String baseUrl) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        JsonObject img = newImage(user, t, p);
        img.addProperty("imageCode", UNCLASSIFIED);
        img.addProperty("operationType", "6");
        JsonObject r = new JsonObject();
        for (JsonObject[] slot : slots(t)) {
            String[] relation = relation(slot[0]);
            if ("1".equals(str(slot[2], "necessary")) && Objects.equals(str(p, "relationId"), relation == null ? null : relation[1])
                    && !hasImage(t, str(slot[2], "code"), relation)) {
                img.add("imageCode", slot[2].get("code"));
                img.addProperty("imageName", str(slot[1], "name") + "-" + str(slot[2], "name"));
                r.add("firstLevelCode", slot[0].get("code"));
                r.add("firstLevelName", slot[0].get("name"));
                r.add("secondLevelCode", slot[1].get("code"));
                r.add("secondLevelName", slot[1].get("name"));
                r.add("imageLevelName", slot[2].get("name"));
                break;
            }
        }
        r.add("id", img.get("id"));
        r.add("imageId", img.get("imageId"));
        r.add("imageLevelCode", img.get("imageCode"));
        r.add("relationType", img.get("relationType"));
        r.add("relationId", img.get("relationId"));
        r.add("taskId", img.get("taskId"));
        r.addProperty("uri", baseUrl + "media/file/" + str(img, "imageId"));
        return r;
    }

    JsonElement deleteImages(JsonObject user, JsonObject p) {
        JsonArray images = photos(myTask(user, "taskId", str(p, "taskId"))).getAsJsonArray("images");
        for (JsonElement id : p.has("imageIds") ? p.getAsJsonArray("imageIds") : new JsonArray()) {
            images.remove(image(images, id.getAsString()));
        }
        return new JsonObject();
    }

    /** Marks a slot "cannot provide" (hasImage "1") or clears the mark. */
    JsonElement imageCheck(JsonObject user, JsonObject p) {
        JsonArray checks = photos(myTask(user, "taskId", str(p, "taskId"))).getAsJsonArray("checks");
        for (int i = checks.size() - 1; i >= 0; i--) {
            JsonObject c = checks.get(i).getAsJsonObject();
            if (Objects.equals(str(c, "imageCode"), str(p, "imageCode")) && Objects.equals(str(c, "relationId"), str(p, "relationId"))) {
                checks.remove(i);
            }
        }
        JsonObject c = new JsonObject();
        for (String k : new String[]{"imageCode", "hasImage", "relationType", "relationId", "carId"}) {
            c.add(k, p.get(k));
        }
        c.add("taskId", p.get("taskId"));
        checks.add(c);
        return new JsonObject();
    }

    /** Moves photos to other slots: each entry names the photo (imageId), its code and relation (-1: none). */
    JsonElement editImageCode(JsonObject user, JsonObject p) {
        JsonArray images = photos(myTask(user, "taskId", str(p, "taskId"))).getAsJsonArray("images");
        for (JsonElement e : p.getAsJsonArray("lstImageCodes")) {
            JsonObject change = e.getAsJsonObject();
            JsonObject img = image(images, str(change, "imageId"));
            img.add("imageCode", change.get("imageCode"));
            boolean none = "-1".equals(str(change, "relationId"));
            img.add("relationType", none ? null : change.get("relationType"));
            img.add("relationId", none ? null : change.get("relationId"));
        }
        return new JsonObject();
    }

    /** Turns the photo's picture by the degrees of operation "rotate/N". */
    JsonElement rotateImage(JsonObject user, JsonObject p) {
        JsonObject img = image(photos(myTask(user, "taskId", str(p, "taskId"))).getAsJsonArray("images"), str(p, "id"));
        int degrees = ((Integer.parseInt(str(p, "operation").replace("rotate/", "")) % 360) + 360) % 360;
        try {
            java.awt.image.BufferedImage in = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(media.get(str(img, "imageId"))));
            boolean turned = degrees == 90 || degrees == 270;
            java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(turned ? in.getHeight() : in.getWidth(),
                    turned ? in.getWidth() : in.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = out.createGraphics();
            g.translate(out.getWidth() / 2.0, out.getHeight() / 2.0);
            g.rotate(Math.toRadians(degrees));
            g.drawImage(in, -in.getWidth() / 2, -in.getHeight() / 2, null);
            g.dispose();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(out, "jpg", bytes);
            media.put(str(img, "imageId"), bytes.toByteArray());
            img.addProperty("width", out.getWidth());
            img.addProperty("height", out.getHeight());
        } catch (Exception e) {
            throw new Refused("图片无法旋转");
        }
        return new JsonObject();
    }

    /** The photos are complete: every required slot has a photo or is marked "cannot provide". */
    JsonElement submitPhotos(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        for (JsonObject[] slot : slots(t)) {
            String[] relation = relation(slot[0]);
            if ("1".equals(str(slot[2], "necessary")) && !hasImage(t, str(slot[2], "code"), relation) && !cannotProvide(t, slot[2], relation)) {
                throw new Refused(str(slot[1], "name") + "未拍摄");
            }
        }
        log(t, user, "提交照片", str(user, "name") + "提交照片");
        return new JsonObject();
    }

    /** Steps the app reports on the way: kept in the task's log. */
    JsonElement photoStep(JsonObject user, JsonObject p, String step) {
        log(myTask(user, "taskId", str(p, "taskId")), user, step, str(user, "name") + step);
        return new JsonObject();
    }

    /** Damage and injury items whose information (filled in the H5 page) is still missing. */
    JsonElement checkProgress(JsonObject user, JsonObject p) {
        JsonObject ph = photos(myTask(user, "taskId", str(p, "taskId")));
        JsonObject r = new JsonObject();
        for (String[] kind : new String[][]{{"damage", "damages", "damageId"}, {"injured", "injureds", "injureId"}}) {
            JsonArray unfilled = new JsonArray();
            for (JsonElement e : ph.getAsJsonArray(kind[1])) {
                if (!e.getAsJsonObject().has("info")) {
                    unfilled.add(e.getAsJsonObject().get(kind[2]));
                }
            }
            JsonObject o = new JsonObject();
            o.add("infoUnfilled", unfilled);
            r.add(kind[0], o);
        }
        return r;
    }

    /** Adds a damage ("damages") or injury ("injureds") item to the task; answers its id. */
    JsonElement saveItem(JsonObject user, JsonObject p, String items) {
        JsonArray list = photos(myTask(user, "taskId", str(p, "taskId"))).getAsJsonArray(items);
        JsonObject item = new JsonObject();
        long id = nextId++;
        item.addProperty("damages".equals(items) ? "damageId" : "injureId", id);
        list.add(item);
        JsonObject r = new JsonObject();
        r.addProperty("objectId", id);
        return r;
    }

    /** Removes the item and its photos. */
    JsonElement removeItem(JsonObject user, JsonObject p, String items) {
        JsonObject ph = photos(myTask(user, "taskId", str(p, "taskId")));
        String key = "damages".equals(items) ? "damageId" : "injureId";
        JsonArray list = ph.getAsJsonArray(items);
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), key).equals(str(p, "objectId"))) {
                list.remove(i);
                JsonArray images = ph.getAsJsonArray("images");
                for (int j = images.size() - 1; j >= 0; j--) {
                    if (str(p, "objectId").equals(str(images.get(j).getAsJsonObject(), "relationId"))) {
                        images.remove(j);
                    }
                }
                return new JsonObject();
            }
        }
        throw new Refused("项目不存在");
    }

    JsonElement videoList(JsonObject user, JsonObject p) {
        JsonObject r = new JsonObject();
        r.add("videoList", photos(myTask(user, "taskId", str(p, "taskId"))).getAsJsonArray("videos").deepCopy());
        return r;
    }

    /** Registers a video the app put in cloud storage under yunFileName. */
    JsonElement saveVideo(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(nextId++));
        for (String k : new String[]{"orginFileName", "yunFileName", "fileLength"}) {
            v.add(k, p.get(k));
        }
        v.add("orderNo", t.get("orderNo"));
        photos(t).getAsJsonArray("videos").add(v);
        return v;
    }

    JsonElement deleteVideo(JsonObject user, JsonObject p) {
        JsonArray videos = photos(myTask(user, "taskId", str(p, "taskId"))).getAsJsonArray("videos");
        videos.remove(image(videos, str(p, "id")));
        return new JsonObject();
    }

    /** What the audit sent back: photos to shoot again (with the slot's names) and photos it asks to add. */
    JsonElement troubleImages(JsonObject user, JsonObject p, String baseUrl) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        JsonObject ph = photos(t);
        JsonArray trouble = new JsonArray();
        for (JsonElement e : ph.getAsJsonArray("trouble")) {
            JsonObject img = image(ph.getAsJsonArray("images"), str(e.getAsJsonObject(), "imageId"));
            JsonObject f = new JsonObject();
            f.add("id", img.get("id"));
            f.add("taskId", t.get("taskId"));
            f.add("imageCode", img.get("imageCode"));
            f.add("auditComment", e.getAsJsonObject().get("auditComment"));
            f.addProperty("uri", baseUrl + "media/file/" + str(img, "imageId"));
            if ("0".equals(str(img, "relationType"))) {
                f.add("carId", img.get("relationId"));
                f.add("carNo", car(ph, str(img, "relationId")).get("carNo"));
            }
            for (JsonObject[] slot : slots(t)) {
                if (str(slot[2], "code").equals(str(img, "imageCode"))) {
                    f.add("parentImageName", slot[1].get("name"));
                    f.add("parentImageCode", slot[1].get("code"));
                    f.add("imageName", slot[2].get("name"));
                    f.add("seq", slot[2].get("seq"));
                    break;
                }
            }
            trouble.add(f);
        }
        JsonArray added = new JsonArray();
        for (JsonElement e : ph.getAsJsonArray("addImages")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("taskId", t.get("taskId"));
            if ("0".equals(str(a, "relationType"))) {
                a.add("carNo", car(ph, str(a, "relationId")).get("carNo"));
            }
            added.add(a);
        }
        JsonObject r = new JsonObject();
        r.add("lstTroubleImages", trouble);
        r.add("lstAddImages", added);
        return r;
    }

    /**
     * The re-shoot is done when each photo sent back has a new one (preImageId) and each photo
     * asked for is there (customImageId): the old photos go, the task goes back to the first audit.
     */
    JsonElement submitReshot(JsonObject user, JsonObject p) {
        JsonObject t = myTask(user, "taskId", str(p, "taskId"));
        JsonObject ph = photos(t);
        JsonArray images = ph.getAsJsonArray("images");
        List<JsonObject> replaced = new ArrayList<>();
        for (JsonElement e : ph.getAsJsonArray("trouble")) {
            JsonObject old = image(images, str(e.getAsJsonObject(), "imageId"));
            if (reshot(images, "preImageId", str(old, "id")) == null) {
                throw new Refused("请重拍" + str(old, "imageName"));
            }
            replaced.add(old);
        }
        for (JsonElement e : ph.getAsJsonArray("addImages")) {
            if (reshot(images, "customImageId", str(e.getAsJsonObject(), "id")) == null) {
                throw new Refused("请补拍" + str(e.getAsJsonObject(), "typeDesc"));
            }
        }
        for (JsonObject old : replaced) {
            images.remove(old);
        }
        ph.add("trouble", new JsonArray());
        ph.add("addImages", new JsonArray());
        t.addProperty("taskStatus", "pending_first_audit");
        log(t, user, "补拍提交", str(user, "name") + "提交补拍照片");
        return new JsonObject();
    }

    /** The photos of the case's survey, each with the names of its slot, for viewing. */
    JsonElement surveyImages(JsonObject user, JsonObject p, String baseUrl) {
        JsonObject task = myTask(user, "taskId", str(p, "taskId"));
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks()) {
            if (!str(t, "caseNo").equals(str(task, "caseNo")) || !"3".equals(str(t, "orderTypeCode"))) {
                continue;
            }
            JsonObject ph = photos(t);
            for (JsonElement e : ph.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                JsonObject a = new JsonObject();
                a.add("id", img.get("id"));
                a.add("imageId", img.get("imageId"));
                a.add("taskId", t.get("taskId"));
                a.addProperty("uri", baseUrl + "media/file/" + str(img, "imageId"));
                a.add("relationType", img.get("relationType"));
                a.add("relationId", img.get("relationId"));
                a.addProperty("firstLevelName", "未分类照片");
                a.addProperty("firstLevelSeq", 999);
                a.add("imageLevelCode", img.get("imageCode"));
                if ("0".equals(str(img, "relationType"))) {
                    a.add("relationName", car(ph, str(img, "relationId")).get("carNo"));
                }
                for (JsonObject[] slot : slots(t)) {
                    String[] relation = relation(slot[0]);
                    if (str(slot[2], "code").equals(str(img, "imageCode"))
                            && Objects.equals(str(img, "relationId"), relation == null ? null : relation[1])) {
                        String[] levels = {"firstLevel", "secondLevel", "imageLevel"};
                        for (int i = 0; i < 3; i++) {
                            a.add(levels[i] + "Code", slot[i].get("code"));
                            a.add(levels[i] + "Name", slot[i].get("name"));
                            a.add(levels[i] + "Seq", slot[i].get("seq"));
                        }
                        break;
                    }
                }
                list.add(a);
            }
        }
        JsonObject r = new JsonObject();
        r.add("surveyImages", list);
        return r;
    }

    /** The task's photo state (its cars, photos, marks, items, videos, what the audit sent back). */
    private JsonObject photos(JsonObject t) {
        if (!taskPhotos.has(str(t, "taskId"))) {
            taskPhotos.add(str(t, "taskId"), new JsonObject());
        }
        JsonObject ph = taskPhotos.getAsJsonObject(str(t, "taskId"));
        for (String list : new String[]{"cars", "images", "checks", "trouble", "addImages", "damages", "injureds", "videos"}) {
            if (!ph.has(list)) {
                ph.add(list, new JsonArray());
            }
        }
        return ph;
    }

    /** Seeded photos get a picture of their own size, as if uploaded. */
    private void seedPhotoFiles() {
        for (Map.Entry<String, JsonElement> e : taskPhotos.entrySet()) {
            JsonArray images = e.getValue().getAsJsonObject().getAsJsonArray("images");
            for (JsonElement i : images == null ? new JsonArray() : images) {
                JsonObject img = i.getAsJsonObject();
                try {
                    java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage((int) num(img, "width"),
                            (int) num(img, "height"), java.awt.image.BufferedImage.TYPE_INT_RGB);
                    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(picture, "jpg", bytes);
                    img.addProperty("imageId", upload(bytes.toByteArray(), str(img, "imageName") + ".jpg"));
                } catch (java.io.IOException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }

    private JsonObject newImage(JsonObject user, JsonObject t, JsonObject p) {
        if (str(p, "imageId") == null || !media.containsKey(str(p, "imageId"))) {
            throw new Refused("图片不存在");
        }
        JsonObject img = new JsonObject();
        img.addProperty("id", nextId++);
        img.add("taskId", t.get("taskId"));
        for (String k : IMAGE_FIELDS) {
            if (p.has(k) && !p.get(k).isJsonNull()) {
                img.add(k, p.get(k));
            }
        }
        img.add("imageId", p.get("imageId"));
        img.add("uploaderId", user.get("userId"));
        img.addProperty("createTime", System.currentTimeMillis());
        photos(t).getAsJsonArray("images").add(img);
        return img;
    }

    private JsonObject imageView(JsonObject img, String baseUrl) {
        JsonObject v = img.deepCopy();
        v.addProperty("uri", baseUrl + "media/file/" + str(img, "imageId"));
        if ("0".equals(str(img, "relationType"))) {
            v.add("carId", img.get("relationId"));
        }
        return v;
    }

    /** The record of the list with the id. */
    private static JsonObject image(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("照片不存在");
    }

    private static JsonObject reshot(JsonArray images, String key, String id) {
        for (JsonElement e : images) {
            if (id.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject car(JsonObject ph, String carId) {
        for (JsonElement e : ph.getAsJsonArray("cars")) {
            if (str(e.getAsJsonObject(), "carId").equals(carId)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private String templateType(JsonObject t) {
        return imageTemplates.has(str(t, "orderTypeCode")) ? str(t, "orderTypeCode") : "3";
    }

    private JsonArray firstKinds(JsonObject t, String type) {
        JsonObject ph = photos(t);
        JsonArray out = new JsonArray();
        for (JsonElement e : imageTemplates.getAsJsonObject(type).getAsJsonArray("firstLevelList")) {
            String subject = str(e.getAsJsonObject(), "for");
            List<JsonObject> subjects = new ArrayList<>();
            if (subject == null) {
                subjects.add(new JsonObject());
            } else {
                // "target" and "other": the task's cars by targetCar; "damages", "injureds": its items.
                boolean cars = "target".equals(subject) || "other".equals(subject);
                for (JsonElement s : ph.getAsJsonArray(cars ? "cars" : subject)) {
                    if (!cars || "target".equals(subject) == "1".equals(str(s.getAsJsonObject(), "targetCar"))) {
                        subjects.add(s.getAsJsonObject());
                    }
                }
            }
            for (JsonObject s : subjects) {
                JsonObject kind = e.getAsJsonObject().deepCopy();
                kind.remove("for");
                for (Map.Entry<String, JsonElement> field : s.entrySet()) {
                    kind.add(field.getKey(), field.getValue());
                }
                kind.remove("info");
                for (JsonElement second : kind.getAsJsonArray("secondLevelList")) {
                    for (JsonElement leaf : second.getAsJsonObject().getAsJsonArray("leafList")) {
                        for (String uri : new String[]{"sampleUri", "circleUri"}) {
                            if (!leaf.getAsJsonObject().has(uri)) {
                                leaf.getAsJsonObject().addProperty(uri, "");
                            }
                        }
                    }
                }
                out.add(kind);
            }
        }
        return out;
    }

    /** Each leaf of the task's template: {first kind, second kind, leaf}, in the template's order. */
    private List<JsonObject[]> slots(JsonObject t) {
        List<JsonObject[]> slots = new ArrayList<>();
        for (JsonElement first : firstKinds(t, templateType(t))) {
            for (JsonElement second : first.getAsJsonObject().getAsJsonArray("secondLevelList")) {
                for (JsonElement leaf : second.getAsJsonObject().getAsJsonArray("leafList")) {
                    slots.add(new JsonObject[]{first.getAsJsonObject(), second.getAsJsonObject(), leaf.getAsJsonObject()});
                }
            }
        }
        return slots;
    }

    /** A first kind's relation, as the app reads it: its car ("0"), injury ("1") or damage ("2"); null without one. */
    private static String[] relation(JsonObject first) {
        String[][] keys = {{"carId", "0"}, {"injureId", "1"}, {"damageId", "2"}};
        for (String[] key : keys) {
            if (str(first, key[0]) != null) {
                return new String[]{key[1], str(first, key[0])};
            }
        }
        return null;
    }

    private boolean hasImage(JsonObject t, String code, String[] relation) {
        for (JsonElement e : photos(t).getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            if (code.equals(str(img, "imageCode")) && Objects.equals(str(img, "relationId"), relation == null ? null : relation[1])) {
                return true;
            }
        }
        return false;
    }

    private boolean cannotProvide(JsonObject t, JsonObject leaf, String[] relation) {
        for (JsonElement e : photos(t).getAsJsonArray("checks")) {
            JsonObject c = e.getAsJsonObject();
            if (str(leaf, "code").equals(str(c, "imageCode")) && "1".equals(str(c, "hasImage"))
                    && Objects.equals(str(c, "relationId"), relation == null ? null : relation[1])) {
                return true;
            }
        }
        return false;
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
        l.addProperty("operateTime", System.currentTimeMillis());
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
        for (String page : new String[]{"detail", "transform", "close"}) {
            v.addProperty(page + "H5Url", h5Pages + page + ".html?orderNo=" + str(t, "orderNo"));
        }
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
