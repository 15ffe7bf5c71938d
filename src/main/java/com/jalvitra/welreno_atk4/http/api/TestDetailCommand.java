/*
 * Carries the id of one test on top of TestBaseCommand's shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class TestDetailCommand extends TestBaseCommand{
    public String id;

    public TestDetailCommand(String id) {
        this.id = id;
    }
}
