/*
 * Stores the application context in a static field so code without its own Context can reach it,
 * and initialises LitePal when the process starts.
 */
package com.example.zou.testshi;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

public class MyApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    private static Context s_context;

    @Override
    public void onCreate() {
        super.onCreate();
        s_context = getApplicationContext();
        LitePal.initialize(this);
    }

    public static Context getContext() {
        return s_context;
    }
}
