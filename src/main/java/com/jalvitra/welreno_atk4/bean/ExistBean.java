/*
 * Carries a single integer, isExist, read from a response.
 */
package com.jalvitra.welreno_atk4.bean;

public class ExistBean {
    public int isExist;
}
