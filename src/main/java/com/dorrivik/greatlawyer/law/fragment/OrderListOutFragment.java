/*
 * Hosts a swipeable set of order lists, one page per order state, with a tab strip above them.
 * getInstance packs the given states into an ArrayList in argument order. onCreateView calls
 * getData to read them back and then initUI. initUI builds one OrderListFragment per state, hands
 * the pages to MyPagerAdapter under the child fragment manager, styles the tabs and binds them to
 * the pager. Titles come from the same state list, so page i shows the name of state i.
 */
package com.dorrivik.greatlawyer.law.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.OrderQueryState;
import com.dorrivik.greatlawyer.law.view.SlidingTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListOutFragment extends Fragment {

    @BindView(R.id.sliding_tabs_order_state)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager_order_layout)
    ViewPager mViewpager;
    private List<OrderQueryState> orderQueryStates;

    public static OrderListOutFragment getInstance(OrderQueryState... statues) {
        List<OrderQueryState> list = new ArrayList<>();
        // With no states the list stays empty, and initUI then sets up neither the pager nor the
        // tabs.
        if (statues.length > 0) {
            for (OrderQueryState s : statues) {
                list.add(s);
            }
        }
        OrderListOutFragment fragment = new OrderListOutFragment();
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the cast holds and the list can be stored in the Bundle.
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list_out, container, false);
        ButterKnife.bind(this, view);
        // getData must come first because initUI reads the orderQueryStates it fills.
        getData();
        initUI();
        return view;
    }

    public void getData() {
        if (getArguments() != null && getArguments().getSerializable("list") != null) {
            // Left null when the arguments carry no list; initUI checks for that before building
            // pages.
            orderQueryStates = (List<OrderQueryState>) getArguments().getSerializable("list");
        }

    }

    private void initUI() {
        List<Fragment> mFragmentList = new ArrayList<>();
        if (orderQueryStates != null && orderQueryStates.size() > 0) {
            for (int i = 0; i < orderQueryStates.size(); i++) {
                // Each page gets exactly one state, in the same order the states were passed to
                // getInstance.
                mFragmentList.add(OrderListFragment.getInstance(orderQueryStates.get(i)));
            }
            // The child fragment manager makes the page fragments children of this fragment rather
            // than of the activity.
            MyPagerAdapter mFragmentPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragmentList);
            mViewpager.setAdapter(mFragmentPagerAdapter);

            mSlidingTabLayout.setCustomTabView(R.layout.slide_tab_view, R.id.tab_tv);
            mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.app_main_text_golden);
                }

                @Override
                public int getDividerColor(int position) {
                    return getResources().getColor(R.color.app_main_bg);
                }
            });
            mSlidingTabLayout.setTabTitleTextSize(18);
            mSlidingTabLayout.setTitleTextColor(getResources().getColor(R.color.app_main_text_golden), getResources().getColor(R.color.slide_text_gray));
            mSlidingTabLayout.setTabStripWidth(300);
            mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.app_main_text_golden));
            // The tabs are bound last, after the pager has its adapter and all the tab styling is
            // set.
            mSlidingTabLayout.setViewPager(mViewpager);
        }
    }

    /**
     * viewpager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the fragments built in initUI, and getItem returns these same instances, so each
         * state keeps a single fragment.
         */
        public List<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            // An absent list counts as zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild it.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A page matches a view only when that view is the fragment's own root view.
            return view == ((Fragment) obj).getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // Removes the page's view and detaches the fragment, which stays in fragmentList; when
            // the page comes back the pager re-attaches it and its view is built again.
            container.removeView(fragment.getView());
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet,
            // and this returns the instance built in initUI.
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles index orderQueryStates in the same order fragmentList was built, so both lists
            // must keep one entry per page.
            return orderQueryStates.get(position).name;
        }
    }

}
