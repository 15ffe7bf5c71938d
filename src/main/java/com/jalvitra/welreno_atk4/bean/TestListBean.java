/*
 * Test list page: its entries, which start empty, list_type, and a nested Share type with share
 * text, link and cover.
 */
package com.jalvitra.welreno_atk4.bean;

import java.util.ArrayList;
import java.util.List;

public class TestListBean {
    public List<HotsBean> test_items = new ArrayList<>();
    public int list_type;
    public Share share;

    public static class Share {
        public String desc;
        public String share_url;
        public String title;
        public String cover;

    }
}
