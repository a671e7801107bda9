package com.ds.invitationmaker.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.seletbacktheme.SelectBackImageActivity;

public class SplashScreenActivity extends AppCompatActivity implements SplashView {
    SplashPresenter presenter;

    @Override
    public void onSplashFinished() {
        // Finishing after the start keeps the splash off the back stack.
        startActivity(new Intent(this, SelectBackImageActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        presenter = new SplashPresenterImpl(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; onPause cancels the pending switch, so coming back to the splash
        // waits the full delay once more.
        presenter.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stop();
    }
}
