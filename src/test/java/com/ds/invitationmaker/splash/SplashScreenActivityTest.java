/*
 * Robolectric tests for the splash screen, which opens the background picker three seconds after
 * it is shown and then finishes. Leaving the screen cancels the pending switch, and coming back
 * starts a fresh three-second wait.
 */
package com.ds.invitationmaker.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ds.invitationmaker.seletbacktheme.SelectBackImageActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void opensPickerAfterThreeSeconds() {
        SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(a).getNextStartedActivity());
        // At 2900 ms nothing has started; 200 ms more passes the 3000 ms mark and the picker
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectBackImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingCancelsTheSwitchAndComingBackWaitsAgain() {
        ActivityController<SplashScreenActivity> c = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Stopped at 1000 ms; another 3000 ms while stopped starts nothing, so the first timer is
        // gone.
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // After returning, the wait counts from zero: nothing at 2900 ms, then one start, and the
        // final null shows the picker opened only once.
        c.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
