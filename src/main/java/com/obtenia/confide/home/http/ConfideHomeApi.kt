package com.obtenia.confide.home.http

import com.obtenia.confide.home.bean.ConfideConnectResponse
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.bean.DialStatus
import com.obtenia.ydlcommon.data.http.ApiResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 倾诉pai Home 接口
 */
interface ConfideHomeApi {
    /**
     * 获取倾诉home专家列表数据
     */
    @GET
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun confideHome(@Url url: String, @Query("cateSource") cateSource: Int): Observable<ApiResponse<List<ConfideHomeDataBean>>>

    /**
     * 获取换一批数据
     */
    @GET
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun recommedChange(@Url url: String): Observable<ApiResponse<ConfideHomeDataBean>>

    /**
     * 获取擅长领域推荐下的专家
     */
    @GET
    fun recommendDoctor(@Url url: String, @Query("page") page: Int, @Query("businessSource") source: Int): Observable<ApiResponse<ConfideHomeDataBean>>


    /**
     * 获取接通电话的信息
     */
    @GET("auth/listen/dial")
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun connectJava(@QueryMap params: Map<String, String>): Observable<ApiResponse<ConfideConnectResponse>>

    /**
     * 获取拨号状态
     */
    @GET("auth/listen/dialchangestatus")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getDialStatus(@Query("doctorId") doctorId: String): Observable<ApiResponse<DialStatus>>


}
