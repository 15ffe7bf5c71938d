/*
 * Singleton client for the user module's network calls, covering login, registration, phone and
 * password checks, third-party binding, profile updates and avatar upload. Every call goes through
 * one service interface that ApiProvider creates on first use and this class then keeps.
 * Form-style calls pass their request object to RxTransformers.mapObservable, which emits a
 * HashMap<String, String>, and flatMap hands that map to the matching service method. JSON-style
 * calls serialize the request with Gson into an application/json body, and the avatar upload
 * builds multipart parts through HeadParamMapper. Calling reset() drops the cached service, so the
 * next call fetches a new one from ApiProvider.
 */
package com.welreno.user.http

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.BaseCommand
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlnet.ApiProvider
import com.welreno.common.tools.AppInfo
import com.welreno.common.tools.ScreenUtils
import com.welreno.user.UserInfoCache
import com.welreno.user.api.UserApi as UserResponse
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
import com.welreno.user.share.UmengLoginObservable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The constructor is private, so callers reach the one shared object through instance.
 */
class UserHttpClient private constructor() : LoginApi {
    //用户模块的接口

    private var userApi: UserApi? = null

    /**
     * Every method reads this getter, not userApi, so the service is created on first access and
     * again after reset() has cleared the field.
     */
    private val userApi2: UserApi
        get() {
            if (userApi == null) {
                userApi = ApiProvider.getService(UserApi::class.java)
            }
            // Non-null at this point, because the branch above assigns it whenever it was null.
            return userApi!!
        }

    override fun getCountryList(): Observable<HttpResponse<CountryItem>> {
        // Passes an empty argument and adds the network-check transformer before any response
        // reaches the subscriber.
        return userApi2.countryList("").compose(RxTransformers.netCheck())
    }

    /**
     * Wraps third-party authorization as an Observable. The ThirdLoginParam it emits is the input
     * type of thirdPartyLogin and thirdPartJavaLogin.
     */
    override fun authorizeShare(activity: Activity, media: SHARE_MEDIA): Observable<ThirdLoginParam> {
        return UmengLoginObservable(activity,media)
    }

    override fun checkPhonePass2(cmd: PhonePassParam): Observable<HttpResponse<LoginResult>> {
        // The service call happens inside flatMap, so no request goes out until mapObservable has
        // emitted the parameter map built from cmd. The other form-style methods below follow the
        // same pattern.
        return RxTransformers.mapObservable(cmd).flatMap { data: HashMap<String, String> -> userApi2.checkPhonePass(data) }
    }

    override fun bindPhone2(param: BindPhoneParam): Observable<HttpResponse<UserResponse.UserInfo2>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.bindPhone(data) }
    }

    override fun bindQq(qq: BindQQ): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(qq).flatMap { data: HashMap<String, String> -> userApi2.bindQQ(data) }
    }

    override fun bindWx2(wx: BindWX): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(wx).flatMap { data: HashMap<String, String> -> userApi2.bindWx(data) }
    }

    override fun changePhone2(phone: ChangePhone): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(phone).flatMap { data: HashMap<String, String> -> userApi2.changePhone(data) }
    }

    /**
     * Sends the channel parameters as a Gson-serialized UTF-8 JSON body instead of a form map. The
     * response data comes back as a string-to-string tree map.
     */
    override fun setChannelId(param: ChannelIdParam): Observable<HttpResponse<LinkedTreeMap<String,String>>> {
        val strJson = Gson().toJson(param)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strJson)
        return userApi2.setChannelId(requestBody)
    }

    override fun checkPwd2(pwd: CheckPwd): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(pwd).flatMap { data: HashMap<String, String> -> userApi2.checkPwd(data) }
    }

    override fun getCode3(param: CodeParam): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.getCode(data) }
    }

    override fun phoneExists2(param: ExistParam): Observable<HttpResponse<PhoneExistence>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.phoneExists(data) }
    }

    override fun forgetPassword(param: ForgetParam): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.forget(data) }
    }

    /**
     * Runs in this order: network check, then mapping the parameters into multipart parts, then
     * the upload. Because of subscribeOn(io), the mapper's work runs on the IO scheduler: reading
     * the user cache, screen size and version, and creating the file body.
     */
    override fun uploadHeadImg2(param: HeadParam): Observable<HttpResponse<Any>> {
        return Observable.just(param)
                // 先检查网络
                .compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io())
                .map(HeadParamMapper)
                .flatMap{map: HashMap<String, RequestBody> ->  userApi2.uploadHeadImg(map)}

    }

    override fun login3(param: LoginParam): Observable<HttpResponse<UserResponse.UserInfo2>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.login(data) }
    }

    override fun logout2(logout: Logout): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(logout).flatMap { data: HashMap<String, String> -> userApi2.logout(data) }
    }

    override fun register2(param: RegisterParam): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.register(data) }
    }

    /**
     * Uses the same JSON body as thirdPartJavaLogin but a different service method. The result is
     * wrapped in ApiResult instead of HttpResponse.
     */
    override fun thirdPartyLogin(param: ThirdLoginParam): Observable<ApiResult<UserResponse.UserInfo2>> {
        val strJson = Gson().toJson(param)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strJson)
        return userApi2.thirdPartyLogin(requestBody)
    }

    /**
     * Sends the unbind parameters as a JSON body built the same way as in the other JSON-style
     * calls.
     */
    override fun unbindThirdLogin(param: UnBindThirdLoginParam): Observable<HttpResponse<Any>> {
        val strJson = Gson().toJson(param)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strJson)
        return userApi2.unBindThirdLogin(requestBody)
    }

    /**
     * The server's answer comes back as a Boolean inside ApiResult.
     */
    override fun userForbidLogin2(param: UserForbidLoginParam): Observable<ApiResult<Boolean>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.userForbidLogin(data) }
    }

    /**
     * Collected user info is posted as a JSON body and the response is wrapped in ApiResult.
     */
    override fun uploadUserInfo(param: UserInfoCollectUploadParam): Observable<ApiResult<Any>> {
        val strJson = Gson().toJson(param)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strJson)
        return userApi2.uploadUserInfo(requestBody)
    }

    override fun setUserInfo2(param: UserInfoParam): Observable<HttpResponse<Any>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.setUserInfo(data) }
    }

    override fun getRedPacketId3(param: RedPacketParam): Observable<HttpResponse<FocusData>> {
        return RxTransformers.mapObservable(param).flatMap { data: HashMap<String, String> -> userApi2.getRedPacketId(data) }
    }

    /**
     * Passes the uid straight to the service, with no parameter map or JSON body.
     */
    override fun privacyAgree2(uid: String): Observable<HttpResponse<Any>> {
        return userApi2.privacyAgree(uid)
    }

    override fun getSecretData2(): Observable<HttpResponse<PrivacyContent>> {
        return userApi2.getSecretData()
    }

    override fun thirdPartJavaLogin(param: ThirdLoginParam): Observable<HttpResponse<UserResponse.UserInfo2>> {
        val strJson = Gson().toJson(param)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strJson)
        return userApi2.thirdPartJavaLogin(requestBody)
    }

    override fun getNewUserJumpUrl2(): Observable<ApiResult<String>> {
        // Builds the parameter map from a bare BaseCommand, so the request carries only the fields
        // BaseCommand itself supplies.
        return RxTransformers.mapObservable(BaseCommand()).flatMap { data: HashMap<String, String> -> userApi2.getNewUserJumpUrl(data) }
    }


    /**
     * Takes no parameters and returns the focus categories directly from the service.
     */
    override fun getFocusData(): Observable<ApiResult<List<FocusCategory>>> {
        return userApi2.getFocusData()
    }

    /**
     * Turns a HeadParam into named multipart parts. The text fields are text/plain bodies and the
     * image is one file part.
     */
    private object HeadParamMapper : Function<HeadParam, HashMap<String, RequestBody>> {
        override fun apply(headParam: HeadParam): HashMap<String, RequestBody> {
            val map = HashMap<String, RequestBody>()
            val mediaType = MediaType.parse("text/plain")
            val type = RequestBody.create(mediaType, headParam.type)
            val value = RequestBody.create(mediaType, headParam.value)
            val ffrom = RequestBody.create(mediaType, ChannelConfig.getChannelName())
            val isFromApp = RequestBody.create(mediaType, "1")
            // Screen width, screen height and app version name, joined with commas. For example, a
            // 1080×1920 screen gives "1080,1920," followed by the version name.
            val osBuild = RequestBody.create(mediaType, ScreenUtils.getWidth().toString() + "," + ScreenUtils.getHeight().toString() + "," + AppInfo.getVersionName(BaseApp.getApp()))
            // Timestamp in whole seconds: 1700000000123 ms becomes "1700000000".
            val ts = RequestBody.create(mediaType, (System.currentTimeMillis() / 1000).toString())
            val version = RequestBody.create(mediaType, AppInfo.getVersionName(BaseApp.getApp()))
            val uinfo = UserInfoCache.getUserResponse()
            // uid and accessToken are added only when a user is cached. Without a cached user, the
            // upload is sent without them.
            if (uinfo != null) {
                val uid = RequestBody.create(mediaType, uinfo.uid)
                map["uid"] = uid
                val accessToken = RequestBody.create(mediaType, uinfo.accessToken)
                map["accessToken"] = accessToken
            }

            // The file is wrapped as a request body here, and its bytes are read only when the
            // request body is written.
            val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), headParam.file)

            map["type"] = type
            map["value"] = value
            map["ffrom"] = ffrom
            map["isFromApp"] = isFromApp
            map["osBuild"] = osBuild
            map["ts"] = ts
            map["version"] = version
            // The key carries the file name. When the key is placed inside the part's quoted name,
            // the header reads name="head"; filename="avatar.jpg" for a file called avatar.jpg, so
            // the server gets a file name for the image part.
            map["head\"; filename=\"" + headParam.file.name] = fileBody
            return map
        }
    }

    companion object {
        /**
         * Always returns the same holder-owned object.
         */
        val instance: UserHttpClient
            get() = SingletonHolder.getInstance()
        /**
         * Clears only the cached service. The next call through userApi2 asks ApiProvider for a
         * new one, while the client object stays the same.
         */
        fun reset() {
            SingletonHolder.getInstance().userApi = null
        }
    }
    /**
     * A Kotlin object is initialized on first access, so the client is built once, when instance
     * is first read.
     */
    private object SingletonHolder {
        private val USER_HTTP_CLIENT = UserHttpClient()
        fun getInstance(): UserHttpClient {
            return USER_HTTP_CLIENT
        }
    }


}
