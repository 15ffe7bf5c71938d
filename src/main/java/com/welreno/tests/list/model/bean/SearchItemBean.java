package com.welreno.tests.list.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A test in a list (search results, a category's tests, the user's tests): its id, name, cover,
 * question count, description, hits and price; for the user's own tests also the unpaid order
 * (pay_id, coupon_money) and the result id. isFree is 2 for a free test.
 */
public class SearchItemBean implements Serializable {
    private int id;
    private String name;
    private String cover;
    private int count;
    private String desc;
    private int hits;
    private String price;
    /** 2 when the test is free. */
    @SerializedName("isFree")
    private int freeType;
    private String pay_id;
    private String coupon_money;
    private int testResultId;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getCover() { return cover; }
    public int getCount() { return count; }
    public String getDesc() { return desc; }
    public int getHits() { return hits; }
    public String getPrice() { return price; }
    public int getIsFree() { return freeType; }
    public String getPay_id() { return pay_id; }
    public String getCoupon_money() { return coupon_money; }
    public int getTestResultId() { return testResultId; }
}
