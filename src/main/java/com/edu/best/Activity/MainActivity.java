/*
 * Hosts the app's five main sections as pages of a ViewPager paired with a bottom tab bar, and
 * checks the server for a newer app version when data is set up. initData first builds the pages
 * and tabs, then sends the version request. The tab listener and the page listener each push their
 * position into the other widget, so the two stay in step. A newer server version shows a dialog;
 * on confirm it stores the download URL in AppUtils.downUrl and starts DownService. The back key
 * must be pressed twice within two seconds to close the screen.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.best.Enerty.APkEnerty;
import com.edu.best.Enerty.TabEntity;
import com.edu.best.Fragment.ClassItemFragment;
import com.edu.best.Fragment.HomeFragment;
import com.edu.best.Fragment.MyInfoFragment;
import com.edu.best.Fragment.ShoppingMallFragment;
import com.edu.best.Fragment.ShortVideoFragment;
import com.edu.best.R;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Service.DownService;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.PackageUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private CommonTabLayout commonTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The two icon arrays and mTitles are read by the same index as mFragments, so all four must
     * hold five entries in the same order; index 0 is the first tab and the first page.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.nav1, R.mipmap.nav4,
            R.mipmap.nav3, R.mipmap.nav6,R.mipmap.nav5};
    private int[] mIconSelectIds = {
            R.mipmap.nav01, R.mipmap.nav04,
            R.mipmap.nav03, R.mipmap.nav06,R.mipmap.nav05};
    private String[] mTitles = {"题库", "课程","商城", "视频", "我的"};
    private ViewPager mViewPager;
    private HomeFragment homeFragment = new HomeFragment();
    private ShoppingMallFragment shoppingMallFragment = new ShoppingMallFragment();
    private ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
    private MyInfoFragment myInfoFragment = new MyInfoFragment();
    private ClassItemFragment classItemFragment=new ClassItemFragment();

    @Override
    public void initData() {
        // Views are bound and the pager is set up before the version check starts, because that
        // check's callback may show a dialog over this screen.
        initView();
        getApk();
    }

    /**
     * Starts at 0, so the first back press always comes far more than 2000 ms later and only shows
     * the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t stores t. A second press at t+1500 falls within 2000 ms
            // and finishes the activity, while a press at t+2500 shows the toast again and
            // restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never also closes the
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    public void initView() {
        mViewPager = findViewById(R.id.main_viewpagere);
        commonTabLayout = findViewById(R.id.main_common_tablayout);
        init();
    }

    private void init() {
        mFragments.add(homeFragment);
        mFragments.add(classItemFragment);
        mFragments.add(shoppingMallFragment);
        mFragments.add(shortVideoFragment);
        mFragments.add(myInfoFragment);
        for (int i = 0; i < mTitles.length; i++) {
            // Each TabEntity takes the selected and unselected icons at the same index as its
            // title, so tab i shows the icons for page i.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        initViewPager();
        // With five pages, a limit of 5 keeps all four non-visible fragments retained, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(5);

    }

    private void initViewPager() {
        // Selecting a tab jumps the pager without the scroll animation, and swiping a page moves
        // the highlighted tab, so either widget can drive the other.
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Pages come straight from mFragments, so the page count and order follow that list, and each
     * page title comes from mTitles at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }

    private void getApk() {
        // The observer ignores subscription and completion. A network failure is only printed, and
        // the screen then shows no dialog.
        HttpMethods.getInstance().getAppVersion(new Observer<APkEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(APkEnerty aPkEnerty) {
                try {
                    // A null anywhere along the result chain, or a version string without a dot,
                    // throws here. The catch below only prints it, so no dialog appears.
                    String version = aPkEnerty.getResult().getT().getVersion();
                    String installed = PackageUtils.getVersionName(MainActivity.this);
                    // The major number comes first; the "minor.patch" part decides only when it is equal
                    int major = Integer.parseInt(version.substring(0, version.indexOf('.')))
                            - Integer.parseInt(installed.substring(0, installed.indexOf('.')));
                    // Example: server "2.1.3" against installed "2.0.9" gives a major difference
                    // of 0. Characters 2 to 5 then parse as 1.3 and 0.9, and 1.3 > 0.9 shows the
                    // dialog. Server "3.0.0" against "2.9.9" passes on the major difference of 1
                    // alone.
                    if (major > 0 || major == 0 && Double.parseDouble(version.substring(2, 5)) >
                            Double.parseDouble(installed.substring(2, 5))) {
                        new MaterialDialog.Builder(MainActivity.this)
                                .content(aPkEnerty.getResult().getT().getContent())
                                .positiveText("更新")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // The URL reaches the service through this shared static
                                        // field, set before the service starts, rather than as an
                                        // intent extra.
                                        AppUtils.downUrl = aPkEnerty.getResult().getT().getUrl();
                                        Intent intent = new Intent();
                                        intent.setClass(MainActivity.this, DownService.class);
                                        startService(intent);
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }, "android", "pub");
    }
}
