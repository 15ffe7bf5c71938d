/*
 * Wraps one integer count in a public field, 0 until set.
 */
package com.welreno.user.mine.bean;

public class CountInfo {
    public int count;
}
