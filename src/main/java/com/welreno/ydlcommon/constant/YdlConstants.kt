/*
 * Holds constants shared by the module: the API and H5 base addresses, page URL prefixes that
 * callers append an id or order value to, keys for passing bundles, fragment parameters and
 * publish types, and a response code.
 */
package com.welreno.ydlcommon.constant

object YdlConstants {

    /**
     * This address ends with a slash, so request paths joined to it should not start with one.
     */
    const val API_HOST: String = "https://app2.psyapp.example/v3/"//线上地址
    const val API_HOST_H5: String = "https://h2.psyapp.example/"//H5地址
    /**
     * 转发专家URL
     */
    const val SHAREZJ = "http://m.psyshare.example/experts/"
    /**
     * 专家页面Url
     */
    const val ZJZHUYE = "https://h2.psyapp.example/experts/"
    /**
     * 转发预约Url
     */
    const val YUYDETAIL = "https://h2.psyapp.example/booking/order-detail?orderid="


    /**
     * 绑定手机页Action
     */
    const val BIND_PHONE_ACTION = "wxbind"

    /**
     * 参数包裹类
     */
    const val BUNDLE = "bundle"

    /**
     * Fragment参数Class
     */
    const val HOLDER_PARAM = "holder_param"
    /**
     * 发表类型
     */
    const val PUBLISH_TYPE = "publish_type"
    /**
     * 禁言code
     */
    const val SILENCED_CODE = 1000020


    const val HELP_URL="https://h2.psyapp.example/ex-help/96"//专家主动结案Url

}
