package com.cyvotia.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.cyvotia.R;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Widget stack service class that handles collections service
 */
public class WidgetServiceStack extends RemoteViewsService {
    /**
     * RemoteViewsFactory method for the adapter
     * @param intent Intent that called this service
     * @return Implementation of the RemoteViewsFactory
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Same extras as WidgetService, but items are built with the stack layout.
        return new StackFactory(intent.getStringExtra("id"), intent.getStringExtra("lan"),
                intent.getIntArrayExtra("ids"), this);
    }

    /**
     * Implementation of the RemoteViewsFactory
     */
    private class StackFactory implements RemoteViewsFactory {
        /**
         * The items to be loaded into the view. Initially it is empty.
         */
        private ArrayList<KeyValue> items = new ArrayList<>();

        /**
         * Id of the selected category
         */
        private String id;

        /**
         * Current language
         */
        private String language;

        /**
         * Ids passed with the intent
         */
        private int[] ids;

        /**
         * The data source context
         */
        private Context context;

        /**
         * Helper that renders the title text as bitmaps
         */
        private TypefaceHelper typefaceHelper;

        /**
         * Handler bound to the main looper
         */
        private Handler handler;

        /**
         * Constructor which initializes the variables
         * @param id Category id
         * @param language Language
         * @param ids Ids passed with the intent
         * @param context Data source context
         */
        public StackFactory (String id, String language, int[] ids, Context context) {
            this.id = id;
            this.language = language;
            this.ids = ids;
            this.context = context;
            this.typefaceHelper = new TypefaceHelper(context);
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * A failed load keeps the previous items instead of clearing them.
         */
        private void loadItems(String id, String language) {
            try {
                this.items = NewsLoader.loadCategoryNewsCached(id, language, this.context);
            } catch (JSONException | IOException e) {
                //Nothing happens
            }
        }

        /**
         * Gets number of items in the adapter
         * @return number of items in the adapter
         */
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Gets the item id
         * @param position position of the item
         * @return item id
         */
        @Override
        public long getItemId(int position) {
            // The position is the id, so a reorder after reload changes the id for a given
            // article; hasStableIds says so.
            return position;
        }

        /**
         * Gets the loading view
         * @return null
         */
        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        /**
         * Sets item view contents in the returned remote view object
         * @param position position of the item
         * @return remote view object
         */
        @Override
        public RemoteViews getViewAt(int position) {

            final RemoteViews rv = new RemoteViews(getPackageName(),
                    R.layout.widget_layout_stack);

            // With no items yet, null is returned and the prepared RemoteViews is dropped.
            if (items.size() == 0) {
                return null;
            }

            final NewsArticle article = (NewsArticle) items.get(position);

            //Sets the app icon matching the language
            if (language.equals("sinhala"))
                rv.setImageViewResource(R.id.icon, R.drawable.app_icon);
            else if (language.equals("tamil"))
                rv.setImageViewResource(R.id.icon, R.drawable.app_icon_tamil);
            else if (language.equals("english"))
                rv.setImageViewResource(R.id.icon, R.drawable.app_icon_english);

            // Prepares a Looper on this thread if it has none, before rendering and image loading.
            if (Looper.myLooper() == null)
                Looper.prepare();
            rv.setImageViewBitmap(R.id.title, this.typefaceHelper.renderWhiteText(
                    this.typefaceHelper.translateText(article.getValue())));
            rv.setTextViewText(R.id.time_ago, article.getLastUpdated());

            // Blocking image load; on failure the item is still returned without the image.
            try {
                rv.setImageViewBitmap(R.id.image, Picasso
                        .with(this.context).load(article.getImage()).get());
            } catch (IOException e) {
                Log.e("LOG EX", e.toString());
            }

            //Sets the click intent with the item details
            Bundle extras = new Bundle();
            extras.putInt("position", position);
            final Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            // The click target id is R.id.widget_medium_layout although this layout is
            // widget_layout_stack.
            rv.setOnClickFillInIntent(R.id.widget_medium_layout, fillInIntent);

            return rv;
        }

        /**
         * Gets the number of different item handling templates
         * @return number of item handling templates
         */
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * States that the item ids are not stable, since they are positions and a reload can
         * reorder the articles
         * @return False
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Called when the widget instance is created. Currently does nothing
         */
        @Override
        public void onCreate() {

        }

        /**
         * Called on widget refresh. Every time a refresh occurs, items needs to be reloaded
         */
        @Override
        public void onDataSetChanged() {
            // Called on a worker thread before views are requested again.
            loadItems(id, language);
        }

        /**
         * Called when the widget is destroyed. Currently does nothing
         */
        @Override
        public void onDestroy() {
        }
    }
}
