/*
 * Lists the bound patients with their name and ID card number, each row having a delete button. A
 * delete sends a remove request by patient id; on success the record is dropped from the shared
 * list, the adapter refreshes, and the label passed in is updated with how many more patients can
 * be bound, against a limit of six.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.Enerty.bindPatientEnerty;
import com.edu.best.R;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PatientManageAdapter extends BaseQuickAdapter<LoginEnerty.ListBean, BaseViewHolder> {
    ArrayList<LoginEnerty.ListBean> arrayList;
    Context context;
    /**
     * Label outside the list that shows the remaining number of patients that can be bound.
     */
    TextView text;

    public PatientManageAdapter(Context context, ArrayList<LoginEnerty.ListBean> arrayList, TextView text) {
        super(R.layout.patient_manage_item, arrayList);
        this.arrayList = arrayList;
        this.context = context;
        this.text = text;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LoginEnerty.ListBean item) {
        helper.setText(R.id.name, "姓  名: " + item.getName());
        helper.setText(R.id.id_card, "身份证: " + item.getIdCard());

        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's own record, so the reply removes that record even when other
                // rows were removed while the request was under way.
                removePatient(item.getId() + "", item);
            }
        });
    }

    /**
     * On success the row's record is removed and the remaining count refreshed. On error or a
     * status other than 1 only the message is toasted and the list is unchanged.
     */
    private void removePatient(String id, final LoginEnerty.ListBean item) {
        // The numeric id arrives as a string, built by concatenation in the click handler.
        HttpMethods.getInstance().removePatient(new Observer<bindPatientEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(bindPatientEnerty result) {
                if (result.getStatus() != 1) {
                    ToastUtils.ShowLToast(context, result.getErrmsg());
                    return;
                }
                // The result goes to AppUtils.upDatePatient before the local list changes.
                AppUtils.upDatePatient(context, result);
                // ArrayList.remove(Object) drops the first element equal to the clicked record.
                arrayList.remove(item);
                notifyDataSetChanged();

                ToastUtils.ShowLToast(context, "删除成功");
                // With 4 patients left the label shows 6 − 4 = 2; at 6 or more the label is left
                // unchanged.
                if (arrayList.size() < 6) {
                    int num = 6 - arrayList.size();
                    text.setText("还可以绑定" + num + "人");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.ShowLToast(context, e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        }, id);


    }
}
