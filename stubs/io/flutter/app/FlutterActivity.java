// Stand-in for Flutter's v1 embedding (io.flutter), which no registry serves: an Activity showing one
// FlutterView. Subclasses may supply the view (createFlutterView) and its native side
// (createFlutterNativeView); it is also the registry the generated plugin registrant uses, that of its view's native side.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity implements PluginRegistry {
    private FlutterView flutterView;

    public FlutterView createFlutterView(Context context) {
        return null;
    }

    public FlutterNativeView createFlutterNativeView() {
        return null;
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = createFlutterView(this);
        if (flutterView == null) {
            flutterView = new FlutterView(this, null, createFlutterNativeView());
            setContentView(flutterView);
        }
        Intent intent = getIntent();
        String route = intent == null ? null : intent.getStringExtra("route");
        if (route != null) flutterView.setInitialRoute(route);
    }

    @Override
    protected void onDestroy() {
        if (flutterView != null) flutterView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean hasPlugin(String key) {
        return flutterView.getFlutterNativeView().getPluginRegistry().hasPlugin(key);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return flutterView.getFlutterNativeView().getPluginRegistry().registrarFor(pluginKey);
    }
}
