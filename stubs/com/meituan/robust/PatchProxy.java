// Stand-in for the Robust hot-fix runtime: routes an instrumented method to the redirect that a
// patch installed. With no redirect, or one that does not support the call, the method runs its
// own body.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNo, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, thisObj, redirect, isStatic, methodNo, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, thisObj, redirect, isStatic, methodNo, paramTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNo, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return false;
        }
        return redirect.isSupport(methodName(thisObj, isStatic, methodNo), withThis(args, thisObj, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNo, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return null;
        }
        return redirect.accessDispatch(methodName(thisObj, isStatic, methodNo), withThis(args, thisObj, isStatic));
    }

    /** The patch's key for a method: its class (for instance calls) and its number. */
    private static String methodName(Object thisObj, boolean isStatic, int methodNo) {
        String owner = isStatic || thisObj == null ? "" : thisObj.getClass().getName();
        return owner + ":" + isStatic + ":" + methodNo;
    }

    /** The arguments with the receiver last, as a patch's dispatch reads them. */
    private static Object[] withThis(Object[] args, Object thisObj, boolean isStatic) {
        Object[] in = args == null ? new Object[0] : args;
        if (isStatic) {
            return in;
        }
        Object[] out = new Object[in.length + 1];
        System.arraycopy(in, 0, out, 0, in.length);
        out[in.length] = thisObj;
        return out;
    }
}
