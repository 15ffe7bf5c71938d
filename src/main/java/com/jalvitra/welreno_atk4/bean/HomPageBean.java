/*
 * Home page data: banner, category, recommendation and hot lists, each starting empty, plus page
 * and list_type. toString prints every field, including each list through its items' own toString.
 */
package com.jalvitra.welreno_atk4.bean;

import java.util.ArrayList;
import java.util.List;

public class HomPageBean {
    /* Banner */
    public List<BannerBean> banners = new ArrayList<>();
    /* 类别 */
    public List<CategorieBean> categories = new ArrayList<>();
    /* 推荐 */
    public List<RecommendBean> recommends = new ArrayList<>();
    /* 最热 */
    public List<HotsBean> hots = new ArrayList<>();
    /* 页数 */
    public int page;
    /* 列表类型 */
    public int list_type;

    @Override
    public String toString() {
        return "HomPageBean{" +
                "page=" + page +
                ", list_type=" + list_type +
                ", banners=" + banners +
                ", categories=" + categories +
                ", recommends=" + recommends +
                ", hots=" + hots +
                '}';
    }
}
