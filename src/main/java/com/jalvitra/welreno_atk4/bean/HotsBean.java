/*
 * Test list entry. Prices, counts and ids are all strings, while isFree is an int. toString prints
 * test_result_id under the label test_item_id and create_time under creat_time, and leaves out
 * isFree, original_price, coupon_money and pay_id.
 */
package com.jalvitra.welreno_atk4.bean;

public class HotsBean {
    public String id;
    public String name;
    public String test_num;
    public String desc;
    public String cover;
    public String price; //Vip 的价格
    public int isFree;
    public String original_price;// 普通用户的价格
    public String coupon_money;//优惠卷
    public String test_source;
    public String create_time;
    public String test_result_id;// 自己的结果 id
    public String pay_id;

    @Override
    public String toString() {
        return "HotsBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", test_num='" + test_num + '\'' +
                ", desc='" + desc + '\'' +
                ", cover='" + cover + '\'' +
                ", price='" + price + '\'' +
                ", test_source='" + test_source + '\'' +
                ", test_item_id='" + test_result_id + '\'' +
                ", creat_time='" + create_time + '\'' +
                '}';
    }
}
