// Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves:
// the redirect that a loaded patch installs in a class's changeQuickRedirect field.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    Object accessDispatch(String methodName, Object[] paramArrayOfObject);

    boolean isSupport(String methodName, Object[] paramArrayOfObject);
}
