package com.welreno.tests.list.model.bean;

/**
 * A test of the hot list (the most taken tests), with the same fields as any listed test.
 */
public class HotTestItem extends SearchItemBean {
}
