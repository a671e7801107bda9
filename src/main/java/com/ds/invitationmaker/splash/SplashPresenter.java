package com.ds.invitationmaker.splash;

public interface SplashPresenter {
    /**
     * Begins the timer that ends in onSplashFinished.
     */
    void start();
}
