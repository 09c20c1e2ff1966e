// Stand-in for TopOn's ATMediationRequestInfo (com.anythink.core.api): the network request a splash falls back to.
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
