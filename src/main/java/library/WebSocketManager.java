/*
 * Keeps one app-wide WebSocket open and routes incoming video-call and message-board events.
 * startConnection fetches a message token over REST, picks the socket URL and opens it, and onOpen
 * then sends the token and a ping. Every incoming text reschedules a ping three seconds later on
 * the static handler, so the heartbeat runs only while messages keep arriving. "pong" replies
 * update the time startConnection uses to judge whether the socket is live. Failures schedule
 * reconnectTask after three seconds unless disconnect has set manuallyClosed.
 */
package library;

import io.reactivex.functions.Consumer;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telrirex.app.AppConstants;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.live.LiveActivity;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.model.LiveMsgModel;
import com.telrirex.app.model.LiveTokenModel;
import com.telrirex.app.model.MessageReceiverModel;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketManager extends okhttp3.WebSocketListener {

    /**
     * Set from the token response before openSocket runs, and sent by onOpen.
     */
    private String msgToken;
    /**
     * These three fields hold the room, session and message ID of the last video-call event
     * handled, with -1 meaning none yet. onMessage uses them to drop stale events and to spot a
     * new session in the same room.
     */
    private String currentRoomId = "";
    private long currentSessionId = -1;
    private long currentMessageId = -1;
    private static WebSocketManager instance;
    private final okhttp3.OkHttpClient client;
    /**
     * Time of the last "pong". startConnection treats the socket as live only if this is under 15
     * seconds old.
     */
    private long lastPongTime = 0;

    private volatile LinkedList<String> pendingMessages;
    private volatile MessageListener listener;

    /**
     * Set by onOpen and cleared on failure or restart; sendMessage and the heartbeat read it.
     */
    private boolean connected = false;

    private okhttp3.WebSocket webSocket;
    private okhttp3.Request request;

    /**
     * Set by disconnect so a queued reconnect does nothing; startConnection clears it.
     */
    private boolean manuallyClosed;

    /**
     * Built without a looper argument, so it binds to the looper of the thread that loads this
     * class. Message 1 is the heartbeat: it pings while connected and otherwise drops pending
     * heartbeats. It reads the static instance.
     */
    @SuppressLint("HandlerLeak")
    private static final Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (instance.connected) {
                    instance.sendPing();
                } else {
                    this.removeMessages(1);
                }
            }
        }
    };
    /**
     * Posted on heartbeatHandler for delayed reconnects; the removeCallbacksAndMessages(null) call
     * in onMessage also cancels a pending one.
     */
    private final Runnable reconnectTask;
    /**
     * Wraps the token in the standard envelope, so it must run after msgToken is set.
     */
    private void sendAuthToken() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("msgToken", msgToken);
        sendMessage(buildMessage(data));
    }

    private WebSocketManager() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(90L, TimeUnit.SECONDS);
        client = builder.build();
        manuallyClosed = false;
        reconnectTask = () -> reconnectIfNeeded();
    }

    /**
     * Envelope for outgoing JSON messages: the payload, a 32-character lowercase hex request ID
     * from a random UUID with hyphens removed, the local send time and a fixed version string.
     */
    private String buildMessage(Object data) throws JSONException {
        JSONObject msg = new JSONObject();
        msg.put("data", data);
        msg.put("requestId", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        msg.put("requestTime", DateUtils.currentDateTime());
        msg.put("version", "2.24.7");
        return msg.toString();
    }

    private void openSocket(String url) {
        LogUtils2.log("WebSocketManager", "开始连接web socket: " + url);
        try {
            // The request is built from the URL only on the first call and reused afterwards. An
            // invalid URL makes the builder throw, and that is caught and logged.
            if (request == null) {
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                builder.url(url);
                request = builder.build();
            }
            client.newWebSocket(request, this);
        } catch (Exception e) {
            LogUtils2.log("WebSocketManager", "URL 有误");
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking.
     */
    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    private void reconnectIfNeeded() {
        if (manuallyClosed) return;
        startConnection();
    }

    /**
     * Acknowledges a handled video-call event to the server and ignores the response.
     */
    private void sendVideoCallAck(HashMap<String, Object> params) {
        RxRestClient.create()
            .url("/web-ss/common/videocall/ack")
            .params(params)
            .build()
            .postCias(String.class)
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                }
            });
    }

    public void clearCallbacks() {
        // Cancels heartbeats and any queued reconnect.
        heartbeatHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
        LogUtils2.log("WebSocketManager", "onClosed: " + code + "/" + reason);
    }

    @Override
    public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with code 1000, normal closure, to finish the closing
        // handshake.
        webSocket.close(1000, null);
        LogUtils2.log("WebSocketManager", "onClosing: " + code + "/" + reason);
    }

    @Override
    public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
        // Retries after three seconds; reconnectIfNeeded skips the retry if disconnect was called
        // in the meantime.
        heartbeatHandler.postDelayed(reconnectTask, 3000L);
        connected = false;
        LogUtils2.log("WebSocketManager", "onFailure: " + t.getMessage());
    }

    @Override
    public void onMessage(okhttp3.WebSocket webSocket, String string) {
        String TAG = "WebSocketManager";
        record(string);
        // Any incoming line drops pending heartbeats and reconnects and schedules the next ping
        // three seconds out.
        heartbeatHandler.removeCallbacksAndMessages(null);

        Handler handler = heartbeatHandler;
        final int msg = 1;
        Message message = handler.obtainMessage(msg);

        handler.sendMessageDelayed(message, 3000);

        if ("pong".equals(string)) {
            lastPongTime = System.currentTimeMillis();
        } else {
            try {
                JSONObject json = new JSONObject(string);
                // The content field holds JSON as a string and is parsed a second time. Malformed
                // input or a missing bizData ends in the empty catch, and the message is dropped.
                JSONObject contentJson = new JSONObject(json.optString("content"));
                String msgType = contentJson.optString("msgType");

                if ("videoCall".equals(msgType)) {
                    JSONObject jsonBody = contentJson.optJSONObject("bizData");
                    LiveMsgModel m = new LiveMsgModel();
                    m.taskId = jsonBody.optString("taskId");
                    m.orderNo = jsonBody.optString("orderNo");
                    m.roomId = jsonBody.optString("roomId");
                    m.event = jsonBody.optString("event");
                    m.sessionId = jsonBody.optLong("sessionId");
                    m.httpMessageId = jsonBody.optLong("wssMessageId");

                    LogUtils2.d(TAG, "onMessage1: jsonObject " + jsonBody.toString());

                    // Skip messages older than the last one handled in the same session
                    if (m.sessionId == currentSessionId && m.httpMessageId < currentMessageId) {
                    } else {
                        // With session 7 message 20 handled, session 7 message 19 is dropped
                        // without an ack, while a repeat of message 20 or session 8 message 1
                        // passes. A call in the same room with a newer session, once some session
                        // has been seen, is also posted on EventBus, and every call that passes
                        // opens LiveActivity.
                        if ("call".equals(m.event)) {
                            if (currentRoomId.equalsIgnoreCase(m.roomId)
                                && m.sessionId > currentSessionId
                                && currentSessionId > -1) {
                                EventBus.getDefault().post(m);
                            }

                            LiveActivity.startActivityForResult(
                                SurveyApplication.getInstance().getApplicationContext(),
                                m.taskId, m.orderNo, m.sessionId, false);
                        } else {
                            EventBus.getDefault().post(m);
                        }

                        // The event is recorded as the latest even when its session ID is lower
                        // than the previous one.
                        currentRoomId = m.roomId;
                        currentSessionId = m.sessionId;
                        currentMessageId = m.httpMessageId;
                        MiddleFloatingManager.getInstance().fetchMissedCount();

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("sessionId", m.sessionId);
                        params.put("taskId", m.taskId);
                        params.put("orderNo", m.orderNo);
                        params.put("content", m.event);
                        params.put("wssMessageId", m.httpMessageId);

                        // The ack echoes the session, task, order, event and message ID.
                        sendVideoCallAck(params);
                    }

                } else if ("messageBoard".equals(msgType)) {
                    // Message-board fields are read from content itself, not from bizData.
                    MessageReceiverModel m = new MessageReceiverModel();
                    m.receiverId = contentJson.optLong("receiverId");
                    m.receiverUserType = contentJson.optInt("receiverUserType");
                    m.reminder = contentJson.optString("reminder");
                    m.senderId = contentJson.optLong("senderId");
                    m.senderUserType = contentJson.optInt("senderUserType");
                    m.taskId = contentJson.optLong("taskId");
                    EventBus.getDefault().post(m);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Binary frames are ignored.
     */
    @Override
    public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
    }

    @Override
    public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
        // Stores the socket that sendMessage and closeSocket use.
        this.webSocket = webSocket;
        connected = true;
        LogUtils2.log("WebSocketManager", "onOpen: " + response);

        try {
            sendAuthToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even when building the token message failed.
        sendPing();
    }

    public boolean closeSocket() {
        // False when no socket exists yet or okhttp reports it is already closing or closed.
        return webSocket != null && webSocket.close(1000, "再见");
    }

    public synchronized void startConnection() {
        // Cancels any queued reconnect so that only this attempt runs.
        heartbeatHandler.removeCallbacks(reconnectTask);

        if (TextUtils.isEmpty(BaseApplication.token)) {
            LogUtils2.w("WebSocketManager", "------- service stop -- token已失效 -------");
            return;
        }

        // sendPing sends a ping here as well. A connected socket whose last pong is under 15
        // seconds old is kept: a pong 10 s ago returns early, while one 20 s ago leads to a
        // reconnect.
        if (connected && sendPing()) {
            if (System.currentTimeMillis() - lastPongTime < 15000L) {
                return;
            }
        }

        // Reconnecting clears an earlier disconnect and drops the old socket before a new token is
        // requested.
        manuallyClosed = false;
        closeSocket();
        connected = false;

        RxRestClient.create()
            .url("/web-ss/common/websocket/registerMessageToken")
            .build()
            .postCias(LiveTokenModel.class)
            .subscribe(new SimpleObserver<LiveTokenModel>() {
                @Override
                public void onNext(@NonNull LiveTokenModel model) {
                    super.onNext(model);
                    // Must be set before openSocket, since onOpen sends it.
                    msgToken = model.token;
                    String wsUrl;
                    // A saved address comes first. Then checked in this order, so a base URL
                    // containing both "test" and "dev" gets the "test" endpoint.
                    if (!TextUtils.isEmpty(AppConstants.wsUrl)) {
                        wsUrl = AppConstants.wsUrl;
                    } else if (AppConstants.baseUrl.contains("test")) {
                        wsUrl = "wss://msg-sit.example/ws";
                    } else if (AppConstants.baseUrl.contains("dev")) {
                        wsUrl = "ws://10.3.200.97:28020";
                    } else if (AppConstants.baseUrl.contains("uat")) {
                        wsUrl = "wss://msg-uat.example/ws";
                    } else {
                        wsUrl = "wss://msg.example/ws";
                    }
                    openSocket(wsUrl);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed token request retries after three seconds through reconnectTask.
                    heartbeatHandler.postDelayed(reconnectTask, 3000L);
                }

                @Override
                protected void onStart() {
                    super.onStart();
                }
            });
    }

    public interface MessageListener {
        void onChange(String msg);
    }

    /**
     * Keeps the line for the log screen (the last 500) and tells its listener.
     */
    private void record(String line) {
        LinkedList<String> lines = getPendingMessages();
        lines.add(line);
        if (lines.size() > 500) {
            lines.removeFirst();
        }
        MessageListener l = listener;
        if (l != null) {
            l.onChange(line);
        }
    }

    public LinkedList<String> getPendingMessages() {
        // Created on first use and returned as the live list, not a copy.
        if (pendingMessages == null) {
            pendingMessages = new LinkedList<>();
        }
        return pendingMessages;
    }

    public boolean sendPing() {
        // Any "pong" answer is handled in onMessage.
        return sendMessage("ping");
    }

    public String getConnectionStatus() {
        // Returns "1" only when connected and a ping could be queued, and it sends that ping as a
        // side effect.
        return connected && sendPing() ? "1" : "0";
    }

    public void disconnect() {
        // Marks the close as intended so queued reconnects stop.
        manuallyClosed = true;
        closeSocket();
    }

    public boolean sendMessage(String text) {
        LogUtils2.log("WebSocketManager", "send: " + text);

        // An empty login token closes a connected socket and refuses the send.
        if (connected && TextUtils.isEmpty(BaseApplication.token)) {
            closeSocket();
            LogUtils2.w("WebSocketManager", "------- service stop -- token已失效 -------");
            return false;
        }
        // okhttp's send returns false once the socket is closing, closed or failed, so the result
        // tells whether the frame was queued.
        return webSocket != null && text != null && webSocket.send(text);
    }

    public void setListener(MessageListener listener) {
        // record copies this volatile field into a local before checking it, so a concurrent
        // change cannot null it between the check and the call.
        this.listener = listener;
    }
}
