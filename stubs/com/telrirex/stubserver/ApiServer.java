// Stand-in for the app's API server (not to be had here): a small HTTP server on this machine that
// answers the app's /web-ss and /media paths from State, in the app's signed, AES-encrypted protocol,
// and its message socket (on Java-WebSocket), which pushes State's messages to each user's socket.
package com.telrirex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class ApiServer {

    private static final long SESSION_MILLIS = 12 * 3600 * 1000L;
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private interface Route {
        JsonElement answer(JsonObject user, JsonObject params);
    }

    private static final class Session {
        final JsonObject user;
        final String aesKey;
        final String signKey;
        final long start = System.currentTimeMillis();

        Session(JsonObject user, String aesKey, String signKey) {
            this.user = user;
            this.aesKey = aesKey;
            this.signKey = signKey;
        }
    }

    private final HttpServer http;
    private final State state;
    /** The cloud storage the video credentials are for, started with this server. */
    private final StorageServer storage;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** Paths open without login, answered in plain form; the user is the session's when there is one. */
    private final Map<String, Route> publicRoutes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** This server's own address as the request names it, for the file URLs it hands out. */
    private String base;
    private final WebSocketServer socket;
    /** Each user's socket by user id, once it sent the token it registered. */
    private final Map<String, WebSocket> sockets = new HashMap<>();

    private ApiServer(int port, JsonObject seed) throws IOException {
        state = new State(seed);
        storage = new StorageServer(seed.getAsJsonObject("cloudStorage").get("bucketName").getAsString(), this::storageKey);
        routes.put("/web-ss/common/user/employee/info", state::employeeInfo);
        routes.put("/web-ss/common/user/saveAvatar", (u, p) -> state.saveAvatar(u, p, base));
        routes.put("/web-ss/common/dict/query", state::dict);
        routes.put("/web-ss/app/exam/getExamResult", state::examResult);
        routes.put("/web-ss/app/exam/startPractice", state::startPractice);
        routes.put("/web-ss/app/user/saveWorkStatus", state::saveWorkStatus);
        routes.put("/web-ss/app/saveRegistrationId", (u, p) -> state.keep(u, "registration", p));
        routes.put("/web-ss/app/location/upload", (u, p) -> state.keep(u, "location", p));
        routes.put("/web-ss/app/task/recentTask", state::recentTask);
        routes.put("/web-ss/app/task/searchTask", state::searchTask);
        routes.put("/web-ss/app/task/searchAllTask", state::searchAllTask);
        routes.put("/web-ss/app/task/grabTaskList", state::grabTaskList);
        routes.put("/web-ss/app/task/grabOrder", state::grabOrder);
        routes.put("/web-ss/app/task/handleTransformTask", state::handleTransformTask);
        routes.put("/web-ss/app/task/cancelApply", state::cancelApply);
        routes.put("/web-ss/app/task/readTask", state::readTask);
        routes.put("/web-ss/app/task/reportData", state::reportData);
        routes.put("/web-ss/app/task/uploadPositionInfo", state::uploadPositionInfo);
        routes.put("/web-ss/app/task/getOrderLog", state::orderLog);
        routes.put("/web-ss/app/task/startLoss", state::startLoss);
        routes.put("/web-ss/app/adopt/getTask", state::adoptTask);
        routes.put("/web-ss/app/adopt/checkAdoptStatus", state::checkAdoptStatus);
        routes.put("/web-ss/app/adopt/submitAdopt", state::submitAdopt);
        routes.put("/web-ss/app/user/message/list", state::messageList);
        routes.put("/web-ss/app/user/message/read", state::readMessage);
        routes.put("/web-ss/app/user/message/readAll", state::readAllMessages);
        routes.put("/web-ss/app/common/broadcast/message", state::broadcast);
        routes.put("/web-ss/common/audio/textToAudio", state::textToAudio);
        routes.put("/web-ss/app/common/messageBoard/list", state::boardList);
        routes.put("/web-ss/app/common/messageBoard/leaveMsg", state::leaveMessage);
        routes.put("/web-ss/app/order/other/info/file/list", state::fileList);
        routes.put("/web-ss/app/order/other/info/file/save", (u, p) -> state.fileSave(u, p, base));
        routes.put("/web-ss/app/order/other/info/file/remove", state::fileRemove);
        routes.put("/web-ss/app/common/selectAppVersion", (u, p) -> state.selectAppVersion(u, p, base));
        routes.put("/web-ss/app/common/aliCloudOss", (u, p) -> state.cloudStorageToken(u, p, storage.endpoint()));
        routes.put("/web-ss/app/task/image/template", state::imageTemplate);
        routes.put("/web-ss/app/loss/image/template", state::imageTemplate);
        routes.put("/web-ss/app/task/image/queryComplete", (u, p) -> state.completeImages(u, p, base));
        routes.put("/web-ss/app/task/image/uploadImage", state::uploadImage);
        routes.put("/web-ss/app/task/image/classifyUpload", (u, p) -> state.classifyUpload(u, p, base));
        routes.put("/web-ss/app/task/image/delImages", state::deleteImages);
        routes.put("/web-ss/app/task/image/imageCheck", state::imageCheck);
        routes.put("/web-ss/app/task/image/editIamgeCode", state::editImageCode);
        routes.put("/web-ss/app/task/image/rotate", state::rotateImage);
        routes.put("/web-ss/app/task/image/professionalNextStep", state::submitPhotos);
        routes.put("/web-ss/app/task/image/parttimeSurveyTakePhotoSubmit", state::submitPhotos);
        routes.put("/web-ss/app/task/image/parttimeNextStep", (u, p) -> state.photoStep(u, p, "照片过半"));
        routes.put("/web-ss/app/loss/professionalShotSave", (u, p) -> state.photoStep(u, p, "保存拍摄"));
        routes.put("/web-ss/app/loss/partTimeShotSave", (u, p) -> state.photoStep(u, p, "保存拍摄"));
        routes.put("/web-ss/app/task/check/progress", state::checkProgress);
        routes.put("/web-ss/app/task/damage/save", (u, p) -> state.saveItem(u, p, "damages"));
        routes.put("/web-ss/app/task/injured/save", (u, p) -> state.saveItem(u, p, "injureds"));
        routes.put("/web-ss/app/task/damage/remove", (u, p) -> state.removeItem(u, p, "damages"));
        routes.put("/web-ss/app/task/injured/remove", (u, p) -> state.removeItem(u, p, "injureds"));
        routes.put("/web-ss/app/order/getVideo", state::videoList);
        routes.put("/web-ss/app/order/uploadVideo", state::saveVideo);
        routes.put("/web-ss/app/order/deleteVideo", state::deleteVideo);
        routes.put("/web-ss/app/task/image/queryTrouble", (u, p) -> state.troubleImages(u, p, base));
        routes.put("/web-ss/app/task/image/parttimeSurveyReshotSubmit", state::submitReshot);
        routes.put("/web-ss/app/loss/parttimeReshotSubmit", state::submitReshot);
        routes.put("/web-ss/app/loss/image/accessSurveyImage", (u, p) -> state.surveyImages(u, p, base));
        routes.put("/web-ss/common/videocall/getInitConfig", state::videoInitConfig);
        routes.put("/web-ss/common/videocall/getSessionId", state::videoSession);
        routes.put("/web-ss/common/videocall/getLoginConfig", state::videoLoginConfig);
        routes.put("/web-ss/common/videocall/getStreamId", state::videoStreamId);
        routes.put("/web-ss/common/videocall/sendMsg", state::videoMessage);
        routes.put("/web-ss/common/videocall/ack", state::videoMessage);
        routes.put("/web-ss/common/videocall/checkOnlineStatus", state::videoOnlineStatus);
        routes.put("/web-ss/app/task/existMissedVideo", state::missedVideo);
        routes.put("/web-ss/app/task/ignoreMissedVideo", state::ignoreMissedVideo);
        routes.put("/web-ss/app/task/getCallBackInfo", state::callBackInfo);
        routes.put("/web-ss/common/websocket/registerMessageToken", state::messageToken);
        routes.put("/web-ss/app/robot/getCase", state::robotCase);
        routes.put("/web-ss/app/robot/takeOrder", state::robotTakeOrder);
        routes.put("/web-ss/app/robot/sendCreateCaseMsg", state::robotCreateCase);
        routes.put("/web-ss/app/user/changePwdBy2Factor", state::encryptedPasswordChange);
        routes.put("/web-ss/common/user/changeMobile", state::changeMobile);
        routes.put("/web-ss/app/voice/task/waitingForRecording", state::waitingForRecording);
        routes.put("/web-ss/app/voice/save", state::saveRecording);
        publicRoutes.put("/web-ss/public/app/createSmsCode", state::createSmsCode);
        publicRoutes.put("/web-ss/public/app/validateSmsCode", state::validateSmsCode);
        publicRoutes.put("/web-ss/public/app/resetPwdBySmsCode", state::encryptedPasswordChange);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        state.push = this::send;
        socket = new WebSocketServer(ServerSocketChannel.open().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            /** "ping" is answered with "pong"; other text is the app's {"data": {"msgToken": ...}}. */
            @Override
            public void onMessage(WebSocket conn, String text) {
                if ("ping".equals(text)) {
                    conn.send("pong");
                } else {
                    open(conn, JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("data"));
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
                if (conn != null) {
                    conn.close();
                }
            }

            @Override
            public void onStart() {
            }
        };
        socket.start();
    }

    /** Starts a server seeded from seed.json on the class path; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        try (Reader seed = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new ApiServer(port, JsonParser.parseReader(seed).getAsJsonObject());
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The message socket's address, for the app's BASE_IP_WS. */
    public String socketUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/ws";
    }

    public void stop() {
        http.stop(0);
        storage.stop();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends the message (JSON text) to the user's open socket as {"content": "<json>"}; nothing when none is open. */
    public synchronized void send(String userId, String content) {
        WebSocket conn = sockets.get(userId);
        if (conn != null && conn.isOpen()) {
            JsonObject frame = new JsonObject();
            frame.addProperty("content", content);
            conn.send(frame.toString());
        }
    }

    /** Keeps the socket as its user's, found by the token registerMessageToken gave; an unknown token closes it. */
    private synchronized void open(WebSocket conn, JsonObject data) {
        for (JsonElement u : state.held("users").getAsJsonArray()) {
            String token = State.str(u.getAsJsonObject(), "messageToken");
            if (token != null && token.equals(State.str(data, "msgToken"))) {
                sockets.put(State.str(u.getAsJsonObject(), "userId"), conn);
                return;
            }
        }
        conn.close();
    }

    /** The claims manager's console calls the surveyor of the task: the message the push and socket carry, sent to the socket. */
    public synchronized String managerCall(String taskId) {
        return state.managerCall(taskId).toString();
    }

    /** What the server holds, as JSON text, for a look from outside: users, tasks, messages, calls, sms, caseRequests or recordings. */
    public synchronized String held(String what) {
        return state.held(what).toString();
    }

    /** The cloud account's console ends the storage keys issued so far; answers how many were still valid. */
    public synchronized int expireStorageKeys() {
        return state.expireStorageKeys();
    }

    /** The object the cloud storage holds under the key, or null. */
    public byte[] stored(String key) {
        return storage.held(key);
    }

    private synchronized JsonObject storageKey(String accessKeyId) {
        JsonObject key = state.storageKeys.get(accessKeyId);
        return key == null ? null : key.deepCopy();
    }

    /** Runs the server until the process ends: argument the port (0 or none: a free one); prints the port and the socket's address. */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
        System.out.println(server.socketUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = "/" + ex.getRequestURI().getPath().replaceAll("^[\\s/]+", "").replaceAll("/+", "/");
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            state.h5Pages = base + "h5/survey/";
            if (path.startsWith("/media/file/") && "GET".equals(ex.getRequestMethod())) {
                // Later segments (a version, a cache key) name the same file.
                String id = path.substring("/media/file/".length()).split("/")[0];
                byte[] bytes = state.media.get(id);
                if (bytes == null) {
                    send(ex, 404, "application/json", failure(404, "文件不存在"));
                } else {
                    String type = URLConnection.guessContentTypeFromName(state.mediaNames.get(id));
                    send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
                }
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("/web-ss/public/app/login".equals(path)) {
                login(ex, params(body));
                return;
            }
            if (publicRoutes.containsKey(path)) {
                String token = ex.getRequestHeaders().getFirst("token");
                Session session = token == null ? null : sessions.get(token);
                JsonObject answer;
                try {
                    answer = envelope(0, "success");
                    answer.add("data", publicRoutes.get(path).answer(session == null ? null : session.user, params(body)));
                } catch (State.Refused e) {
                    answer = envelope(1, e.getMessage());
                }
                send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean logout = "/web-ss/common/user/logout".equals(path);
            Route route = routes.get(path);
            if (route == null && !logout && !path.startsWith("/media/")) {
                send(ex, 404, "application/json", failure(404, "接口不存在: " + path));
                return;
            }
            String token = ex.getRequestHeaders().getFirst("token");
            Session session = token == null ? null : sessions.get(token);
            if (session == null) {
                send(ex, 401, "application/json", failure(401, "登录已失效"));
                return;
            }
            if (System.currentTimeMillis() - session.start > SESSION_MILLIS) {
                sessions.remove(token);
                send(ex, 406, "application/json", failure(406, "登录已过期"));
                return;
            }
            if (path.startsWith("/media/")) {
                upload(ex, body);
                return;
            }
            if (logout) {
                sessions.remove(token);
                reply(ex, session, 0, "success", new JsonObject());
                return;
            }
            try {
                reply(ex, session, 0, "success", route.answer(session.user, params(body)));
            } catch (State.Refused e) {
                reply(ex, session, 1, e.getMessage(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", failure(500, String.valueOf(e)));
        }
    }

    /** Checks the phone and password and opens a session with fresh keys; answered in plain form. */
    private void login(HttpExchange ex, JsonObject params) throws IOException {
        JsonObject user;
        try {
            user = state.login(State.str(params, "mobile"), State.str(params, "password"));
        } catch (State.Refused e) {
            send(ex, 200, "application/json", failure(1, e.getMessage()));
            return;
        }
        Session session = new Session(user, randomText(16), randomText(32));
        String token = randomText(32);
        sessions.put(token, session);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("aesKey", session.aesKey);
        data.addProperty("signKey", session.signKey);
        data.addProperty("userId", State.str(user, "userId"));
        data.add("companyShortName", user.get("companyShortName"));
        data.add("companyType", user.get("companyType"));
        data.add("suggestChangePwd", user.get("suggestChangePwd"));
        JsonObject answer = envelope(0, "success");
        answer.add("data", data);
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the multipart field's file; answers in plain form with its id and URL. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        if (at < 0 || start < 0) {
            send(ex, 200, "application/json", failure(1, "未收到文件"));
            return;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "");
        int end = text.indexOf("\r\n--" + boundary, start + 4);
        Matcher name = FILE_NAME.matcher(text.substring(0, start));
        byte[] file = new byte[(end < 0 ? body.length : end) - start - 4];
        System.arraycopy(body, start + 4, file, 0, file.length);
        String id = state.upload(file, name.find() ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : id());
        JsonObject data = new JsonObject();
        data.addProperty("picId", id);
        data.addProperty("fileId", id);
        data.addProperty("accessUrl", base + "media/file/" + id);
        data.addProperty("fileUrl", base + "media/file/" + id);
        JsonObject answer = envelope(0, "success");
        answer.add("data", data);
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** data: Base64 of AES/ECB/PKCS5 of the JSON text; sign: hex HMAC-SHA256 of responseId + responseTime + data. */
    private void reply(HttpExchange ex, Session session, int code, String message, JsonElement data) throws Exception {
        JsonObject answer = envelope(code, message);
        String text = "";
        if (data != null) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(session.aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            text = Base64.getEncoder().encodeToString(cipher.doFinal(data.toString().getBytes(StandardCharsets.UTF_8)));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(session.signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sign = new StringBuilder();
        for (byte b : mac.doFinal((answer.get("responseId").getAsString() + answer.get("responseTime").getAsString() + text)
                .getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b));
        }
        answer.addProperty("data", text);
        answer.addProperty("sign", sign.toString());
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("responseId", id());
        answer.addProperty("responseTime", String.valueOf(System.currentTimeMillis()));
        return answer;
    }

    private static byte[] failure(int code, String message) {
        return envelope(code, message).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject params(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + ";charset=UTF-8" : type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String randomText(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return text.toString();
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
