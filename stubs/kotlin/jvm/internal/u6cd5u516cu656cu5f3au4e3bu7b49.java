// Stand-in for the obfuscated name under which the decompiled code reaches Kotlin's class
// reflection (kotlin.jvm.internal.Reflection, no such name in any published kotlin-stdlib):
// 文由友谐敬(Class) gives the class handle, whose 自谐() is the class's simple name.
package kotlin.jvm.internal;

public class u6cd5u516cu656cu5f3au4e3bu7b49 {
    private u6cd5u516cu656cu5f3au4e3bu7b49() {
    }

    public static ClassHandle 文由友谐敬(Class<?> javaClass) {
        return new ClassHandle(javaClass);
    }

    /** A class seen through Kotlin reflection. */
    public static final class ClassHandle {
        private final Class<?> javaClass;

        ClassHandle(Class<?> javaClass) {
            this.javaClass = javaClass;
        }

        /** The simple name, as KClass.simpleName gives it (null for an anonymous class). */
        public String 自谐() {
            return Reflection.getOrCreateKotlinClass(javaClass).getSimpleName();
        }
    }
}
