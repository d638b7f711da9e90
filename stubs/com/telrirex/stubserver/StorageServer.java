// Stand-in for the cloud object storage the app puts task videos in (Aliyun OSS, not to be had
// here): a small HTTP server on this machine, reached by a host name of its own bound to the one
// bucket (as a bucket's custom domain is: the client then sends /key; a numeric endpoint would
// want a Host the client is not configured with). It answers what the OSS client sends for an
// upload (object check, put, multipart initiate, parts, complete) and a read, from the objects it
// holds by key. Each request must carry a temporary key the API server issued for the bucket, with
// its security token, before the key expires; any other is refused. It writes its header names as
// OSS does (the client looks some up by their exact case), so it speaks HTTP on a plain socket.
package com.telrirex.stubserver;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StorageServer {

    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>");

    private final ServerSocket server;
    private final String bucket;
    /** The API server's issued key by access key id, or null. */
    private final Function<String, JsonObject> issued;
    /** Objects by key; multipart uploads in progress by upload id: their object and parts. */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> uploadObjects = new HashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploadParts = new HashMap<>();

    StorageServer(String bucket, Function<String, JsonObject> issued) throws IOException {
        this.bucket = bucket;
        this.issued = issued;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket connection = server.accept()) {
                    handle(connection);
                } catch (IOException | RuntimeException e) {
                    // stopped, the client went away, or a request not in this protocol
                }
            }
        }, "storage");
        accepting.setDaemon(true);
        accepting.start();
    }

    String endpoint() {
        return "http://localhost:" + server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    synchronized byte[] held(String key) {
        return objects.get(key);
    }

    /** One request on the connection, answered with Connection: close. */
    @SuppressWarnings("deprecation")
    private synchronized void handle(Socket connection) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
        String[] request = in.readLine().split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            headers.put(line.substring(0, line.indexOf(':')).trim().toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        in.readFully(body);
        String method = request[0];
        URI uri = URI.create(request[1]);
        String path = URLDecoder.decode(uri.getRawPath().substring(1), StandardCharsets.UTF_8.name());
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()) : "");
            }
        }
        OutputStream out = connection.getOutputStream();
        String auth = headers.get("authorization");
        JsonObject key = auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0
                ? null : issued.apply(auth.substring(4, auth.lastIndexOf(':')));
        if (key == null || !key.get("securityToken").getAsString().equals(headers.get("x-oss-security-token"))) {
            error(out, method, "403 Forbidden", "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return;
        }
        if (key.get("expiration").getAsLong() <= System.currentTimeMillis()) {
            error(out, method, "403 Forbidden", "SecurityTokenExpired", "The security token you provided has expired.");
            return;
        }
        if (!bucket.equals(key.get("bucketName").getAsString())) {
            error(out, method, "403 Forbidden", "AccessDenied", "The bucket you access does not belong to you.");
            return;
        }
        String uploadId = query.get("uploadId");
        Map<String, String> answer = new LinkedHashMap<>();
        if (uploadId != null && !uploadParts.containsKey(uploadId)) {
            error(out, method, "404 Not Found", "NoSuchUpload", "The specified upload does not exist.");
        } else if ("POST".equals(method) && query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploadObjects.put(id, path);
            uploadParts.put(id, new TreeMap<>());
            xml(out, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + path + "</Key><UploadId>" + id
                    + "</UploadId></InitiateMultipartUploadResult>");
        } else if ("PUT".equals(method)) {
            if (uploadId != null) {
                uploadParts.get(uploadId).put(Integer.parseInt(query.get("partNumber")), body);
            } else {
                objects.put(path, body);
            }
            answer.put("ETag", etag(body));
            reply(out, method, "200 OK", answer, new byte[0]);
        } else if ("POST".equals(method) && uploadId != null) {
            // The object is the parts the request lists, in the order it lists them.
            ByteArrayOutputStream object = new ByteArrayOutputStream();
            Matcher part = PART.matcher(new String(body, StandardCharsets.UTF_8));
            while (part.find()) {
                object.write(uploadParts.get(uploadId).get(Integer.parseInt(part.group(1))));
            }
            uploadParts.remove(uploadId);
            objects.put(uploadObjects.remove(uploadId), object.toByteArray());
            xml(out, "<CompleteMultipartUploadResult><Location>" + endpoint() + "/" + path + "</Location><Bucket>" + bucket
                    + "</Bucket><Key>" + path + "</Key><ETag>" + etag(object.toByteArray()) + "</ETag></CompleteMultipartUploadResult>");
        } else if (!objects.containsKey(path)) {
            error(out, method, "404 Not Found", "NoSuchKey", "The specified key does not exist.");
        } else {
            answer.put("Content-Type", "application/octet-stream");
            answer.put("ETag", etag(objects.get(path)));
            reply(out, method, "200 OK", answer, objects.get(path));
        }
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(OutputStream out, String method, String status, String code, String message) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/xml");
        reply(out, method, status, headers, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static void xml(OutputStream out, String text) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/xml");
        reply(out, "POST", "200 OK", headers, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + text).getBytes(StandardCharsets.UTF_8));
    }

    /** The status line, the headers and the body's length; the body itself unless the request was a HEAD. */
    private static void reply(OutputStream out, String method, String status, Map<String, String> headers, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        headers.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(method)) {
            out.write(body);
        }
        out.flush();
    }
}
