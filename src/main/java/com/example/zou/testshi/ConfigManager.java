/*
 * Keeps eight persisted settings in one shared instance: the three book-selection flags that
 * DocItemManager.searchData turns into docType filters, the recommendation switch, two text sizes
 * and two indices into a fixed list of four backgrounds. Setters change memory only, so a change
 * is lost unless saveConfigValue runs before the process ends. The bookshelf-change flag is the
 * one field never saved. getMainBackground and getDocBackground resolve the saved indices against
 * the list, and updateBackground applies the chosen entry to a view.
 */
package com.example.zou.testshi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.example.zou.testshi.obj.BackgroundObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton holding every setting in memory. The values are loaded from
 * SharedPreferences on the first getInstance and written back by saveConfigValue.
 */
public class ConfigManager {

    /**
     * Null until the first getInstance, which builds it and reads the preferences once.
     */
    private static ConfigManager s_configManager;

    /**
     * Each flag maps to a docType in searchData (TangShi "0", SongCi "1", Shijing "2") and
     * defaults to true, so a first start lists all three books.
     */
    private boolean m_selectTangShi;
    private boolean m_selectSongCi;
    private boolean m_selectShijing;
    // Set by the bookshelf, read and cleared by the document list; not saved.
    private boolean m_bookSelectChanged = false;
    /**
     * Defaults to true. MineFragment schedules or stops the daily notification when it changes.
     */
    private boolean m_autoRecommend;
    /**
     * Both sizes reach TextView.setTextSize(float), which reads them as sp. The defaults are 20
     * for the poem body and 16 for the note sections.
     */
    private int m_docTextSize;
    private int m_noteTextSize;
    /**
     * Positions in m_backgroundList. They must stay within 0 to 3, because the background getters
     * index the list without a check. Both default to 0, the tiled paper.
     */
    private int m_mainBgIndex;
    private int m_docBgIndex;
    private List<BackgroundObj> m_backgroundList = new ArrayList<>();

    private ConfigManager() {
        // The order fixes what a saved index means. For example, a stored mainBgIndex of 2 selects
        // the tiled bamboo, so reordering or inserting here changes existing users' backgrounds.
        m_backgroundList.add(new BackgroundObj(BackgroundObj.TILE_PIC, R.drawable.bg_tile_paper));
        m_backgroundList.add(new BackgroundObj(BackgroundObj.STRETCH_PIC, R.drawable.bg_stretch_sky));
        m_backgroundList.add(new BackgroundObj(BackgroundObj.TILE_PIC, R.drawable.bg_tile_bamboo));
        m_backgroundList.add(new BackgroundObj(BackgroundObj.STRETCH_PIC, R.drawable.bg_stretch_rose));

        // Each key and default here must match the key written in saveConfigValue, or a saved
        // value is never read back.
        SharedPreferences prefs = getPreferences();
        m_selectTangShi = prefs.getBoolean("selectTangShi", true);
        m_selectSongCi = prefs.getBoolean("selectSongCi", true);
        m_selectShijing = prefs.getBoolean("selectShijing", true);
        m_autoRecommend = prefs.getBoolean("autoRecommend", true);
        m_docTextSize = prefs.getInt("docTextSize", 20);
        m_noteTextSize = prefs.getInt("noteTextSize", 16);
        m_mainBgIndex = prefs.getInt("mainBgIndex", 0);
        m_docBgIndex = prefs.getInt("docBgIndex", 0);
    }

    /**
     * There is no locking, and the first call reads the preferences through
     * MyApplication.getContext, so it must come after that context exists.
     */
    public static ConfigManager getInstance() {
        if (s_configManager == null) {
            s_configManager = new ConfigManager();
        }
        return s_configManager;
    }

    private static SharedPreferences getPreferences() {
        // Every read and write goes through the private "config" file, separate from any other
        // preferences the app keeps.
        return MyApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * apply() queues the write and returns at once. m_bookSelectChanged is left out, so it always
     * starts false.
     */
    public void saveConfigValue() {
        getPreferences().edit()
                .putBoolean("selectTangShi", m_selectTangShi)
                .putBoolean("selectSongCi", m_selectSongCi)
                .putBoolean("selectShijing", m_selectShijing)
                .putBoolean("autoRecommend", m_autoRecommend)
                .putInt("docTextSize", m_docTextSize)
                .putInt("noteTextSize", m_noteTextSize)
                .putInt("mainBgIndex", m_mainBgIndex)
                .putInt("docBgIndex", m_docBgIndex)
                .apply();
    }

    /**
     * A TILE_PIC image is repeated across the view, a STRETCH_PIC image is stretched to fill it.
     */
    public void updateBackground(View view, BackgroundObj obj) {
        if (obj.getGroundType() == BackgroundObj.TILE_PIC) {
            // mutate() gives this drawable its own state. Drawables loaded from the same resource
            // otherwise share state, so the tile mode set here would leak to them. The cast
            // requires the resource to be a bitmap.
            BitmapDrawable drawable = (BitmapDrawable) view.getResources().getDrawable(obj.getResourceID(), null).mutate();
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            view.setBackground(drawable);
        }
        else {
            // A bitmap set this way keeps no tile mode and is scaled to the view's bounds.
            view.setBackgroundResource(obj.getResourceID());
        }
    }

    public List<BackgroundObj> getBackgroundList() {
        // The same list the manager holds, so a caller's change to it changes the indices' meaning
        // for everyone.
        return m_backgroundList;
    }

    public BackgroundObj getMainBackground() {
        // Throws IndexOutOfBoundsException if m_mainBgIndex is outside 0 to 3.
        return m_backgroundList.get(m_mainBgIndex);
    }

    public BackgroundObj getDocBackground() {
        return m_backgroundList.get(m_docBgIndex);
    }

    public int getMainBgIndex() {
        return m_mainBgIndex;
    }

    public void setMainBgIndex(int mainBgIndex) {
        m_mainBgIndex = mainBgIndex;
    }

    public int getDocBgIndex() {
        return m_docBgIndex;
    }

    public void setDocBgIndex(int docBgIndex) {
        m_docBgIndex = docBgIndex;
    }

    public int getDocTextSize() {
        return m_docTextSize;
    }

    public void setDocTextSize(int docTextSize) {
        m_docTextSize = docTextSize;
    }

    public int getNoteTextSize() {
        return m_noteTextSize;
    }

    public void setNoteTextSize(int noteTextSize) {
        m_noteTextSize = noteTextSize;
    }

    public boolean isAutoRecommend() {
        return m_autoRecommend;
    }

    public void setAutoRecommend(boolean autoRecommend) {
        m_autoRecommend = autoRecommend;
    }

    public boolean isSelectTangShi() {
        return m_selectTangShi;
    }

    public void setSelectTangShi(boolean select) {
        m_selectTangShi = select;
    }

    public boolean isSelectSongCi() {
        return m_selectSongCi;
    }

    public void setSelectSongCi(boolean select) {
        m_selectSongCi = select;
    }

    public boolean isSelectShijing() {
        return m_selectShijing;
    }

    public void setSelectShijing(boolean select) {
        m_selectShijing = select;
    }

    public boolean isBookSelectChanged() {
        return m_bookSelectChanged;
    }

    public void setBookSelectChanged(boolean changed) {
        m_bookSelectChanged = changed;
    }
}
