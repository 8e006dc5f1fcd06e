/*
 * Holds one player's profile and scores as a serializable bean, mostly as public fields that
 * callers read and write directly. A few flags and values are private behind getter and setter
 * pairs. Experience is held twice, as an int and a long, and setExp keeps the two in step. The
 * restaurant level is not stored but is worked out on each call by comparing exp2 with the shared
 * Restaurant.datas table.
 */
package com.brivavan.moegirlcafe.bean;

import com.brivavan.engine.util.SerializableBean;
import com.brivavan.moegirlcafe.cache.cfg.loader.Restaurant;

public class UserInfo extends SerializableBean {
    public int userId;
    public String nick_name = "";
    public long reg_time;
    public long last_login_time;
    public long last_modify_avatar_time;
    public String cafe_name = "";
    public String account = "";
    public String password = "";
    public String reg_email = "";
    public String imei = "";
    public String reg_phone_num = "";
    public int exp;
    /**
     * Full experience value: getExp returns it and getRestaurantLevel compares against it, while
     * exp holds a narrowed int copy.
     */
    public long exp2;
    public int cafe_score;
    public int rate_score;
    public int social_score;
    public int flower_score;
    public int contribution;
    private boolean requestedByOthers = false;
    private boolean allBorrowed = false;
    public String wishesStr = "";
    public String managerStr = "";
    public String favStaffStr = "";
    public int flower_week;
    public int contri_week;
    public int social_week;
    public int like_week;
    public int followSum;
    public int fansSum;
    public int visitorSum;
    public int like_sum;
    public int dislike_sum;
    public String social_type = "";
    public String social_id = "";
    public int team;// 所属队伍
    public int sub_acc;// 子帐号标记
    /**
     * One availability flag for each of four slots, all false until set.
     */
    public boolean[] monthCardAvailable = new boolean[4];
    public boolean singled; //是否单身
    public boolean blocked;//是否被拉黑了
    public int lan = 1;
    private int titleLevel;
    public int source;
    public boolean isFriend;
    public int familyId;
    public String familyName = "";
    public long join_family_time;
    public String checkin_status = "";
    public String checkin_2month = "";
    public int contri_max;
    public long vending_available_time;
    public int gender;
    public int vipExp;
    public int masterExp;
    private int distance;
    private int blockedInt;
    public int vending_sum;
    public int rank;
    public boolean online;
    public int friendship;

    public UserInfo() {
    }

    public void setRequestedByOthers(boolean requestedByOthers) {
        this.requestedByOthers = requestedByOthers;
    }

    public boolean isRequestedByOthers() {
        return requestedByOthers;
    }

    public void setAllBorrowed(boolean allBorrowed) {
        this.allBorrowed = allBorrowed;
    }

    public boolean isAllBorrowed() {
        return allBorrowed;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Scans Restaurant.datas from the start and returns the index of the first entry whose Exp is
     * greater than exp2, or the list size if no entry is. With Exp values 0, 100 and 300 and an
     * exp2 of 150, entries 0 and 1 fail and 2 is returned; with an exp2 of 500 the result is 3. An
     * empty table gives 0.
     */
    public int getRestaurantLevel() {
        int i = 0;
        while (i < Restaurant.datas.size()) {
            if (Restaurant.datas.get(i).Exp > exp2) {
                return i;
            }
            i++;
        }
        return Restaurant.datas.size();
    }

    public void setWishesStr(String wishesStr) {
        this.wishesStr = wishesStr;
    }

    public int getFriendship() {
        return friendship;
    }

    public void setFriendship(int friendship) {
        this.friendship = friendship;
    }

    /**
     * Adds to the current value with int arithmetic, so a negative add lowers it and overflow
     * wraps.
     */
    public void addFriendship(int add) {
        this.friendship += add;
    }

    public boolean isOnline() {
        return online;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public int getTitleLevel() {
        return titleLevel;
    }

    public void setTitleLevel(int titleLevel) {
        this.titleLevel = titleLevel;
    }

    public long getExp() {
        return exp2;
    }

    /**
     * Sets both copies; exp gets the low 32 bits of the long, so it matches exp2 only while the
     * value fits in an int.
     */
    public void setExp(long exp2) {
        this.exp = (int) exp2;
        this.exp2 = exp2;
    }

    public void setBlockedInt(int i){
        blockedInt=i;
    }
    public int getBlockedInt(){
        return blockedInt;
    }
}
