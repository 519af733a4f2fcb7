package com.example.zou.testshi;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zou.testshi.obj.DocItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric, its host here: the launcher activity through its lifecycle,
 * printing what the home tab lists. Run by the README's run command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // setup() drives create, start and resume, as a launch would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets queued work such as fragment transactions finish before the list is read.
        TestBase.idle();
        RecyclerView list = controller.get().findViewById(R.id.doc_recycler_view);
        System.out.println("Home tab lists " + list.getAdapter().getItemCount() + " poems:");
        for (DocItem doc : DocItemManager.getInstance().getDataList()) {
            System.out.println("  " + doc.getPureTitle() + "  --" + doc.getDynasty() + " " + doc.getAuthor());
        }
        // Runs through destroy as well, so the exit path runs and settings are saved as on a
        // normal close.
        controller.pause().stop().destroy();
    }
}
