package com.jalvitra.welreno_atk4;

import android.content.Context;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for ARouter: on a device ARouter finds its generated route tables by reading the
 * APK's dex files; under Robolectric the app's classes are on the class path instead, so this lists
 * the classes of the package from there (registered in robolectric.properties).
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> places = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                File[] files = new File(place.toURI()).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
                    }
                }
            } else if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
