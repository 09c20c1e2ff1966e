// Stand-in for TopOn's Pangle request info (com.anythink.network.toutiao).
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    final String appId;
    final String slotId;
    final boolean personalized;

    /**
     * Keeps the three values only in fields that nothing here reads. TopOn's class puts the app id
     * and slot id into the parameters it hands on for the request.
     */
    public TTATRequestInfo(String appId, String slotId, boolean personalized) {
        this.appId = appId;
        this.slotId = slotId;
        this.personalized = personalized;
    }
}
