// Stand-in for the app's own server, which can't be had here: the account API
// (/WebAPI/Api/Sm/ and, for the intranet, /MobileWebAPI/Api/Sm/), the attachment upload, the
// update list with its download, and the web app's page. State is kept in memory; the SMS
// gateway is played by printing each code on the console.
package com.lanreto.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private static final String[] API = {"/WebAPI/Api/Sm/", "/MobileWebAPI/Api/Sm/"};
    private static final String[] PAGES = {"/WebWechat/mobile/sm/main_app.html", "/MobileWebWechat/mobile/sm/main_app.html"};
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final File uploads;
    private final String version;
    private final File apk;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /**
     * @param uploads folder for uploaded files
     * @param version version offered in the update list, null for none
     * @param apk     file served as that version's download
     */
    public StubServer(int port, File uploads, String version, File apk) throws IOException {
        this.uploads = uploads;
        this.version = version;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String prefix : API) {
            server.createContext(prefix + "AppLogin", e -> reply(e, login(body(e))));
            server.createContext(prefix + "InserOrUpdateAppSmInfo", e -> reply(e, register(body(e))));
            server.createContext(prefix + "SendSmsCode", e -> reply(e, sendCode(body(e))));
            server.createContext(prefix + "UserFindPassword", e -> reply(e, findPassword(body(e))));
        }
        server.createContext("/WebPdaService/Handlers/upload.ashx", this::upload);
        server.createContext("/WebAppUpdate/UpList.aspx", e -> reply(e, updateList()));
        if (apk != null) {
            server.createContext("/WebAppUpdate/download/", e -> send(e, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath())));
        }
        for (String page : PAGES) {
            server.createContext(page, e -> send(e, 200, "text/html; charset=utf-8",
                    "<html><body><h1>市民通</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
        }
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last code that the SMS gateway would have sent to this phone. */
    public String sms(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject login(JsonObject para) {
        JsonObject user = findUser("SmLoginName", str(para, "SmLoginName"));
        if (user == null || !str(user, "SmloginPwd").equals(str(para, "SmloginPwd"))) {
            return result(false, "用户名或密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("C_ID", str(user, "SmId"));
        data.addProperty("C_NAME", str(user, "SmName"));
        data.addProperty("C_LOGIN_NAME", str(user, "SmLoginName"));
        data.addProperty("C_FROM_NAME", str(user, "SmFromName"));
        data.addProperty("C_PHONE", str(user, "SmPhone"));
        JsonObject res = result(true, "登录成功");
        res.add("Data", data);
        return res;
    }

    private synchronized JsonObject register(JsonObject para) {
        String id = str(para, "SmId");
        if (id.isEmpty() || str(para, "SmLoginName").isEmpty()) {
            return result(false, "注册信息不完整");
        }
        JsonObject same = findUser("SmLoginName", str(para, "SmLoginName"));
        if (same != null && !str(same, "SmId").equals(id)) {
            return result(false, "登录名已被使用");
        }
        boolean update = users.containsKey(id);
        users.put(id, para);
        return result(true, update ? "修改成功" : "注册成功");
    }

    private JsonObject sendCode(JsonObject para) {
        String phone = str(para, "Phone");
        if (findUser("SmPhone", phone) == null) {
            return result(false, "该手机号码未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return result(true, "验证码已发送");
    }

    private synchronized JsonObject findPassword(JsonObject para) {
        String phone = str(para, "Phone");
        JsonObject user = findUser("SmPhone", phone);
        if (user == null || !str(para, "Code").equals(codes.get(phone))) {
            return result(false, "验证码错误");
        }
        if (!str(user, "SmLoginName").equals(str(para, "UserName"))) {
            return result(false, "用户名与手机号码不符");
        }
        user.addProperty("SmloginPwd", str(para, "Password"));
        codes.remove(phone);
        return result(true, "密码修改成功");
    }

    private String updateList() {
        if (version == null) {
            return "";
        }
        String file = "-" + version + ".apk";
        String url = "http://127.0.0.1:" + port() + "/WebAppUpdate/download/" + file.substring(1);
        return "smt$" + file + "$" + version + "$" + "新版本" + version + "$" + url;
    }

    /** Stores the multipart body's file part under its file name and answers "ok". */
    private void upload(HttpExchange e) throws IOException {
        byte[] body = e.getRequestBody().readAllBytes();
        String type = String.valueOf(e.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            for (String part : text.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("filename=\"");
                if (head > 0 && name >= 0 && name < head) {
                    String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
                    String content = part.substring(head + 4, part.length() - 2);
                    File target = new File(uploads, new File(URLDecoder.decode(fileName, "UTF-8")).getName());
                    Files.write(target.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                    send(e, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(e, 200, "text/plain", "error: no file".getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject findUser(String field, String value) {
        for (JsonObject user : users.values()) {
            if (str(user, field).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject result(boolean success, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("IsSuccess", success);
        res.addProperty("Msg", msg);
        return res;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject body(HttpExchange e) throws IOException {
        String json = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject o = GSON.fromJson(json, JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static void reply(HttpExchange e, Object answer) throws IOException {
        String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
        send(e, 200, answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
                text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange e, int status, String type, byte[] bytes) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: port [uploads folder] [version to offer] [apk file to serve]. */
    public static void main(String[] args) throws IOException {
        File uploads = new File(args.length > 1 ? args[1] : "target/uploads");
        uploads.mkdirs();
        StubServer server = new StubServer(Integer.parseInt(args[0]), uploads,
                args.length > 2 ? args[2] : null, args.length > 3 ? new File(args[3]) : null);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port());
    }
}
