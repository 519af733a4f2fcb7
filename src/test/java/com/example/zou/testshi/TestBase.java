/*
 * Shared base for the Robolectric tests: before each test it resets the ConfigManager singleton,
 * and it offers helpers that start MainActivity with its posted main-thread work already run, and
 * that size a RecyclerView so its rows get built.
 */
package com.example.zou.testshi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Each test starts from saved settings only: the ConfigManager singleton outlives a test's app. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    @Before
    public void resetConfig() throws Exception {
        // The field is found by its private name; if s_configManager is renamed, getDeclaredField
        // throws NoSuchFieldException and every test fails in this setup step.
        Field field = ConfigManager.class.getDeclaredField("s_configManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    static ActivityController<MainActivity> startMain() {
        // setup() drives the activity through create, start and resume; the idle() call after it
        // runs what those steps posted to the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        // This runs the tasks already due on the paused main looper. Tests call it again after any
        // step that posts work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a recycler view so that its rows exist. */
    static RecyclerView layout(RecyclerView view) {
        // The size is fixed at 480 by 2000 pixels, so only rows that fit in that height are built.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        return view;
    }
}
