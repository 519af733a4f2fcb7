/*
 * Hosts the main screen, where a bottom navigation bar swaps one of three fragments into the
 * main_fragment container. On the first launch it opens and closes the database once and records
 * this in shared preferences. It then fills DocItemManager with an empty search before the home
 * tab is shown, and schedules the daily recommendation job. m_currViewType records which fragment
 * is showing, so reselecting the current tab does nothing, and the value survives recreation
 * through the saved state. On each start the container background is reapplied, but only when the
 * configured background index has changed.
 */
package com.example.zou.testshi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.example.zou.testshi.obj.BackgroundObj;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseActivity
        implements DocListFragment.OnFragmentInteractionListener {

    /**
     * 0 means no fragment has been placed yet. 1, 2 and 3 are home, bookshelf and mine, as mapped
     * by the navigation listener.
     */
    private int m_currViewType = 0;
    private DocItemManager m_docItemManager;
    private AuthorManager m_authorManager;
    /**
     * Index of the background last applied. onCreate sets it to -1 so that the first
     * updateBackground always applies one.
     */
    private int m_currBgIndex;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    switchView(1);
                    return true;
                case R.id.navigation_bookshelf:
                    switchView(2);
                    return true;
                case R.id.navigation_mine:
                    switchView(3);
                    return true;
            }
            // Returning false for an unknown item ID leaves that item unselected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        m_currBgIndex = -1;

        SharedPreferences prefs = MyApplication.getContext().getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Opening and then closing the database is the whole initialisation step, and the flag
        // skips it on later launches.
        if (!prefs.getBoolean("dataInited", false)) {
            DBManager dbmgr = new DBManager(this);
            dbmgr.openDatabase();
            dbmgr.closeDatabase();

            prefs.edit().putBoolean("dataInited", true).apply();
        }

        m_docItemManager = DocItemManager.getInstance();
        m_authorManager = AuthorManager.getInstance();

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The empty query fills the list that DocItemManager.getDataList returns, which the
        // recommendation job also reads.
        m_docItemManager.searchData("");

        // Must come after the listener is set and the data is loaded. A recreated activity keeps
        // the restored fragment and tab.
        if (savedInstanceState == null) {
            switchView(1);
        } else {
            // Restoring the type makes switchView ignore a reselection of the tab whose fragment
            // the system has already restored.
            m_currViewType = savedInstanceState.getInt("viewType");
        }

        RecommendService.scheduleNotifications();
    }

    @Override
    protected void onDestroy() {
        ConfigManager.getInstance().saveConfigValue();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("viewType", m_currViewType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart picks up a background chosen while this activity was stopped.
        updateBackground();
    }

    public void updateBackground() {

        ConfigManager config = ConfigManager.getInstance();
        // For example, a stored value of -1 against a configured 2 applies the background and
        // stores 2. The next start, with 2 against 2, skips the work.
        if (m_currBgIndex != config.getMainBgIndex()) {
            BackgroundObj obj = config.getMainBackground();
            config.updateBackground(findViewById(R.id.main_fragment), obj);
            m_currBgIndex = config.getMainBgIndex();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void switchView(int viewType) {
        // Replacing the fragment that is already showing would recreate it and lose its state.
        if (viewType == m_currViewType) {
            return;
        }

        FragmentManager fragManager = getSupportFragmentManager();
        if (viewType == 1) {
            DocListFragment fragment = DocListFragment.newInstance();
            fragManager.beginTransaction().replace(R.id.main_fragment, fragment).commit();
        } else if (viewType == 2) {
            BookshelfFragment fragment = BookshelfFragment.newInstance();
            fragManager.beginTransaction().replace(R.id.main_fragment, fragment).commit();
        } else if (viewType == 3) {
            MineFragment fragment = MineFragment.newInstance();
            fragManager.beginTransaction().replace(R.id.main_fragment, fragment).commit();
        }

        m_currViewType = viewType;
    }
}
