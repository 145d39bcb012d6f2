/*
 * Lists the patients bound to the current user and caps them at six. initView loads the list from
 * AppUtils.getBindPatient and writes how many more may be bound. initPatientList then hands that
 * same list and the count view to PatientManageAdapter. When the user returns, onRestart refills
 * the list in place and refreshes the adapter and the count. The add row opens AddPatient only
 * while fewer than six are bound.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.best.Adapter.PatientManageAdapter;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.MyView.RecyclerViewDivider;
import com.edu.best.R;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;

public class PatientManage extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private TextView mNum;
    private LinearLayout mAddLayout;
    private RecyclerView mPatientlist;
    /**
     * Created empty, then replaced in initView before the adapter is made; after that it is only
     * cleared and refilled, so the object given to the adapter stays the same.
     */
    ArrayList<LoginEnerty.ListBean> patientList=new ArrayList<>();
    @Override
    public int setLayout() {
        return R.layout.patient_manage;
    }

    @Override
    public void initData() {
        initView();
        initPatientList();
    }

    public void initView() {
        patientList= AppUtils.getBindPatient(this,false);
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar=findViewById(R.id.titleBar);

        mNum=findViewById(R.id.num);

        mAddLayout=findViewById(R.id.add_layout);
        mAddLayout.setOnClickListener(this);

        mPatientlist=findViewById(R.id.patientlist);

        // The remaining count is written up to 6, so a full list shows 0. Above 6, this code
        // leaves mNum's text unchanged.
        if(patientList.size()<=6){
            // For example, 4 bound patients give 6 - 4 = 2 in the text.
            mNum.setText("还可以绑定"+(6-patientList.size())+"人");
        }
    }
    PatientManageAdapter patientManageAdapter;
    private void initPatientList(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mPatientlist.setLayoutManager(layoutManager);
        // The divider thickness is 5dp converted to pixels for this screen.
        mPatientlist.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, AppUtils.dpToPx(this,5), ContextCompat.getColor(this,R.color.galary_f)));
        patientManageAdapter=new PatientManageAdapter(this,patientList,mNum);
        mPatientlist.setAdapter(patientManageAdapter);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared and refilled rather than reassigned, keeping the list object that was passed to
        // PatientManageAdapter before notifyDataSetChanged.
        patientList.clear();
        patientList.addAll( AppUtils.getBindPatient(this,false));
        patientManageAdapter.notifyDataSetChanged();
        if(patientList.size()<=6){
            mNum.setText("还可以绑定"+(6-patientList.size())+"人");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.add_layout:
                // This needs strictly fewer than six, while the count text is written for up to
                // six, so at six the text reads 0 and the tap shows a toast instead.
                if(patientList.size()<6) {
                    intent.setClass(this, AddPatient.class);
                    startActivity(intent);
                }else {
                    ToastUtils.ShowLToast(this,"就诊人已满，请先解除绑定");
                }
                break;
        }
    }
}
