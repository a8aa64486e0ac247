/*
 * Runs a loopback HTTP server on a port the OS picks, with one synchronized handler for all paths
 * that parses the URL-encoded body and routes by path suffix. Login finds a user by phone or code,
 * or creates one with the next id. Apart from pay_config, routes after login need a known user_id.
 * Every reply except the template is JSON with code 0 or 1, a message and data.
 */
package com.bratebex.shouzhang;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stub of the account and assets servers (*.example), not here: users and backups in memory,
 * answers from what each request sends, never VIP or payments; template while set.
 */
public class StubServer {
    public final HttpServer server;
    public final Map<String, JsonObject> users = new HashMap<>();
    public final Map<String, String> backups = new HashMap<>();
    public String template;
    public int lastId;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String id = form.get("user_id");
        JsonObject user = users.get(id);
        JsonElement data = null;
        String refusal = null;
        if (path.startsWith("/app_resource/")) {
            reply(exchange, template == null ? 404 : 200, template == null ? "" : template);
            return;
        } else if (path.endsWith("login/") && form.getOrDefault("phone", "-").isEmpty()) {
            refusal = "请输入手机号";
        } else if (path.endsWith("login/")) {
            boolean phone = path.endsWith("/user/login/");
            String key = phone ? "phoneNum" : "wxCode";
            String value = form.getOrDefault(phone ? "phone" : "code", "");
            data = users.values().stream().filter(u -> u.has(key) && u.get(key).getAsString().equals(value)).findFirst().orElseGet(() -> {
                JsonObject created = new JsonObject();
                created.addProperty("userId", ++lastId);
                created.addProperty("createTs", System.currentTimeMillis());
                created.addProperty(key, value);
                created.addProperty("wxNickname", phone ? null : "微信用户" + lastId);
                users.put("" + lastId, created);
                return created;
            });
        } else if (path.endsWith("/pay_config/")) {
            data = new JsonObject();
            data.getAsJsonObject().addProperty("packageName", form.get("package_name"));
        } else if (user == null) {
            refusal = "请先登录";
        } else if (path.endsWith("/delete/")) {
            users.remove(id);
            backups.remove(id);
        } else if (path.endsWith("/update_user_head_img/")) {
            user.addProperty("headImg", form.getOrDefault("head_img", ""));
            data = user;
        } else if (path.endsWith("/backup/")) {
            backups.put(id, form.get("data"));
        } else if (!path.endsWith("/restore/")) {
            data = user;
        } else if (backups.containsKey(id)) {
            data = JsonParser.parseString(backups.get(id));
        } else {
            refusal = "没有备份";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", refusal == null ? 0 : 1);
        answer.addProperty("msg", refusal);
        answer.add("data", data);
        reply(exchange, 200, answer.toString());
    }

    public void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
