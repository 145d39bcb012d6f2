/*
 * Shows one product's price, description and banner image, and sends the user on to buy it.
 * initData reads the product id from the launching intent. onStart then fetches product info for
 * that id each time the screen becomes visible, fills the views and keeps the response in
 * commodityEnerty. The buy button forwards both the id and that stored response to
 * RechargeActivity with type "1".
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.best.Enerty.CommodityEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

public class CommodityActivity extends BaseActivity{

    private ImageView mBanner;
    private TextView jianjie;
    private Button buy;
    private TextView money;

    /**
     * Product id, read from the intent extra "id" with getSerializable and cast to String. It is
     * sent with the info request and again in the purchase intent.
     */
    private String classId = "";
    /**
     * Response of the latest getProductInfo call. It stays null until a reply arrives and is
     * passed on as an extra when buying.
     */
    CommodityEnerty commodityEnerty;
    private TitleBar mTitleBar;
    @Override
    public void initData() {
        Bundle bundle=getIntent().getExtras();
        classId=(String) bundle.getSerializable("id");
        initView();
    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mBanner=findViewById(R.id.banner);
        jianjie=findViewById(R.id.text_jianjie) ;
        buy=findViewById(R.id.buy);
        money=findViewById(R.id.money);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The purchase intent carries whatever commodityEnerty holds at the moment of the tap,
        // together with classId and the fixed type "1".
        buy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent=new Intent();
                intent.setClass(CommodityActivity.this, RechargeActivity.class);
                intent.putExtra("id",classId);
                intent.putExtra("commodityEnerty",commodityEnerty);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
    }

    /**
     * Because the fetch runs in onStart rather than initData, the info is requested again whenever
     * the screen comes back to the foreground, for example on returning from RechargeActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getProductInfo();
    }

    private void getProductInfo() {
        HttpMethods.getInstance().getProductInfo(new BaseObserver<CommodityEnerty>() {
            @Override
            public void onNext(CommodityEnerty result) {
                commodityEnerty=result;
                money.setText(commodityEnerty.getProduct().getPrices());
                jianjie.setText(commodityEnerty.getProduct().getDes());
                // The image path in the response is relative and is appended to the server base
                // before Glide loads it. Until it loads, the banner shows the primary dark colour;
                // on failure it shows a guide image. The image is cropped to fill the view.
                Glide.with(CommodityActivity.this).load( "http://api.example" +commodityEnerty.getProduct().getImage2())
                        .placeholder(R.color.colorPrimaryDark)
                        .error(R.mipmap.guide_img_1)
                        .centerCrop()
                        .dontAnimate()
                        .into(mBanner);
            }

            @Override
            public void onError(Throwable e) {
                // Errors only show a toast; the views keep whatever they showed before.
                ToastUtils.ShowLToast(CommodityActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        },classId);

    }

    @Override
    public int setLayout() {
        return R.layout.activity_commodity;
    }
}
