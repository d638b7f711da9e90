// Stand-in for the loss module's own server (com.garnonia.loss: Constants.URL_HEAD, not to be had
// here): a small HTTP server on this machine that answers the module's alad/mobile paths from
// LossState, in the module's signed protocol. A request is a form of siteCode, reqData (Base64 of
// the JSON) and signature (Base64 of Base64 of MD5withRSA over siteCode + reqData), verified with
// the public key the site registered; an answer is {code, msg, respData, signature}, respData
// Base64 of the JSON and signature Base64 of Base64 of MD5withRSA over code + msg + respData,
// signed with this server's own key, whose public half the caller passes as LossParams.publicKey.
package com.garnonia.lossserver;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class LossServer {

    private static final int OK = 200;
    private static final int PARAMS_INCOMPLETE = 100;
    private static final int VERIFY_FAILED = 101;
    private static final int NOT_ALLOWED = 400;
    private static final int FAILED = 500;

    private final HttpServer http;
    private final LossState state;
    private final KeyPair keys;
    private final Map<String, PublicKey> sites = new HashMap<>();

    private LossServer(int port, JsonObject seed) throws Exception {
        state = new LossState(seed);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server seeded from seed.json on the class path; port 0 takes a free port. */
    public static LossServer start(int port) throws Exception {
        try (Reader seed = new InputStreamReader(LossServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new LossServer(port, JsonParser.parseReader(seed).getAsJsonObject());
        }
    }

    /** Registers a site (insuranceCompanyNo) with the public key (Base64 X.509) its requests are verified with. */
    public synchronized void register(String siteCode, String publicKey) throws Exception {
        sites.put(siteCode, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
    }

    /** This server's public key (Base64 X.509): the caller verifies the answers with it. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The loss as the server holds it (its last saved draft), or null. */
    public synchronized JsonObject draft(String lossSeqNo) {
        JsonObject draft = state.drafts.get(lossSeqNo);
        return draft == null ? null : draft.deepCopy();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs until the process ends: arguments the port (0: a free one), then siteCode and its public key pairs. */
    public static void main(String[] args) throws Exception {
        LossServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i + 1 < args.length; i += 2) {
            server.register(args[i], args[i + 1]);
        }
        System.out.println(server.port() + " " + server.publicKey());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String siteCode = form.get("siteCode");
            String reqData = form.get("reqData");
            String signature = form.get("signature");
            if (siteCode == null || reqData == null || signature == null) {
                reply(ex, PARAMS_INCOMPLETE, "参数不完整", null);
                return;
            }
            PublicKey site = sites.get(siteCode);
            if (site == null) {
                reply(ex, NOT_ALLOWED, "无权限访问", null);
                return;
            }
            Signature verifier = Signature.getInstance("MD5withRSA");
            verifier.initVerify(site);
            verifier.update((siteCode + reqData).getBytes(StandardCharsets.UTF_8));
            boolean verified;
            try {
                verified = verifier.verify(Base64.getDecoder().decode(Base64.getDecoder().decode(signature)));
            } catch (IllegalArgumentException | java.security.SignatureException e) {
                verified = false;
            }
            if (!verified) {
                reply(ex, VERIFY_FAILED, "请求签名校验失败", null);
                return;
            }
            JsonElement params = JsonParser.parseString(new String(Base64.getDecoder().decode(reqData), StandardCharsets.UTF_8));
            LossState.Route route = state.routes.get(path);
            if (route == null) {
                reply(ex, FAILED, "接口不存在: " + path, null);
                return;
            }
            try {
                reply(ex, OK, "响应成功", route.answer(params.isJsonObject() ? params.getAsJsonObject() : new JsonObject()));
            } catch (LossState.Refused e) {
                reply(ex, e.code, e.getMessage(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void reply(HttpExchange ex, int code, String msg, JsonElement data) throws Exception {
        String respData = Base64.getEncoder().encodeToString(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("MD5withRSA");
        signer.initSign(keys.getPrivate());
        signer.update((code + msg + respData).getBytes(StandardCharsets.UTF_8));
        Base64.Encoder base64 = Base64.getEncoder();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("respData", respData);
        answer.addProperty("signature", base64.encodeToString(base64.encode(signer.sign())));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
