/*
 * Collects user feedback under a chosen category and sends it to the server. initView fills a
 * label view with two categories, preselects the first, and updates the shared field type whenever
 * the selection changes. On submit, onClick refuses empty text and otherwise calls addSuggest,
 * which posts the text together with the current type.
 */
package com.edu.best.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.Enerty.TestBean;
import com.edu.best.R;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private LabelsView mOrderDetailsLabelsview;
    private MultiLineEditText mContent;
    private Button mSubmit;
    /**
     * Category items backing the labels. A label's position is the same index in this list, and
     * type is read from it.
     */
    ArrayList<TestBean> testList;

    @Override
    public void initData() {
        testList=new ArrayList<>();
        initView();

    }

    /**
     * Category id sent with the feedback. It starts at 1 to match the first label, which
     * setSelects(0) preselects.
     */
    int type=1;
    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mOrderDetailsLabelsview = findViewById(R.id.order_details_labelsview);
        mContent = findViewById(R.id.content);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);

        // Each TestBean holds a display name and the id that is sent as type: 1 for the first
        // label and 2 for the second.
        testList.add(new TestBean("意见建议", 1, false));
        testList.add(new TestBean("问题反馈", 2, false));

        mOrderDetailsLabelsview.setLabels(testList, new LabelsView.LabelTextProvider<TestBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, TestBean data) {
                return data.getName();
            }
        });


        mOrderDetailsLabelsview.setSelects(0);
        mOrderDetailsLabelsview.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override

            public void onLabelSelectChange(TextView label, Object data, boolean isSelect,int position) {
                // position indexes testList, so selecting the second label sets type to 2.
                // isSelect is not checked; any change reported for a label copies that label's id.
                type=testList.get(position).getId();
            }
        });

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * On success (status 1) the screen shows a toast and closes. On error or another status it
     * shows the message and stays open, keeping the typed text for a retry.
     */
    private void addSuggest() {
        // The text and type are read when this request is built, so they are the values at the
        // moment Submit was tapped.
        HttpMethods.getInstance().addSuggest(new Observer<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty enerty) {
                if (enerty.getStatus() != 1) {
                    ToastUtils.ShowLToast(FeedBackActivity.this, enerty.getErrmsg());
                    return;
                }
                ToastUtils.ShowLToast(FeedBackActivity.this,"反馈成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.ShowLToast(FeedBackActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, mContent.getContentText(),type);
    }


    @Override
    public int setLayout() {
        return R.layout.feedback;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Blank content shows a prompt and sends nothing.
                if (mContent.isEmpty()) {
                    ToastUtils.ShowLToast(FeedBackActivity.this, "请输入内容");
                    return;
                } else {
                   addSuggest();
                }
                break;
        }
    }
}
