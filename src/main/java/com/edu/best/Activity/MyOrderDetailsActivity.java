/*
 * Shows one order's details from the ListBean that MyOrderActivity passes under the "listBean"
 * extra. initData reads the bean and binds the nine TextViews and the title bar. It hides three of
 * the views unless the order type is "1", then fills all nine views with a label followed by a
 * value from the bean.
 */
package com.edu.best.Activity;

import android.view.View;
import android.widget.TextView;

import com.edu.best.Enerty.MyOrderEnerty;
import com.edu.best.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class MyOrderDetailsActivity extends BaseActivity {

    //标题栏
    private TitleBar mTitleBar;

    private TextView shangpingmingzi, mingzi, dianhua, kuaidi, chuangjianshijian, zhifufangshi, zhifushijian, zhuangtai, dizhi;

    MyOrderEnerty.ListBean listBean;


    @Override
    public int setLayout() {


        return R.layout.activity_my_order_details;
    }

    @Override
    public void initData() {


        // Precondition: the intent must carry extras holding a Serializable ListBean under
        // "listBean"; otherwise this line throws.
        listBean = (MyOrderEnerty.ListBean) getIntent().getExtras().getSerializable("listBean");
        shangpingmingzi = findViewById(R.id.shangpingmingzi);
        mingzi = findViewById(R.id.mingzi);
        dianhua = findViewById(R.id.dianhua);
        kuaidi = findViewById(R.id.kuaidi);
        chuangjianshijian = findViewById(R.id.chuangjianshijian);
        zhifufangshi = findViewById(R.id.zhifufangshi);
        zhifushijian = findViewById(R.id.zhifushijian);
        zhuangtai = findViewById(R.id.zhuangtai);
        dizhi = findViewById(R.id.dizhi);


        // The type is compared as the string "1". Only visibility changes here, so the hidden
        // views still get their text set below.
        if (!listBean.getType().equals("1")) {
            dizhi.setVisibility(View.GONE);
            kuaidi.setVisibility(View.GONE);
            mingzi.setVisibility(View.GONE);
        }
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button just finishes the screen.
                finish();
            }
        });


        shangpingmingzi.setText("商品名称:" + listBean.getTradeName());
        mingzi.setText("姓名:" + listBean.getName());
        dianhua.setText("联系电话:" + listBean.getMobile());
        // Both the label and the value of kuaidi come from the bean, getRemark2 and getRemark,
        // joined by a colon.
        kuaidi.setText(listBean.getRemark2() + ":" + listBean.getRemark());
        chuangjianshijian.setText("创建时间:" + listBean.getCreateDate());
        zhifufangshi.setText("支付方式:" + listBean.getPlatformValue());
        zhifushijian.setText("支付时间:" + listBean.getPayDate());
        zhuangtai.setText("订单状态:" + listBean.getStatusValue());
        dizhi.setText("收获地址:" + listBean.getAddress());
    }
}
