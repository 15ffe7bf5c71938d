/*
 * Carries a page number, defaulting to 0, on top of TestBaseCommand's shared fields.
 */
package com.jalvitra.welreno_atk4.http.api;

public class HomePageCommand extends TestBaseCommand{
    public int page=0;

    public HomePageCommand(int page) {
        this.page = page;
    }
}
