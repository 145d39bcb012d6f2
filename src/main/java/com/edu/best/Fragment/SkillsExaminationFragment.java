/*
 * Shows the skill items as a one-column list with a 1dp divider and turns a tap into a launch of
 * the question list. The items are read from HomeFragment once per view creation in initData, so
 * the list is fixed for the life of that view. When projectPoint or its list3 is null, the page
 * shows an empty list.
 */
package com.edu.best.Fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Adapter.SkillsExaminationAdapter;
import com.edu.best.Enerty.ProjectPoint;
import com.edu.best.R;
import com.edu.best.Utils.ScreenUtil;
import com.edu.best.recyclerview.BaseRecycleAdapter;
import com.edu.best.recyclerview.EmptyRecyclerView;
import com.edu.best.recyclerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能考场 page of HomeFragment. Lists list3 of HomeFragment's projectPoint, as ProjectItemFragment
 * reads it, so a page re-attached after a project change shows the current project. A tap opens
 * that item's questions in SubjectListActivity, marked "jineng" so the question videos use type "4".
 */
public class SkillsExaminationFragment extends BaseFragment {
    private EmptyRecyclerView recyclerView;
    /**
     * Starts empty, so the adapter and the click handler never see null when HomeFragment has no
     * data yet.
     */
    private List<ProjectPoint.ListBean3> list = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_examination_site;
    }

    @Override
    protected void initView(View v) {
        recyclerView = v.findViewById(R.id.district_details_recyclerView);
    }

    @Override
    protected void initData(Context context) {
        ProjectPoint projectPoint = HomeFragment.getInstance().projectPoint;
        if (projectPoint != null && projectPoint.getList3() != null) {
            // The adapter gets this same list instance, so position p in the click handler indexes
            // exactly the rows shown.
            list = projectPoint.getList3();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SkillsExaminationAdapter adapter = new SkillsExaminationAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        // p is the tapped row's position, used to read that row's id and name for the next screen.
        adapter.setOnItemClickListner(new BaseRecycleAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int p) {
                // Skill items are list "3", next to "1" (模拟题) and "2" (章节考点).
                Intent intent = new Intent(getActivity(), SubjectListActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("id", list.get(p).getId());
                intent.putExtra("title", list.get(p).getName());
                intent.putExtra("jineng", "jineng");
                startActivity(intent);
            }
        });
        // The divider is 1dp converted to pixels for this screen; on a density-2 device that is
        // 2px. The RecyclerView is new with every view creation, so dividers do not pile up.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dp2px(getActivity(), 1),
                getResources().getColor(R.color.background)));
    }
}
