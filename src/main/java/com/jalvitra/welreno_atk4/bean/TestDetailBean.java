/*
 * Test detail: recommended tests, the test's own data, its question list (starting empty) and
 * share data from the common library.
 */
package com.jalvitra.welreno_atk4.bean;

import com.obtenia.ydlcommon.bean.ShareData;

import java.util.ArrayList;
import java.util.List;

public class TestDetailBean {
    /**
     * recommends
     */
    public List<HotsBean> recommends;
    /**
     * 测试具体信息
     */
    public TestItemBean test_item;
    /**
     * 问题
     */
    public List<TestQuestionItemBean> test_question = new ArrayList<>();

    public ShareData share;
}
