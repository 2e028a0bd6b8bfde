/*
 * Shows a dashboard as a swipeable pager whose pages come from the list `MenuLoader.loadDashboard`
 * returns, with a tab indicator bound to that pager. `onCreateView` inflates the layout.
 * `onViewCreated` then looks up the pager and indicator before calling `initData`, which loads the
 * items and hands them to `setupViewPager`. That order matters because `setupViewPager` needs both
 * views already found.
 */
package com.cyvotia.view.sections;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotia.R;
import com.cyvotia.adapter.ContentPagerAdapter;
import com.cyvotia.adapter.CustomViewPager;
import com.cyvotia.model.KeyValue;
import com.cyvotia.service.MenuLoader;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.PageType;
import com.rey.material.widget.TabIndicatorView;

import java.util.ArrayList;

public class DashboardFragment extends Fragment {

    private TabIndicatorView tabIndicator;
    private CustomViewPager viewPager;
    private ContentPagerAdapter adapter;

    /**
     * Page entries for the adapter, filled once per view creation by `initData`.
     */
    private ArrayList<KeyValue> items;

    private ApplicationVariable app;

    private Activity activity;

    /**
     * Must run after `onViewCreated` has assigned `viewPager` and `tabIndicator`, since
     * `setupViewPager` uses both.
     */
    private void initData() {

        activity = getActivity();

        app = (ApplicationVariable) activity.getApplication();
        items = MenuLoader.loadDashboard(activity);

        setupViewPager();
    }

    private void setupViewPager() {

        // The child fragment manager makes the page fragments nested inside this fragment. The
        // `PageType.DASH_BOARD` string tells the shared adapter which kind of pages to build.
        adapter = new ContentPagerAdapter(
                getChildFragmentManager(),
                items,
                PageType.DASH_BOARD.toString()
        );

        if (adapter != null && viewPager != null) {

            // The adapter is set before the indicator factory is created, so the indicator reads a
            // pager that already has its pages.
            viewPager.setAdapter(adapter);

            // Custom page indicator
            tabIndicator.setTabIndicatorFactory(
                    new TabIndicatorView.ViewPagerIndicatorFactory(viewPager)
            );

            // Page change listener
            ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            };

            // Added alongside the indicator's own binding rather than replacing it.
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (CustomViewPager) view.findViewById(R.id.custom_view_pager);
        tabIndicator = (TabIndicatorView) view.findViewById(R.id.tab_indicator);

        initData();
    }
}
