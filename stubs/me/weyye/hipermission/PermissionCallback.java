// Stand-in for HiPermission (me.weyye.hipermission), which no registry serves: how the user answered.
// onClose: the dialog was dismissed without an answer; onDeny/onGuarantee: one permission refused or
// granted (with its position in the list); onFinish: every item has been answered.
package me.weyye.hipermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
