// Stand-in for RxPermissions 1 (com.tbruyelle.rxpermissions), which no registry serves: the headless
// fragment that asks the platform for permissions and hands each answer to the waiting requests.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {
    static final String TAG = "RxPermissionsFragment";
    private static final int REQUEST_CODE = 42;

    public interface Listener {
        void onPermission(Permission permission);
    }

    private final Map<String, Listener> waiting = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, Listener listener) {
        // A second request for a still-waiting permission replaces its listener, so the earlier
        // one never hears; the library shares one pending answer.
        for (String p : permissions) waiting.put(p, listener);
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        for (int i = 0; i < permissions.length; i++) {
            Listener listener = waiting.remove(permissions[i]);
            if (listener == null) continue;
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            listener.onPermission(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
    }
}
