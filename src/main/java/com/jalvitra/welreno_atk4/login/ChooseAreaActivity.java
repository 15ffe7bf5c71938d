/*
 * Shows a list of countries or areas fetched from the server and is started for a result, so the
 * caller learns the chosen area. initView wires the cancel button, binds CountryAdapter to the
 * list field and then calls getData. getData requests the area list on an IO thread and handles
 * the reply on the main thread. It appends the countries to that same list and notifies the
 * adapter so the rows appear.
 */
package com.jalvitra.welreno_atk4.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.CountryBean;
import com.jalvitra.welreno_atk4.bean.CountryResponseBean;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.login.adapter.CountryAdapter;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends TestBaseActivity {

    private ListView mListView;
    private CountryAdapter mAdapter;
    /**
     * Passed to CountryAdapter in initView and filled in place by getData, so the adapter must be
     * notified after each change.
     */
    private List<CountryBean> list = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.activity_choose_area;
    }

    @Override
    protected void initView() {
        // Cancel just finishes, so the caller's onActivityResult does not get RESULT_OK.
        findViewById(R.id.tv_cancel).setOnClickListener((v) -> finish());
        mListView = (ListView) findViewById(R.id.lv_content);
        mAdapter = new CountryAdapter(list, this);
        mListView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so notifyDataSetChanged refreshes a bound ListView.
        getData();
    }

    private void getData() {
        // The progress dialog is shown on subscribe and dismissed after either success or error
        // ends the stream.
        TestRequestUtils.getAreaList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressDialog())
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(new Consumer<BaseResponse<CountryResponseBean>>() {
                    @Override
                    public void accept(BaseResponse<CountryResponseBean> countryResponseBeanBaseResponse) throws Exception {
                        // A null response only shows a toast; otherwise the countries are appended
                        // to the existing list, not swapped in.
                        if (countryResponseBeanBaseResponse == null)
                            ToastHelper.Companion.show("数据错误");
                        else {
                            list.addAll(countryResponseBeanBaseResponse.data.countryList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        // Errors reach this consumer already turned into a message string, which
                        // is shown as a toast.
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    /**
     * The request code LoginActivity passes to start and checks in its onActivityResult.
     */
    public static final int CHOOSE_AREA_REQUEST_CODE = 1000;

    /**
     * Launches for a result, so the caller receives the outcome in its onActivityResult under the
     * given code.
     */
    public static void start(Activity activity, int code) {
        Intent intent = new Intent(activity, ChooseAreaActivity.class);
        activity.startActivityForResult(intent, code);
    }
}
