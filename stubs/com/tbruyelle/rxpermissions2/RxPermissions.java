// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry serves: asks for runtime
// permissions through a headless fragment and gives the answers as RxJava 2 Observables. Permissions
// already granted are answered at once without asking.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission per requested name, in the order the answers come. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.<Permission>create(emitter -> {
            List<String> ask = new ArrayList<>();
            for (String p : permissions) {
                if (isGranted(p)) emitter.onNext(new Permission(p, true, false));
                else ask.add(p);
            }
            if (ask.isEmpty()) {
                emitter.onComplete();
                return;
            }
            final int[] left = {ask.size()};
            fragment().request(ask.toArray(new String[0]), permission -> {
                emitter.onNext(permission);
                if (--left[0] == 0) emitter.onComplete();
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** true when every requested permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) if (!p.granted) return false;
            return true;
        }).toObservable();
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(RxPermissionsFragment.TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, RxPermissionsFragment.TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
