/*
 * Checkout screen that charges for either a video or a product, chosen by which extras the
 * launching intent carries. initData reads the extras, registers for EventBus and the WeChat API,
 * then initView fills in price, title and image, fetching product details from the server in
 * product mode. Tapping submit checks the price and, for products, the recipient fields, then
 * opens a payment-type popup. The choice made there triggers a server call for signed Alipay or
 * WeChat parameters. Alipay's result comes back through mHandler and WeChat's through the PayBus
 * event; on success both query the order result by orderId and close the screen.
 */
package com.edu.best.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.edu.best.Enerty.AliPayEnerty;
import com.edu.best.Enerty.CommodityEnerty;
import com.edu.best.Enerty.DepartmentEnerty;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.Enerty.PayResultEnerty;
import com.edu.best.Enerty.PayTypeEnerty;
import com.edu.best.Enerty.VideoInfoEnerty;
import com.edu.best.Enerty.WechatEnerty;
import com.edu.best.EventBusEnerty.PayBus;
import com.edu.best.MyView.CheckCardPop;
import com.edu.best.MyView.CheckPatientPop;
import com.edu.best.MyView.CheckTypePop;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.PayResult;
import com.edu.best.Utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private TextView mMoney;
    private Button mSubmit;
    private LinearLayout commodityLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView money;
    private ImageView head;
    private LinearLayout nameLayout;
    private TextView content;
    private String id;
    private String name;
    private String phone;
    private String address;
    private CommodityEnerty commodityEnerty;
    ArrayList<LoginEnerty.ListBean> bindPatient = new ArrayList<>();
    CheckPatientPop checkPatientPop;
    String pid = "";
    String brid = "";
    String mzkh = "";
    ArrayList<DepartmentEnerty.ResultBean.ListBean> cardlist = new ArrayList<>();
    /**
     * Price times 100, as a string, recomputed by onClick before each payment popup; the initial
     * value stays until the first submit.
     */
    String amt = "0.0";
    /**
     * True when the extras carried no video; it selects the commodity layout, getProductInfo, the
     * recipient checks in onClick, and payForCommodity over payForVideo.
     */
    private boolean isCommodity = false;
    CheckCardPop checkCardPop;
    CheckTypePop checkTypePop;
    /**
     * Last chosen payment option; null until the popup first opens, when setCheckTypePop defaults
     * it to Alipay. Kept across openings so the earlier choice is shown checked.
     */
    PayTypeEnerty payTypeEnerty;
    private String type = "2";
    VideoInfoEnerty.Video videoInfoEnerty;
    /**
     * WeChat API handle created in initData; used to send the PayReq built from the server's
     * reply.
     */
    IWXAPI msgApi;
    /**
     * Server order number from whichever payment-parameter reply arrived last; getPayResult sends
     * it, so it must be set before either result path runs.
     */
    String orderId;

    @Override
    public void initData() {
        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw.
        Bundle bundle = getIntent().getExtras();
        id = (String) bundle.getSerializable("id");
        // A video extra picks video mode; otherwise commodity mode, where commodityEnerty stays
        // null if that extra is absent too.
        if (bundle.getSerializable("video") != null) {
            videoInfoEnerty = (VideoInfoEnerty.Video) bundle.getSerializable("video");
        } else {
            isCommodity = true;
            commodityEnerty = ((CommodityEnerty) bundle.getSerializable("commodityEnerty"));
        }
        // The "type" field defaults to "2" and is sent to the server as-is. It is separate from
        // the method parameter "type" in payForCommodity and payForVideo, which selects the
        // payment channel.
        if (bundle.getSerializable("type") != null) {
            type = (String) bundle.getSerializable("type");
        }
        // Registered here so getBus can receive PayBus; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        //将应用的appid注册到微信
        msgApi.registerApp("WECHAT_APP_ID");
        // The three popups are built once and reused for every opening.
        checkPatientPop = new CheckPatientPop();
        checkCardPop = new CheckCardPop();
        checkTypePop = new CheckTypePop();
        // Called last because it reads isCommodity, videoInfoEnerty and commodityEnerty, all set
        // above.
        initView();
    }

    @Override
    public int setLayout() {
        return R.layout.recharge_layout;
    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mMoney = findViewById(R.id.money1);
        mSubmit = findViewById(R.id.submit);
        commodityLayout = findViewById(R.id.commodity_layout);
        nameText = findViewById(R.id.name);
        phoneText = findViewById(R.id.phone);
        addressText = findViewById(R.id.address);
        money = findViewById(R.id.money);
        head = findViewById(R.id.head);
        nameLayout = findViewById(R.id.name_layout);
        content = findViewById(R.id.content);
        mSubmit.setOnClickListener(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Video mode shows only what the extra carries and makes no request.
        if (!isCommodity) {
            // The price goes into two views; onClick reads the one with the ¥ prefix.
            mMoney.setText("¥" + videoInfoEnerty.getPrices());
            money.setText(videoInfoEnerty.getPrices());
            commodityLayout.setVisibility(View.GONE);
            content.setText(videoInfoEnerty.getName());
            // The image field is a path appended to the fixed host.
            Glide.with(this).load("http://app.example" + videoInfoEnerty.getImage2()).placeholder(R.color.colorPrimaryDark)
                    .error(R.mipmap.guide_img_1).centerCrop().dontAnimate().into(head);
        } else {
            // Extra data is shown first so a price appears before the server reply; getProductInfo
            // then overwrites it.
            if (commodityEnerty != null) {
                mMoney.setText("¥" + commodityEnerty.getProduct().getPrices());
                money.setText(commodityEnerty.getProduct().getPrices());
                commodityLayout.setVisibility(View.VISIBLE);
                // Type "2" products hide the recipient name row; onClick also lets them through
                // with an empty name.
                if (commodityEnerty.getProduct().getType().equals("2")) {
                    nameLayout.setVisibility(View.GONE);
                }
            }
            getProductInfo();
        }
    }

    /**
     * 获取产品信息
     */
    private void getProductInfo() {
        // Looks up the product by the id extra. On failure only the error shows, and the views
        // keep whatever the extra filled in.
        HttpMethods.getInstance().getProductInfo(new BaseObserver<CommodityEnerty>() {
            @Override
            public void onNext(CommodityEnerty commodityEnerty) {
                // Kept for onClick, which reads the product type when no extra carried it.
                RechargeActivity.this.commodityEnerty = commodityEnerty;
                mMoney.setText("¥" + commodityEnerty.getProduct().getPrices());
                money.setText(commodityEnerty.getProduct().getPrices());
                content.setText(commodityEnerty.getProduct().getName());
                Glide.with(RechargeActivity.this).load("http://app.example" + commodityEnerty.getProduct().getImage2()).placeholder(R.color.colorPrimaryDark)
                        .error(R.mipmap.guide_img_1).centerCrop().dontAnimate().into(head);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.ShowLToast(RechargeActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, id);
    }

    /**
     * 设置支付方式
     */
    private void setCheckTypePop() {
        // Index 0 is Alipay (type "1") and index 1 is WeChat (type "2"). payForCommodity and
        // payForVideo branch on exactly these type strings.
        ArrayList<PayTypeEnerty> payTypes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PayTypeEnerty option = new PayTypeEnerty();
            if (i == 0) {
                option.setType("1");
                option.setPayName("支付宝支付");
                option.setId(R.mipmap.zhifubao);
            } else {
                option.setType("2");
                option.setPayName("微信支付");
                option.setId(R.mipmap.weixin);
            }
            payTypes.add(option);
        }
        // On the first opening Alipay is checked and becomes the current choice; later openings
        // check the option whose pay name equals the stored one.
        if (payTypeEnerty == null) {
            payTypes.get(0).setIscheck(true);
            payTypeEnerty = payTypes.get(0);
        } else {
            for (int i = 0; i < payTypes.size(); i++) {
                if (payTypes.get(i).getPayName().equals(payTypeEnerty.getPayName())) {
                    payTypes.get(i).setIscheck(true);
                }
            }
        }
        // A choice in the popup dismisses it and starts payment at once, so each choice sends a
        // fresh request for payment parameters.
        checkTypePop.showpop(this, payTypes, payTypeEnerty);
        checkTypePop.setPopWindowClickListener(new CheckTypePop.PopWindowClickListener() {
            @Override
            public void onPayTypeChosen(PopupWindow popupWindow, PayTypeEnerty selected) {
                payTypeEnerty = selected;
                popupWindow.dismiss();
                if (isCommodity) {
                    payForCommodity(selected.getType());
                } else {
                    payForVideo(selected.getType());
                }
            }
        });
    }

    private void payForCommodity(String type) {
        // Any type other than "1" falls to the WeChat branch.
        if (type.equals("1")) {//支付宝支付
            // Sends the product id, the intent's type value, the recipient fields saved by onClick
            // and a final argument that is "2" here and "1" in the WeChat call.
            HttpMethods.getInstance().getPayParmAli(new Observer<AliPayEnerty>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(AliPayEnerty aliPayEnerty) {
                    // The signed order string goes to the Alipay SDK unchanged; orderId is saved
                    // first for getPayResult.
                    final String orderInfo = aliPayEnerty.getResult().getPaysign();
                    orderId = aliPayEnerty.getResult().getOrderId();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            // payV2 blocks until the user leaves the Alipay screen, which is why
                            // it runs on its own thread.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map crosses back to the main thread through mHandler,
                            // tagged SDK_PAY_FLAG.
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(RechargeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            }, id, RechargeActivity.this.type, name, phone, address, "2");
        } else {//微信支付
            HttpMethods.getInstance().getPayParmWechat(new Observer<WechatEnerty>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WechatEnerty wechatEnerty) {
                    // No payment result arrives here; WeChat's outcome comes back through the
                    // PayBus event handled by getBus.
                    orderId = wechatEnerty.getResult().getOrderId();
                    // Every PayReq field is copied from the server reply, and sendReq hands the
                    // request to the WeChat API registered in initData.
                    PayReq request = new PayReq();
                    request.appId = wechatEnerty.getResult().getAppid();
                    request.partnerId = wechatEnerty.getResult().getPartnerid();
                    request.prepayId = wechatEnerty.getResult().getPrepayid();
                    request.packageValue = wechatEnerty.getResult().getPackage1();
                    request.nonceStr = wechatEnerty.getResult().getNoncestr();
                    request.timeStamp = wechatEnerty.getResult().getTimestamp();
                    request.sign = wechatEnerty.getResult().getSign();
                    msgApi.sendReq(request);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(RechargeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            }, id, RechargeActivity.this.type, name, phone, address, "1");
        }
    }

    /**
     * 支付
     */
    private void payForVideo(String type) {
        // Same flow as payForCommodity, but for videos, with blank name, phone and address.
        if (type.equals("1")) {//支付宝支付
            // The Alipay thread and mHandler path match the commodity branch, so both kinds of
            // purchase share one result handler.
            HttpMethods.getInstance().getPayParmAli(new Observer<AliPayEnerty>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(AliPayEnerty aliPayEnerty) {
                    final String orderInfo = aliPayEnerty.getResult().getPaysign();
                    orderId = aliPayEnerty.getResult().getOrderId();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(RechargeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            }, id, RechargeActivity.this.type, "", "", "", "2");
        } else {//微信支付
            HttpMethods.getInstance().getPayParmWechat(new Observer<WechatEnerty>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WechatEnerty wechatEnerty) {
                    // Sets orderId for getPayResult, as in the commodity branch.
                    orderId = wechatEnerty.getResult().getOrderId();
                    PayReq request = new PayReq();
                    request.appId = wechatEnerty.getResult().getAppid();
                    request.partnerId = wechatEnerty.getResult().getPartnerid();
                    request.prepayId = wechatEnerty.getResult().getPrepayid();
                    request.packageValue = wechatEnerty.getResult().getPackage1();
                    request.nonceStr = wechatEnerty.getResult().getNoncestr();
                    request.timeStamp = wechatEnerty.getResult().getTimestamp();
                    request.sign = wechatEnerty.getResult().getSign();
                    msgApi.sendReq(request);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(RechargeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            }, id, RechargeActivity.this.type, "", "", "", "1");
        }
    }

    private void getPayResult() {
        // Asks the server about orderId and shows its errmsg text whatever the reply holds. On
        // error only a toast shows and the screen stays open.
        HttpMethods.getInstance().getPayResult(new Observer<PayResultEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResultEnerty payResultEnerty) {
                ToastUtils.ShowLToast(RechargeActivity.this, payResultEnerty.getErrmsg());
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.ShowLToast(RechargeActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, orderId);
    }

    /**
     * The tag mHandler checks; messages with any other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created with the looper of the thread that builds the Activity, which is the main thread, so
     * handleMessage runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as success; every other status shows the failure toast
                    // and leaves the screen open for another try.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.ShowLToast(RechargeActivity.this, "支付成功");
                        // finish follows immediately, so the query's toast and its own finish
                        // arrive after the screen has begun closing.
                        getPayResult();
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.ShowLToast(RechargeActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread; a PayBus whose isSuccess is false is ignored and the screen stays
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBus(PayBus payBus) {
        if (payBus.isSuccess()) {
            getPayResult();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the destroyed Activity gets no more PayBus
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // The price text is checked with its ¥ stripped; it stays empty until a price has been
            // shown.
            if (TextUtils.isEmpty(mMoney.getText().toString().replace("¥", ""))) {
                ToastUtils.ShowLToast(this, "暂无金额");
            } else {
                if (isCommodity) {
                    // Dereferences commodityEnerty, so commodity mode needs it to have come from
                    // the extras or the product reply. When the name is empty, products of type "2" pass without phone
                    // or address.
                    if (TextUtils.isEmpty(nameText.getText().toString())) {
                        if (!commodityEnerty.getProduct().getType().equals("2")) {
                            com.blankj.utilcode.util.ToastUtils.showLong("请输入收货人");
                            return;
                        } else {
                            nameText.setVisibility(View.GONE);
                        }
                    } else {
                        // Once a name is given, phone and address are required too, whatever the
                        // product type.
                        if (TextUtils.isEmpty(phoneText.getText().toString())) {
                            com.blankj.utilcode.util.ToastUtils.showLong("请输入手机号");
                            return;
                        }
                        if (TextUtils.isEmpty(addressText.getText().toString())) {
                            com.blankj.utilcode.util.ToastUtils.showLong("请输入详细地址");
                            return;
                        }
                    }
                    // These fields are stored only in commodity mode. They are read later by
                    // payForCommodity.
                    name = nameText.getText().toString();
                    phone = phoneText.getText().toString();
                    address = addressText.getText().toString();
                }
                // Converts the shown price to hundredths: "¥12.5" gives 12.5 × 100 = 1250.0, cast
                // to 1250 and stored as "1250". The cast drops any fraction, and non-numeric text
                // throws NumberFormatException.
                amt = (int) (Double.parseDouble(mMoney.getText().toString().replace("¥", "")) * 100) + "";
                // The popup opens only after every check passes; payment then starts from its
                // listener.
                setCheckTypePop();
            }
        }
    }
}
