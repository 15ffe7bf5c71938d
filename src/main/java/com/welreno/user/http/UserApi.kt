/*
 * Declares Retrofit endpoints for account work: verification codes, registration, SMS, password
 * and third-party login, phone and social binding, profile and avatar updates, privacy consent,
 * device channel, focus categories and a few user actions. Every method returns an RxJava
 * Observable whose reply is wrapped in either HttpResponse or ApiResult. Many calls send form
 * fields from a map the caller fills in. The others send a RequestBody the caller builds or query
 * strings, and most of these carry a Domain-Name header of JAVA_BASE_URL. Some paths are declared
 * more than once: user/user_q_w yields either wrapper, and user/set-info accepts form or multipart
 * input.
 */
package com.welreno.user.http

import com.google.gson.internal.LinkedTreeMap
import com.welreno.user.api.UserApi.UserInfo2
import com.welreno.user.bean.FocusCategory
import com.welreno.user.http.response.PhoneStatus
import com.welreno.user.http.response.PhoneVerificationInit
import com.welreno.user.http.response.LoginResult
import com.welreno.user.http.response.CountryItem
import com.welreno.user.http.response.PhoneExistence
import com.welreno.user.http.response.PrivacyContent
import com.welreno.user.mine.bean.FocusData
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations. Every path is relative, so it
 * resolves against the base URL of the Retrofit instance, and a request is only sent once the
 * returned Observable is subscribed.
 */
interface UserApi {
    /**
     * The map is sent as given, with each entry becoming one urlencoded form field. Field names
     * and values must therefore already match what the server expects.
     */
    @FormUrlEncoded
    @POST("user/chk-code")
    fun getCode(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    /**
     * Sends exactly one form field, holder_param, so callers must always pass a string for it.
     */
    @FormUrlEncoded
    @POST("user/country-list")
    fun countryList(@Field("holder_param") params: String): Observable<HttpResponse<CountryItem>>

    @FormUrlEncoded
    @POST("user/phone-exist")
    fun phoneExists(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<PhoneExistence>>

    /**
     * Unlike login, the reply here is parsed as LoginResult rather than UserInfo2.
     */
    @FormUrlEncoded
    @POST("user/chkin-pass")
    fun checkPhonePass(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<LoginResult>>

    @FormUrlEncoded
    @POST("user/reg")
    fun register(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    /**
     * The reply is parsed into UserInfo2, the same type that ApiCallback.apiResponse receives.
     */
    @FormUrlEncoded
    @POST("user/user")
    fun login(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<UserInfo2>>

    /**
     * The body goes out unchanged with its own content type, so the caller decides its format. The
     * header is sent literally as Domain-Name: JAVA_BASE_URL.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/login_direct")
    fun autoLogin(@Body body: RequestBody): Observable<HttpResponse<UserInfo2>>


    @FormUrlEncoded
    @POST("user/logout")
    fun logout(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    @FormUrlEncoded
    @POST("user/forget")
    fun forget(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    @FormUrlEncoded
    @POST("user/confirm-pwd")
    fun checkPwd(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    /**
     * Three methods share user/set-info: this form version and the two multipart uploadHeadImg
     * overloads, which differ only in how the data is packed.
     */
    @FormUrlEncoded
    @POST("user/set-info")
    fun setUserInfo(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    /**
     * Overloaded by argument type. A map selects this form post to user/bind-phone, which returns
     * UserInfo2. A RequestBody selects the user/bind_phone declaration, which adds the header and
     * returns Any.
     */
    @FormUrlEncoded
    @POST("user/bind-phone")
    fun bindPhone(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<UserInfo2>>

    @FormUrlEncoded
    @POST("user/replace-mob")
    fun changePhone(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    /**
     * bindQQ and bindWx have identical signatures and differ only in path.
     */
    @FormUrlEncoded
    @POST("user/bind-qq")
    fun bindQQ(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    @FormUrlEncoded
    @POST("user/bind-wx")
    fun bindWx(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<Any>>

    /**
     * Sends a multipart request with a single part named type.
     */
    @Multipart
    @POST("user/set-info")
    fun uploadHeadImg(@Part("type") param: RequestBody): Observable<HttpResponse<Any>>

    /**
     * Each map entry becomes one part named by its key, so the caller chooses every part name and
     * content type.
     */
    @Multipart
    @POST("user/set-info")
    fun uploadHeadImg(@PartMap params: MutableMap<String, RequestBody>): Observable<HttpResponse<Any>>

    /**
     * Takes no input and sends no Domain-Name header.
     */
    @GET("site/get-privacy-content")
    fun getSecretData(): Observable<HttpResponse<PrivacyContent>>

    /**
     * Returns a UserInfo2, so a reset hands back a user object just as the login calls do.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/reset_pwd")
    fun resetPwd(@Body body: RequestBody): Observable<HttpResponse<UserInfo2>>

    /**
     * 发送重置验证码
     */
    @GET("user/send_reset_sms")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun sendResetCode(@Query("phone") phone: String, @Query("countryCode") countryCode: String): Observable<HttpResponse<Any>>

    /**
     * 发送登录验证码
     */
    @GET("user/send_login_sms")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun sendLoginMsgCode(@Query("phone") phone: String, @Query("countryCode") countryCode: String): Observable<HttpResponse<Any>>

    /**
     * 前置验证重置码是否正确
     */
    @GET("user/precheck_reset_sms")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun checkResetCode(@Query("phone") phone: String,
                       @Query("countryCode") countryCode: String, @Query("code") code: String): Observable<HttpResponse<Any>>

    /**
     * 验证码登录
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/login_sms")
    fun loginByMsgCode(@Body body: RequestBody): Observable<HttpResponse<UserInfo2>>

    /**
     * 密码登录
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/login_pwd")
    fun loginByPassword(@Body body: RequestBody): Observable<HttpResponse<UserInfo2>>

    /**
     * 判断是否需要重置密码
     */
    @GET("user/phone_detection")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun checkPhoneStatus(@Query("phone") phone: String, @Query("countryCode") countryCode: String):
            Observable<HttpResponse<PhoneStatus>>

    /**
     * 阿里云认证服务的初始化接口
     */
    @POST("phone/verification/init")
    fun checkAliAuth(@Body body: RequestBody): Observable<HttpResponse<PhoneVerificationInit>>

    /**
     * 绑定手机号
     */
    @POST("user/bind_phone")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun bindPhone(@Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 第三方登录
     */
    @POST("user/user_q_w")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun thirdPartyLogin(@Body body: RequestBody): Observable<ApiResult<UserInfo2>>

    /**
     * 第三方登录
     */
    @POST("user/user_q_w")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun thirdPartJavaLogin(@Body body: RequestBody): Observable<HttpResponse<UserInfo2>>

    /**
     * 第三方登录解绑
     */
    @POST("user/unbind_third")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun unBindThirdLogin(@Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 上传收集到的用户信息
     */
    @POST("user/collect/submit")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun uploadUserInfo(@Body body: RequestBody): Observable<ApiResult<Any>>

    /**
     * 反馈隐私协议内容
     */
    @GET("user/agreePrivacyAgreement")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun privacyAgree(@Query("uid") uid:String): Observable<HttpResponse<Any>>

    /**
     * 设备信息，上传channelId
     */
    @POST("user/device/modify")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun setChannelId(@Body body: RequestBody):Observable<HttpResponse<LinkedTreeMap<String,String>>>

    /**
     * Because of the Kotlin default, getFocusData() sends cate/list-parentId?parentId=0. Passing
     * 12 sends ?parentId=12 instead.
     */
    @GET("cate/list-parentId")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getFocusData(@Query("parentId") pId:String="0"):Observable<ApiResult<List<FocusCategory>>>

    /**
     * 获取红包ID
     */
    @FormUrlEncoded
    @POST("uc/ready-bonus")
    fun getRedPacketId(@FieldMap params: MutableMap<String, String>): Observable<HttpResponse<FocusData>>

    /**
     * Form-encoded but also carrying the Domain-Name header, and its reply is wrapped in ApiResult
     * rather than HttpResponse.
     */
    @FormUrlEncoded
    @POST("user/getNewUserJumpUrl")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getNewUserJumpUrl(@FieldMap params: MutableMap<String, String>): Observable<ApiResult<String>>

    /**
     * 用户禁言接口
     */
    @FormUrlEncoded
    @POST("user/forbid_login")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun userForbidLogin(@FieldMap params: MutableMap<String, String>): Observable<ApiResult<Boolean>>


}
