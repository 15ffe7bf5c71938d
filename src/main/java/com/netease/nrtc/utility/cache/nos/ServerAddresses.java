/*
 * Holds the two upload address lists, links and defLinks, and merges them for callers. The counts
 * report each list's size, with null counted as zero.
 */
package com.netease.nrtc.utility.cache.nos;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public final class ServerAddresses implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] defLinks;
    private String[] links;

    ServerAddresses(String[] links, String[] defLinks) {
        this.links = links;
        this.defLinks = defLinks;
    }

    void updateLinks(String[] links) {
        // A null or empty argument keeps the current list, so these updates never clear it.
        if (links == null || links.length == 0) {
            return;
        }
        this.links = links;
    }

    void updateDefLinks(String[] defLinks) {
        if (defLinks == null || defLinks.length == 0) {
            return;
        }
        this.defLinks = defLinks;
    }

    String[] getAvailableLinkAddresses() {
        int i = 0;
        // Example: 2 links and 1 default give a 3-slot array with the links first and then the
        // default. If both lists are null the result is an empty array, never null.
        String[] availableLinks = new String[(this.links == null ? 0 : this.links.length) + (this.defLinks == null ? 0 : this.defLinks.length)];
        int k = 0;
        if (this.links != null) {
            for (String l : this.links) {
                availableLinks[k] = l;
                k++;
            }
        }
        if (this.defLinks != null) {
            String[] defaults = this.defLinks;
            int length = defaults.length;
            while (i < length) {
                availableLinks[k] = defaults[i];
                i++;
                k++;
            }
        }
        return availableLinks;
    }

    int getDefLinkCount() {
        return this.defLinks != null ? this.defLinks.length : 0;
    }

    int getLinkCount() {
        return this.links != null ? this.links.length : 0;
    }
}
