// Stand-in for Flutter's v1 embedding (io.flutter), which no registry serves: the native side of a
// Flutter view. With no Dart engine here it holds the channel handlers, so they outlive a view that
// is recreated on the same native view.
package io.flutter.view;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterNativeView implements BinaryMessenger {
    private final Context context;
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Set<String> plugins = new HashSet<>();
    private boolean attached = true;

    public FlutterNativeView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The plugins of this native side: their channels go to this messenger. */
    public PluginRegistry getPluginRegistry() {
        final FlutterNativeView messenger = this;
        return new PluginRegistry() {
            @Override
            public boolean hasPlugin(String key) {
                return plugins.contains(key);
            }

            @Override
            public Registrar registrarFor(String pluginKey) {
                // Flutter's plugin registry throws IllegalStateException for a key already in use,
                // while this stub accepts a duplicate key.
                plugins.add(pluginKey);
                return new Registrar() {
                    @Override
                    public Activity activity() {
                        return context instanceof Activity ? (Activity) context : null;
                    }

                    @Override
                    public Context context() {
                        return context.getApplicationContext();
                    }

                    @Override
                    public BinaryMessenger messenger() {
                        return messenger;
                    }
                };
            }
        };
    }

    public boolean isAttached() {
        return attached;
    }

    public void destroy() {
        attached = false;
        synchronized (handlers) {
            handlers.clear();
        }
    }

    /**
     * Flutter passes the message to the Dart engine, but this stub calls the handler it holds for
     * the channel; with none set, the callback gets null at once.
     */
    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (handlers) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            if (callback != null) callback.reply(null);
            return;
        }
        handler.onMessage(message, reply -> {
            if (callback != null) callback.reply(reply);
        });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }
}
