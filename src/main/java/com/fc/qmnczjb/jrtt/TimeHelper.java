/*
 * Runs a 20-second countdown on the main looper and calls AdTimerListener.onTimeOut when it ends.
 * startCount arms it and stopCount cancels it. The single runnable field records whether a
 * countdown is pending.
 */
package com.fc.qmnczjb.jrtt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fc.qmnczjb.jrtt.helper.AdTimerListener;

public class TimeHelper {
    public String TAG = "TimeHelper";
    private  Runnable runnable;
    private boolean _timer;
    private int _count = 20;
    Activity _activity;
    private AdTimerListener _listener;

    private Handler _handler;
    String packagename;

    public TimeHelper(Activity activity) {
        _activity = activity;
        _handler = new Handler(Looper.getMainLooper());
    }

    public void setAdTimerListener(AdTimerListener listener) {
        _listener = listener;

    }

    /**
     * Calling this while a countdown is already running only resets _count to 20, because runnable
     * is non-null. The countdown is extended, not doubled. A fresh start posts the first tick one
     * second later, and the 20th tick fires onTimeOut about 20 s after the start.
     */
    public void startCount() {

        _timer = true;
        _count = 20;
        if(runnable==null){
            runnable = new Runnable() {

                @Override
                public void run() {
                    _count--;
                    if (_count <= 0) {
                        _handler.removeCallbacks(this);
                        runnable = null;
                        // The listener must already be set through setAdTimerListener, because it
                        // is called here directly.
                        _listener.onTimeOut();
                    } else {
                        _handler.postDelayed(this, 1000);
                    }
                }

            };
            _handler.postDelayed(runnable, 1000);
        }

    }

    /**
     * Clearing runnable lets the next startCount post a new countdown.
     */
    public void stopCount() {
        _timer = false;
        if(runnable!=null){
            _handler.removeCallbacks(runnable);
            runnable=null;
        }
    }
}
