/*
 * Pages through the gallery list kept on the application object, inflating one ImageView a page
 * and loading each item's large image from its URL into it. The toolbar title comes from the
 * "heading" extra, and the first page shown comes from "position", which defaults to 0. The
 * adapter's page key is the ImageView itself, so instantiateItem, isViewFromObject and destroyItem
 * all work on that same view.
 */
package com.cyvotia;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvotia.helper2.UrlMediaLoader;
import com.cyvotia.model.Banner;
import com.cyvotia.model.KeyValue;
import com.cyvotia.util.ApplicationVariable;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;

/**
 * Shows the gallery items held by the application, one large image a page, opening at "position".
 */
public class GalleryViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("heading"));
        setSupportActionBar(toolbar);

        // This is the list object the application holds, so it must be set before this screen
        // starts; each entry is cast to Banner when its page is built.
        final ArrayList<KeyValue> items = ((ApplicationVariable) getApplication()).getGalleryItems();

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.gallery_page, container, false);
                // Loading starts before the view is added to the container; the success callback
                // has an empty body, so nothing else on the page reacts to a finished load.
                new UrlMediaLoader(((Banner) items.get(position)).getLargeImage()).loadMedia(
                        GalleryViewActivity.this, image, new MediaLoader.SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager has pages to move to; a position past the last page
        // is clamped by the pager.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
