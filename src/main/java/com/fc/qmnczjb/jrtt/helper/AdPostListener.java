/*
 * Result callback for postServer: either the server's returnCode or a failure.
 */
package com.fc.qmnczjb.jrtt.helper;

public interface AdPostListener {

    public final static int YES = 0;
    public final static int OK = 1;
    public void onComplete(int state);
    public void  onFailed();
}
