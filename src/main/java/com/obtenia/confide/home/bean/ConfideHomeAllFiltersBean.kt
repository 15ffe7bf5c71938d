/*
 * Collects the home page's chosen sort, sex, ages, specialties and page number; notInUid defaults
 * to a new empty list, so each instance starts with its own.
 */
package com.obtenia.confide.home.bean

import java.util.ArrayList

data class ConfideHomeAllFiltersBean(
        var page: Int,//页码
        var selectSort: ConfideHomeFiterItemBean?,//排序选择的数据
        var selectSex: ConfideHomeFiterItemBean?,//性别选择的数据
        val selectAgeData: ArrayList<ConfideHomeFiterItemBean>?,//年龄选择的数据（支持多个选择）
        val selectGoodData: ArrayList<ConfideHomeFiterItemBean>?,//擅长选择的数据（支持多个选择）
        var notInUid: ArrayList<Int> = ArrayList()//三个/六个推荐张显示后，不在显示的uid
)
