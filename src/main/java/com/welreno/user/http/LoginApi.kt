/*
 * A contract with one method per user endpoint. Each method takes its request object and returns
 * the reply wrapped in HttpResponse or ApiResult; authorizeShare is the exception and yields a
 * ThirdLoginParam. A third-party login usually chains two calls: authorizeShare produces the
 * ThirdLoginParam that thirdPartyLogin or thirdPartJavaLogin then sends. Only login3, bindPhone2
 * and the two third-party logins answer with a UserInfo2 session; the other mutations answer with
 * an untyped body.
 */
package com.welreno.user.http

import android.app.Activity
import com.google.gson.internal.LinkedTreeMap
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.user.api.UserApi
import com.welreno.user.bean.FocusCategory
import com.welreno.user.bean.PhonePassParam
import com.welreno.user.http.request.BindPhoneParam
import com.welreno.user.http.request.BindQQ
import com.welreno.user.http.request.BindWX
import com.welreno.user.http.request.ChangePhone
import com.welreno.user.http.request.ChannelIdParam
import com.welreno.user.http.request.CheckPwd
import com.welreno.user.http.request.CodeParam
import com.welreno.user.http.request.ExistParam
import com.welreno.user.http.request.ForgetParam
import com.welreno.user.http.request.HeadParam
import com.welreno.user.http.request.LoginParam
import com.welreno.user.http.request.Logout
import com.welreno.user.http.request.RegisterParam
import com.welreno.user.http.request.ThirdLoginParam
import com.welreno.user.http.request.UnBindThirdLoginParam
import com.welreno.user.http.request.UserForbidLoginParam
import com.welreno.user.http.request.UserInfoCollectUploadParam
import com.welreno.user.http.request.UserInfoParam
import com.welreno.user.http.response.CountryItem
import com.welreno.user.http.response.LoginResult
import com.welreno.user.http.response.PhoneExistence
import com.welreno.user.http.response.PrivacyContent
import com.welreno.user.mine.bean.FocusData
import com.welreno.user.mine.bean.RedPacketParam
import io.reactivex.Observable

/**
 * Requests of the user module (login, registration, binding, profile, privacy), each taking its
 * request param and returning the server reply as a cold Observable. UserHttpClient implements it.
 */
interface LoginApi {
    /**
     * Takes no parameters. The Country codes in the reply are the values other requests send as
     * country_code.
     */
    fun getCountryList(): Observable<HttpResponse<CountryItem>>

    /** Signs in with the third-party platform and yields the params of the third-party login. */
    fun authorizeShare(activity: Activity, media: SHARE_MEDIA): Observable<ThirdLoginParam>

    /**
     * Answers with a LoginResult rather than a UserInfo2, so a password check alone does not start
     * a session.
     */
    fun checkPhonePass2(cmd: PhonePassParam): Observable<HttpResponse<LoginResult>>

    /**
     * Unlike bindQq and bindWx2, which answer with Any, this bind call returns a full UserInfo2.
     * That lets the caller replace the cached session after binding.
     */
    fun bindPhone2(param: BindPhoneParam): Observable<HttpResponse<UserApi.UserInfo2>>

    fun bindQq(qq: BindQQ): Observable<HttpResponse<Any>>

    fun bindWx2(wx: BindWX): Observable<HttpResponse<Any>>

    fun changePhone2(phone: ChangePhone): Observable<HttpResponse<Any>>

    /**
     * The reply is Gson's untyped LinkedTreeMap, so its values can only be read by string key.
     */
    fun setChannelId(param: ChannelIdParam): Observable<HttpResponse<LinkedTreeMap<String, String>>>

    fun checkPwd2(pwd: CheckPwd): Observable<HttpResponse<Any>>

    fun getCode3(param: CodeParam): Observable<HttpResponse<Any>>

    fun phoneExists2(param: ExistParam): Observable<HttpResponse<PhoneExistence>>

    fun forgetPassword(param: ForgetParam): Observable<HttpResponse<Any>>

    fun uploadHeadImg2(param: HeadParam): Observable<HttpResponse<Any>>

    /**
     * Its UserInfo2 reply is the type that ImAccountHelper.setImAccount stores its IM credentials
     * from.
     */
    fun login3(param: LoginParam): Observable<HttpResponse<UserApi.UserInfo2>>

    fun logout2(logout: Logout): Observable<HttpResponse<Any>>

    fun register2(param: RegisterParam): Observable<HttpResponse<Any>>

    /**
     * This call and thirdPartJavaLogin take the same ThirdLoginParam, but this one wraps the reply
     * in ApiResult and the other in HttpResponse. Callers have to unwrap each one its own way.
     */
    fun thirdPartyLogin(param: ThirdLoginParam): Observable<ApiResult<UserApi.UserInfo2>>

    fun unbindThirdLogin(param: UnBindThirdLoginParam): Observable<HttpResponse<Any>>

    /**
     * The Boolean inside ApiResult carries the ban answer for the uid.
     */
    fun userForbidLogin2(param: UserForbidLoginParam): Observable<ApiResult<Boolean>>

    fun uploadUserInfo(param: UserInfoCollectUploadParam): Observable<ApiResult<Any>>

    fun setUserInfo2(param: UserInfoParam): Observable<HttpResponse<Any>>

    fun getRedPacketId3(param: RedPacketParam): Observable<HttpResponse<FocusData>>

    /**
     * Takes the uid as a bare string instead of a param object.
     */
    fun privacyAgree2(uid: String): Observable<HttpResponse<Any>>

    /**
     * Takes no parameters. The reply's content and time have the same shape as
     * UserInfo.PrivacyArr.
     */
    fun getSecretData2(): Observable<HttpResponse<PrivacyContent>>

    fun thirdPartJavaLogin(param: ThirdLoginParam): Observable<HttpResponse<UserApi.UserInfo2>>

    fun getNewUserJumpUrl2(): Observable<ApiResult<String>>

    /**
     * Answers with the focus categories as a typed list inside ApiResult.
     */
    fun getFocusData(): Observable<ApiResult<List<FocusCategory>>>
}
