/*
 * Callback that receives the id of an ad that failed to play.
 */
package com.fc.qmnczjb.jrtt.helper;

public interface AdManagerListener {
    void adPlayFail(String adid);
}
