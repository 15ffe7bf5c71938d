/*
 * Result of a test: intro title and text, cover, share data, per-item scores and the user's own
 * answers, with the recommends, test_result and user_answer lists starting empty. is_tester_self
 * is a String flag while isResultUrl is an int, so one is compared with "1" and the other with 1.
 * Prices and counts such as test_num are also strings.
 */
package com.jalvitra.welreno_atk4.bean;

import com.obtenia.ydlcommon.bean.ShareData;

import java.util.ArrayList;
import java.util.List;

public class TestResultBean {
    /**
     * 测评编号
     */
    public String create_time;
    /**
     * 显示推荐的测试
     */
    public List<HotsBean> recommends = new ArrayList<>();

    /**
     * 活动说明
     */
    public String tips;
    /**
     * 导语的标题
     */
    public String title;
    /**
     * 导语
     */
    public String desc;
    /**
     * 报告封面
     */
    public String cover;
    /**
     * 1 - 自己的结果 0 - 别人测试的结果
     */
    public String is_tester_self;
    /**
     * 测试结果分享信息
     */
    public ShareData share;

    public String test_result_id;
    public String test_items_id;

    /**
     * 答题的结果：测评项名称、得分和平均得分
     */
    public List<TestResultItemBean> test_result = new ArrayList<>();
    /**
     * 自己回答的问题
     */
    public List<UserAnswerBean> user_answer = new ArrayList<>();
    /**
     * 跳转的结果地址
     */
    public String result_url;
    /**
     * 回答了多少
     */
    public String test_num;
    /**
     * 1:from result_url, 0: from our self test answer area
     */
    public int isResultUrl;
    /**
     * 测评的模式
     */
    public String test_pattern;

    /**
     * Kept as a plain string, with no structure imposed here.
     */
    public String result_analyse;
}
