// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), which no registry serves:
// one carrier's configuration as the SDK reports it.
package com.mobile.auth.gatewayauth.model;

public class VendorConfig {
    private String vendorKey;
    private String vendorAccessId;

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public String getVendorAccessId() {
        return vendorAccessId;
    }

    public void setVendorAccessId(String vendorAccessId) {
        this.vendorAccessId = vendorAccessId;
    }
}
