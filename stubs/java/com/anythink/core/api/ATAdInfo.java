// Stand-in for TopOn's ATAdInfo (com.anythink.core.api): the shown ad's placement and network firm id.
package com.anythink.core.api;

public class ATAdInfo {
    /** The network adapter that served the ad; the stand-in has none. AdInfoParser reads it by name. */
    private Object mBaseAdapter;
    private final String networkPlacementId;
    private final int networkFirmId;

    public ATAdInfo(String networkPlacementId, int networkFirmId) {
        this.networkPlacementId = networkPlacementId;
        this.networkFirmId = networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + networkFirmId + ", networkPlacementId=" + networkPlacementId + "}";
    }
}
