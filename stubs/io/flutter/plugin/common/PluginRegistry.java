// Stand-in for Flutter's v1 embedding (io.flutter), which no registry serves: where plugins are
// registered by key (GeneratedPluginRegistrant asks it).
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String key);

    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
