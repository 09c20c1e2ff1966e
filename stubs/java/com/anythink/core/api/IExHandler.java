// Stand-in for TopOn's IExHandler (com.anythink.core.api): handles an offer click.
package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.d.h;
import com.anythink.core.common.d.i;

public interface IExHandler {
    void handleOfferClick(Context context, i requestInfo, h unitGroupInfo, String selfCde, String td, Runnable afterClick);
}
