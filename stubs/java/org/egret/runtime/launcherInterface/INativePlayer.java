// Stand-in for Egret's INativePlayer (org.egret.runtime.launcherInterface): the game's calls into the app.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
