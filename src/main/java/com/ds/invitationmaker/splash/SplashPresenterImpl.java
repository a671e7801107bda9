/*
 * Delays the splash by posting one runnable on a Handler made when the presenter is created; stop
 * removes that same runnable.
 */
package com.ds.invitationmaker.splash;

import android.os.Handler;

public class SplashPresenterImpl implements SplashPresenter {

    SplashView view;
    private final Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in stop can match what start posted.
     */
    private final Runnable finishSplash = new Runnable() {
        @Override
        public void run() {
            view.onSplashFinished();
        }
    };

    public SplashPresenterImpl(SplashView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Calls the view after 3000 ms, unless stop cancels it first.
        handler.postDelayed(finishSplash, 3000);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(finishSplash);
    }
}
