/*
 * Callbacks for a zip task's start, finish, failure and progress.
 */
package com.fc.qmnczjb.jrtt.version;

public interface Zip4jProgressListener {
    void startZip();

    void finishZip();

    void failZip();

    void zipProgress(int progress);
}
