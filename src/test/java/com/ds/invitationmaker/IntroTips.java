/*
 * Helpers that let Robolectric tests find the intro tip, a TapTargetOverlay, over an activity and
 * tap it the way a finger would. overlay scans the decor view's direct children; tap sends a down
 * and an up at one point and then drains the main looper; tapTip uses both and checks that the tip
 * only closes when its target is hit.
 */
package com.ds.invitationmaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.guide.intro.overlay.view.TapTargetOverlay;

/**
 * Finds and taps the intro tip over an activity, as a user would.
 */
public final class IntroTips {

    /** The one tip over the activity, or null. */
    public static TapTargetOverlay overlay(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetOverlay found = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetOverlay) {
                // A second overlay fails the test instead of silently replacing the first.
                assertNull("two tips", found);
                found = (TapTargetOverlay) decor.getChildAt(i);
            }
        }
        return found;
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Draining queued main-looper work lets anything the overlay posts on the tap finish
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tip outside, then inside its target: only the second closes it. */
    public static void tapTip(Activity activity, View target) {
        TapTargetOverlay overlay = overlay(activity);
        assertNotNull(overlay);
        int[] t = new int[2], o = new int[2];
        target.getLocationInWindow(t);
        overlay.getLocationInWindow(o);
        tap(overlay, 1, 1);
        assertNotNull(overlay.getParent());
        // Subtracting the overlay's window position from the target's gives overlay-local
        // coordinates, and half the size hits the centre: a target at (200, 500) sized 80x40 over
        // an overlay at (0, 24) is tapped at (240, 496).
        tap(overlay, t[0] - o[0] + target.getWidth() / 2f, t[1] - o[1] + target.getHeight() / 2f);
        assertNull(overlay.getParent());
    }
}
