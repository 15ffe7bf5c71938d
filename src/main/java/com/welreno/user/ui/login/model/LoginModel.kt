/*
 * Backs the login screen's Model by passing each call on to the user HTTP API. bindPhone,
 * checkAliAuth and autoLogin first turn their param into a JSON request body. checkPhoneStatus
 * passes the phone and country code unchanged. Each call returns its Observable without
 * subscribing, so the presenter chooses the threads and starts the request.
 */
package com.welreno.user.ui.login.model

import com.google.gson.Gson
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiProvider
import com.welreno.user.api.UserApi as UserBeans
import com.welreno.user.http.UserApi
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.CheckAliAuthParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.http.response.PhoneStatus
import com.welreno.user.http.response.PhoneVerificationInit
import com.welreno.user.ui.login.contract.LoginContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Requests of the login screen; the JSON endpoints get the param serialized as the body.
 */
class LoginModel : LoginContract.Model {

    /**
     * Looked up from ApiProvider on every read rather than held in a field.
     */
    private val api: UserApi
        get() = ApiProvider.getService(UserApi::class.java)

    /**
     * Gson writes the param's fields under their declared names, and a new Gson is created for
     * each body.
     */
    private fun json(param: Any): RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))

    override fun bindPhone(param: BindPhoneJavaParam): Observable<HttpResponse<Any>> = api.bindPhone(json(param))

    override fun checkAliAuth(param: CheckAliAuthParam): Observable<HttpResponse<PhoneVerificationInit>> =
            api.checkAliAuth(json(param))

    override fun autoLogin(param: PhoneLoginAutoParam): Observable<HttpResponse<UserBeans.UserInfo2>> =
            api.autoLogin(json(param))

    override fun checkPhoneStatus(phone: String, countryCode: String): Observable<HttpResponse<PhoneStatus>> =
            api.checkPhoneStatus(phone, countryCode)
}
