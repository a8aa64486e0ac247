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
 * Stub of the account server (account.example) and the assets host (assets.example), which are
 * not here: users and their backups in memory, answers from what each request sends. It never
 * grants VIP or payments. The assets host serves template while it is set.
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
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv.length < 2 ? "" : kv[1], StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath().replaceAll("^/api/user/|/$", "");
        String id = form.get("user_id");
        JsonObject user = users.get(id);
        JsonElement data = null;
        String refusal = null;
        if (path.startsWith("/app_resource/")) {
            reply(exchange, template == null ? 404 : 200, template == null ? "" : template);
            return;
        } else if (path.equals("login") || path.equals("wx_login")) {
            String key = path.equals("login") ? "phoneNum" : "wxCode";
            String value = form.getOrDefault(path.equals("login") ? "phone" : "code", "");
            data = users.values().stream().filter(u -> u.has(key) && u.get(key).getAsString().equals(value)).findFirst().orElse(null);
            if (value.isEmpty()) {
                refusal = "请输入手机号";
            } else if (data == null) {
                JsonObject created = new JsonObject();
                created.addProperty("userId", ++lastId);
                created.addProperty("createTs", System.currentTimeMillis());
                created.addProperty(key, value);
                if (key.equals("wxCode")) {
                    created.addProperty("wxNickname", "微信用户" + lastId);
                }
                users.put("" + lastId, created);
                data = created;
            }
        } else if (path.equals("pay_config")) {
            JsonObject config = new JsonObject();
            config.addProperty("packageName", form.get("package_name"));
            data = config;
        } else if (user == null) {
            refusal = "请先登录";
        } else if (path.equals("info") || path.equals("logout")) {
            data = user;
        } else if (path.equals("delete")) {
            users.remove(id);
            backups.remove(id);
        } else if (path.equals("update_user_head_img")) {
            user.addProperty("headImg", form.getOrDefault("head_img", ""));
            data = user;
        } else if (path.equals("backup")) {
            backups.put(id, form.get("data"));
        } else if (path.equals("restore") && backups.containsKey(id)) {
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
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
