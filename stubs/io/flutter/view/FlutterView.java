// Stand-in for Flutter's v1 embedding (io.flutter), which no registry serves: the surface a Flutter page
// draws on. With no Dart engine here it draws nothing; it is the messenger of its native view, and
// keeps the route it was asked to start on.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterView extends SurfaceView implements BinaryMessenger {
    private final FlutterNativeView nativeView;
    private String initialRoute = "/";

    public FlutterView(Context context) {
        this(context, null, null);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView != null ? nativeView : new FlutterNativeView(context);
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    public void setInitialRoute(String route) {
        this.initialRoute = route;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public void destroy() {
        nativeView.destroy();
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        nativeView.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeView.setMessageHandler(channel, handler);
    }
}
