package com.brivavan.moegirlcafe.cache.cfg.loader;

import com.brivavan.engine.util.SerializableBean;
import com.brivavan.restaurant.Statics;

import java.util.ArrayList;

// 服务器信息
public class ServerDefBean extends SerializableBean {
    public int Id = 1;
    public String Name = "MGC2-EP-LOCAL";
    public String Info = "";
    public String server_url = "127.0.0.1"; //ios服务器
    public String Host = "127.0.0.1"; //安卓服务器
    @Deprecated
    public int Port = Statics.LOGIC_SERVER_PORT;
    public int RetryTime;
    public boolean single;

    /**
     * Starts at Integer.MAX_VALUE, so an unmeasured server reads as the highest latency.
     */
    public int ping = Integer.MAX_VALUE;//网络延迟测试
    public int onlines; //当前服务器在线人数
    public int limit = 500; //服务器流量限制
    public int status; //服务器状态，是否暂时关闭

    public String notice = "";
    public int min_version = 0;
    public int warn_version = 10953;
    public int max_version = 9999999;
    public String newVersionUrl = "http://download.example/page.html";

    public int lan_type = 1;
    public int lan_range = -1;
    public int logic_port = Statics.LOGIC_SERVER_PORT;
    @Deprecated
    public int internal_port = Statics.INTERNAL_SERVER_PORT;
    public int info_port = Statics.HTTP_SERVER_PORT;

    public String new_version_android_own = "http://download.example/page.html";
    public String new_version_ios = "http://itunes.apple.com/app/idAPP_ID";

    public ArrayList<Integer> source = new ArrayList<Integer>();

    public int team;
    public int group;

    public long reinstate_time;

    public boolean open = true;

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_UNDER_MAINTAIN = 1;

    /**
     * A buildId of -1 accepts any server. Any other id must appear in source, so with an empty
     * source list only -1 is accepted.
     */
    public boolean available(int buildId) {
        if (buildId != -1) {
            for (int i = 0; i < source.size(); i++) {
                int b = source.get(i);
                if (buildId == b) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * iOS clients get server_url, and all other clients get Host.
     */
    public String getServerUrl(boolean ios) {
        return ios ? server_url : Host;
    }

    public static int DYNAMIC_UPDATE_OPEN = 0;
    public static int DYNAMIC_UPDATE_CLOSE = 1;

    @Deprecated
    public int dynamic_update = DYNAMIC_UPDATE_OPEN;// 动态更新开关

    /**
     * Nulls the strings and empties source. A clone made by getClone has its own copy of source,
     * so clearing here leaves the clone's list as it was.
     */
    public void clear() {
        Name = null;
        Info = null;
        server_url = null;
        Host = null;
        notice = null;
        newVersionUrl = null;

        new_version_android_own = null;
        new_version_ios = null;
        source.clear();
    }

    /**
     * Copies every field except Info, which is reset to "". The strings are immutable, so sharing
     * them changes nothing. source is copied into a list of the clone's own, so later changes to
     * either list do not show in the other bean.
     */
    public ServerDefBean getClone() {
        ServerDefBean def = new ServerDefBean();
        def.Id = Id;
        def.Name = Name;
        def.Info = "";
        def.server_url = server_url;
        def.Host = Host;
        def.Port = Port;
        def.RetryTime = RetryTime;
        def.single = single;

        def.ping = ping;
        def.onlines = onlines;
        def.limit = limit;
        def.notice = notice;
        def.min_version = min_version;
        def.warn_version = warn_version;
        def.max_version = max_version;
        def.newVersionUrl = newVersionUrl;

        def.lan_type = lan_type;
        def.lan_range = lan_range;
        def.logic_port = logic_port;
        def.internal_port = internal_port;
        def.info_port = info_port;

        def.new_version_android_own = new_version_android_own;
        def.new_version_ios = new_version_ios;
        def.source = new ArrayList<Integer>(source);

        def.status = status;
        def.team = team;
        def.group = group;
        def.reinstate_time = reinstate_time;

        def.open = open;
        def.dynamic_update = dynamic_update;
        return def;
    }
}
