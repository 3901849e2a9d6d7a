/*
 * Stand-in for the app's API server (it can't be had): a small working replacement, in memory,
 * for the URLs of AppConfig that the app calls. It answers HTTP 200 with a JSON body whose "code"
 * is 200, or the app's error codes (151 wrong SMS code, 500 with a message).
 *
 * The app reaches it through -Djdk.net.hosts.file=stubs/hosts, which maps the API host to
 * 127.0.0.1; it answers HTTPS on port 443 with the key that the build makes in
 * target/stub-tls.p12 (which the app's JVM trusts through -Djavax.net.ssl.trustStore). Plain HTTP
 * on port 80 serves only the pictures that the app fixes at http://static.example/image/. The
 * arguments, if any, give other ports. Content that no user writes comes from stubs/server/data.json, its
 * pictures from stubs/server/images.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static StubServer running;

    /** The folder of the data file and the images, beside this source tree. */
    static final File HOME = new File(System.getProperty("stubserver.home", "stubs/server"));
    static final String BASE_URL = "https://api.health-app.example/";
    /** The TLS key and certificate (for api.health-app.example) that the build makes with keytool. */
    static final File KEYSTORE = new File(System.getProperty("stubserver.keystore", "target/stub-tls.p12"));

    final JSONObject data;

    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, User> usersByLogin = new HashMap<String, User>();
    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    /** Uploaded pictures by their path below the API root. */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** Posts and punches of all users, newest last. */
    final List<JSONObject> weibos = new ArrayList<JSONObject>();
    private final Random random = new Random();
    private HttpServer http;
    private HttpsServer https;

    StubServer() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443, args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("stub server listening on 127.0.0.1:" + running.https.getAddress().getPort()
                + " (HTTPS) and :" + running.http.getAddress().getPort() + " (HTTP)");
    }

    /** Starts the server once per process; later calls return the running one. */
    public static synchronized StubServer start(int tlsPort, int port) throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 0);
            server.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.https.createContext("/", server::handle);
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/image/", server::handle);
            for (HttpServer each : new HttpServer[] {server.https, server.http}) {
                each.setExecutor(Executors.newCachedThreadPool());
                each.start();
            }
            running = server;
        }
        return running;
    }

    private static SSLContext tls() throws IOException {
        char[] password = "stubserver".toCharArray();
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static StubServer get() {
        return running;
    }

    /** One registered user of the app. */
    public static class User {
        public int id;
        public String mobile;
        public String nickname = "";
        public String userFace = "";
        public int sex;
        public int baseInfo;
        public String clientId;
        public String birthday;
        public String height;
        public String weight;
        public String habits;
        public String signature = "";
        public long registered = System.currentTimeMillis();
        public int dietNotice = 1;
        public final List<JSONObject> records = new ArrayList<JSONObject>();
        public final List<String> suggestions = new ArrayList<String>();
    }

    /** Registers a user as a first login under that name would. */
    public synchronized User register(String login) {
        return userFor(login);
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The SMS code last sent to a mobile, as the server printed it. */
    public String smsCodeFor(String mobile) {
        synchronized (this) {
            return smsCodes.get(mobile);
        }
    }

    /** The push client id a user's device uploaded. */
    public synchronized String clientIdOf(int userId) {
        User user = users.get(userId);
        return user == null ? null : user.clientId;
    }

    /** Marks a user's base info as filled in or not, as completing it on another device would. */
    public synchronized void setBaseInfo(int userId, int baseInfo) {
        users.get(userId).baseInfo = baseInfo;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** A parsed request: path below the API root, query, form fields and uploaded files. */
    static class Request {
        String method;
        String path;
        Map<String, String> query = new HashMap<String, String>();
        Map<String, String> form = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();

        /** The JSON sent in the "json" form field, as HttpUtils sends every body. */
        JSONObject json() {
            String text = form.get("json");
            return text == null || text.equals("null") ? new JSONObject() : JSONObject.parseObject(text);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            Request request = parse(exchange);
            synchronized (this) {
                reply = route(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(e.toString());
        }
        byte[] body = reply instanceof byte[] ? (byte[]) reply : JSONObject.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        int status = reply == null ? 404 : 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (reply instanceof byte[] && range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(ends[1]), body.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = java.util.Arrays.copyOfRange(body, from, to + 1);
            status = 206;
        }
        exchange.sendResponseHeaders(status, reply == null ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        if (reply != null) {
            out.write(body);
        }
        out.close();
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), request.form);
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                request.files.put(name, bytes);
            } else {
                request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(name + "=\"");
        return at < 0 ? null : headers.substring(at + name.length() + 2, headers.indexOf('"', at + name.length() + 2));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    static JSONObject ok(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("success", "true");
        if (result != null) {
            reply.put("result", result);
        }
        return reply;
    }

    static JSONObject error(String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", 500);
        reply.put("result", message);
        return reply;
    }

    // ------------------------------------------------------------------ the API

    private Object route(Request request) {
        String path = request.path;
        if (path.startsWith("images/") || path.startsWith("image/")) {
            return image(path);
        } else if (path.startsWith("uploads/")) {
            return uploads.get(path);
        } else if (path.startsWith("pages/")) {
            String page = data.getJSONObject("pages").getString(path.substring(6));
            return page == null ? null : page.getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("user/validateMobile")) {
            return sendSmsCode(request.query.get("mobile"));
        } else if (path.equals("user/login")) {
            return login(request.json());
        } else if (path.equals("user/otherlogin")) {
            return otherLogin(request.json());
        } else if (path.equals("user/saveClientid")) {
            JSONObject json = request.json();
            User user = users.get(json.getIntValue("userId"));
            if (user == null) {
                return error("用户不存在");
            }
            user.clientId = json.getString("clientId");
            return ok(null);
        } else if (path.startsWith("index/")) {
            return home(userOf(path));
        } else if (path.startsWith("weibo/query/")) {
            return punchStates(userOf(path));
        } else if (path.equals("coach/comment")) {
            JSONObject json = request.json();
            return coachComment(json.getIntValue("weiboId"), json.getString("content")) ? ok(null) : error("动态不存在");
        } else if (path.startsWith("downloads/")) {
            return image(path);
        } else if (path.startsWith("version/new")) {
            return newVersion(request.query.get("v"));
        } else if (path.startsWith("user/info/")) {
            User user = userOf(path);
            return user == null ? error("用户不存在") : ok(userJson(user));
        } else if (path.equals("user/update")) {
            return updateUser(request);
        } else if (path.equals("user/saveSuggestion")) {
            JSONObject json = request.json();
            User user = users.get(json.getIntValue("userId"));
            if (user == null || json.getString("content") == null || json.getString("content").isEmpty()) {
                return error("请输入意见");
            }
            user.suggestions.add(json.getString("content"));
            return ok(null);
        } else if (path.startsWith("message/comment/")) {
            String[] p = path.split("/");
            return messages(users.get(Integer.parseInt(p[2])), Integer.parseInt(p[3]));
        } else if (path.startsWith("notice/diet/setting/")) {
            String[] p = path.split("/");
            User user = users.get(Integer.parseInt(p[3]));
            if (user == null) {
                return error("用户不存在");
            }
            user.dietNotice = Integer.parseInt(p[4]) == 1 ? 1 : 0;
            return ok(null);
        } else if (path.startsWith("notice/diet/")) {
            User user = userOf(path);
            if (user == null) {
                return error("用户不存在");
            }
            JSONObject result = new JSONObject();
            result.put("open", user.dietNotice);
            result.put("seetings", data.getJSONArray("dietNotice"));
            return ok(result);
        } else if (path.startsWith("lossWeight/head/")) {
            return recordHead(userOf(path));
        } else if (path.startsWith("lossWeight/list/")) {
            String[] p = path.split("/");
            return recordList(users.get(Integer.parseInt(p[2])), Integer.parseInt(p[3]));
        } else if (path.startsWith("lossWeight/new/")) {
            return saveRecord(userOf(path), request);
        } else if (path.matches("comment/(video|information|weibo)/list/\\d+/\\d+")) {
            String[] p = path.split("/");
            return commentList(p[1], Integer.parseInt(p[3]), Integer.parseInt(p[4]));
        } else if (path.matches("comment/(video|weibo)/new/\\d+")) {
            return addComment(path.split("/")[1], userOf(path), request.json());
        } else if (path.startsWith("weibo/detail/")) {
            return weiboDetail(Integer.parseInt(path.substring(13)), users.get(Integer.parseInt(request.query.get("userId"))));
        } else if (path.matches("weibo/praise/\\d+/\\d+")) {
            String[] p = path.split("/");
            return praise(Integer.parseInt(p[2]), users.get(Integer.parseInt(p[3])));
        } else if (path.startsWith("body/")) {
            JSONObject result = new JSONObject();
            result.put("carousels", withUrls(data.getJSONArray("carousels"), "imgUrl"));
            result.put("columns", data.getJSONArray("columns"));
            return userOf(path) == null ? error("用户不存在") : ok(result);
        } else if (path.startsWith("weibo/list/")) {
            return feed(Integer.parseInt(path.substring(11)), null);
        } else if (path.startsWith("weibo/new/") && path.split("/").length == 3) {
            return post(userOf(path), request);
        } else if (path.equals("discovery/list")) {
            return discover(Integer.parseInt(request.query.get("index")));
        } else if (path.startsWith("information/detail/")) {
            return detail("articles", path);
        } else if (path.startsWith("video/detail/")) {
            return detail("videos", path);
        } else if (path.matches("weibo/\\d+/\\d+")) {
            String[] p = path.split("/");
            User user = users.get(Integer.parseInt(p[1]));
            return user == null ? error("用户不存在") : feed(Integer.parseInt(p[2]), user);
        } else if (path.startsWith("weibo/new/diet/")) {
            return punch(userOf(path), request, request.json().getIntValue("mealTime"));
        } else if (path.startsWith("weibo/new/sport/")) {
            return punch(userOf(path), request, 6);
        } else if (path.startsWith("weibo/new/habit/")) {
            return punch(userOf(path), request, 7);
        } else if (path.startsWith("healthyPlan/sport/")) {
            return userOf(path) == null ? error("用户不存在") : ok(data.getJSONObject("sport").getString("plan"));
        } else if (path.startsWith("healthyPlan/diet/")) {
            return dietPlan(userOf(path));
        } else if (path.startsWith("analysis/")) {
            return analysis(userOf(path));
        } else if (path.startsWith("livingHabits/list/all/")) {
            return ok(withUrls(data.getJSONArray("habits"), "img"));
        } else if (path.startsWith("user/completionUserInfo/")) {
            return completeUserInfo(userOf(path), request.json());
        } else if (path.startsWith("livingHabits/list/")) {
            User user = userOf(path);
            return user == null ? error("用户不存在") : ok(withUrls(new JSONArray(new ArrayList<Object>(chosenHabits(user))), "img"));
        }
        return null;
    }

    /** The user whose id is the last segment of the path. */
    private User userOf(String path) {
        return users.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
    }

    private Object image(String path) {
        File file = new File(HOME, path);
        try {
            return file.isFile() && !path.contains("..") ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A copy of the items with the given fields turned from server paths into full URLs. */
    static JSONArray withUrls(JSONArray items, String... fields) {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = (JSONObject) items.getJSONObject(i).clone();
            for (String field : fields) {
                String value = item.getString(field);
                if (value != null && !value.startsWith("http")) {
                    item.put(field, BASE_URL + value);
                }
            }
            copy.add(item);
        }
        return copy;
    }

    private JSONObject completeUserInfo(User user, JSONObject json) {
        if (user == null) {
            return error("用户不存在");
        }
        if (json.getString("nickname") == null || json.getString("habits") == null) {
            return error("资料不完整");
        }
        user.nickname = json.getString("nickname");
        user.sex = json.getIntValue("gender");
        user.birthday = json.getString("birthday");
        user.height = json.getString("height");
        user.weight = json.getString("nowWeight");
        user.habits = json.getString("habits");
        user.baseInfo = 1;
        return ok(null);
    }

    /**
     * Keeps a post (type 0) or punch (1-5 meals, 6 sport, 7 habit) of the user, stamped now; the
     * punch screens and the group feed show it.
     */
    public synchronized JSONObject addWeibo(int userId, int type, String title, String content, String imgUrl) {
        JSONObject weibo = new JSONObject();
        weibo.put("id", weibos.size() + 1);
        weibo.put("userId", userId);
        weibo.put("type", type);
        weibo.put("title", title);
        weibo.put("content", content);
        weibo.put("imgUrl", imgUrl);
        weibo.put("recordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        weibos.add(weibo);
        return weibo;
    }

    /** Keeps an uploaded picture and answers its URL, or null when none was sent under that name. */
    String keepUpload(Request request, String name) {
        byte[] bytes = request.files.get(name);
        if (bytes == null) {
            return null;
        }
        String path = "uploads/" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, bytes);
        return BASE_URL + path;
    }

    /** A diet (meal 1-5), sport (6) or habit (7) punch: once a day for each, with its text and picture. */
    private JSONObject punch(User user, Request request, int type) {
        if (user == null) {
            return error("用户不存在");
        }
        if (type < 1 || type > 7) {
            return error("打卡类型错误");
        }
        if (punchedToday(user, type)) {
            return error("今天已经打过卡了");
        }
        JSONObject json = request.json();
        String title = null;
        if (type == 7) {
            StringBuilder names = new StringBuilder();
            JSONArray all = data.getJSONArray("habits");
            for (String id : json.getString("relContent").split(",")) {
                for (int i = 0; i < all.size(); i++) {
                    if (id.equals(all.getJSONObject(i).getString("id"))) {
                        names.append(names.length() == 0 ? "" : "、").append(all.getJSONObject(i).getString("title"));
                    }
                }
            }
            title = "完成了习惯：<font color=\"#FF8A00\">" + names + "</font>";
        }
        addWeibo(user.id, type, title, json.getString("content"), keepUpload(request, "img"));
        return ok(null);
    }

    private JSONObject dietPlan(User user) {
        if (user == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (int type = 1; type <= 5; type++) {
            JSONObject item = new JSONObject();
            item.put("type", type);
            item.put("value", punchedToday(user, type) ? 1 : 0);
            item.put("title", meal(type).getString("label"));
            item.put("content", meal(type).getString("plan"));
            item.put("remark", meal(type).getString("remark"));
            item.put("imgUrl", BASE_URL + "images/meal.png");
            list.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("index", currentMeal() - 1);
        result.put("list", list);
        return ok(result);
    }

    private JSONObject analysis(User user) {
        if (user == null || user.baseInfo == 0) {
            return error("请先完善资料");
        }
        double[] body = body(user);
        double bmi = body[0], fat = body[1], weight = Double.parseDouble(user.weight);
        double height = Double.parseDouble(user.height) / 100;
        double targetFat = user.sex == 0 ? 15 : 25;
        double lean = weight * (1 - fat / 100);
        double standardLean = 22 * height * height * (1 - targetFat / 100);
        JSONObject result = new JSONObject();
        result.put("date", today());
        result.put("bmi", oneDecimal(bmi));
        result.put("bmiRange", bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖");
        result.put("bodyFat", oneDecimal(fat) + "%");
        result.put("bodyFatRange", fatRange(user, fat));
        result.put("fatControl", oneDecimal(weight * (targetFat - fat) / 100) + "kg");
        result.put("muscleControl", oneDecimal(standardLean - lean) + "kg");
        result.put("fat", oneDecimal(weight * fat / 100) + "kg");
        result.put("protein", oneDecimal(lean * 0.19) + "kg");
        result.put("inorganicSalt", oneDecimal(lean * 0.068) + "kg");
        result.put("water", oneDecimal(lean * 0.73) + "kg");
        result.put("waistToHip", waistToHip(user));
        return ok(result);
    }

    /** The waist-to-hip ratio of the user's newest fat-loss record, if any. */
    String waistToHip(User user) {
        if (user.records.isEmpty()) {
            return "暂无";
        }
        JSONObject newest = user.records.get(user.records.size() - 1);
        return String.format("%.2f", newest.getDoubleValue("waist") / newest.getDoubleValue("hipline"));
    }

    /** How many posts and punches the group feed holds. */
    public synchronized int feedSize() {
        return weibos.size();
    }

    /** The posts and punches of a user, oldest first. */
    public synchronized List<JSONObject> weibosOf(int userId) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject weibo : weibos) {
            if (weibo.getIntValue("userId") == userId) {
                mine.add(weibo);
            }
        }
        return mine;
    }

    /** The bytes of an uploaded picture, by its URL. */
    public synchronized byte[] upload(String url) {
        return uploads.get(url.substring(BASE_URL.length()));
    }

    /** Comments from the coaches, newest last, each on one post or punch. */
    final List<JSONObject> comments = new ArrayList<JSONObject>();

    /**
     * A coach's comment on a post or punch, written from the coaches' side that the app does not
     * hold (route coach/comment): it shows under the post and in its author's messages.
     */
    public synchronized boolean coachComment(int weiboId, String content) {
        if (weiboId < 1 || weiboId > weibos.size() || content == null || content.trim().isEmpty()) {
            return false;
        }
        JSONObject weibo = weibos.get(weiboId - 1);
        JSONObject coach = data.getJSONObject("coach");
        JSONObject comment = new JSONObject();
        comment.put("userFace", BASE_URL + coach.getString("userFace"));
        comment.put("nickname", coach.getString("nickname"));
        comment.put("content", content);
        weibo.put("comment", comment);
        JSONObject message = new JSONObject();
        message.put("id", comments.size() + 1);
        message.put("userId", weibo.getIntValue("userId"));
        message.put("coachFaceUrl", comment.getString("userFace"));
        message.put("coachName", coach.getString("nickname"));
        message.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        message.put("content", content);
        message.put("imgUrl", weibo.getString("imgUrl"));
        comments.add(message);
        return true;
    }

    /** The newest version of the app: "code" 2 with its text and download when it is newer than v, else 1. */
    private JSONObject newVersion(String v) {
        JSONObject newest = data.getJSONObject("version");
        JSONObject result = new JSONObject();
        boolean newer = v != null && compareVersions(newest.getString("v"), v) > 0;
        result.put("code", newer ? 2 : 1);
        result.put("isForce", newest.getIntValue("isForce"));
        result.put("v", newest.getString("v"));
        result.put("content", newest.getString("content"));
        result.put("url", BASE_URL + newest.getString("file"));
        return ok(result);
    }

    /** Puts out a new version of the app, as its makers would. */
    public synchronized void publishVersion(String v) {
        data.getJSONObject("version").put("v", v);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i]) : 0, n = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    /** A new nickname and, when sent, a new avatar. */
    private JSONObject updateUser(Request request) {
        JSONObject json = request.json();
        User user = users.get(json.getIntValue("userId"));
        if (user == null) {
            return error("用户不存在");
        }
        String name = json.getString("userName");
        if (name != null && !name.trim().isEmpty()) {
            user.nickname = name.trim();
        }
        // the profile screen also sends sign, birthday, height and gender (1 a man, 0 a woman)
        if (json.containsKey("signature")) {
            user.signature = json.getString("signature");
            user.birthday = json.getString("birthday");
            user.height = json.getString("height");
            user.sex = json.getIntValue("gender") == 1 ? 0 : 1;
        }
        String face = keepUpload(request, "faceUrl");
        if (face != null) {
            user.userFace = face;
        }
        return ok(userJson(user));
    }

    /** The coaches' comments on the user's posts, newest first, ten a page after the cursor id. */
    private JSONObject messages(User user, int cursor) {
        if (user == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        boolean more = false;
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject message = comments.get(i);
            if (message.getIntValue("userId") != user.id || (cursor > 0 && message.getIntValue("id") >= cursor)) {
                continue;
            }
            if (list.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            list.add(message);
        }
        JSONObject result = new JSONObject();
        result.put("next", more ? 1 : 0);
        result.put("list", list);
        return ok(result);
    }

    /**
     * The fat-loss file's head: the newest record (editable on its own day), its changes from the
     * one before, and whether a new record can be made today.
     */
    private JSONObject recordHead(User user) {
        if (user == null) {
            return error("用户不存在");
        }
        JSONObject result = new JSONObject();
        JSONObject newest = user.records.isEmpty() ? null : user.records.get(user.records.size() - 1);
        boolean today = newest != null && today().equals(newest.getString("date"));
        result.put("newRecord", today ? 0 : 1);
        result.put("date", today());
        if (newest != null) {
            result.put("record", newest);
            result.put("editable", today ? 1 : 0);
            JSONObject before = user.records.size() > 1 ? user.records.get(user.records.size() - 2) : newest;
            JSONObject change = new JSONObject();
            for (String field : new String[]{"weight", "waist", "hipline", "thigh"}) {
                double delta = newest.getDoubleValue(field) - before.getDoubleValue(field);
                change.put(field + "Change", Math.round(delta * 10) / 10.0);
            }
            result.put("change", change);
        }
        return ok(result);
    }

    /** The user's records, newest first, ten a page after the cursor id. */
    private JSONObject recordList(User user, int cursor) {
        if (user == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        boolean more = false;
        for (int i = user.records.size() - 1; i >= 0; i--) {
            JSONObject record = user.records.get(i);
            if (cursor > 0 && record.getIntValue("id") >= cursor) {
                continue;
            }
            if (list.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            list.add(record);
        }
        JSONObject result = new JSONObject();
        result.put("next", more ? 1 : 0);
        result.put("newRecord", user.records.isEmpty() || !today().equals(user.records.get(user.records.size() - 1).getString("date")) ? 1 : 0);
        result.put("list", list);
        return ok(result);
    }

    /** A new record of the day with front and side photos, or an edit of the record with that id. */
    private JSONObject saveRecord(User user, Request request) {
        if (user == null) {
            return error("用户不存在");
        }
        JSONObject json = request.json();
        for (String field : new String[]{"weight", "waist", "hipline", "thigh"}) {
            String value = json.getString(field);
            if (value == null || !value.matches("\\d+(\\.\\d+)?")) {
                return error("请填写正确的数据");
            }
        }
        JSONObject record = null;
        int id = json.getIntValue("id");
        for (JSONObject existing : user.records) {
            if (id != 0 && existing.getIntValue("id") == id) {
                record = existing;
            }
        }
        if (record == null) {
            if (!user.records.isEmpty() && today().equals(user.records.get(user.records.size() - 1).getString("date"))) {
                return error("今天已经记录过了");
            }
            record = new JSONObject();
            record.put("id", user.records.size() + 1);
            record.put("date", today());
            user.records.add(record);
        }
        for (String field : new String[]{"weight", "waist", "hipline", "thigh"}) {
            record.put(field, json.getString(field));
        }
        String front = keepUpload(request, "frontImg"), side = keepUpload(request, "sideImg");
        if (front != null) {
            record.put("frontImgUrl", front);
        }
        if (side != null) {
            record.put("sideImgUrl", side);
        }
        user.weight = json.getString("weight");
        JSONObject reply = ok(null);
        reply.put("des", "保存成功");
        return reply;
    }

    /** Users' comments on videos, articles and posts, by "kind/id", oldest first. */
    final Map<String, List<JSONObject>> userComments = new HashMap<String, List<JSONObject>>();

    private List<JSONObject> commentsOn(String kind, int id) {
        List<JSONObject> list = userComments.get(kind + "/" + id);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            userComments.put(kind + "/" + id, list);
        }
        return list;
    }

    /**
     * A page of comments, newest first: video and article lists go by page number, post lists by
     * how many are shown already.
     */
    private JSONObject commentList(String kind, int id, int position) {
        List<JSONObject> all = commentsOn(kind, id);
        int from = kind.equals("weibo") ? position : position * PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (int i = all.size() - 1 - from; i >= 0 && list.size() < PAGE_SIZE; i--) {
            list.add(all.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("next", from + list.size() < all.size() ? 1 : 0);
        result.put("total", all.size());
        result.put("list", list);
        return ok(result);
    }

    /** A comment on the video or post (type 1), or a reply to one of its comments (type 2). */
    private JSONObject addComment(String kind, User user, JSONObject json) {
        String content = json.getString("content");
        if (user == null || content == null || content.trim().isEmpty()) {
            return error("评论不能为空");
        }
        List<JSONObject> list = commentsOn(kind, json.getIntValue("id"));
        String replyName = null;
        if (json.getIntValue("type") == 2) {
            for (JSONObject other : list) {
                if (other.getIntValue("id") == json.getIntValue("replyId")) {
                    replyName = other.getString("nickname");
                }
            }
            if (replyName == null) {
                return error("评论不存在");
            }
        }
        JSONObject comment = new JSONObject();
        comment.put("id", userComments.values().stream().mapToInt(List::size).sum() + 1);
        comment.put("userId", user.id);
        comment.put("nickname", user.nickname);
        comment.put("userFace", user.userFace);
        comment.put("content", content.trim());
        comment.put("replyName", replyName);
        comment.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        list.add(comment);
        return ok(null);
    }

    /** A user's comment on a video, article or post, as writing it in the app does. */
    public synchronized void comment(String kind, int id, int userId, String content) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", 1);
        json.put("content", content);
        addComment(kind, users.get(userId), json);
    }

    /** Users who praised each post, by post id. */
    final Map<Integer, List<Integer>> praises = new HashMap<Integer, List<Integer>>();

    private List<Integer> praisesOf(int weiboId) {
        List<Integer> list = praises.get(weiboId);
        if (list == null) {
            list = new ArrayList<Integer>();
            praises.put(weiboId, list);
        }
        return list;
    }

    /** A post with its author, praise and comment counts, and whether the asking user praised it. */
    private JSONObject weiboDetail(int weiboId, User viewer) {
        if (weiboId < 1 || weiboId > weibos.size()) {
            return error("动态不存在");
        }
        JSONObject weibo = (JSONObject) weibos.get(weiboId - 1).clone();
        User author = users.get(weibo.getIntValue("userId"));
        weibo.put("nickname", author.nickname);
        weibo.put("userFace", author.userFace);
        weibo.put("praiseCount", praisesOf(weiboId).size());
        weibo.put("commentCount", commentsOn("weibo", weiboId).size());
        weibo.put("praised", viewer != null && praisesOf(weiboId).contains(viewer.id) ? 1 : 0);
        return ok(weibo);
    }

    /** Praises a post once per user; a second praise takes it back. */
    private JSONObject praise(int weiboId, User user) {
        if (user == null || weiboId < 1 || weiboId > weibos.size()) {
            return error("动态不存在");
        }
        List<Integer> list = praisesOf(weiboId);
        if (!list.remove((Integer) user.id)) {
            list.add(user.id);
        }
        JSONObject result = new JSONObject();
        result.put("praised", list.contains(user.id) ? 1 : 0);
        result.put("praiseCount", list.size());
        return ok(result);
    }

    static final int PAGE_SIZE = 10;

    /**
     * A page of posts and punches, newest first: cursor 0 for the first page, else the id of the
     * last one shown; only those of the given user when one is given.
     */
    JSONObject feed(int cursor, User only) {
        JSONArray list = new JSONArray();
        boolean more = false;
        for (int i = weibos.size() - 1; i >= 0; i--) {
            JSONObject weibo = weibos.get(i);
            if ((cursor > 0 && weibo.getIntValue("id") >= cursor) || (only != null && weibo.getIntValue("userId") != only.id)) {
                continue;
            }
            if (list.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            User author = users.get(weibo.getIntValue("userId"));
            JSONObject item = (JSONObject) weibo.clone();
            item.put("nickname", author.nickname);
            item.put("userFace", author.userFace);
            list.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("next", more ? 1 : 0);
        result.put("list", list);
        return ok(result);
    }

    /** A post of the group: text and a picture, either may be left out but not both. */
    private JSONObject post(User user, Request request) {
        if (user == null) {
            return error("用户不存在");
        }
        String content = request.json().getString("content");
        String img = keepUpload(request, "img");
        if ((content == null || content.trim().isEmpty()) && img == null) {
            return error("请输入内容或上传图片");
        }
        addWeibo(user.id, 0, null, content, img);
        return ok(null);
    }

    static final int DISCOVER_PAGE_SIZE = 4;

    private JSONObject discover(int page) {
        JSONArray all = withUrls(data.getJSONArray("discover"), "img");
        JSONArray list = new JSONArray();
        for (int i = page * DISCOVER_PAGE_SIZE; i < Math.min(all.size(), (page + 1) * DISCOVER_PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("next", (page + 1) * DISCOVER_PAGE_SIZE < all.size() ? 1 : 0);
        result.put("list", list);
        return ok(result);
    }

    /** An article or video of the data file by the id at the end of the path. */
    private JSONObject detail(String kind, String path) {
        int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        JSONArray items = withUrls(data.getJSONArray(kind), "url", "contentUrl", "imgUrl");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getIntValue("id") == id) {
                JSONObject userInfo = (JSONObject) item.getJSONObject("userInfo").clone();
                userInfo.put("userFace", BASE_URL + userInfo.getString("userFace"));
                item.put("userInfo", userInfo);
                return ok(item);
            }
        }
        return error("内容不存在");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Whether the user has a punch of that type today. */
    boolean punchedToday(User user, int type) {
        for (JSONObject weibo : weibos) {
            if (weibo.getIntValue("userId") == user.id && weibo.getIntValue("type") == type
                    && weibo.getString("recordTime").startsWith(today())) {
                return true;
            }
        }
        return false;
    }

    /** The meal of the plan by the time of day: 1 breakfast, 2 morning snack, 3 lunch, 4 afternoon snack, 5 dinner. */
    public static int currentMeal() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 9 ? 1 : hour < 11 ? 2 : hour < 14 ? 3 : hour < 17 ? 4 : 5;
    }

    JSONObject meal(int type) {
        return data.getJSONArray("meals").getJSONObject(type - 1);
    }

    /** Body figures from height, weight, gender and age: BMI, and body fat by Deurenberg's formula. */
    static double[] body(User user) {
        double height = Double.parseDouble(user.height) / 100, weight = Double.parseDouble(user.weight);
        double bmi = weight / (height * height);
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(user.birthday.substring(0, 4));
        double fat = 1.2 * bmi + 0.23 * age - 10.8 * (user.sex == 0 ? 1 : 0) - 5.4;
        return new double[]{bmi, fat};
    }

    /** The body-fat range, in the words the analysis screen matches. */
    static String fatRange(User user, double fat) {
        double low = user.sex == 0 ? 10 : 20, high = user.sex == 0 ? 20 : 30;
        return fat < low ? "体质偏低" : fat <= high ? "健康" : fat <= high + 5 ? "轻度肥胖" : "肥胖";
    }

    static String oneDecimal(double value) {
        return String.format("%.1f", value);
    }

    private JSONObject home(User user) {
        if (user == null || user.baseInfo == 0) {
            return error("请先完善资料");
        }
        double[] body = body(user);
        int meal = currentMeal();
        JSONObject result = new JSONObject();
        result.put("carousels", withUrls(data.getJSONArray("carousels"), "imgUrl"));
        result.put("index", meal);
        result.put("bmi", oneDecimal(body[0]));
        result.put("bodyFat", oneDecimal(body[1]) + "%");
        result.put("fatType", fatRange(user, body[1]));
        long days = (System.currentTimeMillis() - user.registered) / (24 * 3600 * 1000L) + 1;
        result.put("planPeriod", "减脂计划第" + days + "天");
        result.put("diet", meal(meal).getString("label") + "：" + meal(meal).getString("plan"));
        result.put("sport", data.getJSONObject("sport").getString("plan"));
        JSONArray habits = new JSONArray();
        for (JSONObject habit : chosenHabits(user)) {
            JSONObject item = new JSONObject();
            item.put("title", habit.getString("title"));
            habits.add(item);
        }
        result.put("habits", habits);
        return ok(result);
    }

    List<JSONObject> chosenHabits(User user) {
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray("habits");
        for (String id : (user.habits == null ? "" : user.habits).split(",")) {
            for (int i = 0; i < all.size(); i++) {
                if (id.equals(all.getJSONObject(i).getString("id"))) {
                    chosen.add(all.getJSONObject(i));
                }
            }
        }
        return chosen;
    }

    /**
     * Today's punches, one row per type: the current meal first, then the other meals, sport and
     * habit, since the home screen reads the first row as the current meal, the sixth as sport and
     * the last as habit.
     */
    private JSONObject punchStates(User user) {
        if (user == null) {
            return error("用户不存在");
        }
        List<Integer> order = new ArrayList<Integer>();
        order.add(currentMeal());
        for (int type = 1; type <= 7; type++) {
            if (!order.contains(type)) {
                order.add(type);
            }
        }
        JSONArray rows = new JSONArray();
        for (int type : order) {
            JSONObject row = new JSONObject();
            row.put("type", type);
            row.put("label", type <= 5 ? meal(type).getString("label") : type == 6 ? data.getJSONObject("sport").getString("label") : data.getString("habitLabel"));
            row.put("value", punchedToday(user, type) ? 1 : 0);
            rows.add(row);
        }
        return ok(rows);
    }

    private JSONObject sendSmsCode(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return error("手机号格式错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        // The code is only printed to standard output, not sent as a text message, so it can be
        // read from the console or through smsCodeFor.
        System.out.println("[SMS] to " + mobile + ": 验证码 " + code);
        return ok(null);
    }

    private JSONObject login(JSONObject json) {
        String mobile = json.getString("mobile");
        String sent = smsCodes.get(mobile);
        if (sent == null) {
            return error("请先获取验证码");
        }
        if (!json.containsKey("code") || json.getIntValue("code") != Integer.parseInt(sent)) {
            JSONObject reply = new JSONObject();
            reply.put("code", 151);
            return reply;
        }
        smsCodes.remove(mobile);
        User user = userFor("mobile:" + mobile);
        user.mobile = mobile;
        return ok(userJson(user));
    }

    private JSONObject otherLogin(JSONObject json) {
        String mode = json.getString("mode");
        String key;
        if ("3".equals(mode) && json.getString("openid") != null && json.getString("access_token") != null) {
            key = "qq:" + json.getString("openid");
        } else if ("2".equals(mode) && json.getString("code") != null) {
            key = "weixin:" + json.getString("code");
        } else {
            return error("授权信息不完整");
        }
        return ok(userJson(userFor(key)));
    }

    private User userFor(String login) {
        User user = usersByLogin.get(login);
        if (user == null) {
            user = new User();
            user.id = users.size() + 1;
            usersByLogin.put(login, user);
            users.put(user.id, user);
        }
        return user;
    }

    static JSONObject userJson(User user) {
        JSONObject result = new JSONObject();
        result.put("id", user.id);
        result.put("nickname", user.nickname);
        result.put("userFace", user.userFace);
        result.put("sex", user.sex);
        result.put("baseInfo", user.baseInfo);
        result.put("usrLevel", "Lv1");
        result.put("signature", user.signature);
        result.put("birthday", user.birthday);
        result.put("height", user.height);
        return result;
    }
}
