/*
 * Supplies the pages of a ViewPager, choosing a fragment class and its arguments from the category
 * string given at construction. The category, matched against PageType names, decides which source
 * the adapter reads: the titles array for CAT_SELECT and MY_REPORT, the KeyValue list for every
 * other category. getCount and getPageTitle use the same split, so the constructor that fills the
 * matching source must be used, or the other source is still null when read. getItem builds a new
 * fragment on each call, and getItemPosition makes the pager rebuild its pages whenever the data
 * set is reported changed.
 */
package com.cyvotia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.MenuItem2;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.util.DrawerItemType;
import com.cyvotia.util.PageType;
import com.cyvotia.view.CartoonFragment;
import com.cyvotia.view.categories.AddCategoryFragment;
import com.cyvotia.view.categories.ChangeOrderFragment;
import com.cyvotia.view.fragment.CategoryNewsFragment;
import com.cyvotia.view.fragment.DashboardFragment;
import com.cyvotia.view.fragment.NewsViewFragment;
import com.cyvotia.view.fragment.VideoFragment;
import com.cyvotia.view.fragment.WebViewFragment;
import com.cyvotia.view.sections.MyNewsFragment;

import java.util.ArrayList;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, not copied, so changes to the caller's list show up in getCount and
     * getItem once notifyDataSetChanged is called.
     */
    private ArrayList<KeyValue> items = null;
    private String[] titles;
    /**
     * Compared with equals against PageType toString values; a null category throws in getCount
     * and getItem.
     */
    private String category;

    public ContentPagerAdapter(FragmentManager fm, ArrayList<KeyValue> items, String category) {
        super(fm);
        this.items = items;
        this.category = category;
    }
    public ContentPagerAdapter(FragmentManager fm, String[] titles, String category) {
        super(fm);
        this.titles = titles;
        this.category = category;
    }
    @Override
    public int getCount() {
        // Example: DASH_BOARD with five menu items gives five pages; CAT_SELECT with titles {a, b}
        // gives two.
        return (! category.equals(PageType.CAT_SELECT.toString()) && ! category.equals(PageType.MY_REPORT.toString()))
                ? items.size() : titles.length;
    }
    @Override
    public Fragment getItem(int position) {


        Fragment fragment = null;
        // Only position 0 gets the reorder page; every later position gets the add-category page.
        if(category.equals(PageType.CAT_SELECT.toString())){

            if(position == 0){
                fragment = new ChangeOrderFragment();
               }
            else{


                fragment = new AddCategoryFragment();

            }
        }
        else if(category.equals(PageType.DASH_BOARD.toString())){

            // Dashboard items must be MenuItem2 or this cast throws; the item's type code is
            // tested against DrawerItemType values in turn, and an unmatched code falls back to
            // DashboardFragment.
            MenuItem2 menuItem = (MenuItem2)items.get(position);
            if(menuItem.getType() == DrawerItemType.HOME.getValue()) {
                fragment = new DashboardFragment();
            } else if(menuItem.getType() == DrawerItemType.NEWS.getValue()) {

                Bundle args = new Bundle();
                // Bundle keys are case-sensitive: this branch writes catId, while the video,
                // bulletin, article and search branches write catid.
                args.putString("catId",menuItem.getCatId());
                args.putString("heading", menuItem.getValue());
                fragment = new CategoryNewsFragment();
                fragment.setArguments(args);
            }
            else if(menuItem.getType() == DrawerItemType.CARTOON.getValue()) {

                fragment = new CartoonFragment();
                fragment = CartoonFragment.newInstance(DrawerItemType.CARTOON.getValue());
            }
            else if(menuItem.getType() == DrawerItemType.MY_NEWS.getValue()) {

                fragment = new MyNewsFragment();
            }
            else if(menuItem.getType() == DrawerItemType.DASHBOARD.getValue()) {

                fragment = new DashboardFragment();

            }
            else if(menuItem.getType() == DrawerItemType.VIDEO.getValue()) {
                VideoFragment video = new VideoFragment();
                Bundle args = new Bundle();
                args.putString("catid",menuItem.getCatId());
                video.setArguments(args);
                fragment = video;
            }
            else if(menuItem.getType() == DrawerItemType.BULLETIN.getValue()) {
                // A different VideoFragment class from the imported one, given the same catid
                // argument.
                com.cyvotia.view.sections.VideoFragment bulletin = new com.cyvotia.view.sections.VideoFragment();
                Bundle args = new Bundle();
                args.putString("catid",menuItem.getCatId());
                bulletin.setArguments(args);
                fragment = bulletin;
            }
            else if(menuItem.getType() == DrawerItemType.WEB_VIEW.getValue()) {

                // Web-view menu entries pass only the menu item's URL.
                WebViewFragment webPageFragment = new WebViewFragment();
                Bundle args = new Bundle();
                args.putString("url",menuItem.getUrl());
                webPageFragment.setArguments(args);
                fragment = webPageFragment;
            }

            else if(menuItem.getType() == DrawerItemType.MY_REPORT.getValue()) {

                // No report screen exists, so its tab gets an empty placeholder page.
                fragment = new Fragment();
            }

            else{
                fragment = new DashboardFragment();

            }

        }
        else if(category.equals(PageType.NEWS.toString())) {
            // News items must be NewsArticle; each article field goes into the bundle under its
            // own key.
            NewsArticle newsArticle = (NewsArticle)items.get(position);

            NewsViewFragment newsViewFragment = new NewsViewFragment();

            Bundle args = new Bundle();
            args.putString("heading",newsArticle.getValue());
            args.putString("image",newsArticle.getImage());
            args.putString("description",newsArticle.getContents());
            args.putString("newsType",newsArticle.getNewsType());
            args.putString("time",newsArticle.getLastUpdated());
            args.putString("video", newsArticle.getVideoData());
            args.putString("audio", newsArticle.getAudioData());
            // catid and commenturl are added only when the article has a category id; the comment
            // address puts that id and the article key into the catID and nid query values, so
            // category 5 with key 77 ends in catID=5&nid=77.
            if(newsArticle.getCategoryId() != null){
                args.putString("catid", newsArticle.getCategoryId());
                args.putString("commenturl", "http://www.newsportal.example/android-comments.php?catID="+newsArticle.getCategoryId()+"&nid="+newsArticle.getKey());

            }
            newsViewFragment.setArguments(args);
            fragment = newsViewFragment;
        }
        else if(category.equals(PageType.WEB_VIEW.toString())) {
            // Same article type as NEWS, but the page gets the article's web URL instead of its
            // text and media.
            NewsArticle newsArticle = (NewsArticle)items.get(position);

            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("heading", newsArticle.getValue());
            args.putString("image", newsArticle.getImage());
            args.putString("url", newsArticle.getWebUrl());
            if (newsArticle.getCategoryId() != null) {
                args.putString("catid", newsArticle.getCategoryId());
                args.putString("commenturl", "http://www.newsportal.example/android-comments.php?catID=" + newsArticle.getCategoryId() + "&nid=" + newsArticle.getKey());

            }
            webViewFragment.setArguments(args);
            fragment = webViewFragment;


        }
        else if(category.equals(PageType.MY_REPORT.toString())) {

            // Position 0 shows a category news list fixed to category id s1 under the My Report
            // heading.
            if(position == 0){
                fragment = new CategoryNewsFragment();
                Bundle args = new Bundle();
                args.putString("catId", "s1");
                args.putString("heading", "My Report");
                fragment.setArguments(args);
            }
            else {


            }
        }
        else if(category.equals(PageType.SEARCH.toString())) {
            // Search results reuse the article page, with newsType set to a single space and catid
            // filled from the article key rather than a category id.
            NewsArticle newsArticle = (NewsArticle)items.get(position);

            NewsViewFragment newsViewFragment = new NewsViewFragment();

            Bundle args = new Bundle();
            args.putString("heading",newsArticle.getValue());
            args.putString("image",newsArticle.getImage());
            args.putString("description",newsArticle.getContents());
            args.putString("newsType"," ");
            args.putString("catid",newsArticle.getKey());
            newsViewFragment.setArguments(args);

            fragment = newsViewFragment;
        }
        else{
            // Any category not matched above gets a blank fragment.
            fragment = new Fragment();
        }
        return fragment;
    }
    @Override
    public int getItemPosition(Object object){
        // Returning POSITION_NONE makes FragmentStatePagerAdapter treat every current page as
        // removed on notifyDataSetChanged, so pages are rebuilt through getItem with the new data.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Dashboard titles come from MenuItem2.getValue, other item lists from
        // CategoryItem.getValue, the two title-based categories from titles.
        return (! category.equals(PageType.CAT_SELECT.toString()) && ! category.equals(PageType.MY_REPORT.toString()))
                    ? (category.equals(PageType.DASH_BOARD.toString()) ? ((MenuItem2)items.get(position)).getValue() :
                    ((CategoryItem)items.get(position)).getValue()) : titles[position];
    }

}
