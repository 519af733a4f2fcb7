/*
 * Covers the screens reached from the home and Mine tabs. It checks the detail and author screens,
 * the Mine tab's buttons and switch, the text size and background pickers, and the tiled and
 * stretched branches of ConfigManager.updateBackground. Most tests call startMain first and then
 * open the screen under test with start and an explicit intent. The IDs and texts asserted assume
 * the bundled database, where document 3 is "水调歌头" by author 2 and author 1 is "李白". Settings are
 * changed on ConfigManager before a screen is started, because each screen reads them once in
 * onCreate.
 */
package com.example.zou.testshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends TestBase {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Points the given intent at the class, then runs the activity through create, start and
        // resume before returning it.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    private static String text(Activity activity, int viewID) {
        return ((TextView) activity.findViewById(viewID)).getText().toString();
    }

    private static float textSize(Activity activity, int viewID) {
        // getTextSize returns pixels, and the asserts compare it with the sp values ConfigManager
        // holds, so they assume a density scale of 1.
        return ((TextView) activity.findViewById(viewID)).getTextSize();
    }

    @Test
    public void detailShowsThePoemAndOpensItsAuthor() {
        startMain();
        // Set before the activity starts, because DocDetailActivity reads the sizes once in
        // onCreate. The body size stays at its default 20.
        ConfigManager.getInstance().setNoteTextSize(12);
        DocDetailActivity activity = start(DocDetailActivity.class, new Intent().putExtra("docID", 3));

        assertEquals("水调歌头", text(activity, R.id.text_title));
        assertTrue(text(activity, R.id.text_doc).startsWith("明月几时有？把酒问青天。"));
        assertEquals(20f, textSize(activity, R.id.text_doc), 0.01f);
        assertTrue(text(activity, R.id.text_note).contains("婵娟：指月亮。"));
        // The assess section must be non-empty for document 3, since only shown sections get the
        // note size.
        assertEquals(12f, textSize(activity, R.id.text_assess), 0.01f);

        activity.findViewById(R.id.text_author).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), intent.getComponent().getClassName());
        // 2 is the author ID stored on document 3.
        assertEquals(2, intent.getIntExtra(AuthorActivity.PARAM_AUTHORID, 0));
    }

    @Test
    public void authorShowsTheRowOfItsIDOrNothing() {
        startMain();
        AuthorActivity activity = start(AuthorActivity.class, new Intent().putExtra(AuthorActivity.PARAM_AUTHORID, 1));
        assertEquals("李白", text(activity, R.id.text_authorname));
        assertTrue(text(activity, R.id.text_detail).startsWith("李白（701～762），字太白"));

        // No author has ID 99, so both fields stay empty.
        activity = start(AuthorActivity.class, new Intent().putExtra(AuthorActivity.PARAM_AUTHORID, 99));
        assertEquals("", text(activity, R.id.text_authorname));
        assertEquals("", text(activity, R.id.text_detail));
    }

    @Test
    public void mineTabOpensEachScreenAndSwitchesTheRecommendation() {
        MainActivity activity = startMain().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        idle();

        activity.findViewById(R.id.text_text_size).performClick();
        assertEquals(TextSizeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_main_bg).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackgroundConfigActivity.class.getName(), intent.getComponent().getClassName());
        // The opposite default makes a missing extra fail: true means the main background.
        assertTrue(intent.getBooleanExtra(BackgroundConfigActivity.PARAM_BACKGROUND_TYPE, false));
        activity.findViewById(R.id.text_doc_bg).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(!intent.getBooleanExtra(BackgroundConfigActivity.PARAM_BACKGROUND_TYPE, true));

        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Switch switchRecommend = (Switch) activity.findViewById(R.id.switch_recommend);
        // Each setChecked fires MineFragment's listener, which cancels job 1 and then schedules it
        // again.
        switchRecommend.setChecked(false);
        assertTrue(!ConfigManager.getInstance().isAutoRecommend());
        assertNull(scheduler.getPendingJob(1));
        switchRecommend.setChecked(true);
        assertEquals(1, scheduler.getPendingJob(1).getId());
    }

    @Test
    public void pickedTextSizeReachesTheDetailScreen() {
        startMain();
        TextSizeActivity activity = start(TextSizeActivity.class, new Intent());
        NumberPicker picker = (NumberPicker) activity.findViewById(R.id.doctext_picker);
        // The listener is called directly with old value 20 and new value 25, as a scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 20, 25);

        DocDetailActivity detail = start(DocDetailActivity.class, new Intent().putExtra("docID", 1));
        assertEquals(25f, textSize(detail, R.id.text_doc), 0.01f);
    }

    @Test
    public void tappedBackgroundBecomesCurrentAndShowsOnTheMainScreen() {
        ActivityController<MainActivity> main = startMain();
        Drawable before = main.get().findViewById(R.id.main_fragment).getBackground();
        BackgroundConfigActivity activity = start(BackgroundConfigActivity.class,
                new Intent().putExtra(BackgroundConfigActivity.PARAM_BACKGROUND_TYPE, true));
        RecyclerView grid = layout((RecyclerView) activity.findViewById(R.id.background_recycler_view));

        // Tapping the current item changes nothing.
        grid.getChildAt(0).performClick();
        assertEquals(0, ConfigManager.getInstance().getMainBgIndex());

        grid.getChildAt(2).performClick();
        // A second layout rebinds the rows, so the current marks reflect the new index.
        layout(grid);
        assertEquals(2, ConfigManager.getInstance().getMainBgIndex());
        // A main-background pick must leave the document index alone.
        assertEquals(0, ConfigManager.getInstance().getDocBgIndex());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.image_current).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.image_current).getVisibility());

        // Resuming is expected to apply index 2's background as a new drawable.
        main.pause().stop().restart().start().resume();
        assertNotSame(before, main.get().findViewById(R.id.main_fragment).getBackground());
    }

    @Test
    public void tiledBackgroundRepeatsAndStretchedDoesNot() {
        ConfigManager config = ConfigManager.getInstance();
        View view = new View(RuntimeEnvironment.getApplication());

        // Entry 0 is TILE_PIC, so updateBackground gives it REPEAT. Entry 1 is STRETCH_PIC, set by
        // resource with no tile mode, so it reads back null.
        config.updateBackground(view, config.getBackgroundList().get(0));
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) view.getBackground()).getTileModeX());
        config.updateBackground(view, config.getBackgroundList().get(1));
        assertNull(((BitmapDrawable) view.getBackground()).getTileModeX());
    }
}
