package com.ds.invitationmaker.splash;

import android.os.Handler;

public class SplashPresenterImpl implements SplashPresenter {

    SplashView view;

    public SplashPresenterImpl(SplashView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Calls the view after 3000 ms, even if the activity has since stopped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onSplashFinished();
            }
        }, 3000);
    }
}
