// Stand-in for the app's servers (not rebuilt): one small HTTP and HTTPS server on 127.0.0.1 that
// answers the fa.sec protocol and the other requests the app makes, computing each answer from the
// request and the data files in stubs/standin.
package com.elbebex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements HttpHandler {
    /** The app's protocol keys (com.fenrovio.wifikey.wifilocating.Constants). */
    static final String AES_KEY = "k7Qe2LmX9vRt4WzA";
    static final String AES_IV = "p3Nc8YhJ1sDf6GuB";
    static final String MD5_KEY = "Xq5Rw8Tz2Kv7Mn4P";

    /** The server hosts the app names, each with whether it is reached over https. */
    public static final String[][] HOSTS = {
            {"sso.keyservice.example", "https"}, {"config.keyservice.example", "http"},
            {"ap.keyservice.example", "https"}, {"ap.keyservice-cn.example", "http"}, {"ap.api.example", "https"},
            {"ap.traceapi.example", "http"}, {"news.api.example", "http"}};

    final Path data;
    /** Whether the internet check meets a login portal (-Dstandin.portal=true) instead of the internet. */
    public volatile boolean portal = Boolean.getBoolean("standin.portal");
    /** How many password queries it answers before it says the quota is used up (-Dstandin.quota; -1 no limit). */
    public volatile int quota = Integer.getInteger("standin.quota", -1);
    private int passwordQueries;
    /** Networks whose passwords were shared during this run: ssid, bssid, password, no plug-in. */
    private final List<String[]> shared = new CopyOnWriteArrayList<>();
    /** Magic connect traces taken during this run: ssid, bssid, finish code, error message. */
    public final List<String[]> traces = new CopyOnWriteArrayList<>();
    /** Networks reported as phishing during this run: ssid, bssid. */
    public final List<String[]> reported = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    /** Port 80, for the hosts the app reaches without a standby address (see stubs/hosts). */
    private final HttpServer web;
    /** Port 443, for the location upload, which the app sends over https with no standby address. */
    private final HttpsServer secureWeb;
    private final HttpsServer https;

    private StandInServer(Path data) throws Exception {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.webPort", 80)), 0);
        secureWeb = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.secureWebPort", 443)), 0);
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        secureWeb.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this);
        web.createContext("/", this);
        secureWeb.createContext("/", this);
        https.createContext("/", this);
    }

    /** Starts the server on free ports, answering from the data files in dir. */
    public static StandInServer start(Path dir) throws Exception {
        StandInServer server = new StandInServer(dir);
        server.http.start();
        server.https.start();
        server.web.start();
        server.secureWeb.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        web.stop(0);
        secureWeb.stop(0);
    }

    /** The address that stands in for a host reached over scheme: 127.0.0.1 with that scheme's port. */
    public String addressFor(String scheme) {
        return "127.0.0.1:" + ("https".equals(scheme) ? https.getAddress().getPort() : http.getAddress().getPort());
    }

    /** The StandbyIPConf entries that send each server host of the app here. */
    public JSONObject standbyIpConfig() {
        JSONObject ips = new JSONObject();
        for (String[] host : HOSTS) {
            ips.put(host[0], new String[] {addressFor(host[1])});
        }
        JSONObject conf = new JSONObject();
        conf.put("cv", 1);
        conf.put("ips", ips);
        return conf;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            if (host.startsWith("www.baidu.com")) {
                if (portal) {
                    exchange.getResponseHeaders().set("Location", "http://" + addressFor("http") + "/login.html");
                    status = 302;
                    body = new byte[0];
                } else {
                    body = Files.readAllBytes(data.resolve("internet.html"));
                }
            } else if (path.endsWith("/fa.scmd")) {
                body = appPage(form(read(exchange.getRequestBody()))).toJSONString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/fa.sec") && exchange.getHttpContext().getServer() != web) {
                body = faSec(form(read(exchange.getRequestBody()))).toJSONString().getBytes(StandardCharsets.UTF_8);
            } else if (Files.isRegularFile(data.resolve(path.substring(1)))) {
                body = Files.readAllBytes(data.resolve(path.substring(1)));
            } else {
                status = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Checks the signature, decrypts the request and answers it by its pid. */
    JSONObject faSec(Map<String, String> form) throws Exception {
        TreeMap<String, String> signed = new TreeMap<>(form);
        String sign = signed.remove("sign");
        StringBuilder values = new StringBuilder();
        for (String value : signed.values()) {
            values.append(value);
        }
        if (sign == null || !sign.equals(md5(values.toString().trim() + MD5_KEY).toUpperCase())) {
            return answer("H.SEC.0001", "signature does not match");
        }
        JSONObject request = JSON.parseObject(URLDecoder.decode(decrypt(form.get("ed")), "UTF-8"));
        String pid = form.get("pid");
        if ("00200201".equals(pid)) {
            JSONObject answer = answer("0", "");
            answer.put("dhid", md5(request.getString("appId") + request.getString("mac") + request.getString("imei")));
            return answer;
        }
        if ("00100101".equals(pid)) {
            return config(JSON.parseObject(request.getString("fp")));
        }
        if ("00300102".equals(pid)) {
            return passwordQuery(request.getString("bssid"));
        }
        if ("00300201".equals(pid)) {
            return share(request);
        }
        if ("00300104".equals(pid)) {
            traces.add(new String[] {request.getString("ssid"), request.getString("bssid"),
                    request.getString("errorCode"), request.getString("errorMsg")});
            return answer("0", "");
        }
        if ("00300301".equals(pid)) {
            if (request.getString("ssid") == null || request.getString("bssid") == null) {
                return answer("H.AP.0002", "no network to report");
            }
            reported.add(new String[] {request.getString("ssid"), request.getString("bssid")});
            return answer("0", "");
        }
        if ("00300801".equals(pid)) {
            return location(request.getString("laloData"));
        }
        if ("00900401".equals(pid)) {
            String longUrl = String.valueOf(request.getString("longUrl"));
            if (!longUrl.startsWith("http://") && !longUrl.startsWith("https://")) {
                return answer("H.NEWS.0001", "not a web address");
            }
            JSONObject answer = answer("0", "");
            answer.put("shortUrl", "http://s.example/" + md5(longUrl).substring(0, 8));
            return answer;
        }
        if ("00300103".equals(pid)) {
            return oneKeyQuery(JSON.parseArray(request.getString("sb")));
        }
        return answer("H.SYS.0404", "unknown pid " + pid);
    }

    /**
     * A page of the market's app list from appstore/apps.json: appListSize apps from appListBegin
     * on, with the banners on the first page.
     */
    private JSONObject appPage(Map<String, String> form) throws IOException {
        JSONObject market = JSON.parseObject(new String(Files.readAllBytes(data.resolve("appstore/apps.json")), StandardCharsets.UTF_8));
        JSONArray apps = market.getJSONArray("apps");
        int begin = Integer.parseInt(form.get("appListBegin"));
        int end = Math.min(apps.size(), begin + Integer.parseInt(form.get("appListSize")));
        JSONObject page = new JSONObject();
        page.put("orien", market.getString("orien"));
        page.put("appList", begin < end ? apps.subList(begin, end) : new JSONArray());
        page.put("bannerItemInfoList", begin == 0 ? market.getJSONArray("banners") : new JSONArray());
        JSONObject answer = answer("0", "");
        answer.put("pageModel", page);
        return answer;
    }

    /** The known networks of networks.txt: ssid, bssid, password and plug-in package. */
    List<String[]> networks() throws IOException {
        List<String[]> networks = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("networks.txt"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                networks.add((line + " ").split("\\|"));
            }
        }
        networks.addAll(shared);
        return networks;
    }

    /** For each scanned access point it knows: its key in aps, or its plug-in in thirdAps. */
    private JSONObject oneKeyQuery(JSONArray scanned) throws Exception {
        JSONObject aps = new JSONObject();
        JSONObject thirdAps = new JSONObject();
        StringBuilder qid = new StringBuilder();
        for (int i = 0; i < scanned.size(); i++) {
            String bssid = scanned.getJSONObject(i).getString("bssid");
            qid.append(bssid);
            for (String[] network : networks()) {
                if (!network[1].trim().equalsIgnoreCase(bssid)) {
                    continue;
                }
                JSONObject ap = new JSONObject();
                String plugin = network[3].trim();
                if (plugin.isEmpty()) {
                    ap.put("apid", md5(network[0].trim() + bssid).substring(0, 16));
                    aps.put(bssid, ap);
                } else {
                    ap.put("apType", "plugin");
                    ap.put("pkg", plugin);
                    ap.put("purl", "http://127.0.0.1/" + plugin + ".apk");
                    ap.put("ptype", "1");
                    ap.put("psign", md5(plugin));
                    ap.put("timeout", "30");
                    ap.put("vercode", "1");
                    ap.put("ssid", network[0].trim());
                    thirdAps.put(bssid, ap);
                }
            }
        }
        JSONObject answer = answer("0", "");
        answer.put("k", String.valueOf(!aps.isEmpty() || !thirdAps.isEmpty()));
        answer.put("qid", md5(qid.toString()));
        answer.put("aps", aps);
        answer.put("thirdAps", thirdAps);
        return answer;
    }

    /** The confs of config.json whose version ("cv") is newer than the one the app holds. */
    private JSONObject config(JSONObject held) throws IOException {
        JSONObject all = JSON.parseObject(new String(Files.readAllBytes(data.resolve("config.json")), StandardCharsets.UTF_8));
        JSONObject config = new JSONObject();
        for (String key : all.keySet()) {
            JSONObject conf = all.getJSONObject(key);
            JSONObject version = held == null ? null : held.getJSONObject(key);
            if (version == null || conf.getLongValue("cv") > version.getLongValue("v")) {
                config.put(key, conf);
            }
        }
        config.put("ts", System.currentTimeMillis());
        JSONObject answer = answer("0", "");
        answer.put("config", config);
        return answer;
    }

    /**
     * The password of the access point when it is known: three digits of length and the
     * URL-encoded password, encrypted with the app's keys.
     */
    private synchronized JSONObject passwordQuery(String bssid) throws Exception {
        if (quota >= 0 && passwordQueries >= quota) {
            return answer("H.RISK.0001", "This device has asked for " + quota + " passwords today, the most it may.");
        }
        passwordQueries++;
        JSONArray aps = new JSONArray();
        for (String[] network : networks()) {
            if (network[1].trim().equalsIgnoreCase(bssid)) {
                String password = URLEncoder.encode(network[2].trim(), "UTF-8");
                JSONObject ap = new JSONObject();
                ap.put("pwd", encrypt(String.format("%03d", password.length()) + password));
                ap.put("pwdId", md5(bssid + network[2].trim()).substring(0, 12));
                ap.put("apId", md5(network[0].trim() + bssid).substring(0, 16));
                aps.add(ap);
            }
        }
        JSONObject answer = answer("0", "");
        answer.put("s", String.valueOf(!aps.isEmpty()));
        answer.put("qid", md5(bssid + passwordQueries));
        answer.put("aps", aps);
        return answer;
    }

    /**
     * Takes a shared password that fits its security (WEP: 5, 10, 13, 26 or 58 characters; WPA:
     * 8 to 64) and is not another one than the stand-in knows for the access point, and keeps it
     * for later queries; refuses others.
     */
    private JSONObject share(JSONObject request) throws IOException {
        String pwd = String.valueOf(request.getString("pwd"));
        String level = request.getString("securityLevel");
        boolean fits = "1".equals(level) ? pwd.matches(".{5}|.{10}|.{13}|.{26}|.{58}")
                : "2".equals(level) && pwd.length() >= 8 && pwd.length() <= 64;
        for (String[] network : networks()) {
            fits &= !network[1].trim().equalsIgnoreCase(request.getString("bssid")) || network[2].trim().equals(pwd);
        }
        if (!fits || request.getString("ssid") == null || request.getString("bssid") == null) {
            return answer("H.AP.0001", "the password does not fit the network");
        }
        shared.add(new String[] {request.getString("ssid"), request.getString("bssid"), pwd, " "});
        return answer("0", "");
    }

    /** Takes a location record with coordinates on the globe; refuses others. */
    private static JSONObject location(String record) {
        try {
            JSONObject location = JSON.parseObject(record);
            double lati = location.getDoubleValue("lati");
            double longi = location.getDoubleValue("longi");
            if (location.containsKey("lati") && location.containsKey("longi") && Math.abs(lati) <= 90 && Math.abs(longi) <= 180) {
                return answer("0", "");
            }
        } catch (RuntimeException e) {
            // not a record
        }
        return answer("H.LOC.0001", "not a location record");
    }

    static String encrypt(String text) throws Exception {
        StringBuilder padded = new StringBuilder(text);
        do {
            padded.append(' ');
        } while (padded.toString().getBytes(StandardCharsets.UTF_8).length % 16 != 0);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(), "AES"), new IvParameterSpec(AES_IV.getBytes()));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static JSONObject answer(String retCd, String retMsg) {
        JSONObject answer = new JSONObject();
        answer.put("retCd", retCd);
        answer.put("retMsg", retMsg);
        return answer;
    }

    static String decrypt(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(), "AES"), new IvParameterSpec(AES_IV.getBytes()));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8).trim();
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static Map<String, String> form(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the stand-in alone until killed, printing its addresses. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(Paths.get(args.length > 0 ? args[0] : "stubs/standin"));
        System.out.println("stand-in: http " + server.addressFor("http") + ", https " + server.addressFor("https"));
        System.out.println("StandbyIPConf: " + server.standbyIpConfig());
    }
}
