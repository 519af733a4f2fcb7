/*
 * Runs RecommendService's job directly under Robolectric. With the recommendation on, starting
 * MainActivity leaves job 1 pending: periodic, daily and persisted. One run posts exactly one
 * notification. Its tap opens DocDetailActivity with a "docID", and its big title and text come
 * from that document. With the recommendation off, neither the schedule nor a direct run produces
 * anything.
 */
package com.example.zou.testshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.example.zou.testshi.obj.DocItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class RecommendServiceTest extends TestBase {

    private static Context context() {
        return MyApplication.getContext();
    }

    @Test
    public void dailyJobPostsARandomPoemThatOpensIt() {
        startMain();
        JobScheduler scheduler = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day.
        assertEquals(24 * 60 * 60 * 1000, scheduler.getPendingJob(1).getIntervalMillis());
        assertTrue(scheduler.getPendingJob(1).isPersisted());

        for (DocItem item : DocItemManager.getInstance().getDataList()) {
            // Every document gets the same text, so the expected body is known whichever poem the
            // job picks at random.
            item.setDocText("床前明月光,疑是地上霜⑴。");
            item.save();
        }
        // false tells JobScheduler that the job's work is already finished when onStartJob
        // returns.
        assertFalse(Robolectric.setupService(RecommendService.class).onStartJob(null));

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(DocDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The expected title is built from the document named by the notification's own docID.
        DocItem doc = DocItemManager.getInstance().getDocItemByID(intent.getIntExtra("docID", 0));
        assertEquals(doc.getPureTitle() + "  --" + doc.getDynasty() + " " + doc.getAuthor(),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE_BIG));
        // The expected body is the saved line with its circled-number marker removed.
        assertEquals("床前明月光,疑是地上霜。", posted.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void nothingIsScheduledOrPostedWhileTheRecommendationIsOff() {
        // The flag is cleared before startMain, so the launch itself must schedule nothing.
        ConfigManager.getInstance().setAutoRecommend(false);
        startMain();
        JobScheduler scheduler = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNull(scheduler.getPendingJob(1));

        // Even run directly, the job must post nothing while the flag is off.
        Robolectric.setupService(RecommendService.class).onStartJob(null);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
