package com.brivavan.restaurant.net;

import com.brivavan.engine.util.Callback;
import com.brivavan.moegirlcafe.bean.StorageItem;
import com.brivavan.moegirlcafe.cache.cfg.loader.ServerDefBean;
import com.brivavan.restaurant.userdata.User;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * One TCP connection to the logic server. A request is an int command and its fields (ints, UTF
 * strings); the answer is an int code, 0 for success. The login's answer then holds the player's
 * storage items: a count, then type, id and sum of each.
 */
public class MGC2Client {
    public static final int LOGIN = 1;
    public static final int EXCHANGE_ITEMS = 2;
    public static final int BIND_ACCOUNT = 3;
    public static final int BIND_ACCOUNT_AND_ID_NUMBER = 4;

    public static MGC2Client instance;
    private final User user;
    private DataInputStream in;
    private DataOutputStream out;

    public MGC2Client(User user) {
        this.user = user;
        instance = this;
    }

    /** Connects to the server's Host and logic_port, logs in and reads the storage items into the user. */
    public void connect(ServerDefBean server) throws IOException {
        Socket socket = new Socket(server.Host, server.logic_port);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        if (request(LOGIN) == 0) {
            for (int n = in.readInt(); n > 0; n--) {
                StorageItem item = new StorageItem();
                item.type = in.readInt();
                item.id = in.readInt();
                item.sum = in.readInt();
                user.items.add(item);
            }
        }
    }

    private synchronized int request(int command, Object... fields) throws IOException {
        out.writeInt(command);
        for (Object field : fields) {
            if (field instanceof Integer) {
                out.writeInt((Integer) field);
            } else {
                out.writeUTF((String) field);
            }
        }
        out.flush();
        return in.readInt();
    }

    /** Sends the request and hands its code, -1 when it could not be sent, to cb if there is one. */
    private int call(Callback cb, int command, Object... fields) {
        int code;
        try {
            code = request(command, fields);
        } catch (IOException e) {
            e.printStackTrace();
            code = -1;
        }
        if (cb != null) {
            cb.callback(code);
        }
        return code;
    }

    /** Exchanges the exchange child Id; on 0 the exchange is counted in GameData before cb hears of it. */
    public void exchangeItems(int id, Callback cb) {
        int code = call(null, EXCHANGE_ITEMS, id);
        if (code == 0) {
            user.gameData.addExchangeRecord(id);
        }
        if (cb != null) {
            cb.callback(code);
        }
    }

    public void bindAccount(String account, String password, Callback cb) {
        call(cb, BIND_ACCOUNT, account, password);
    }

    public void bindAccountAndIDNumber(String account, String password, String name, String idNumber, Callback cb) {
        call(cb, BIND_ACCOUNT_AND_ID_NUMBER, account, password, name, idNumber);
    }
}
