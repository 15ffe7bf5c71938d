/*
 * Holds one entry of the confide home page as one flat mutable class for image, video, hiring and
 * category banners and recommended listeners; filterType decides which fields apply. Almost every
 * field starts null. The nested group and bodyData lists let one entry carry filter groups or
 * child entries of the same class.
 */
package com.obtenia.confide.home.bean

/**
 * Desc：倾听师首页，总体数据
 */
class ConfideHomeBodyBean {
    //banner 图all(filterType = 1)
    var title: String? = null
    var subTitle: String? = null
    var linkUrl: String? = null
    var coverPicture: String? = null//封面图
    var bannerImageUrl: String? = null
    var bannerLinkUrl: String? = null
    var bannerTitle: String? = null
    //banner 视频(filterType = 2)
    var subLinkUrl: String? = null//跳转类型：0-原生，1-web，URL:地址
    var videoTitle: String? = null
    var videoUrl: String? = null//视频真实地址
    var coverVideoPicture: String? = null//视频封面图
    //banner 诚聘(filterType = 3)
    var couponMoney: String? = null//优惠券/邀请有奖，的 多少钱，类似于几块钱
    var couponText: String? = null//还可以领多少钱，几张，类似于 张
    //banner 连接(filterType = 4)
    var categoryName: String ?= null//歌曲标题（不确定是不是这样，也有可能是名字）
    var categoryIcon: String?= null//歌曲icon
    var categoryContent: String?= null//歌曲详情
    var categoryId: String?= null//跳转
    //推荐 列表条目(filterType = 5)
    var uid: Int? = null
    var confidedId: String? = null//倾诉id
    var confidedIcon: String ? = null//倾诉 图标
    var confidedName: String ? = null//倾诉 名字
    var confidedTitle: String ? = null//倾诉 标题
    /**
     * Both null and an empty list are possible, so callers need to handle each.
     */
    var confidedTag: List<String>? = null//标签
    var confideNum: String ? = null//听着有x人
    var confideConnection: String ? = null//倾听有多少次
    var confidePraiseScore: String ? = null//好评
    /**
     * Held as text, so any fee arrives already formatted rather than as a number.
     */
    var confideFee: String? = null
    var confideHearNum: String? = null
    var confideHistory: String ? = null//x年职场工作
    var confideContent: String ? = null//长文字描述
    var confideVoice: String? = null//声音数据
    var confideLine: Int? = null//声音条
    /**
     * This field cannot be null and starts false, so an entry is not playing until code sets it.
     */
    var confideIsPlay: Boolean = false
    //banner 未知
    var filterName: String? = null//筛选项名称
    var filterType: Int? = null//1-banner-图，2-banner-视频,3-banner-诚聘,4-banner-连接,5-推荐-列表条目

    //未知字段
    var doctorId: String? = null
    var listenFree: Boolean? = null
    var categoryType: Int? = null
    //当前的性别，用这个性别获取 confide/getOnlineUserData/ 这个接口的数据
    var confideSex: Int = 1
    //child-筛选数据
    var group: List<ConfideHomeBodyGroupItemBean>? = emptyList()
    //child-歌曲条目
    var bodyData: List<ConfideHomeBodyBean>? = null
    //child-推荐条目数据
    var confideBgUrl: String? = null//用于详情信息
}
