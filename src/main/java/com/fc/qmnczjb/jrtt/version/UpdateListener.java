/*
 * Progress and outcome callbacks from UpdateVersion, all invoked on its worker thread.
 */
package com.fc.qmnczjb.jrtt.version;

public interface UpdateListener {
    void failUpdate();

    void failRequest();

    void beginUpdate();

    void updateProgress(int progress);

    void finishUpdate();
}
