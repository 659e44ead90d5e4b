/*
 * Carries a list of per-server states, each holding an IP, a ping time and a usage value.
 * ServerState.parse builds one state from a ServerInfo, and ServerStatus takes its list straight
 * from a ServerStatusData.
 */
package app.server.status;

import com.common.utils.proguard.IMembers;

import app.vpn.config.ServerInfo;

import java.util.List;

public class ServerStatus extends BaseStatus implements IMembers {
    public static class ServerState implements IMembers {
        public String serverIp;
        public float pingTime;
        public int usage;

        public ServerState() {
        }

        public ServerState(String serverIp, float pingTime, int usage) {
            this.serverIp = serverIp;
            this.pingTime = pingTime;
            this.usage = usage;
        }

        /**
         * Maps the info's load to usage and widens its long ping time to float. For example,
         * pingTime 42 and load 7 give pingTime 42.0 and usage 7. Null input gives null, not an
         * empty state.
         */
        public static ServerState parse(ServerInfo info) {
            if (info != null) {
                return new ServerState(info.ip, info.pingTime, info.load);
            }
            return null;
        }

        public float getPingTime() {
            return this.pingTime;
        }

        public String getServerIp() {
            return this.serverIp;
        }

        public int getUsage() {
            return this.usage;
        }

        public void setPingTime(float pingTime) {
            this.pingTime = pingTime;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }

        public void setUsage(int usage) {
            this.usage = usage;
        }
    }

    public static class ServerStatusData {
        public List<ServerState> servers;
    }

    /**
     * Keeps the data object's own list rather than a copy, so later changes to that list show up
     * here. A null serverStatusData throws NullPointerException.
     */
    public ServerStatus(ServerStatusData serverStatusData) {
        this.serversStatus = serverStatusData.servers;
    }

    public List<ServerState> serversStatus;
}
