// Stand-in for the MSA (MIIT) device identifier SDK, com.bun.miitmdid, which no registry serves.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
