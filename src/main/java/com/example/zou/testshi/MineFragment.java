/*
 * Each of the three rows starts another screen. The two background rows share one activity and
 * differ only in a boolean extra. The switch mirrors ConfigManager's recommendation flag. Flipping
 * it updates the flag first, then schedules or cancels RecommendService's notifications. Every
 * change lands in ConfigManager's memory and is saved only when ConfigManager.saveConfigValue
 * runs.
 */
package com.example.zou.testshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

/**
 * Settings tab: text size, the two backgrounds and the daily recommendation switch.
 */
public class MineFragment extends Fragment {

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);

        v.findViewById(R.id.text_text_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TextSizeActivity.class));
            }
        });

        v.findViewById(R.id.text_main_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBackgroundConfig(true);
            }
        });

        v.findViewById(R.id.text_doc_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBackgroundConfig(false);
            }
        });

        Switch switchRecommend = v.findViewById(R.id.switch_recommend);
        // The state is set before the listener is attached, so showing the tab never fires it and
        // never reschedules the job.
        switchRecommend.setChecked(ConfigManager.getInstance().isAutoRecommend());
        switchRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag changes before the job does. ScreensTest expects job 1 to be gone when
                // switched off and pending again when switched on.
                ConfigManager.getInstance().setAutoRecommend(isChecked);
                if (isChecked) {
                    RecommendService.scheduleNotifications();
                }
                else {
                    RecommendService.stopNotification();
                }
            }
        });

        return v;
    }

    private void startBackgroundConfig(boolean isMainBg) {
        Intent intent = new Intent(getActivity(), BackgroundConfigActivity.class);
        // true edits the main screen background, false edits the detail screen background.
        intent.putExtra(BackgroundConfigActivity.PARAM_BACKGROUND_TYPE, isMainBg);
        startActivity(intent);
    }
}
