/*
 * Lists exam results, showing each exam's name, date and score as a percentage of correct answers.
 * The score text colour is picked from three bands of that percentage.
 */
package com.edu.best.Adapter;

import android.app.Activity;
import android.view.View;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Enerty.MyAchievementEnerty;
import com.edu.best.R;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.BaseViewHolder;

import java.util.List;

public class MyAchievementAdapter extends BaseRecycleAdapter {
    private Activity context;

    public MyAchievementAdapter(Activity context, List<MyAchievementEnerty.ListBean> data) {
        super(context, R.layout.activity_project_list_item, data);
        this.context = context;
    }

    /**
     * @param helper 公共ViewHolder类
     * @param item   泛型对象，可以强转成自定义的实体类
     */
    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder helper, T item) {
        MyAchievementEnerty.ListBean bean = (MyAchievementEnerty.ListBean) item;
        helper.getImageView(R.id.type).setVisibility(View.GONE);
        helper.setText(R.id.district_details_item_name, bean.getExamName());
        helper.setText(R.id.district_details_item_weizhi, bean.getCreateDate());
        helper.getTextView(R.id.chengji).setVisibility(View.VISIBLE);
        // Both counts are stored as strings and parsed here; a non-numeric value throws
        // NumberFormatException.
        String num = toPercent(Integer.valueOf(bean.getCorrect()), Integer.valueOf(bean.getAllCount()));
        helper.setText(R.id.chengji, num);
        // Above 90 is green, above 70 up to 90 is yellow, and 70 or less is red; for example
        // 85.71% falls in the yellow band.
        if (Double.valueOf(num.replace("%", "")) > 90) {
            helper.getTextView(R.id.chengji).setTextColor(context.getResources().getColor(R.color.color_green));
        } else if (Double.valueOf(num.replace("%", "")) > 70 && Double.valueOf(num.replace("%", "")) <= 90) {
            helper.getTextView(R.id.chengji).setTextColor(context.getResources().getColor(R.color.color_yellow));
        } else {
            helper.getTextView(R.id.chengji).setTextColor(context.getResources().getColor(R.color.color_red));
        }

    }

    /**
     * When the division is exact the whole percentage is returned, so 5 of 5 gives "100%" and 0 of
     * 5 gives "0%"; a zero fenmu throws ArithmeticException at the modulo.
     */
    private String toPercent(int fenzi, int fenmu) {
        if (fenzi % fenmu == 0) {
            return fenzi / fenmu * 100 + "%";
        }
        // 保留两位小数
        double percent = (double) Math.round((double) fenzi / fenmu * 10000) / 100;
        return percent + "%";
    }

}
