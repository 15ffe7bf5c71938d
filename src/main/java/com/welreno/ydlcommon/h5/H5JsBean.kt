package com.welreno.ydlcommon.h5

import com.obtenia.ydlcommon.bean.ShareData
import java.io.Serializable

/**
 * The commands that H5 pages send to the app through the JS bridge of NewH5Activity: a JSON
 * object {"cmd": name, "params": {...}}; each command reads the params it needs.
 */
class H5JsBean {

    class H5JsCmd : Serializable {
        var cmd: String? = null
        var params: Params? = null

        class Params : Serializable {
            /** switchDownRefresh: whether pull-to-refresh is on. */
            var switch: Boolean = false
            var url: String? = null
            var title: String? = null
            var share: ShareData? = null
            var dot_flag: Int = 0
            var id: Int = 0
            var uid: String? = null
            var toUid: Int = 0
            var to_uid: String? = null
            var canTalk: Int = 0
            var accessToken: String? = null
            var tid: Int = 0
            var doctorId: Int = 0
            var cover: String? = null
            var purl: String? = null
            var share_url: String? = null
            var cateId: Int = 0
            var topic_id: String? = null
            var active_id: String? = null
            var playType: Int = 0
            var payId: String? = null
            var money: String? = null
            var succ: String? = null
            var weixin: String? = null
            var course_id: String? = null
            var phoneNumber: String? = null
            var product_id: String? = null
            var schedule_id: String? = null
            var schedule_time: String? = null
            var test_items_id: String? = null
        }
    }
}
