/*
 * Category entry. Gson also fills each field from an alternate JSON key (categoryTab,
 * categoryName, categoryUrl), so either response shape maps to the same object.
 */
package com.jalvitra.welreno_atk4.bean;

import com.google.gson.annotations.SerializedName;

public class CategorieBean {
    /*分类的标签*/
    @SerializedName(value = "tab",alternate = "categoryTab")
    public String tab;
    /*分类的名字*/
    @SerializedName(value = "name",alternate = "categoryName")
    public String name;
    /*分类的icon*/
    @SerializedName(value = "icon",alternate = "categoryUrl")
    public String icon;

    @Override
    public String toString() {
        return "CategorieBean{" +
                "tab='" + tab + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
