/*
 * Robolectric walk-through that prints screen text instead of asserting. It builds the splash,
 * gives it window focus and advances the main looper 1.5 seconds. It then builds whichever
 * activity the splash started and prints that screen's text with the video folder path.
 */
package com.allenex.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.videodownloader.activity.LaunchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher would and prints what the splash and the home screen show
 * (README: mvn -q test -Dtest=AppStart). The ordinary test run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        print("splash", launch.get().findViewById(android.R.id.content));
        // Focus first, then 1500 ms of main-looper time: the same steps AppTest uses to see the
        // splash start its next screen.
        launch.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The next screen's class is read from the recorded intent rather than fixed, so the
        // printout follows whatever the splash starts.
        Class<?> next = Class.forName(shadowOf(launch.get()).getNextStartedActivity().getComponent().getClassName());
        Activity home = Robolectric.buildActivity(next.asSubclass(Activity.class)).setup().get();
        System.out.println(next.getSimpleName() + ", video folder " + MyApplication.getInstance().getVIDEO_PATH() + ":");
        print("home", home.findViewById(android.R.id.content));
    }

    /**
     * Depth-first walk that prints each TextView, buttons included since they extend TextView, and
     * recurses into view groups. Other views print nothing.
     */
    private static void print(String screen, View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + screen + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(screen, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
