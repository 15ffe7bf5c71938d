/*
 * Declares the test app's Retrofit endpoints. Each method posts its map as a form-encoded body to
 * a path relative to the base URL of the Retrofit instance that creates the interface, and emits
 * the reply parsed into a BaseResponse with typed data. TestRequestUtils builds each map from a
 * command's public fields. The ceshi/ paths carry the test flow: global info, home page, list,
 * detail, and handling and reading results. The user/ paths carry the account flow.
 */
package com.jalvitra.welreno_atk4.http;

import com.jalvitra.welreno_atk4.bean.CountryResponseBean;
import com.jalvitra.welreno_atk4.bean.ExistBean;
import com.jalvitra.welreno_atk4.bean.GlobalInfoBean;
import com.jalvitra.welreno_atk4.bean.HomPageBean;
import com.jalvitra.welreno_atk4.bean.LoginResponseBean;
import com.jalvitra.welreno_atk4.bean.ResultIdBean;
import com.jalvitra.welreno_atk4.bean.TestDetailBean;
import com.jalvitra.welreno_atk4.bean.TestListBean;
import com.jalvitra.welreno_atk4.bean.TestResultBean;
import com.welreno.ydlcommon.http.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The test app's API (form posts; each command's public fields are the form fields).
 */
public interface TestApi {
    @FormUrlEncoded
    @POST("ceshi/global-info")
    Observable<BaseResponse<GlobalInfoBean>> getGlobalInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ceshi/home")
    Observable<BaseResponse<HomPageBean>> getHomepageInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ceshi/list")
    Observable<BaseResponse<TestListBean>> getTestList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ceshi/detail")
    Observable<BaseResponse<TestDetailBean>> getTestDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ceshi/handle-result")
    Observable<BaseResponse<ResultIdBean>> handleResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ceshi/result")
    Observable<BaseResponse<TestResultBean>> getResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/area-list")
    Observable<BaseResponse<CountryResponseBean>> getAreaList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/phone-exist")
    Observable<BaseResponse<ExistBean>> phoneExists(@FieldMap Map<String, String> params);

    /**
     * The data of send-code is declared as Object, and so is that of register and logout, so no
     * bean type is bound to the reply's data.
     */
    @FormUrlEncoded
    @POST("user/send-code")
    Observable<BaseResponse<Object>> getCode(@FieldMap Map<String, String> params);

    /**
     * Login and third-party login parse into the same LoginResponseBean.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<LoginResponseBean>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/third-login")
    Observable<BaseResponse<LoginResponseBean>> thirdPartyLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse<Object>> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<BaseResponse<Object>> logout(@FieldMap Map<String, String> params);
}
