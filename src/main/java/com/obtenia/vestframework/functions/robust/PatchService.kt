/*
 * Retrofit API for hot patches: checkPatch posts form fields to site/upgrade and gets back a
 * wrapped list of patch entries. downloadFile fetches an absolute URL and, being streaming, leaves
 * the body unbuffered for the caller.
 */
package com.obtenia.vestframework.functions.robust

import com.obtenia.ydlcommon.data.http.HttpResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface PatchService {

	@FormUrlEncoded
	@POST("site/upgrade")
	fun checkPatch(@FieldMap params: Map<String, String>): Call<HttpResponse<List<YdlPatch>>>

	@GET
	@Streaming
	fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
