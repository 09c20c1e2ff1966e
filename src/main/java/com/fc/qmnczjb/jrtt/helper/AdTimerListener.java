/*
 * Called on the main thread when the TimeHelper countdown reaches zero.
 */
package com.fc.qmnczjb.jrtt.helper;

public interface AdTimerListener {
    void onTimeOut();
}
