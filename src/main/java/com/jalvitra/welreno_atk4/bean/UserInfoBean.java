/*
 * Profile of the signed-in user, as nested in a login response. Text fields are strings, while
 * gender, the binding and status flags, user_type, listen_cards, profession, marriage, hasCoupon
 * and firstLogin are ints. toString prints all 26 fields, including accessToken, phone and
 * address.
 */
package com.jalvitra.welreno_atk4.bean;

public class UserInfoBean {

    /**
     * uid and accessToken also appear at the top level of LoginResponseBean, so both copies may
     * need the same update.
     */
    public String uid;
    public String user_name;
    public String accessToken;
    public String phone;
    public String real_name;
    public String nick_name;
    public String head;
    /**
     * Stored as an int code; this class does not define what the values mean.
     */
    public int gender;
    public String birthday;
    /**
     * The balance is a string, so it must be parsed before any arithmetic.
     */
    public String available_money;
    public String address;
    public String union_id;
    public String open_id_qqapp;
    /**
     * The bind flags are ints, unlike the String flags used in the test beans.
     */
    public int bind_weixin;
    public int bind_qq;
    public int user_type;
    public int listen_cards;
    public int profession;
    public int marriage;
    public String country_code;
    public String home_bg;
    public String description;
    public int is_silenced;
    public int bind_phone;
    public int hasCoupon;
    /**
     * An int here, while LoginResponseBean.firstLogin is a String.
     */
    public int firstLogin;

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "uid='" + uid + '\'' +
                ", user_name='" + user_name + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", phone='" + phone + '\'' +
                ", real_name='" + real_name + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", head='" + head + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", available_money='" + available_money + '\'' +
                ", address='" + address + '\'' +
                ", union_id='" + union_id + '\'' +
                ", open_id_qqapp='" + open_id_qqapp + '\'' +
                ", bind_weixin=" + bind_weixin +
                ", bind_qq=" + bind_qq +
                ", user_type=" + user_type +
                ", listen_cards=" + listen_cards +
                ", profession=" + profession +
                ", marriage=" + marriage +
                ", country_code='" + country_code + '\'' +
                ", home_bg='" + home_bg + '\'' +
                ", description='" + description + '\'' +
                ", is_silenced=" + is_silenced +
                ", bind_phone=" + bind_phone +
                ", hasCoupon=" + hasCoupon +
                ", firstLogin=" + firstLogin +
                '}';
    }
}
