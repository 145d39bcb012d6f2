/*
 * Shows the same two-level group and child list as ProjectItemFragment, but takes its ProjectPoint
 * from the projectPoint argument instead of HomeFragment. onCreateView reads sflb, projectPoint
 * and the optional type from the arguments. initView then turns getList1 (title 模拟题) or getList2
 * (any other title) into parallel name arrays for NormalExpandableListAdapter. A child tap looks
 * up the same list by its group and child positions and starts SubjectListActivity with the item's
 * name, id and type extras; expanding a group closes the others through expandOnlyOne.
 */
package com.edu.best.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Adapter.NormalExpandableListAdapter;
import com.edu.best.Enerty.InfoMationEnerty;
import com.edu.best.Enerty.ProjectPoint;
import com.edu.best.R;
import com.edu.best.Utils.OnGroupExpandedListener;
import com.edu.best.Utils.PreferencesUtils;

import java.util.ArrayList;

public class ProjectItemSingleFragment extends Fragment {
    View view;
    int page = 1;
    ArrayList<InfoMationEnerty.ListBean> arrayList = new ArrayList<>();
    private ExpandableListView mExpandableListView;
    private String title;
    /**
     * Empty by default, so a missing type argument selects the extras branch that sends only type
     * 1 or 2.
     */
    private String type="";
    private ProjectPoint projectPoint;
    private RecyclerView mInfoList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_expand, null);
        Bundle bundle = getArguments();
        title = bundle.getString("sflb");
        // The arguments must carry sflb and a ProjectPoint under projectPoint, since initView
        // dereferences both without a null check.
        projectPoint = (ProjectPoint) bundle.getSerializable("projectPoint");
        if (bundle.getSerializable("type") != null) {
            type = (String) bundle.getSerializable("type");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        String[] groupStrings = new String[0];
        String[][] childStrings = new String[0][];
        // Only the exact title 模拟题 selects getList1; every other title reads getList2.
        if(title.equals("模拟题")){
            groupStrings = new String[projectPoint.getList1().size()];
            childStrings = new String[projectPoint.getList1().size()][];
            for (int i=0;i<projectPoint.getList1().size();i++){
                groupStrings[i]=projectPoint.getList1().get(i).getName();
                // Child rows are sized per group, so groups of 2 and 5 items give rows of length 2
                // and 5.
                childStrings[i]=  new String[projectPoint.getList1().get(i).getList().size()];
                for (int o=0;o<projectPoint.getList1().get(i).getList().size();o++){
                    childStrings[i][o]=projectPoint.getList1().get(i).getList().get(o).getName();
                }
            }
        }else{
            groupStrings = new String[projectPoint.getList2().size()];
            childStrings = new String[projectPoint.getList2().size()][];
            for (int i=0;i<projectPoint.getList2().size();i++){
                groupStrings[i]=projectPoint.getList2().get(i).getName();
                childStrings[i]=  new String[projectPoint.getList2().get(i).getList().size()];
                for (int o=0;o<projectPoint.getList2().get(i).getList().size();o++){
                    childStrings[i][o]=projectPoint.getList2().get(i).getList().get(o).getName();
                }
            }

        }
        mExpandableListView = view.findViewById(R.id.expandable_list);
        // The array order follows the source list, which the click handler needs in order to map
        // positions back to items.
        NormalExpandableListAdapter mAdapter = new NormalExpandableListAdapter(groupStrings, childStrings);
        mExpandableListView.setAdapter(mAdapter);
        mAdapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                // Keeps only the newly expanded group open.
                expandOnlyOne(groupPosition);
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // false lets ExpandableListView expand or collapse the group itself.
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), SubjectListActivity.class);
                // Without a type argument, the 1 or 2 for getList1 or getList2 goes in type. With
                // one, it goes in type2 and type carries the argument.
                if (TextUtils.isEmpty(type)) {
                    if(title.equals("模拟题")){
                        intent.putExtra("type", "1");
                        intent.putExtra("title", projectPoint.getList1().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id", projectPoint.getList1().get(groupPosition).getList().get(childPosition).getId());
                    }else{
                        intent.putExtra("type", "2");
                        intent.putExtra("title", projectPoint.getList2().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id", projectPoint.getList2().get(groupPosition).getList().get(childPosition).getId());
                    }
                }else{
                    if(title.equals("模拟题")){
                        intent.putExtra("type2", "1");
                        intent.putExtra("type", type);
                        intent.putExtra("title", projectPoint.getList1().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id", projectPoint.getList1().get(groupPosition).getList().get(childPosition).getId());
                    }else{
                        intent.putExtra("type2", "2");
                        intent.putExtra("type", type);
                        intent.putExtra("title", projectPoint.getList2().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id", projectPoint.getList2().get(groupPosition).getList().get(childPosition).getId());
                    }
                }
                startActivityForResult(intent, 999);
                // true reports the child click as consumed.
                return true;
            }
        });
    }
    /**
     * Starts cls, or VerificationLoginActivity instead when the stored login flag is 0 or -1, so
     * an activity is started on every call.
     */
    private void IntentLogin(Class cls){
        Class cla=cls;
        int login=PreferencesUtils.getInt(getActivity(),"login");
        if (login==0||login==-1){
            cla=VerificationLoginActivity.class;
        }
        Intent intent=new Intent();
        intent.setClass(getActivity(), cla);
        startActivity(intent);
    }
    /**
     * Collapses each expanded group other than groupPosition; the result is true unless some
     * collapseGroup call returned false.
     */
    private boolean expandOnlyOne(int groupPosition) {
        int count = mExpandableListView.getExpandableListAdapter().getGroupCount();
        boolean flag = true;
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                if (mExpandableListView.isGroupExpanded(i)) {
                    flag &= mExpandableListView.collapseGroup(i);
                }
            }
        }
        return flag;
    }
}
