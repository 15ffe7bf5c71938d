/*
 * Recommended test entry. toString prints every field except isFree.
 */
package com.jalvitra.welreno_atk4.bean;

public class RecommendBean {
    public String id;
    public String name;
    public String test_num;
    public String cover;
    public String price;
    /**
     * The only non-string field, so it is compared as a number.
     */
    public int isFree;
    public String test_source;

    @Override
    public String toString() {
        return "RecommendBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", test_num='" + test_num + '\'' +
                ", cover='" + cover + '\'' +
                ", price='" + price + '\'' +
                ", test_source='" + test_source + '\'' +
                '}';
    }
}
