/*
 * Sends the test app's requests. Each public method turns a command into form fields by reflection
 * and posts them through TestApi. Observable.fromCallable defers reading the fields until
 * subscription, so the values sent are those the command holds at that moment. A failure while
 * reading, such as a null command, arrives as onError rather than being thrown at the call.
 * flatMap then makes the request on a TestApi proxy created from the Retrofit that
 * YdlRetrofitUtils returns.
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
import com.jalvitra.welreno_atk4.http.api.HandleResultCommand;
import com.jalvitra.welreno_atk4.http.api.HomePageCommand;
import com.jalvitra.welreno_atk4.http.api.LoginCommand;
import com.jalvitra.welreno_atk4.http.api.LoginOutCommand;
import com.jalvitra.welreno_atk4.http.api.MsgCodeCommamd;
import com.jalvitra.welreno_atk4.http.api.PhoneExistCommand;
import com.jalvitra.welreno_atk4.http.api.RegisterCommand;
import com.jalvitra.welreno_atk4.http.api.TestBaseCommand;
import com.jalvitra.welreno_atk4.http.api.TestDetailCommand;
import com.jalvitra.welreno_atk4.http.api.TestListCommand;
import com.jalvitra.welreno_atk4.http.api.TestResultCommand;
import com.jalvitra.welreno_atk4.http.api.ThirdLoginParamCommand;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.YdlRetrofitUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The test app's requests: each command (its public fields, the common ones of TestBaseCommand
 * included) is posted as a form to the API on YdlRetrofitUtils' host.
 */
public class TestRequestUtils {

    /**
     * A proxy is created for each request, so the base URL and converters are those of whatever
     * Retrofit getRxRetrofit returns.
     */
    private static TestApi api() {
        return YdlRetrofitUtils.getRxRetrofit().create(TestApi.class);
    }

    /**
     * The public, non-static, non-null fields of the command (its class and superclasses) as
     * form fields.
     */
    static Map<String, String> fields(Object command) {
        Map<String, String> map = new HashMap<>();
        // Walks from the command's own class up through its superclasses, stopping before Object,
        // so inherited public fields such as TestBaseCommand's are sent too. The subclass is
        // visited first.
        for (Class<?> c = command.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static fields belong to the class, not the command. A name already in the map
                // means a subclass field with that name supplied a value, so the superclass's
                // field is not read. If the subclass field was null, nothing was put, and a
                // non-null superclass field of that name fills the key instead.
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // If access is refused, the catch below leaves that field out silently.
                    Object value = field.get(command);
                    // Null fields are dropped because Retrofit's @FieldMap rejects null values.
                    // String.valueOf turns the rest into text: public Integer page = 2 and public
                    // String keyword = null give {page=2}.
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        // A HashMap keeps no order, so the order of the form's fields is unspecified.
        return map;
    }

    public static Observable<BaseResponse<GlobalInfoBean>> getGlobalInfo() {
        // A fresh TestBaseCommand supplies only the common fields, and the map is rebuilt on every
        // subscription.
        return Observable.fromCallable(() -> fields(new TestBaseCommand())).flatMap(p -> api().getGlobalInfo(p));
    }

    public static Observable<BaseResponse<HomPageBean>> getHomepageInfo(HomePageCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().getHomepageInfo(p));
    }

    public static Observable<BaseResponse<TestListBean>> getTestList(TestListCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().getTestList(p));
    }

    public static Observable<BaseResponse<TestDetailBean>> getTestDetail(TestDetailCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().getTestDetail(p));
    }

    public static Observable<BaseResponse<ResultIdBean>> handleResult(HandleResultCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().handleResult(p));
    }

    public static Observable<BaseResponse<TestResultBean>> getResult(TestResultCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().getResult(p));
    }

    public static Observable<BaseResponse<CountryResponseBean>> getAreaList() {
        // Like getGlobalInfo, this sends only a new TestBaseCommand's fields.
        return Observable.fromCallable(() -> fields(new TestBaseCommand())).flatMap(p -> api().getAreaList(p));
    }

    public static Observable<BaseResponse<ExistBean>> phoneExists(PhoneExistCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().phoneExists(p));
    }

    public static Observable<BaseResponse<Object>> getCode(MsgCodeCommamd command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().getCode(p));
    }

    public static Observable<BaseResponse<LoginResponseBean>> login(LoginCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().login(p));
    }

    public static Observable<BaseResponse<LoginResponseBean>> thirdPartyLogin(ThirdLoginParamCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().thirdPartyLogin(p));
    }

    public static Observable<BaseResponse<Object>> register(RegisterCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().register(p));
    }

    public static Observable<BaseResponse<Object>> logout(LoginOutCommand command) {
        return Observable.fromCallable(() -> fields(command)).flatMap(p -> api().logout(p));
    }
}
