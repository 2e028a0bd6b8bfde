/*
 * A dialog holding a two-tab pager, Order and Add, whose pages come from ContentPagerAdapter in
 * its CAT_SELECT mode, with a tab strip bound to the pager. Whoever opens it can register a
 * Refreshable through setListener, and that listener is told to refresh each time the dialog is
 * dismissed.
 */
package com.cyvotia.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotia.R;
import com.cyvotia.adapter.ContentPagerAdapter;
import com.cyvotia.model.Refreshable;
import com.cyvotia.util.PageType;
import com.rey.material.widget.TabIndicatorView;

/**
 * The category editor: tab 0 orders the active categories, tab 1 adds inactive ones. Closing it
 * refreshes the listener.
 */
public class CategoryChangeFragment extends DialogFragment {
    private Refreshable listener;

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_change_fragment, container, false);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // dialog fragment.
        viewPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager(),
                new String[] {"Order", "Add"}, PageType.CAT_SELECT.toString()));
        ((TabIndicatorView) view.findViewById(R.id.tab_indicator)).setTabIndicatorFactory(
                new TabIndicatorView.ViewPagerIndicatorFactory(viewPager));

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The listener is optional; without one, closing the dialog changes nothing outside it.
        if (listener != null)
            listener.refresh();
    }
}
