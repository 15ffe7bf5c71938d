package com.jalvitra.welreno_atk4.bean;

/**
 * Flags such as is_jump and report_pages are "1"/"0" text. isBuy and isDiggme are ints, where 1
 * means done.
 */
public class TestItemBean {
    public String id;
    public String name;
    public String cover;
    public String desc;
    public String price;
    public int isFree;
    public String original_price;
    public String test_num;
    public String test_source;
    public String create_time;

    public String test_pattern;//测试模式
    public String result_pattern;//结果模式
    public String result_chart_type;//结果图表类型 1 - 柱状图 2 - 饼图
    public int question_number;//测试的题数
    public String is_job_number;//是否显示职业编号 1.显示 0.不显示
    public String is_need_user_info;//是否需要让用户填写用户信息;1 - 需要  0 - 不需要
    public String report_pages;//是否需要分页显示报告 1 - 分页 0 - 不分页
    public String is_jump;//测试答题是否固定为随机顺序 1 - 不进行随机 0 - 进行随机
    public String third_party_test_id;
    public String tips_title;//测试题目说明的标题
    public String testUrl;
    public String comment_num;//评论数量
    public int isBuy;// 1表示已经购买
    public int isDiggme;// 1：表示已经点赞
}
