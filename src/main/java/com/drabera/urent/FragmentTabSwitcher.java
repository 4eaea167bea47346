/*
 * Drives bottom-tab navigation: the RadioGroup's checked child picks, by position, which Fragment
 * from the list is shown in a single container. The constructor adds the first fragment and
 * registers itself as the group's listener. onCheckedChanged adds the chosen fragment on first
 * use, calls onPause on the old one and onResume on an already added one, then hides every other
 * fragment. selectedIndex, shared by these methods, tracks the visible tab, and an optional
 * OnTabChangeListener is told after each switch.
 */
package com.drabera.urent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

//fragment的tab切换功能类
//Framgent底部导航切换类
public class FragmentTabSwitcher implements android.widget.RadioGroup.OnCheckedChangeListener {

    // 需要切换的Fragment
    private List<Fragment> fragments;
    // 选中的tab的索引值
    private int selectedIndex;
    private FragmentActivity activity;
    // Fragments所在容器Id
    private int containerId;
    private RadioGroup radioGroup;
    private OnTabChangeListener tabChangeListener;

    public FragmentTabSwitcher(FragmentActivity activity,
                               List<Fragment> fragments, int containerId, RadioGroup radioGroup) {

        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.activity = activity;
        this.containerId = containerId;

        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();

        // fragments must be non-empty and the radio buttons must be in the same order as the list,
        // because child index i selects fragments.get(i). The first tab starts current because
        // selectedIndex defaults to 0.
        transaction.add(containerId, fragments.get(0));
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved, though that change may then be lost on restore.
        transaction.commitAllowingStateLoss();

        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 获取选中的tab的索引值
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                // 需要显示的Fragment
                Fragment fragment = fragments.get(i);
                // 用于对Fragment执行操作的事务
                FragmentTransaction transaction = createTransaction(i);

                // getCurrentFragment still returns the previous tab here, because showFragment
                // updates selectedIndex only afterwards.
                getCurrentFragment().onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    // This add is committed after showFragment has committed its own per-fragment
                    // transactions.
                    transaction.add(containerId, fragment);
                }
                //显示选中的fragment,隐藏其他fragment
                showFragment(i);
                transaction.commitAllowingStateLoss();

                // 如果设置了切换tab额外功能功能接口
                if (tabChangeListener != null) {
                    tabChangeListener.onTabChanged(group, checkedId, i);
                }
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param index
     */
    private void showFragment(int index) {
        // Each fragment gets its own transaction and commit; e.g. with three tabs and index 1, tab
        // 1 is shown and tabs 0 and 2 are hidden in three separate commits.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = createTransaction(index);
            if (index == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        selectedIndex = index;
    }

    /**
     * 创建事务
     *
     * @param index
     * @return
     */
    private FragmentTransaction createTransaction(int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        if (index > selectedIndex) {

        } else {

        }
        return transaction;
    }

    /**
     * 获得当前显示的Fragment
     *
     * @return 当前显示的Fragment
     */
    public Fragment getCurrentFragment() {
        // Throws IndexOutOfBoundsException when the list has no entry at selectedIndex.
        return fragments.get(selectedIndex);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Base class with an empty onTabChanged; subclasses override it to react after a switch and
     * receive the group, the checked id and the tab index.
     */
    static class OnTabChangeListener {

        public void onTabChanged(RadioGroup group, int checkedId, int index) {

        }
    }
}
