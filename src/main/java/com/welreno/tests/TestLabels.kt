/*
 * Holds fifty-seven fixed Chinese text labels in a companion object and exposes each one through a
 * getter that first hands the call to the Robust hotfix framework. Every getter calls
 * PatchProxy.proxy with an empty argument array, the companion as receiver, the shared
 * changeQuickRedirect, its own number and String as the return type. If the proxy result is
 * supported, the patched value is returned; otherwise the getter returns its matching private
 * field. The only shared state is changeQuickRedirect, which every getter reads, plus the label
 * fields. No call order is required.
 */
package com.welreno.tests

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TestLabels {
    /**
     * The single companion instance is the receiver each getter passes as this to PatchProxy,
     * together with false, so a patch sees every call as a non-static call on this one object.
     */
    companion object {
        // Robust hotfix hook: when a patch is loaded it may supply the getter's result
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Labels 01 to 19 each name a page plus an action on it, mostly clicks, for example a
         * search on the assessment home page. They are declared var, but nothing in this class
         * assigns them and they are private, so each getter's unpatched result is always the
         * initializer text.
         */
        private var label01 = "测评主页搜索"
        private var label02 = "测评主页个人中心图标点击"
        private var label03 = "测评主页banner点击"
        private var label04 = "测评主页测评分类点击"
        private var label05 = "测评主页轮播点击"
        private var label06 = "测评主页每日精选点击"
        private var label07 = "测评主页每日精选换一换点击"
        private var label08 = "测评主页热门推荐点击"
        private var label09 = "测评列表页搜索"
        private var label10 = "测评列表页更多点击"
        private var label11 = "测评列表页分类点击"
        private var label12 = "测评列表页测评题点击"
        private var label13 = "测评详情页顶部分享点击"
        private var label14 = "测评详情页立即测试点击"
        private var label15 = "测评详情页更多点击"
        private var label16 = "支付页面底部按钮点击"
        private var label17 = "测评结果页底部点击"
        private var label18 = "测评结果页更多点击"
        private var label19 = "测评结果页顶部分享点击"
        /**
         * Labels 20 onward name data items such as links, ids, names and titles rather than
         * actions. label20 and label28 hold the same banner-link text, so getLabel20 and
         * getLabel28 return equal strings unless a patch overrides one of them.
         */
        private var label20 = "banner链接"
        private var label21 = "分类id"
        private var label22 = "分类名称"
        private var label23 = "轮播信息"
        private var label24 = "名称"
        private var label25 = "课程推荐名称"
        private var label26 = "课程推荐连接"
        private var label27 = "热门话题名称"
        private var label28 = "banner链接"
        private var label29 = "banner标题"
        /**
         * Several values repeat earlier ones. label30 equals label21, label31 equals label22 (and
         * label37), and label32 equals label23. Getter results for these pairs can only differ
         * when a patch supplies one of them.
         */
        private var label30 = "分类id"
        private var label31 = "分类名称"
        private var label32 = "轮播信息"
        private var label33 = "每日精选名称"
        private var label34 = "每日精选链接"
        private var label35 = "热门推荐链接"
        private var label36 = "热门推荐标题"
        //测评介绍 行内支付
        private var label37 = "分类名称"
        /**
         * label38 and label44 hold the same assessment-title text, so getLabel38 and getLabel44
         * agree by default.
         */
        private var label38 = "测评标题"
        private var label39 = "分享标题"
        private var label40 = "支付方式名称"
        private var label41 = "支付商品名称"
        private var label42 = "按钮名称"
        private var label43 = "测评名称"
        private var label44 = "测评标题"
        private var label45 = "关键字"
        /**
         * Labels 45 to 49 name search and filter terms: keyword, module name, theme, region and
         * sort.
         */
        private var label46 = "模块名称"
        private var label47 = "主题"
        private var label48 = "地区"
        private var label49 = "排序"
        /**
         * Labels 50 to 52 refer to a counsellor (id, name, private chat). Labels 53 to 57 are
         * click texts for a form's name, age, phone, description and submit controls.
         */
        private var label50 = "咨询师id"
        private var label51 = "咨询师名称"
        private var label52 = "咨询师私聊"
        private var label53 = "姓名点击"
        private var label54 = "年龄点击"
        private var label55 = "手机点击"
        private var label56 = "描述点击"
        private var label57 = "提交点击"

        /**
         * Template for all fifty-seven getters, each using number 15314 plus its label index, here
         * 15315. With changeQuickRedirect null no patch can handle the call, so the result is
         * unsupported and label01, the home-page search text, is returned.
         */
        fun getLabel01(): String {
            // The empty Any array and empty Class array state that the getter takes no parameters.
            // String::class.java states the expected return type. The number 15315 must stay
            // distinct from the numbers of the other getters, which run in sequence up to 15371.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15315,
                    arrayOf<Class<*>>(), String::class.java)
            // isSupported is true only when an installed patch chose to handle this call. In that
            // case its value replaces the field entirely.
            if (result.isSupported) {
                // The cast throws rather than falling back if a patch returns null or a non-String
                // value; the field is not used as a default in that case.
                return result.result as String
            }
            // Reached whenever no patch is installed or the patch declines this number.
            return label01
        }

        /**
         * Uses number 15316; unpatched, it returns label02, the personal-centre icon click text.
         */
        fun getLabel02(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15316,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label02
        }

        /**
         * Uses number 15317; falls back to label03, the home-page banner click text.
         */
        fun getLabel03(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15317,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label03
        }

        /**
         * Uses number 15318; falls back to label04, the home-page category click text.
         */
        fun getLabel04(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15318,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label04
        }

        /**
         * Uses number 15319; falls back to label05, the carousel click text.
         */
        fun getLabel05(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15319,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label05
        }

        /**
         * Uses number 15320; falls back to label06, the daily-picks click text.
         */
        fun getLabel06(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15320,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label06
        }

        /**
         * Uses number 15321; falls back to label07, the daily-picks refresh click text.
         */
        fun getLabel07(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15321,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label07
        }

        /**
         * Uses number 15322; falls back to label08, the hot-recommendation click text.
         */
        fun getLabel08(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15322,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label08
        }

        /**
         * Uses number 15323; falls back to label09, the list-page search text.
         */
        fun getLabel09(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15323,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label09
        }

        /**
         * Uses number 15324; falls back to label10, the list-page "more" click text.
         */
        fun getLabel10(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15324,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label10
        }

        /**
         * Uses number 15325; falls back to label11, the list-page category click text.
         */
        fun getLabel11(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15325,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label11
        }

        /**
         * Uses number 15326; falls back to label12, the list-page question click text.
         */
        fun getLabel12(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15326,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label12
        }

        /**
         * Uses number 15327; falls back to label13, the detail-page top share click text.
         */
        fun getLabel13(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15327,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label13
        }

        /**
         * Uses number 15328; falls back to label14, the detail-page "test now" click text.
         */
        fun getLabel14(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15328,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label14
        }

        /**
         * Uses number 15329; falls back to label15, the detail-page "more" click text.
         */
        fun getLabel15(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15329,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label15
        }

        /**
         * Uses number 15330 (15314 + 16); falls back to label16, the payment-page bottom button
         * text.
         */
        fun getLabel16(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15330,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label16
        }

        /**
         * Uses number 15331; falls back to label17, the result-page bottom click text.
         */
        fun getLabel17(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15331,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label17
        }

        /**
         * Uses number 15332; falls back to label18, the result-page "more" click text.
         */
        fun getLabel18(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15332,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label18
        }

        /**
         * Uses number 15333; falls back to label19, the last of the action labels.
         */
        fun getLabel19(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15333,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label19
        }

        /**
         * Uses number 15334; falls back to label20, the banner link, which has the same text as
         * getLabel28's default.
         */
        fun getLabel20(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15334,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label20
        }

        /**
         * Uses number 15335; falls back to label21, the category id, the same text as label30.
         */
        fun getLabel21(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15335,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label21
        }

        /**
         * Uses number 15336; falls back to label22, the category name, shared with label31 and
         * label37.
         */
        fun getLabel22(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15336,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label22
        }

        /**
         * Uses number 15337; falls back to label23, the carousel info, the same text as label32.
         */
        fun getLabel23(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15337,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label23
        }

        /**
         * Uses number 15338; falls back to label24, a plain name label.
         */
        fun getLabel24(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15338,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label24
        }

        /**
         * Uses number 15339; falls back to label25, the course-recommendation name.
         */
        fun getLabel25(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15339,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label25
        }

        /**
         * Uses number 15340; falls back to label26, the course-recommendation link.
         */
        fun getLabel26(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15340,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label26
        }

        /**
         * Uses number 15341; falls back to label27, the hot-topic name.
         */
        fun getLabel27(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15341,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label27
        }

        /**
         * Uses number 15342; falls back to label28. Only a patch on 15334 or 15342 can make this
         * differ from getLabel20.
         */
        fun getLabel28(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15342,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label28
        }

        /**
         * Uses number 15343; falls back to label29, the banner title.
         */
        fun getLabel29(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15343,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label29
        }

        /**
         * Uses number 15344; falls back to label30, equal by default to getLabel21's result.
         */
        fun getLabel30(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15344,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label30
        }

        /**
         * Uses number 15345; falls back to label31, equal by default to getLabel22 and getLabel37.
         */
        fun getLabel31(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15345,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label31
        }

        /**
         * Uses number 15346; falls back to label32, equal by default to getLabel23.
         */
        fun getLabel32(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15346,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label32
        }

        /**
         * Uses number 15347; falls back to label33, the daily-pick name.
         */
        fun getLabel33(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15347,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label33
        }

        /**
         * Uses number 15348; falls back to label34, the daily-pick link.
         */
        fun getLabel34(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15348,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label34
        }

        /**
         * Uses number 15349; falls back to label35, the hot-recommendation link.
         */
        fun getLabel35(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15349,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label35
        }

        /**
         * Uses number 15350; falls back to label36, the hot-recommendation title.
         */
        fun getLabel36(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15350,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label36
        }

        /**
         * Uses number 15351; falls back to label37, the third field holding the category-name
         * text.
         */
        fun getLabel37(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15351,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label37
        }

        /**
         * Uses number 15352; falls back to label38, the assessment title, equal by default to
         * getLabel44.
         */
        fun getLabel38(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15352,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label38
        }

        /**
         * Uses number 15353; falls back to label39, the share title.
         */
        fun getLabel39(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15353,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label39
        }

        /**
         * Uses number 15354; falls back to label40, the payment-method name.
         */
        fun getLabel40(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15354,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label40
        }

        /**
         * Uses number 15355; falls back to label41, the payment product name.
         */
        fun getLabel41(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15355,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label41
        }

        /**
         * Uses number 15356; falls back to label42, the button name.
         */
        fun getLabel42(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15356,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label42
        }

        /**
         * Uses number 15357; falls back to label43, the assessment name.
         */
        fun getLabel43(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15357,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label43
        }

        /**
         * Uses number 15358; falls back to label44, with the same text as label38.
         */
        fun getLabel44(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15358,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label44
        }

        /**
         * Uses number 15359; falls back to label45, the keyword label.
         */
        fun getLabel45(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15359,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label45
        }

        /**
         * Uses number 15360; falls back to label46, the module name.
         */
        fun getLabel46(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15360,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label46
        }

        /**
         * Uses number 15361; falls back to label47, the theme label.
         */
        fun getLabel47(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15361,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label47
        }

        /**
         * Uses number 15362; falls back to label48, the region label.
         */
        fun getLabel48(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15362,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label48
        }

        /**
         * Uses number 15363; falls back to label49, the sort label.
         */
        fun getLabel49(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15363,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label49
        }

        /**
         * Uses number 15364; falls back to label50, the counsellor id.
         */
        fun getLabel50(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15364,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label50
        }

        /**
         * Uses number 15365; falls back to label51, the counsellor name.
         */
        fun getLabel51(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15365,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label51
        }

        /**
         * Uses number 15366; falls back to label52, the counsellor private-chat label.
         */
        fun getLabel52(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15366,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label52
        }

        /**
         * Uses number 15367; falls back to label53, the name click text.
         */
        fun getLabel53(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15367,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label53
        }

        /**
         * Uses number 15368; falls back to label54, the age click text.
         */
        fun getLabel54(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15368,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label54
        }

        /**
         * Uses number 15369; falls back to label55, the phone click text.
         */
        fun getLabel55(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15369,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label55
        }

        /**
         * Uses number 15370; falls back to label56, the description click text.
         */
        fun getLabel56(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15370,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label56
        }

        /**
         * Uses number 15371 (15314 + 57), the highest in the sequence; falls back to label57, the
         * submit click text.
         */
        fun getLabel57(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15371,
                    arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return label57
        }
    }
}
