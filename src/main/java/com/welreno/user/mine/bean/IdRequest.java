/*
 * Wraps a single id string given to its constructor.
 */
package com.welreno.user.mine.bean;

public class IdRequest {
    public String id;

    public IdRequest(String id) {
        this.id = id;
    }
}
