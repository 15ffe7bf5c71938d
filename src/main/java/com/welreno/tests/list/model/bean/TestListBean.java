package com.welreno.tests.list.model.bean;

import com.obtenia.ydlcommon.bean.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a test list: its tests and how many there are in all. A category page may carry its
 * tests in {@link #getTestListContainer()} instead, the share data of the category and its list
 * type (2: tests taken, whose items open their results).
 */
public class TestListBean implements Serializable {
    private List<SearchItemBean> testList = new ArrayList<>();
    private int total;
    private Container testListContainer;
    private ShareData share;
    private int listType = 1;

    public List<SearchItemBean> getTestList() { return testList; }
    public int getTotal() { return total; }
    public Container getTestListContainer() { return testListContainer != null ? testListContainer : new Container(); }
    public ShareData getShare() { return share; }
    public int getListType() { return listType; }

    /** Tests wrapped in an object of their own. */
    public static class Container implements Serializable {
        private List<SearchItemBean> list;

        public List<SearchItemBean> getList() { return list; }
    }
}
