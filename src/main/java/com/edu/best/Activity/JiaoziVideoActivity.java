/*
 * Plays a video whose play URL is requested from the server, using a Jzvd-based player with speed
 * control. onCreate reads the webPath, id, type and title extras, forces landscape for type "2",
 * inflates the layout and starts testVod. testVod shows a progress bubble, fetches the play URL,
 * puts the player in fullscreen and binds its back button to finish. loadThumbnail extracts the
 * first frame on a worker thread for the poster. onResume and onPause set the static Jzvd
 * orientation fields by type, and onPause also releases all videos.
 */
package com.edu.best.Activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.edu.best.Enerty.TestVodEnerty;
import com.edu.best.MyView.JzvdStdSpeed;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

import java.util.Hashtable;
import java.util.Map;

import net.lemonsoft.lemonbubble.LemonBubble;

public class JiaoziVideoActivity extends AppCompatActivity {
    /**
     * Holds the "webPath" extra, which is sent as the first request argument of testVod.
     */
    private String vodid="";
    JzvdStdSpeed myJzvdStd;
    private TitleBar titleBar;

    private String id="";
    private String type="";
    private String title="";
    private TestVodEnerty testVodEnerty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView so the window flags are in place before the layout is
        // inflated.
        initStatusBar();
        super.onCreate(savedInstanceState);
        vodid=getIntent().getStringExtra("webPath");
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        title=getIntent().getStringExtra("title");
        // Only type "2" is locked to landscape at creation. Type "3" gets its orientation through
        // the Jzvd fields set in onResume.
        if(type.equals("2")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
        }
        setContentView(setLayout());
        initData();
    }

    private void initStatusBar() {
        Window window = getWindow();
        // The light status bar flag exists only from API 23, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏字体颜色，在6.0以上版本才有效
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The translucent flag is added and then cleared. What remains is drawing the bar
            // background ourselves with a transparent color, with content laid out behind it and
            // dark icons.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private int setLayout() {
        return R.layout.activity_jiaozi_video;
    }

    private void initData() {
        myJzvdStd = findViewById(R.id.jz_video);
        testVod();
    }
    private void testVod(){
        // The bubble is hidden again in onNext, onError or onComplete, whichever runs.
        LemonBubble.showRoundProgress(this,"加载中...");
        HttpMethods.getInstance().testVod(new BaseObserver<TestVodEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(TestVodEnerty result) {
                super.onNext(result);
                LemonBubble.forceHide();
                testVodEnerty=result;
               // Both branches make the same calls. The type only changes playback through the
               // orientation fields set in onResume and onPause.
               if(type.equals("3")){
                   // setUp is called with an empty title and before gotoFullscreen, so the player
                   // has its source when it enters fullscreen.
                   myJzvdStd.setUp(result.getPlayUrl1(), "");
                   myJzvdStd.gotoFullscreen();
                   loadThumbnail(result.getPlayUrl1());
                   // Hiding the fullscreen button keeps the player in fullscreen. The back button
                   // finishes the activity instead, and NoDoubleClickListener filters repeated
                   // taps.
                   myJzvdStd.fullscreenButton.setVisibility(View.GONE);
                   myJzvdStd.backButton.setOnClickListener(new NoDoubleClickListener() {
                       @Override
                       public void onNoDoubleClick(View v) {
                           finish();
                       }
                   });
               }else{
                   myJzvdStd.setUp(result.getPlayUrl1(), "");
                   myJzvdStd.gotoFullscreen();
                   loadThumbnail(result.getPlayUrl1());
                   myJzvdStd.fullscreenButton.setVisibility(View.GONE);
                   myJzvdStd.backButton.setOnClickListener(new NoDoubleClickListener() {
                       @Override
                       public void onNoDoubleClick(View v) {
                           finish();
                       }
                   });
               }
            }

            @Override
            public void onError(Throwable e) {
                // The bubble is hidden before the error toast, so the toast is not shown under a
                // spinner.
                LemonBubble.forceHide();
                super.onError(e);
                e.printStackTrace();
                ToastUtils.ShowLToast(JiaoziVideoActivity.this,e.getMessage());
            }

            @Override
            public void onComplete() {
                LemonBubble.forceHide();
                super.onComplete();
            }
        },vodid,type,id);
    }
    /**
     * The first frame is read over the network, so it is fetched off the UI thread and then shown
     * as the poster.
     */
    private void loadThumbnail(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading the frame needs network access, so it happens here on the worker thread.
                // The result may be null when extraction fails.
                final Bitmap bitmap = createVideoThumbnail(url);
                // The poster view may only be touched on the UI thread, so the bitmap is posted
                // back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myJzvdStd.posterImageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private Bitmap createVideoThumbnail(String url) {
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取Video缩略图
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://")) {
                Map<String, String> headers = new Hashtable<>();
                retriever.setDataSource(url, headers);
            } else {
                retriever.setDataSource(url);
            }
            // Time 0 with OPTION_CLOSEST_SYNC yields the sync frame nearest the start of the
            // video.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            // The release call runs in finally so the retriever's resources are freed even when
            // extraction throws.
            try {
                retriever.release();
            } catch (Exception ex) { // release() declares IOException since API 29
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type "3" keeps portrait in both normal and fullscreen. Every other type plays fullscreen
        // in landscape.
        if (type.equals("3")) {
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }else{
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Jzvd orientation fields are static and shared by every player in the process, so
        // leaving this screen stops playback and resets them away from this screen's values.
        Jzvd.releaseAllVideos();
        if(type.equals("3")){
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }else{
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it consumed the back press, for example by leaving fullscreen,
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is consumed here, so the float screen is cleared and the activity
        // finishes even while the player is fullscreen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            myJzvdStd.clearFloatScreen();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
