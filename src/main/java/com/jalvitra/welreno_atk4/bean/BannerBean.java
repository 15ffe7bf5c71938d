/*
 * Holds one banner entry. toString prints id, name and cover but leaves out isFree.
 */
package com.jalvitra.welreno_atk4.bean;

public class BannerBean {
    public String id;
    public String name;
    public String cover;
    public int isFree;

    @Override
    public String toString() {
        return "BannerBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
