/*
 * Holds a player's daily allowances, online state, auto-care switches and five parking slots as a
 * serializable bean. Either constructor leaves the parking passwords as empty strings and the
 * counters at zero. init then fills in the starting allowances, marks the player offline and
 * resets every parking slot, returning the same object so the call can be chained. set copies most
 * fields of another status into this one.
 */
package com.brivavan.moegirlcafe.bean;

import com.brivavan.engine.util.SerializableBean;

public class UserStatus extends SerializableBean {
    /**
     * Values for online_status; init sets OFFLINE.
     */
    public static final int ONLINE = 1;
    public static final int OFFLINE = 0;

    /**
     * Each monitor flag has a single, different bit set, so several can be combined with bitwise
     * OR in one int and tested with AND.
     */
    public static final int MONITOR_FAMILY_DAILY_EVENT_CHANGED = 0x0100_0000;
    public static final int MONITOR_MARRY_DAILY_EVENT_CHANGED = 0x1000_0000;
    public static final int MONITOR_DAILY_EXCHANGE_EVENT_CHANGED = 0x0001_0000;
    public static final int MONITOR_DAILY_EVENT_CHANGED = 0x1000;
    public static final int MONITOR_CONTEST_EVENT_CHANGED = 0x0010_0000;

    /**
     * The notification bits 1, 256 and 16 do not overlap, so they can share the notify int.
     */
    public static final int NOTIFY_MAIL = 1;
    public static final int NOTIFY_MESSAGE = (1 << 8);
    public static final int NOTIFY_PRIVATE_CHAT = (1 << 4);

    public int notify;

    public UserStatus() {
        // new String[5] starts filled with nulls, so each password slot is set to an empty string
        // here.
        parking_pwd2[0] = "";
        parking_pwd2[1] = "";
        parking_pwd2[2] = "";
        parking_pwd2[3] = "";
        parking_pwd2[4] = "";
    }

    public UserStatus(int userId) {
        this.userId = userId;
        parking_pwd2[0] = "";
        parking_pwd2[1] = "";
        parking_pwd2[2] = "";
        parking_pwd2[3] = "";
        parking_pwd2[4] = "";
    }

    public int userId;


    public long refresh_time; //刷新时间（日）
    public int send_free_flower_available_sum; //剩余免费鲜花次数
    public int handle_staff_available_sum; //剩余免费洗脸洗脚次数
    public int borrow_staff_available_sum; //剩余免费借员工次数
    public int request_work_available_sum;//可请求帮忙次数
    public int online_status;     //是否在线（0,1）

    public int daily_water_sum;//每天可以浇水次数

    public boolean auto_water;
    public int auto_water_sum;
    public boolean auto_fert;
    public int auto_fert_sum;
    public int fert_out_sum;

    public int used_item_sum; //已用道具数
    public boolean block_market; //屏蔽市场

    /**
     * The three parking arrays run in parallel: the same index refers to the same slot in each,
     * five slots in all.
     */
    public int[] parking_place = new int[5]; //泊车地点
    public long[] parking_time = new long[5]; //计算泊车时间，延长泊车时间用
    public String[] parking_pwd2 = new String[5];

    public int match_first_sum;
    public int match_silver_sum;
    public int match_bronze_sum;
    public int match_gold_sum;

    public int festival_item; //活动道具

    public void reset() {
    }

    /**
     * Three allowances come from the caller, while handle_staff_available_sum and daily_water_sum
     * are fixed at 50 and 30. refresh_time is zeroed, and each parking slot gets a place and time
     * of -1 and an empty password.
     */
    public UserStatus init(int userId, int send_free_flower_available_sum, int borrow_staff_available_sum, int request_work_available_sum) {
        this.userId = userId;
        this.refresh_time = 0;
        this.send_free_flower_available_sum = send_free_flower_available_sum;
        this.handle_staff_available_sum = 50;
        this.borrow_staff_available_sum = borrow_staff_available_sum;
        this.request_work_available_sum = request_work_available_sum;
        this.online_status = OFFLINE;
        this.daily_water_sum = 30;
        this.auto_water = false;
        this.auto_water_sum = 0;
        this.auto_fert = false;
        this.auto_fert_sum = 0;
        this.fert_out_sum = 0;
        this.block_market = false;
        this.parking_place[0] = -1;
        this.parking_place[1] = -1;
        this.parking_place[2] = -1;
        this.parking_place[3] = -1;
        this.parking_place[4] = -1;
        this.parking_time[0] = -1;
        this.parking_time[1] = -1;
        this.parking_time[2] = -1;
        this.parking_time[3] = -1;
        this.parking_time[4] = -1;
        this.parking_pwd2[0] = "";
        this.parking_pwd2[1] = "";
        this.parking_pwd2[2] = "";
        this.parking_pwd2[3] = "";
        this.parking_pwd2[4] = "";
        return this;
    }

    /**
     * The parking arrays are copied by reference, so both objects share them afterwards and a
     * later write through either one shows in the other. notify, used_item_sum, the match counters
     * and festival_item are not copied and keep this object's values.
     */
    public void set(UserStatus u) {
        userId = u.userId;
        refresh_time = u.refresh_time;
        send_free_flower_available_sum = u.send_free_flower_available_sum;
        handle_staff_available_sum = u.handle_staff_available_sum;
        borrow_staff_available_sum = u.borrow_staff_available_sum;
        request_work_available_sum = u.request_work_available_sum;
        online_status = u.online_status;
        daily_water_sum = u.daily_water_sum;
        auto_water = u.auto_water;
        auto_water_sum = u.auto_water_sum;
        auto_fert = u.auto_fert;
        auto_fert_sum = u.auto_fert_sum;
        fert_out_sum = u.fert_out_sum;
        block_market = u.block_market;
        parking_place = u.parking_place;
        parking_time = u.parking_time;
        parking_pwd2 = u.parking_pwd2;
    }
}
