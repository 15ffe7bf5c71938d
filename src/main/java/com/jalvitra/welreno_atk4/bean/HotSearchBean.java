/*
 * Plain holder for one hot search entry's id and title.
 */
package com.jalvitra.welreno_atk4.bean;

public class HotSearchBean {
    public String id;
    public String title;
}
