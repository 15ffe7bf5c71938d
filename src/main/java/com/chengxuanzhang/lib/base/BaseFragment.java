package com.chengxuanzhang.lib.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * In-house base kit (own code from its callers): base fragment that keeps the activity it is
 * attached to in mActivity.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
