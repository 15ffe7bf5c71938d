package com.welreno.common.tools

import java.lang.reflect.Modifier

object MapUtils {
    /**
     * The non-null instance fields of [bean] (its own and its superclasses'), as strings, for form
     * or query parameters. Static, transient and synthetic fields are left out.
     */
    @JvmStatic
    fun bean2Map(bean: Any?): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (bean == null) {
            return map
        }
        if (bean is Map<*, *>) {
            for ((k, v) in bean) {
                if (k != null && v != null) map[k.toString()] = v.toString()
            }
            return map
        }
        var cls: Class<*>? = bean.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                val mod = field.modifiers
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic) continue
                if (map.containsKey(field.name)) continue
                field.isAccessible = true
                val value = field.get(bean) ?: continue
                map[field.name] = value.toString()
            }
            cls = cls.superclass
        }
        return map
    }
}
