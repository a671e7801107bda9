package com.ds.invitationmaker.splash;

public interface SplashPresenter {
    /**
     * Begins the timer that ends in onSplashFinished.
     */
    void start();

    /**
     * Cancels the timer that start began, if it has not run yet.
     */
    void stop();
}
