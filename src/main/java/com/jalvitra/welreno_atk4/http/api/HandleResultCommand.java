/*
 * Carries the item and answer ids on top of TestBaseCommand's shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class HandleResultCommand extends TestBaseCommand{
    public String test_items_id;
    public String answer_id;
}
