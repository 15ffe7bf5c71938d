/*
 * One scored result item. Scores and the order number are strings, so they must be parsed before
 * sorting or comparing.
 */
package com.jalvitra.welreno_atk4.bean;

public class TestResultItemBean {
    /**
     * 测评的名字
     */
    public String name;
    /**
     * 自己测评的分值
     */
    public String score;
    /**
     * 平均的分值
     */
    public String average_score;
    /**
     * 排序
     */
    public String number;
}
