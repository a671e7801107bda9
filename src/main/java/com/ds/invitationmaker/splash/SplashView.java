/*
 * Called by the splash presenter when its delay ends without a stop.
 */
package com.ds.invitationmaker.splash;

public interface SplashView {
    void onSplashFinished();
}
