package com.chengxuanzhang.lib.base;

import android.os.Bundle;

/**
 * In-house base kit (own code from its callers): screen of the MVP pattern, the view V being
 * the screen itself; its presenter P comes from createPresenter() when the screen is created.
 */
public abstract class BaseMvpActivity<V, P> extends BaseActivity {

    private P presenter;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }
}
