/*
 * Downloads an APK in the background and hands it to the system installer. When the service is
 * created and AppUtils.downUrl is not empty, onCreate starts HttpMethods.downloadFile into a fixed
 * folder and file name. The observer's onProgress feeds setNotification, which redraws a custom
 * progress notification and clears it at 100 or -1. onDownLoadSuccess launches a package-install
 * activity with a URI chosen by API level, and onDownLoadFail shows a toast; both call stopSelf,
 * so the service lasts for one download. notiFication builds a second, system-styled progress
 * notification that shares notification id 1 with setNotification.
 */
package com.edu.best.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.edu.best.R;
import com.edu.best.Request.FileDownLoadObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.NotificationUtils;
import com.edu.best.Utils.ToastUtils;

import java.io.File;

public class DownService extends Service {

    /**
     * Id of the channel notiFication creates with sound turned off and then posts its progress
     * notification on.
     */
    public static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Default_Channel";
    /**
     * Filled by getManager on its first call and null until then.
     */
    private  NotificationManager mManager;//消息通知
    @Override
    public void onCreate() {
        super.onCreate();
        // With no download URL, onCreate starts nothing and never calls stopSelf, so a started
        // service keeps running until something else stops it.
        if (!TextUtils.isEmpty(AppUtils.downUrl)){
            // Target folder under the root of external storage; the folder and the file name are
            // handed to the download call separately.
            String filePath = Environment.getExternalStorageDirectory().getPath()+ "/"+"GlideDisk" + "/"+"iamge";
            // Fixed file name, so every download is written to the same path.
            String name = "111.apk";
            String url = AppUtils.downUrl;
            System.out.println("下载地址:"+url);
            HttpMethods.getInstance().downloadFile(url, filePath, name, new FileDownLoadObserver<File>() {
                @Override
                public void onDownLoadSuccess(File file) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                        // Both branches build the same install intent; the API 26+ branch only
                        // adds a canRequestPackageInstalls query before it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//8.0安装
                            getPackageManager().canRequestPackageInstalls();
                            // The authority string must match a provider declared in the manifest,
                            // or getUriForFile throws IllegalArgumentException.
                            Uri apkUri = FileProvider.getUriForFile(DownService.this,  "com.edu.best.Utils.DemoFileProvider", file);//在AndroidManifest中的android:authorities值
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            // A Service is not an Activity, so starting an activity from it needs
                            // FLAG_ACTIVITY_NEW_TASK; setFlags runs first because it replaces all
                            // flags, and the addFlags call after it keeps this one.
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            DownService.this.startActivity(install);
                        }else {//7.0到8.0安装
                            Uri apkUri = FileProvider.getUriForFile(DownService.this,  "com.edu.best.Utils.DemoFileProvider", file);//在AndroidManifest中的android:authorities值
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            DownService.this.startActivity(install);
                        }

                    } else {//7.0以下安装
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Below API 24 a plain file URI is accepted, so no read grant is added.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // The installer runs as its own activity, so the service can stop right after
                    // launching it.
                    stopSelf();
                }

                @Override
                public void onProgress(int progress, long total) {
                    System.out.println("进度:"+progress);
                    // Only the percentage is passed on to setNotification.
                    setNotification(progress);
                }

                @Override
                public void onDownLoadFail(Throwable throwable) {
                    ToastUtils.ShowLToast(DownService.this, throwable.getMessage());
                    // Failure also ends the service, so retrying means starting the service again.
                    stopSelf();
                }
            });
        }

    }

    /**
     * Started-only service: binding gets no interface back.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Rebuilds the whole notification on every progress tick from a RemoteViews layout whose bar
     * has maximum 100, so progress is expected as a percentage from 0 to 100, with -1 also treated
     * as finished.
     */
    protected void setNotification(int progress) {
        Intent pushIntent = new Intent();
        // The content intent wraps an Intent with no component or action set.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.remote_notification_view);
        remoteViews.setTextViewText(R.id.tvTitle,"正在下载：");
        remoteViews.setProgressBar(R.id.pb,100,progress,false);
        //初始本类
        NotificationUtils notificationUtils = new NotificationUtils(this);
        //获取
        NotificationManager manager = notificationUtils.getManager();


        Notification notification = notificationUtils.setContentIntent(pendingIntent)
                .setContent(remoteViews)

                .setFlags(Notification.FLAG_AUTO_CANCEL)//点击后消失
                .setOnlyAlertOnce(true)//仅提醒一次
                .getNotification("古雷app", "正在更新",  R.mipmap.yjtp);

        // Example: progress 42 posts or replaces notification id 1 with the bar at 42; progress
        // 100 or -1 skips notify and calls clearNotification, so the bar disappears when the
        // download ends.
        if (progress == 100||progress == -1){//下载结束后清楚通知栏
            notificationUtils.clearNotification();
        }else {
            manager.notify(1, notification);
        }
    }

    /**
     * Lazy getter: the first call asks the system for the NotificationManager and later calls
     * reuse mManager.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * Creates the CHANNEL_ID channel (low importance, no sound, hidden on the lock screen, badge
     * on) and posts a standard progress notification whose title ends in p followed by %, e.g. p =
     * 30 puts 30% in the title and the bar at 30 of 100.
     */
    public void notiFication(int p){
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
        notificationChannel.enableLights(true);//闪光
        //锁屏不显示通知
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        //指定闪光是的灯光颜色
        notificationChannel.setLightColor(Color.RED);//小圆点颜色
        //是否显示角标
        notificationChannel.canShowBadge();
        notificationChannel.getAudioAttributes();
        notificationChannel.getGroup();
        notificationChannel.setBypassDnd(true);//可否绕过
        notificationChannel.setSound(null, null);//关闭声音
        notificationChannel.shouldShowLights();
        notificationChannel.setShowBadge(true);//桌面开启小红点
        getManager().createNotificationChannel(notificationChannel);
        Bitmap largeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yjtp);
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id given to the builder is replaced below by setChannelId, so the notification is
        // posted on CHANNEL_ID.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "10");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registers a separate high-importance channel with id a; the notification built here
            // is still assigned to CHANNEL_ID.
            NotificationChannel channel = new NotificationChannel("a", "testNotification", NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
            notification  = builder
                    .setChannelId(CHANNEL_ID)//8.0 为通知渠道
                    .setContentTitle("正在下载："+p+"%")
                    .setProgress(100,p,false)
                    .setSmallIcon(R.mipmap.yjtp)
                    .setLargeIcon(largeBitmap)
                    .setPriority(Notification.PRIORITY_HIGH)//高版本必须要有 否则无法悬挂通知
                    .setWhen(System.currentTimeMillis())
                    .build();
        }else {
            // Same builder chain as the API 26+ branch; below API 26 channel ids are ignored and
            // setPriority decides how the notification is shown.
            notification  = builder
                    .setChannelId(CHANNEL_ID)//8.0 为通知渠道
                    .setContentTitle("正在下载："+p+"%")
                    .setProgress(100,p,false)
                    .setSmallIcon(R.mipmap.yjtp)
                    .setLargeIcon(largeBitmap)
                    .setPriority(Notification.PRIORITY_HIGH)//高版本必须要有 否则无法悬挂通知
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        // Uses id 1, the same id as setNotification, so each call replaces whichever of the two
        // was shown last.
        notificationManager.notify(1, notification);

    }

}
