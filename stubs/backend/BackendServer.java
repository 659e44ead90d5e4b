// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 (a random port) that serves the server list, remote config, VPN config, app filter list and IP info from its own data and takes status uploads.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths: GET / (reachability), GET /serverlist.php (the mirrors' server list), POST /configInfoV2,
 * GET /vpn/config (the list's cert_url), POST /pkg/list, GET /json (IP info of the caller),
 * POST /s/serversV2 (status upload). Put the base URL start() returns in app.api.host.
 */
public final class BackendServer {

    // version of the VPN config it serves
    private static final String CERT_VER = "1";

    private final Gson gson = new Gson();
    private final List<Map<String, Object>> servers = new ArrayList<>();
    private final String username = "u" + UUID.randomUUID().toString().substring(0, 8);
    private final String password = UUID.randomUUID().toString();
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private String base;

    public BackendServer() {
        // id, ip, name, country, load, type (0 free, 1 VIP), os_type
        addServer(1, "127.0.0.2", "Frankfurt", "DE", 35, 0, 0);
        addServer(2, "127.0.0.3", "New York", "US", 60, 0, 0);
        addServer(3, "127.0.0.4", "London", "GB", 20, 1, 0);
        addServer(4, "127.0.0.5", "Tokyo", "JP", 45, 1, 1);
    }

    private void addServer(int id, String ip, String name, String country, int load, int type, int osType) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("ip", ip);
        s.put("name", name);
        s.put("country", country);
        s.put("load", load);
        s.put("type", type);
        s.put("os_type", osType);
        s.put("udp_ports", new String[]{"1194", "1195"});
        s.put("tcp_ports", new String[]{"443"});
        servers.add(s);
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:41234. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /** The bodies of the status uploads received, in order. */
    public List<String> uploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        try {
            switch (route) {
                case "GET /":
                    send(ex, 200, "OK");
                    break;
                case "GET /serverlist.php":
                    send(ex, 200, gson.toJson(serverList()));
                    break;
                case "POST /configInfoV2":
                    send(ex, 200, gson.toJson(remoteConfig()));
                    break;
                case "GET /vpn/config":
                    send(ex, 200, gson.toJson(vpnConfig()));
                    break;
                case "POST /pkg/list":
                    send(ex, 200, gson.toJson(Map.of("pkg", Arrays.asList("com.android.vending", "com.google.android.gms"))));
                    break;
                case "GET /json":
                    send(ex, 200, gson.toJson(ipInfo(ex.getRemoteAddress().getAddress().getHostAddress())));
                    break;
                case "POST /s/serversV2":
                    uploads.add(body);
                    send(ex, 200, gson.toJson(Map.of("status", takeStatus(body))));
                    break;
                default:
                    send(ex, 404, "");
            }
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private Map<String, Object> serverList() {
        List<Map<String, Object>> free = new ArrayList<>();
        List<Map<String, Object>> vip = new ArrayList<>();
        for (Map<String, Object> s : servers) {
            ((Integer) s.get("type") == 1 ? vip : free).add(s);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("servers", free);
        list.put("vip_servers", vip);
        list.put("pro_servers", new ArrayList<>());
        list.put("cert_url", base + "/vpn/config");
        list.put("cert_ver", CERT_VER);
        return list;
    }

    private Map<String, Object> remoteConfig() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("status", 1);
        c.put("vpnLimit", 5120);
        c.put("vpnLimitTime", 180);
        c.put("extraShowAds", true);
        c.put("interval", 480);
        c.put("region", "DE,US");
        List<Map<String, Object>> ads = new ArrayList<>();
        for (String place : new String[]{"AD_START", "AD_HOME", "AD_CONNECT", "AD_EXTRA"}) {
            ads.add(Map.of("adPlaceID", place, "adStatus", true));
        }
        c.put("adCfgs", ads);
        c.put("vipCfg", Map.of("status", false));
        c.put("openAd", Map.of("adStatus", true, "animDuration", 3));
        c.put("connectModes", Arrays.asList(
                Map.of("type", "openvpn", "configs", Arrays.asList(
                        Map.of("port", "1194", "protocol", "udp", "timeout", "10"),
                        Map.of("port", "443", "protocol", "tcp", "timeout", "15"))),
                Map.of("type", "ikev2", "configs", Arrays.asList(
                        Map.of("port", "500", "protocol", "udp", "timeout", "15")))));
        c.put("updateCfgs", Map.of("versionCode", 1, "description", "Faster server list and fixes."));
        c.put("nativeAdClickLimit", 3);
        c.put("subsInterval", 3);
        c.put("subscribePlan", 0);
        return c;
    }

    /** An OpenVPN profile with a remote line per server and its CA, IKEv2 settings and this run's credentials. */
    private Map<String, Object> vpnConfig() {
        StringBuilder profile = new StringBuilder("client\ndev tun\nproto udp\n");
        for (Map<String, Object> s : servers) {
            profile.append("remote ").append(s.get("ip")).append(' ').append(((String[]) s.get("udp_ports"))[0]).append('\n');
        }
        profile.append("nobind\npersist-key\npersist-tun\nauth-user-pass\nverb 3\n");
        profile.append("<ca>\nlocal test CA ").append(CERT_VER).append("\n</ca>\n");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("version", Integer.parseInt(CERT_VER));
        c.put("openVpn", Map.of("profile", profile.toString()));
        c.put("ikve2", Map.of("ikev_key", "local test CA " + CERT_VER, "remote_id", "vpn.local.test"));
        c.put("username", username);
        c.put("password", password);
        return c;
    }

    /** Callers on this machine are placed in the first server's country. */
    private Map<String, Object> ipInfo(String ip) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ip", ip);
        info.put("country", servers.get(0).get("country"));
        info.put("region", servers.get(0).get("name"));
        info.put("city", servers.get(0).get("name"));
        return info;
    }

    /** 1 when every reported server is one of its own, else 0; a body without a list is refused. */
    private int takeStatus(String body) {
        JsonElement list = JsonParser.parseString(body).getAsJsonObject().get("serversStatus");
        if (list == null || !list.isJsonArray()) {
            throw new IllegalArgumentException("no serversStatus");
        }
        for (JsonElement e : (JsonArray) list) {
            JsonObject item = e.getAsJsonObject();
            String ip = item.has("serverIp") ? item.get("serverIp").getAsString() : null;
            if (servers.stream().noneMatch(s -> s.get("ip").equals(ip))) {
                return 0;
            }
        }
        return 1;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
