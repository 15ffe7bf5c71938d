/*
 * Holds one order's data in mutable fields, with nested holders for coupons, product, doctor and
 * services, and is meant to be filled by Gson from JSON. Every field has a default, so a key the
 * JSON lacks leaves objects and strings null, numbers zero and EmptyTs false.
 */
package com.welreno.ydlcommon.pay.model

import com.google.gson.annotations.SerializedName
import com.welreno.ydlcommon.data.CouponBean

class OrderDataBean {
    var coupons: CouponsList? = null
    var contract_url: String? = null
    var time_plan_url: String? = null
    var coupon_money: String? = null
    var uid: String? = null
    var oName: String? = null
    var oPhone: String? = null
    var oCity: String? = null
    var age: String? = null
    var oContent: String? = null
    var EmptyTs: Boolean = false
    var doctorInfo: DoctorInfoBean? = null
    var services: ServicesBean? = null
    var product: ProductBean? = null

    class CouponsList {
        /**
         * The JSON keys "false" and "true" pick the list: "false" fills unUseList and "true" fills
         * useList, so swapping the two annotations would swap the lists.
         */
        @SerializedName("false")//关键字冲突问题
        var unUseList: List<OrderCouponBean>? = null
        @SerializedName("true")//关键字冲突问题
        var useList: List<OrderCouponBean>? = null
    }

    class OrderCouponBean {
        var id: String? = null
        var receiveId: String? = null
        var available: CouponBean? = null
    }

    class ProductBean {
        /**
         * uid : -1
         * id : 13
         * name : 22
         * product_price : 1.55
         * package_num : 1
         * origin_price : 22
         * status : 1
         * is_package : 1
         * is_delete : 0
         */
        var uid: Int = 0
        var id: Long = 0
        var name: String? = null
        /**
         * product_price and origin_price are kept as text, so callers must parse them before doing
         * any arithmetic.
         */
        var product_price: String? = null
        var package_num: Int = 0
        var origin_price: String? = null
        var status: Int = 0
        var is_package: Int = 0
        var is_delete: Int = 0
    }

    class DoctorInfoBean {
        /**
         * id : 220
         * uid : -1
         */

        var head: String? = null
        var name: String? = null
        var doctorMark: String? = null
        var id: Int = 0
        var uid: Int = 0
    }

    class ServicesBean {
        /**
         * long : []
         * specs : {"text":{"spec_id":188,"price":1000},"phone":{"spec_id":189,"price":1000}}
         */
        var `long`: List<String>? = null
        var types: List<TypesBean>? = null
        var specs: Map<String, SpecBean>? = null

        class TypesBean {
            /**
             * id : text
             * value : 文字
             */
            var id: String? = null
            var value: String? = null
        }

        class SpecBean {
            /**
             * spec_id : 188
             * price : 1000
             */
            var spec_id: Int = 0
            /**
             * A JSON number such as 1000 is read into this String field as its text "1000", so it
             * needs parsing before use.
             */
            var price: String? = null
        }
    }
}
