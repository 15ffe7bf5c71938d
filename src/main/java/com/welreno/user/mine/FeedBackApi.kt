/*
 * Client.submit turns a FeedBackParam and image files into multipart parts and hands them to the
 * Retrofit FeedBackApi from ApiProvider. Http.http holds one shared Client. The Observable is
 * cold, so nothing is sent until the caller subscribes.
 */
package com.welreno.user.mine

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.ApiProvider
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import java.io.File

/**
 * Feedback upload: the text and contact phone as parts, each image as an "images[]" file part.
 */
interface FeedBackApi {

    @Multipart
    @POST("user/feedback")
    fun submit(@PartMap params: MutableMap<String, RequestBody>,
               @Part images: List<MultipartBody.Part>): Observable<HttpResponse<Any>>

    /** Builds the multipart request of a feedback. */
    class Client {
        fun submit(param: FeedBackParam, images: Array<File>): Observable<HttpResponse<Any>> {
            val text = MediaType.parse("text/plain")
            val params = HashMap<String, RequestBody>()
            params["content"] = RequestBody.create(text, param.content)
            params["phone"] = RequestBody.create(text, param.phone)
            // This makes one part per file in array order, all under the name images[] with the
            // file's own name. Each is typed image/jpeg whatever the file holds. An empty array
            // sends only the text parts.
            val parts = images.map {
                MultipartBody.Part.createFormData("images[]", it.name,
                        RequestBody.create(MediaType.parse("image/jpeg"), it))
            }
            return ApiProvider.getService(FeedBackApi::class.java).submit(params, parts)
        }
    }

    object Http {
        val http = Client()
    }
}
