/*
 * Holds the login payload and the user's profile, and its setters pass each change to the user
 * router so the stored copy follows the in-memory one. @SerializedName maps the JSON keys onto the
 * snake_case properties. Reassigning UserResponse.userInfo hands the whole response to
 * setUserResponse. Each UserInfo2 setter with a change check hands only that profile to
 * updateUserInfoSp, and only when the value differs. When RouterManager.userRouter is null those
 * calls are skipped and only the field changes, and properties without a custom setter, such as
 * uid or listen_cards, change in memory only.
 */
package com.welreno.router.user

import com.google.gson.annotations.SerializedName
import com.welreno.router.RouterManager

class UserResponse {
    var uid: String? = null
    var accessToken: String? = null
    /*是否首次登陆*/
    var firstLogin: Int = 0
    var hxpwd: String? = null
    /**
     * Starts as an empty UserInfo2, and the initializer does not run the setter. A later
     * assignment reaches setUserResponse every time, even when it assigns the same object or null.
     */
    var userInfo: UserInfo2? = UserInfo2()
        set(value) {
            field = value
            RouterManager.userRouter?.setUserResponse(this)
        }

    /**
     * Gson fills properties by writing their fields reflectively, so deserializing a response runs
     * none of these setters and triggers no save.
     */
    class UserInfo2 {
        //uid
        var uid: String = "0"

        @SerializedName("userName")
        var user_name: String? = null
        /**
         * Kept apart from UserResponse.accessToken, and nothing here copies one into the other.
         */
        var accessToken: String? = null
        /*绑定手机状态*/
        @SerializedName("bindPhone")
        var bind_phone: Int? = 0
        /*手机号*/
        var phone: String? = null
            set(value) {
                // For nullable strings, value?.equals(field) != true is true when value is null or
                // differs. So setting "a" over "a" does nothing, while setting null saves again
                // even when the field is already null.
                if (value?.equals(field) != true) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }

        @SerializedName("nickName")
        var nick_name: String? = null
            set(value) {
                if (value?.equals(field) != true) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        var head: String? = null
            set(value) {
                if (value?.equals(field) != true) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }

        /**
         * Int setters compare with !=, so assigning 1 over 1 skips the save, while 1 over 0 stores
         * the value and saves.
         */
        var gender: Int = 0     //0.未知  1.男  2.女
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        var birthday: String? = null
            set(value) {
                if (value?.equals(field) != true) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        @SerializedName("availableMoney")
        var available_money: String? = null
        /*详细地址*/
        var address: String? = null
        @SerializedName("realName")
        var real_name: String? = null

        @SerializedName("unionId")
        var union_id: String? = null
        @SerializedName("openIdQqweb")
        var open_id_qqapp: String? = null

        @SerializedName("bindWeixin")
        var bind_weixin: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        @SerializedName("bindQq")
        var bind_qq: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }

        /*是否已绑卡  0.未绑卡 1.已绑卡*/
        var hasCoupon: Int = 0

        @SerializedName("userType")
        var user_type: Int = 0
        /*听审卡数量*/
        @SerializedName("listenCards")
        var listen_cards: Int = 0
        /*职业*/
        var profession: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /*婚姻状况 -1 不透露 0.未婚 1.已婚*/
        var marriage: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /*国家*/
        @SerializedName("countryCode")
        var country_code: String? = null
        /*首页背景图*/
        @SerializedName("homeBg")
        var home_bg: String? = null
            set(value) {
                if (value?.equals(field) != true) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /*个性签名*/
        var description: String? = null
            set(value) {
                if (value?.equals(field) != true) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /*是否禁言 0/1 正常/是*/
        @SerializedName("isSilenced")
        var is_silenced: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }

        /** 隐私政策状态 0:同意  1:不同意  2:提示 */
        var privacyAgreementStatus: Int = 1
            set(value) {
                // The field defaults to 1, the status the comment above lists as not agreed, so a
                // fresh UserInfo2 stays there until a different value is assigned.
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }

        /**
         * This is separate from UserResponse.firstLogin, and assigning one leaves the other
         * unchanged.
         */
        var firstLogin: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }

        /**
         * This is a plain property, so replacing the record or editing its time or content
         * triggers no save, and toString leaves it out.
         */
        var privacyArr: PrivacyRecord? = null

        /*动态数*/
        var trendNum: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /*粉丝数*/
        var fansNum: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /*测试记录数*/
        var testRecordNum: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /*关注数*/
        var attentionNum: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }

        /*注册时间*/
        var registTime: String? = null
            set(value) {
                if (value?.equals(field) != true) {
                    field = value
                    RouterManager.userRouter?.updateUserInfoSp(this)
                }
            }
        /**
         * Builds a one-line dump of every profile property except privacyAgreementStatus and
         * privacyArr, with accessToken included.
         */
        override fun toString(): String {
            return "UserInfo(uid='$uid', user_name=$user_name, " +
                    "accessToken=$accessToken, bind_phone=$bind_phone, " +
                    "phone=$phone, real_name=$real_name, " +
                    "nick_name=$nick_name, head=$head, gender=$gender, " +
                    "birthday=$birthday, available_money=$available_money, " +
                    "address=$address, union_id=$union_id, " +
                    "open_id_qqapp=$open_id_qqapp, bind_weixin=$bind_weixin, " +
                    "bind_qq=$bind_qq, user_type=$user_type, " +
                    "listen_cards=$listen_cards, profession=$profession, " +
                    "marriage=$marriage, country_code=$country_code, " +
                    "home_bg=$home_bg, description=$description, " +
                    "is_silenced=$is_silenced, hasCoupon=$hasCoupon, " +
                    "firstLogin=$firstLogin, trendNum=$trendNum, " +
                    "fansNum=$fansNum, testRecordNum=$testRecordNum, "+
                    "attentionNum=$attentionNum, registTime=$registTime)"
        }

    }

    /**
     * Embeds the profile through UserInfo2.toString, so the text carries both access tokens as
     * well as hxpwd.
     */
    override fun toString(): String {
        return "UserResponse(uid=$uid, accessToken=$accessToken, firstLogin=$firstLogin, hxpwd=$hxpwd, userInfo=$userInfo)"
    }

    /**
     * Has only time and content strings, and neither has a setter that saves.
     */
    class PrivacyRecord {
        var time: String? = null
        var content: String? = null
    }

}
