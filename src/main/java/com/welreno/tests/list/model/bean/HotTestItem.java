package com.welreno.tests.list.model.bean;

import java.io.Serializable;

/**
 * A test of the hot list (the most taken tests): id, name, cover, question count, description,
 * hits and price; isFree() is 2 for a free test.
 */
public class HotTestItem implements Serializable {
    private int id;
    private String name;
    private String cover;
    private int count;
    private String desc;
    private int hits;
    private String price;
    private int isFree;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getCover() { return cover; }
    public int getCount() { return count; }
    public String getDesc() { return desc; }
    public int getHits() { return hits; }
    public String getPrice() { return price; }
    public int isFree() { return isFree; }
}
