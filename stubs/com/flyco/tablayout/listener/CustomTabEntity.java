// Stand-in for FlycoTabLayout's tab entry interface (com.flyco.tablayout.listener), which no registry serves:
// a tab's title and its selected/unselected icon resources.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
