/*
 * A periodic job that, when auto-recommend is on, picks a random document and posts a notification
 * that opens it in DocDetailActivity. scheduleNotifications registers job ID 1 to run every 24
 * hours and to persist across reboots. It skips this when auto-recommend is off or a job with that
 * ID is already pending, and stopNotification cancels it. The job and the notification both use ID
 * 1, and all the work runs synchronously inside onStartJob.
 */
package com.example.zou.testshi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.zou.testshi.obj.DocItem;

import java.util.List;
import java.util.Random;

public class RecommendService extends JobService {
    public RecommendService() {
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        // The setting is checked again at run time, so a job still scheduled after the user turned
        // auto-recommend off posts nothing.
        if (!ConfigManager.getInstance().isAutoRecommend()) {
            return false;
        }

        DocItemManager docItemManager = DocItemManager.getInstance();
        List<DocItem> docItemList = docItemManager.getDataList();
        // The list can be empty when nothing in this process has loaded it yet, so it is reloaded
        // with an empty query. If it is still empty, there is nothing to recommend.
        if (docItemList.size() == 0) {
            docItemManager.searchData("");
            docItemList = docItemManager.getDataList();
            if (docItemList.size() == 0) {
                return false;
            }
        }

        Random rand = new Random();
        // nextInt(size) returns 0 to size-1, so a size of 5 gives an index from 0 to 4. The size
        // checks above keep nextInt from being called with 0, which throws.
        int randIndex = rand.nextInt(docItemList.size());
        DocItem randItem = docItemList.get(randIndex);

        // The full item is fetched again by ID rather than using the list entry directly.
        DocItem docItem = docItemManager.getDocItemByID(randItem.getId());

        Intent intent = new Intent(MyApplication.getContext(), DocDetailActivity.class);
        intent.putExtra("docID", docItem.getId());
        // With request code 0 and FLAG_UPDATE_CURRENT, each run replaces the docID extra of the
        // previous pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notifyMgr = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String channelID = "com.example.zou.testshi.mychannel";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 在API 26 +的版本里必须创建一个NoticationChannel，
            // 否则Notification不会显示,这里我创建的NoticationChannel使
            // 用的是系统默认的通知声音
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose ID already exists does not add a second channel, so
            // repeating this on each run is harmless.
            NotificationChannel channel = new NotificationChannel(channelID, "每日品鉴", importance);
            //是否在设备上收到通知时闪烁指示灯
            channel.enableLights(true);
            notifyMgr.createNotificationChannel(channel);
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(docItem.getPureTitle() + "  --" + docItem.getDynasty() + " " + docItem.getAuthor())
                .setSummaryText(docItem.getPureTitle())
                .bigText(docItem.getPureDocText());

        Notification notification = new NotificationCompat.Builder(MyApplication.getContext(), channelID)
                .setStyle(style)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.smallicon)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();


        // A fixed notification ID of 1 makes each recommendation replace the previous one rather
        // than stack beside it.
        notifyMgr.notify(1, notification);

        // Returning false tells JobScheduler this run is finished, since no work continues on
        // another thread.
        return false;
    }

    //计划推送
    public static void scheduleNotifications() {

        if (!ConfigManager.getInstance().isAutoRecommend()) {
            Log.d("RecommendService", "User close auto recommend.");
            return;
        }

        if (isJobServiceOn()) {
            Log.d("RecommendService", "Recommend Service already runninig.");
            return;
        }

        try {
            JobScheduler scheduler = (JobScheduler) MyApplication.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Setting no charging or network requirement means only the period governs when the
            // job runs.
            scheduler.schedule(new JobInfo.Builder(1, new ComponentName(MyApplication.getContext(), RecommendService.class))
                    .setRequiresCharging(false)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                    .setPersisted(true)
                    .setPeriodic(24 * 60 * 60 * 1000)
                    .build());
        } catch (Exception e) {
            // The failure is only logged, so MainActivity.onCreate continues even if scheduling
            // throws.
            Log.e("RecommendService", "scheduleNotifications failure");
        }
    }

    //取消推送
    public static void stopNotification() {
        JobScheduler scheduler = (JobScheduler) MyApplication.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(1);
    }

    /**
     * Reports whether job ID 1 is among the pending jobs, and treats a null list as none pending.
     */
    public static boolean isJobServiceOn() {
        JobScheduler scheduler = (JobScheduler) MyApplication.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        List<JobInfo> infoSet = scheduler.getAllPendingJobs();

        if (infoSet == null) {
            return false;
        }

        for (JobInfo info : infoSet) {
            if (info.getId() == 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks JobScheduler not to reschedule a run that was stopped early.
        return false;
    }
}
