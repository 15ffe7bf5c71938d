/*
 * Feeds canned responses into the two RxJava transformers and checks what each turns them into:
 * the data for a success code, otherwise an error carrying the message and code.
 */
package com.obtenia.ydlcommon.data.http;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import org.junit.Test;

/** The response codes that every request of the app rests on. */
public class RxTransformersTest {

    @Test
    public void mainHostSucceedsOnCodeZeroOnly() {
        // Code 0 lets the data through as the only value.
        Observable.just(new HttpResponse<>(0, "ok", "data"))
                .compose(RxTransformers.<String>resultData())
                .test().assertValue("data");

        // A non-zero code emits no value. The error's message is the response message, and its
        // cause's message is the code as text ("401").
        TestObserver<String> failed = Observable.just(new HttpResponse<String>(401, "login first", null))
                .compose(RxTransformers.<String>resultData())
                .test();
        failed.assertNoValues();
        Throwable error = failed.errors().get(0);
        assertEquals("login first", error.getMessage());
        assertEquals("401", error.getCause().getMessage());
    }

    @Test
    public void javaHostSucceedsOnCode200Only() {
        Observable.just(new ApiResult<>("200", "ok", "data"))
                .compose(RxTransformers.<String>resultJavaData())
                .test().assertValue("data");

        // The Java host wants the string "200": "0", a success on the main host, fails here even
        // with data present.
        TestObserver<String> failed = Observable.just(new ApiResult<String>("0", "no", "data"))
                .compose(RxTransformers.<String>resultJavaData())
                .test();
        failed.assertNoValues();
        assertEquals("0", failed.errors().get(0).getCause().getMessage());
    }
}
