/*
 * Shows one course: banner images, description, price, a buy bar and an expandable list of
 * chapters and their videos. The course id arrives as the "id" extra, and each onStart requests
 * the course details again. The response fills the views and rebuilds both the banner and the
 * chapter list. Tapping a video checks the purchase flag, then asks the server for a play
 * authorization and opens the player with it. The buy button passes the course id and the video
 * details to the recharge screen.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.bumptech.glide.Glide;
import com.edu.best.Adapter.NormalExpandableListAdapter;
import com.edu.best.Enerty.TestVodEnerty;
import com.edu.best.Enerty.VideoInfoEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.OnGroupExpandedListener;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class VideoInfoActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private BGABanner mBanner;
    private TextView jianjie;
    private Button buy;
    ExpandableListView mExpandableListView;
    /**
     * Set from the intent in initData. It is sent with the details request and passed to the
     * recharge and play requests.
     */
    private String classId="";
    private View kong;
    private TextView money;
    private LinearLayout buyLayout;
    /**
     * Null until the first details response arrives. The buy button and child clicks both read it.
     */
    VideoInfoEnerty videoInfoEnerty;

    @Override
    public void initData() {
        // The launching intent must carry the course id as a String "id" extra.
        classId= (String) getIntent().getExtras().getSerializable("id");
        initView();
    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mBanner = findViewById(R.id.banner);
        jianjie = findViewById(R.id.text_jianjie);
        buy = findViewById(R.id.buy);
        buyLayout = findViewById(R.id.buy_layout);
        money = findViewById(R.id.money);
        kong = findViewById(R.id.kong);
        mExpandableListView = findViewById(R.id.expandable_list);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent=new Intent();
                intent.setClass(VideoInfoActivity.this,RechargeActivity.class);
                intent.putExtra("id",classId);
                // Reads the stored response, so the button relies on a details response having
                // arrived first.
                intent.putExtra("video",videoInfoEnerty.getVideo());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests the details on every start, including a return from RechargeActivity, so the
        // purchase state and the lists are rebuilt each time.
        getVideoInfo();
    }

    /**
     * 只能展开一条，如果已经展开，则先收起
     *
     * @param groupPosition 组的索引
     * @return boolean
     */
    private boolean expandOnlyOne(int groupPosition) {
        boolean isSuccess = true;
        // 判断是否展开，如果展开先收起
        for (int i = 0, count = mExpandableListView.getExpandableListAdapter().getGroupCount(); i < count; i++) {
            if (i != groupPosition && mExpandableListView.isGroupExpanded(i)) {
                // Only groups other than the tapped one that are still expanded are collapsed. For
                // example, with group 1 open and group 3 tapped, only group 1 is collapsed. The &=
                // keeps the result true only while every collapse reports success.
                isSuccess &= mExpandableListView.collapseGroup(i);
            }
        }
        return isSuccess;
    }
    private void getVideoInfo() {
        HttpMethods.getInstance().getVideoInfo(new BaseObserver<VideoInfoEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(VideoInfoEnerty result) {
                super.onNext(result);

                videoInfoEnerty=result;

                // Clears the list first so that repeated onStart responses do not pile up. Each
                // response adds exactly two URLs.
                bannerUrls.clear();
                // A buy flag of "1" hides the buy bar, and any other value shows it. The kong view
                // is hidden in both cases.
                if (videoInfoEnerty.getBuy().equals("1")){
                    buyLayout.setVisibility(View.GONE);
                    kong.setVisibility(View.GONE);
                }else {
                    buyLayout.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                }
                money.setText(videoInfoEnerty.getVideo().getPrices());
                jianjie.setText(videoInfoEnerty.getVideo().getDes());
                // Each image path is appended to the fixed media host prefix.
                bannerUrls.add("http://media.example"+videoInfoEnerty.getVideo().getImage1());
                bannerUrls.add("http://media.example"+videoInfoEnerty.getVideo().getImage2());
                initBanner();
                initCourseList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },classId);
    }

    private void initCourseList() {
        // Builds parallel arrays: groupNames[i] is the name of list item i, and childNames[i][j] is
        // the name of its child j. The indexes match the positions onChildClick uses to look up
        // the url.
        String[] groupNames = new String[videoInfoEnerty.getList().size()];
        String[][] childNames = new String[videoInfoEnerty.getList().size()][];
        for (int i = 0; i < videoInfoEnerty.getList().size(); i++) {
            groupNames[i] = videoInfoEnerty.getList().get(i).getName();
            childNames[i] = new String[videoInfoEnerty.getList().get(i).getList().size()];
            for (int j = 0; j < videoInfoEnerty.getList().get(i).getList().size(); j++) {
                childNames[i][j] = videoInfoEnerty.getList().get(i).getList().get(j).getName();
            }
        }
        // Looks up the same view already bound in initView.
        mExpandableListView = findViewById(R.id.expandable_list);
        NormalExpandableListAdapter adapter = new NormalExpandableListAdapter(groupNames, childNames);
        mExpandableListView.setAdapter(adapter);
        // When the adapter reports an expanded group, expandOnlyOne collapses the others, so at
        // most one chapter stays open.
        adapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                expandOnlyOne(groupPosition);
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets ExpandableListView run its default expand and collapse on a
                // group tap.
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Only a buy flag of "0" blocks playback. Any other value, including those that
                // show the buy bar, goes on to testVod.
                if (videoInfoEnerty.getBuy().equals("0")){
                    ToastUtils.ShowLToast(VideoInfoActivity.this, "您还未购买课程");
                }else {
                    // The child's url is passed as the video id, with the fixed type "2" and the
                    // course id.
                    testVod(videoInfoEnerty.getList().get(i).getList().get(i1).getUrl(),"2",classId);
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }
    private void testVod(String id,String type,String vodid){
        // The progress bubble is hidden in onNext, onError and onComplete, so it closes whether
        // the request succeeds or fails.
        LemonBubble.showRoundProgress(this, "加载中...");

        HttpMethods.getInstance().testVod(new BaseObserver<TestVodEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(TestVodEnerty testVodEnerty) {
                super.onNext(testVodEnerty);
                LemonBubble.forceHide();
                Intent intent = new Intent(context, AliyunPlayerSkinActivity.class);
                // The player receives the child's url as mVid and the playAuth from this response.
                intent.putExtra("mVid",id);
                intent.putExtra("mPlayAuth",testVodEnerty.getPlayAuth());
                context.startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                LemonBubble.forceHide();
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                LemonBubble.forceHide();
                super.onComplete();
            }
        },id,type,vodid);
    }
    @Override
    public int setLayout() {
        return R.layout.activity_class_details;
    }

    ArrayList<VideoInfoEnerty.ListBean> bannerList = new ArrayList<>();
    private void initBanner() {
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Glide shows a placeholder color while loading and a fallback image on failure.
                // It crops to fill the view with no fade.
                Glide.with(VideoInfoActivity.this)
                        .load(model)
                        .placeholder(R.color.colorPrimaryDark)
                        .error(R.mipmap.guide_img_1)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        // Copies the URLs into a raw list for setData. The null second argument passes no
        // captions.
        List list = new ArrayList<>();
        for (int i = 0; i < bannerUrls.size(); i++) {
            list.add(bannerUrls.get(i));
        }
        mBanner.setData(list, null);
    }


    ArrayList<String> bannerUrls = new ArrayList<>();
}
