/*
 * Base class for the app's activities: after the standard setup it sets the light-status-bar flag
 * on the window's decor view, so subclasses that call super.onCreate get dark status-bar icons.
 */
package com.example.zou.testshi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dark icons on a light status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
