/*
 * Carries the id of one test result on top of TestBaseCommand's shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class TestResultCommand extends TestBaseCommand{
    public String id;

    public TestResultCommand(String id) {
        this.id = id;
    }
}
