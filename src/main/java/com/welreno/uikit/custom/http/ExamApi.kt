package com.welreno.uikit.custom.http

import com.obtenia.ydlcommon.data.http.ApiResponse
import com.obtenia.ydlnet.ApiProvider
import com.welreno.uikit.custom.http.response.question.QuestionPaperData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/** The questionnaire before a consultation: its paper, the exam, the answers (JSON). */
class ExamApi private constructor() {

    private val api: Service
        get() = ApiProvider.getService(Service::class.java)

    fun questionPaper(): Observable<ApiResponse<QuestionPaperData>> = api.questionPaper()

    /** Starts an exam ([json]: a CreateExamRequest); its id comes back. */
    fun createExam(json: String): Observable<ApiResponse<String>> = api.createExam(json)

    /** Keeps the answer [json] (an AnswerQuestionRequest) of the exam [examId]. */
    fun answerQuestion(examId: String, json: String): Observable<ApiResponse<Any>> = api.answerQuestion(examId, json)

    /** Hands the answers [json] (AnswerWrapper or CateAnswerRequest list) on to their counsellors. */
    fun submitAnswers(json: String): Observable<ApiResponse<Any>> = api.submitAnswers(json)

    interface Service {
        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("consult/exam/question-paper")
        fun questionPaper(): Observable<ApiResponse<QuestionPaperData>>

        @Headers("Domain-Name:JAVA_BASE_URL")
        @FormUrlEncoded
        @POST("consult/exam/create")
        fun createExam(@Field("data") json: String): Observable<ApiResponse<String>>

        @Headers("Domain-Name:JAVA_BASE_URL")
        @FormUrlEncoded
        @POST("consult/exam/answer")
        fun answerQuestion(@Field("examId") examId: String, @Field("data") json: String): Observable<ApiResponse<Any>>

        @Headers("Domain-Name:JAVA_BASE_URL")
        @FormUrlEncoded
        @POST("consult/exam/submit-answers")
        fun submitAnswers(@Field("data") json: String): Observable<ApiResponse<Any>>
    }

    companion object {
        private val INSTANCE = ExamApi()

        @JvmStatic
        fun getInstance(): ExamApi = INSTANCE
    }
}
