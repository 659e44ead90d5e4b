/*
 * Keeps the known VPN servers and chooses among them. updateConfig merges the free, VIP and pro
 * lists from a ServerConfig into the servers set, carrying over ping times by id. loadConfig
 * restores the saved config from the "vpn_cfg" file and builds a country-name map.
 * getServersByType filters the set by tier, and pickServer splits candidates by preferred region
 * and pro status. pickFastest then narrows to low-ping, low-osType servers and picks one at
 * random. pingIn measures one server with a shell ping, and pingWithTimeout schedules a
 * ServerCacheTask on a caller's executor. saveVpn writes the chosen id, and the selection methods
 * read it back through AppPrefs.getMyVpn.
 */
package app.vpn.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import d.a.b.a.ShellUtils;
import app.store.AppStore;
import app.vpn.config.AppPrefs;
import app.vpn.config.ServerConfig;
import app.vpn.config.ServerInfo;

public final class ServerManager {
    /**
     * Set and cleared by PingSubscriber while a ping run is active.
     */
    public boolean pinging = false;
    public static ServerManager instance = new ServerManager();
    public ServerConfig config;
    /**
     * Keeps insertion order, which is the order of free, VIP and pro items in updateConfig.
     * updateConfig and getServersByType lock on this set while using it.
     */
    public final LinkedHashSet<ServerInfo> servers = new LinkedHashSet<>();
    /**
     * Stays null until loadConfig runs, so getCountName throws NullPointerException if it is
     * called first.
     */
    public Map<String, String> countryNames;

    /**
     * Marker type. PingSubscriber casts it to ChoiceHandler to reach a controller.
     */
    public interface ServerChoice {
    }

    /**
     * A pro server without support, or a VIP server for a non-VIP user, is replaced by a type-2
     * pick, which is saved as the chosen server.
     */
    public ServerInfo getSelectedServer() {
        // If the stored id is not in the list, getVpn already returns a fallback pick. So server
        // is null here only when no fallback candidate exists.
        ServerInfo server = getVpn(AppPrefs.getMyVpn());
        if (server != null && (server.isPro && !AppPrefs.isSupported() || server.bVip && !AppPrefs.isVip())) {
            server = chooseServerOfType(2);
            // saveVpn ignores null. If no type-2 server exists, the old id stays stored and null
            // is returned.
            saveVpn(server);
        }
        return server;
    }

    /**
     * The names here use the default locale's display language, whereas LocationLoader uses
     * English. A failure while building the map does not stop the config from being read.
     */
    public void loadConfig(Context context) {
        try {
            try {
                Locale[] availableLocales = Locale.getAvailableLocales();
                this.countryNames = new HashMap<>();
                for (Locale locale : availableLocales) {
                    String country = locale.getCountry();
                    String displayCountry = locale.getDisplayCountry();
                    if (!TextUtils.isEmpty(country)) {
                        this.countryNames.put(country, displayCountry);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // If the file is missing, openFileInput throws. The outer catch handles it and the
            // current config stays as it was.
            ServerConfig savedConfig = (ServerConfig) app.storage.StorageUtils.readObject(context.openFileInput("vpn_cfg"), true);
            if (savedConfig != null) {
                updateConfig(savedConfig);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Stores only the id, in the "myvp" preferences under "my_vpn". A null server changes nothing.
     */
    public void saveVpn(ServerInfo server) {
        if (server != null) {
            AppStore.putPreference(AppStore.context, "myvp", "my_vpn", Integer.valueOf(server.getId()));
        }
    }

    public String getCountName(String key) {
        return this.countryNames.get(key);
    }

    /**
     * Runs the ping in a child "sh" process and parses its summary line. The result is written
     * into server.pingTime, and the same object is returned.
     */
    public static ServerInfo pingIn(ServerInfo server) throws Exception {
        // quote the address so the shell reads it as a single argument
        String address = "'" + String.valueOf(server.ip).replace("'", "'\\''") + "'";
        // -c 3 sends three probes, -i 0.2 spaces them 0.2 s apart, and -W 1 waits at most 1 s for
        // each reply.
        String pingCommand = ShellUtils.join("ping -c 3 -i 0.2 -W 1 ", address);
        String[] commands = new String[1];
        commands[0] = ShellUtils.join("LD_LIBRARY_PATH=/vendor/lib*:/system/lib* ", pingCommand);
        String ping = null;
        if (commands.length == 0) {
            ping = "";
        } else {
            int result = -1;
            Process process = null;
            DataOutputStream os = null;
            BufferedReader successReader = null;
            BufferedReader errorReader = null;
            StringBuilder successMsg = null;
            StringBuilder errorMsg = null;
            try {
                // The commands go to the shell on stdin. The final "exit" ends the shell so that
                // waitFor can return.
                process = Runtime.getRuntime().exec("sh");
                os = new DataOutputStream(process.getOutputStream());
                for (String command : commands) {
                    if (command != null) {
                        os.write(command.getBytes());
                        os.writeBytes("\n");
                        os.flush();
                    }
                }
                os.writeBytes("exit\n");
                os.flush();
                result = process.waitFor();
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String s;
                while ((s = successReader.readLine()) != null) {
                    successMsg.append(s);
                }
                while ((s = errorReader.readLine()) != null) {
                    errorMsg.append(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (successReader != null) {
                        successReader.close();
                    }
                    if (errorReader != null) {
                        errorReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (process != null) {
                    process.destroy();
                }
            }
            // Exit status 0 takes stdout and anything else takes stderr. If exec or a write
            // failed, result stays -1 and ping ends up null or holding stderr text, which leads to
            // the default below.
            if (result == 0) {
                if (successMsg != null) {
                    ping = successMsg.toString();
                }
            } else if (errorMsg != null) {
                ping = errorMsg.toString();
            }
        }
        // Used whenever there is no output or no summary match, so an unreachable server ranks as
        // slow instead of unmeasured.
        float time = 1000.0f;
        if (!TextUtils.isEmpty(ping)) {
            // Matches a summary such as "= 10.1/12.3/15.0/1.2 ms". Group 1 is the first, minimum
            // value, here 10.1.
            Matcher matcher = Pattern.compile("=\\s*([\\d\\.]+)/([\\d\\.]+)/([\\d\\.]+)/.*\\s*ms").matcher(ping);
            if (matcher.find()) {
                time = Float.parseFloat(matcher.group(1));
            }
        }
        // The cast drops the fraction, so 10.9 is stored as 10.
        server.pingTime = (long) time;
        return server;
    }

    /**
     * Runs the cache task on the given executor. The 15-second timeout, which ends in a
     * TimeoutException error, is added only when AppStore.activity is non-null.
     */
    public static io.reactivex.ObservableSource pingWithTimeout(ExecutorService executorService, ServerInfo server) throws Exception {
        io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(new ServerCacheTask(server)).subscribeOn(io.reactivex.schedulers.Schedulers.from(executorService));
        if (AppStore.activity != null) {
            return observable.timeout(15L, TimeUnit.SECONDS);
        }
        return observable;
    }

    /**
     * Order: pro in preferred region, free in region, pro elsewhere, free elsewhere; pro tiers
     * need support or allowPro.
     */
    public ServerInfo pickServer(List<ServerInfo> candidates, boolean allowPro) {
        ServerInfo bestServer = null;
        if (candidates != null && !candidates.isEmpty()) {
            List<ServerInfo> regionPro = new ArrayList<>();
            List<ServerInfo> regionFree = new ArrayList<>();
            List<ServerInfo> otherPro = new ArrayList<>();
            List<ServerInfo> otherFree = new ArrayList<>();
            // A server counts as in the region when its lowercased country appears anywhere inside
            // this string. For example, region "US,CA" matches country "us". An empty country is
            // contained in every region string.
            String region = AppStore.getString("vpn_server_region", "");
            if (TextUtils.isEmpty(region)) {
                region = "";
            }
            // allowPro lets pro tiers through even without support. chooseServerOfType always
            // passes false.
            boolean available = AppPrefs.isSupported() || allowPro;
            for (ServerInfo server : candidates) {
                if (region.toLowerCase().contains(server.country.toLowerCase())) {
                    if (server.isPro()) {
                        regionPro.add(server);
                    } else {
                        regionFree.add(server);
                    }
                } else if (server.isPro()) {
                    otherPro.add(server);
                } else {
                    otherFree.add(server);
                }
            }
            if (available && !regionPro.isEmpty()) {
                bestServer = pickFastest(regionPro);
            }
            if (bestServer == null && !regionFree.isEmpty()) {
                bestServer = pickFastest(regionFree);
            }
            if (bestServer == null && available && !otherPro.isEmpty()) {
                bestServer = pickFastest(otherPro);
            }
            if (bestServer != null) {
                return bestServer;
            }
            // Returns null when every group is empty, or when only pro groups have servers and pro
            // is not available.
            if (otherFree.isEmpty()) {
                return bestServer;
            }
            return pickFastest(otherFree);
        }
        return null;
    }

    public void updateConfig(ServerConfig config) {
        if (config != null) {
            this.config = config;
            LinkedHashSet<ServerInfo> servers = new LinkedHashSet<>();
            List<ServerConfig.ServerItem> dataServers = new ArrayList<>();
            List<ServerConfig.ServerItem> freeServers = config.getServers();
            List<ServerConfig.ServerItem> vipServers = config.getVip_servers();
            List<ServerConfig.ServerItem> proServers = config.getPro_servers();
            if (freeServers != null && freeServers.size() > 0) {
                dataServers.addAll(freeServers);
            }
            if (vipServers != null && vipServers.size() > 0) {
                dataServers.addAll(vipServers);
            }
            if (proServers != null && proServers.size() > 0) {
                dataServers.addAll(proServers);
            }
            for (ServerConfig.ServerItem dataServer : dataServers) {
                try {
                    ServerInfo serverInfo = ServerInfo.parse(dataServer);
                    // When the id is not found, getVpn returns a fallback server with a different
                    // id. The id check on the next line keeps that fallback's ping time from being
                    // copied.
                    ServerInfo existsInfo = getVpn(serverInfo.id);
                    if (existsInfo == null || existsInfo.id != serverInfo.id) {
                        // A ping time of -1 marks a server as unmeasured. pickFastest treats it as
                        // faster than any measured one.
                        serverInfo.pingTime = -1L;
                    } else {
                        serverInfo.pingTime = existsInfo.pingTime;
                    }
                    servers.add(serverInfo);
                } catch (Throwable th) {
                }
            }
            synchronized (this.servers) {
                // An empty result keeps the previous list, so a config with no parsable items
                // leaves the servers unchanged, even though config itself was replaced above.
                if (!servers.isEmpty()) {
                    this.servers.clear();
                    this.servers.addAll(servers);
                }
            }
        }
    }

    public final void autoSelect() {
        // Acts only when AppPrefs.getMyVpn returns 0. With support it picks from all servers (type
        // 4), otherwise from free servers only (type 2).
        if (AppPrefs.getMyVpn() == 0) {
            saveVpn(chooseServerOfType(AppPrefs.isSupported() ? 4 : 2));
        }
    }

    public final ServerInfo chooseServerOfType(int type) {
        ArrayList<ServerInfo> servers = getServersByType(type);
        return pickServer(servers, false);
    }

    // Keeps servers within 20% of the fastest ping (an unmeasured -1 counts as 0), then picks a
    // random one of the lowest OS type.
    public final ServerInfo pickFastest(List<ServerInfo> infos) {
        try {
            // Sorts the caller's list in place. If sorting fails, the list keeps its order and the
            // first element is used as the reference anyway.
            Collections.sort(infos, new PingTimeComparator());
        } catch (Throwable fatal) {

        }
        List<ServerInfo> sortedServers = new ArrayList<ServerInfo>();
        for (ServerInfo server : infos) {
            // Example: pings 50, 55 and 70 give a limit of 60, so 50 and 55 stay. If the fastest
            // is -1, the limit is 0 and only pings of 0 or below stay. An empty list skips the
            // loop and returns null.
            if (((double) server.pingTime) <= ((double) Math.max(infos.get(0).pingTime, 0L)) * 1.2d) {
                sortedServers.add(server);
            }
        }
        if (sortedServers.size() > 0) {
            Collections.sort(sortedServers, new OsTypeComparator());
            ArrayList<ServerInfo> highestServers = new ArrayList<ServerInfo>();
            for (ServerInfo server : sortedServers) {
                if (server.osType == sortedServers.get(0).osType) {
                    highestServers.add(server);
                }
            }
            Collections.shuffle(highestServers);
            ServerInfo serverInfo = highestServers.get(0);
            // Marks the result as an automatic choice.
            serverInfo.isUserSelect = false;
            return serverInfo;
        }
        return null;
    }

    public ArrayList<ServerInfo> getServersByType(int type) {
        ArrayList<ServerInfo> arrayList;
        synchronized (this.servers) {
            arrayList = new ArrayList<>();
            // Type 1 gives VIP servers, 2 gives servers that are neither VIP nor pro, 3 gives pro
            // servers that are not VIP, and 4 gives all servers. Any other type gives an empty
            // list.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            arrayList.addAll(this.servers);
                        }
                    } else {
                        for (ServerInfo server : this.servers) {
                            if (server.isPro && !server.bVip) {
                                arrayList.add(server);
                            }
                        }
                    }
                } else {
                    for (ServerInfo server : this.servers) {
                        if (!server.bVip && !server.isPro()) {
                            arrayList.add(server);
                        }
                    }
                }
            } else {
                for (ServerInfo server : this.servers) {
                    if (server.bVip) {
                        arrayList.add(server);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * A linear search by id. If nothing matches, the fallback is a pro pick when supported, and a
     * free pick when unsupported or when the pro pick is null.
     */
    public ServerInfo getVpn(int serverId) {
        for (ServerInfo server : servers) {
            if (server.id == serverId) {
                return server;
            }
        }
        ServerInfo server = null;
        if (AppPrefs.isSupported()) {
            server = chooseServerOfType(3);
        }
        return server == null ? chooseServerOfType(2) : server;
    }

    /**
     * Sorts by ascending osType, then by ascending ping time.
     */
    public class OsTypeComparator implements Comparator<ServerInfo> {

        @Override
        public int compare(ServerInfo left, ServerInfo right) {
            int leftOsType = left.osType;
            int rightOsType = right.osType;
            if (leftOsType > rightOsType) {
                return 1;
            }
            if (leftOsType == rightOsType) {
                long leftPing = left.pingTime;
                long rightPing = right.pingTime;
                if (leftPing > rightPing) {
                    return 1;
                }
                if (leftPing == rightPing) {
                    return 0;
                }
            }
            return -1;
        }
    }

    /**
     * Sorts by ascending ping time, so unmeasured -1 servers come first.
     */
    public class PingTimeComparator implements Comparator<ServerInfo> {

        @Override
        public int compare(ServerInfo left, ServerInfo right) {
            long pingTime = left.pingTime;
            long pingTime2 = right.pingTime;
            if (pingTime > pingTime2) {
                return 1;
            }
            return pingTime == pingTime2 ? 0 : -1;
        }
    }

}
