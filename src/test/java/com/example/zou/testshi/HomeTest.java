/*
 * Drives the home tab through MainActivity under Robolectric, using TestBase's startMain, idle,
 * layout and resetConfig. The expected counts and texts assume the bundled database: six poems
 * with all three books selected. Of those, two match "苏轼", one matches "关雎" and one matches "蒹葭",
 * and two have docType 1. Some tests check the list through DocItemManager's shared list and
 * others through the adapter's count, which reads that same list.
 */
package com.example.zou.testshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zou.testshi.obj.DocItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class HomeTest extends TestBase {

    private static Fragment shown(MainActivity activity) {
        // This is the fragment currently in the container that the bottom tabs swap.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static void selectTab(MainActivity activity, int itemID) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemID);
        // The tab switch commits a fragment transaction, and idling runs it before anything is
        // asserted.
        idle();
    }

    private static RecyclerView docList(MainActivity activity) {
        return layout((RecyclerView) activity.findViewById(R.id.doc_recycler_view));
    }

    @Test
    public void firstStartPutsTheDataInPlaceAndListsIt() {
        MainActivity activity = startMain().get();

        // The first start records in the "data" preferences that the database is in place.
        assertTrue(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("dataInited", false));
        assertTrue(shown(activity) instanceof DocListFragment);
        RecyclerView list = docList(activity);
        // 6 is every document in the bundled data, since all three books start selected.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("静夜思", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        assertEquals("唐 李白", ((TextView) list.getChildAt(0).findViewById(R.id.text_author)).getText().toString());
        // The main background comes from ConfigManager.getMainBackground, index 0 by default.
        assertNotNull(activity.findViewById(R.id.main_fragment).getBackground());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = startMain().get();

        selectTab(activity, R.id.navigation_bookshelf);
        assertTrue(shown(activity) instanceof BookshelfFragment);
        selectTab(activity, R.id.navigation_mine);
        assertTrue(shown(activity) instanceof MineFragment);
        selectTab(activity, R.id.navigation_home);
        assertTrue(shown(activity) instanceof DocListFragment);
    }

    @Test
    public void searchNarrowsTheListAndARowOpensItsPoem() {
        MainActivity activity = startMain().get();

        ((EditText) activity.findViewById(R.id.edit_search)).setText("蒹葭");
        RecyclerView list = docList(activity);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocDetailActivity.class.getName(), intent.getComponent().getClassName());
        // 6 is the row id of the single poem matching "蒹葭".
        assertEquals(6, intent.getIntExtra("docID", 0));
    }

    @Test
    public void searchRules() {
        startMain();
        ConfigManager config = ConfigManager.getInstance();
        DocItemManager manager = DocItemManager.getInstance();

        // Two documents contain "苏轼" in their title, author or text.
        manager.searchData("苏轼");
        assertEquals(2, manager.getDataList().size());
        manager.searchData("关雎");
        assertEquals(1, manager.getDataList().size());

        // With no book selected, searchData clears the list and returns before building any query.
        config.setSelectTangShi(false);
        config.setSelectSongCi(false);
        config.setSelectShijing(false);
        manager.searchData("");
        assertTrue(manager.getDataList().isEmpty());
    }

    @Test
    public void bookshelfSelectionReachesTheHomeList() {
        MainActivity activity = startMain().get();

        selectTab(activity, R.id.navigation_bookshelf);
        // Tapping the SongCi shelf item clears its default-true selection and flags the change for
        // the home list.
        activity.findViewById(R.id.book_item_songci).performClick();
        selectTab(activity, R.id.navigation_home);

        List<DocItem> docs = DocItemManager.getInstance().getDataList();
        // 4 is the six poems minus the two with docType 1, reloaded when the home tab's view is
        // created.
        assertEquals(4, docList(activity).getAdapter().getItemCount());
        for (DocItem doc : docs) {
            assertTrue(doc.getDocType() != 1);
        }
        // DocListFragment clears the flag once it has reloaded.
        assertTrue(!ConfigManager.getInstance().isBookSelectChanged());
    }

    @Test
    public void settingsSavedOnDestroyAreLoadedAgain() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        ConfigManager config = ConfigManager.getInstance();
        config.setSelectShijing(false);
        config.setAutoRecommend(false);
        // Every value differs from its default (20, 16, 0, 0), so a lost save cannot pass by
        // accident.
        config.setDocTextSize(27);
        config.setNoteTextSize(11);
        config.setMainBgIndex(3);
        config.setDocBgIndex(2);
        // The setters only change memory, so the values below can come back only if destroying
        // MainActivity saved them.
        controller.pause().stop().destroy();

        resetConfig();
        config = ConfigManager.getInstance();
        // TangShi was never changed, so its default true must still read back.
        assertTrue(!config.isSelectShijing() && config.isSelectTangShi() && !config.isAutoRecommend());
        assertEquals(27, config.getDocTextSize());
        assertEquals(11, config.getNoteTextSize());
        assertEquals(3, config.getMainBgIndex());
        assertEquals(2, config.getDocBgIndex());
    }
}
