/*
 * Shows a two-level list of group and child names drawn from the projectPoint held by
 * HomeFragment.getInstance(). It reads getList1 when the title argument is exactly 模拟题 and
 * getList2 otherwise. onCreateView reads the arguments, then initView copies the names into
 * parallel arrays for NormalExpandableListAdapter and wires the listeners. The same title test is
 * repeated at click time, so the tapped positions index the same list the names came from, and the
 * chosen child's name and id go to SubjectListActivity. Expanding a group closes any other open
 * group through expandOnlyOne.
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

import com.edu.best.Activity.SplashActivity;
import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Adapter.NormalExpandableListAdapter;
import com.edu.best.Enerty.InfoMationEnerty;
import com.edu.best.Enerty.ProjectPoint;
import com.edu.best.R;
import com.edu.best.Utils.OnGroupExpandedListener;
import com.edu.best.Utils.PreferencesUtils;

import java.util.ArrayList;

/**
 * Lists groups and their children from HomeFragment's shared projectPoint in an expandable list.
 * Tapping a child opens SubjectListActivity for that item.
 */
public class ProjectItemFragment extends Fragment {
    View view;
    int page = 1;
    ArrayList<InfoMationEnerty.ListBean> arrayList = new ArrayList<>();
    private ExpandableListView mExpandableListView;
    private String title;
    /**
     * Starts empty so that, when the arguments carry no type, the TextUtils.isEmpty check in the
     * child click handler picks the branch that sends only a type of 1 or 2.
     */
    private String type="";
    private ProjectPoint projectPoint;
    /**
     * Sets the fields directly rather than through arguments; onCreateView replaces title with the
     * sflb argument, so the fragment's arguments decide which list is shown.
     */
    public static ProjectItemFragment instance(String title,ProjectPoint projectPoint){
        ProjectItemFragment projectItemFragment=new ProjectItemFragment();
        projectItemFragment.title=title;
        projectItemFragment.projectPoint=projectPoint;
        return  projectItemFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_expand, null);
        Bundle bundle = getArguments();
        // The arguments bundle must hold sflb, because initView calls title.equals and would throw
        // on a null title.
        title = bundle.getString("sflb");
        if (bundle.getSerializable("type") != null) {
            type = (String) bundle.getSerializable("type");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        String[] groupStrings = new String[0];
        String[][] childStrings = new String[0][];
        // Without the shared data there is nothing to list, so the user is sent to SplashActivity
        // and the host activity is finished before any view is wired.
        if(HomeFragment.getInstance().projectPoint==null){
            Intent intent = new Intent();
            intent.setClass(getActivity(), SplashActivity.class);
            startActivity(intent);
            getActivity().finish();
            return;
        }

        if(title.equals("模拟题")){
            groupStrings = new String[HomeFragment.getInstance().projectPoint.getList1().size()];
            childStrings = new String[HomeFragment.getInstance().projectPoint.getList1().size()][];
            for (int i=0;i<HomeFragment.getInstance().projectPoint.getList1().size();i++){
                groupStrings[i]=HomeFragment.getInstance().projectPoint.getList1().get(i).getName();
                // Each row of childStrings is sized to its own group, so the array can be ragged:
                // groups with 3 and 0 children give rows of length 3 and 0.
                childStrings[i]=  new String[HomeFragment.getInstance().projectPoint.getList1().get(i).getList().size()];
                for (int o=0;o<HomeFragment.getInstance().projectPoint.getList1().get(i).getList().size();o++){
                    childStrings[i][o]=HomeFragment.getInstance().projectPoint.getList1().get(i).getList().get(o).getName();
                }
            }
        }else{
            groupStrings = new String[HomeFragment.getInstance().projectPoint.getList2().size()];
            childStrings = new String[HomeFragment.getInstance().projectPoint.getList2().size()][];
            for (int i=0;i<HomeFragment.getInstance().projectPoint.getList2().size();i++){
                groupStrings[i]=HomeFragment.getInstance().projectPoint.getList2().get(i).getName();
                childStrings[i]=  new String[HomeFragment.getInstance().projectPoint.getList2().get(i).getList().size()];
                for (int o=0;o<HomeFragment.getInstance().projectPoint.getList2().get(i).getList().size();o++){
                    childStrings[i][o]=HomeFragment.getInstance().projectPoint.getList2().get(i).getList().get(o).getName();
                }
            }

        }
        mExpandableListView = view.findViewById(R.id.expandable_list);
        // groupStrings[i] and childStrings[i] follow the group order of the source list, which the
        // child click handler relies on to map positions back to items.
        NormalExpandableListAdapter mAdapter = new NormalExpandableListAdapter(groupStrings, childStrings);
        mExpandableListView.setAdapter(mAdapter);
        // Fires on each expansion and closes the other open groups, so only the newly expanded
        // group stays open.
        mAdapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                expandOnlyOne(groupPosition);
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves expanding and collapsing the group to ExpandableListView
                // itself.
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), SubjectListActivity.class);
                // With no type argument, type carries 1 for getList1 or 2 for getList2. With a
                // type argument, that 1 or 2 moves to type2 and type carries the argument. For
                // example, title 模拟题 with no type gives type=1, and the same title with type x
                // gives type2=1 and type=x.
                if (TextUtils.isEmpty(type)) {
                    if(title.equals("模拟题")){
                        intent.putExtra("type", "1");
                        intent.putExtra("title", HomeFragment.getInstance().projectPoint.getList1().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id", HomeFragment.getInstance().projectPoint.getList1().get(groupPosition).getList().get(childPosition).getId());
                    }else{
                        intent.putExtra("type", "2");
                        intent.putExtra("title",HomeFragment.getInstance().projectPoint.getList2().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id", HomeFragment.getInstance().projectPoint.getList2().get(groupPosition).getList().get(childPosition).getId());
                    }
                }else{
                    if(title.equals("模拟题")){
                        intent.putExtra("type2", "1");
                        intent.putExtra("type", type);
                        intent.putExtra("title",HomeFragment.getInstance().projectPoint.getList1().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id", HomeFragment.getInstance().projectPoint.getList1().get(groupPosition).getList().get(childPosition).getId());
                    }else{
                        intent.putExtra("type2", "2");
                        intent.putExtra("type", type);
                        intent.putExtra("title",HomeFragment.getInstance().projectPoint.getList2().get(groupPosition).getList().get(childPosition).getName());
                        intent.putExtra("id",HomeFragment.getInstance().projectPoint.getList2().get(groupPosition).getList().get(childPosition).getId());
                    }
                }
                // Started with request code 999; returning true tells the list the child click was
                // consumed.
                startActivityForResult(intent, 999);
                return true;
            }
        });
    }
    /**
     * Reads the stored login flag; 0 or -1 opens VerificationLoginActivity and returns false, and
     * any other value returns true without navigating.
     */
    private boolean IntentLogin(){
        int login=PreferencesUtils.getInt(getActivity(),"login");
        if (login==0||login==-1){
            Intent intent=new Intent();
            intent.setClass(getActivity(), VerificationLoginActivity.class);
            startActivity(intent);
            return  false;
        }
        return  true;
    }
    /**
     * Collapses each expanded group other than groupPosition. flag is the AND of every
     * collapseGroup result, so it stays true when nothing needed collapsing or every collapse
     * succeeded. For example, with groups 1 and 3 open, expanding 1 collapses only 3.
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
