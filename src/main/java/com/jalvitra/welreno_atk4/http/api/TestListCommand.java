/*
 * Carries a tab, page and keyword; only the tab is set by the constructor.
 */
package com.jalvitra.welreno_atk4.http.api;

public class TestListCommand extends TestBaseCommand{
    public String tab;
    public int page;
    public String keyword;

    public TestListCommand(String tab) {
        this.tab = tab;
    }
}
