/*
 * Backs a RecyclerView whose layouts, view lookups and row binding all depend on one mode number,
 * viewType, which is fixed at construction and compared against ListLayoutType values.
 * RecyclerView asks getItemViewType for a per-position row type. onCreateViewHolder passes that
 * type to inflateViewHolder to choose a layout, and NewsViewHolder looks up only the child views
 * its mode uses. onBindViewHolder then hands the holder to bindItem, which casts the entry at that
 * position to the model class the mode expects and fills in text, images and media badges.
 * Dashboard mode follows a fixed slot plan by position and reports one extra row, while category
 * mode removes a row when it is tapped.
 */
package com.cyvotia.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvotia.R;
import com.cyvotia.helper2.DateFormatter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.MediaImageTarget;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.model.Banner;
import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.Headline;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.MenuItem2;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.model.TopNews;
import com.cyvotia.model.VideoNews;
import com.cyvotia.util.ListLayoutType;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {
    /**
     * When true, position 0 gets the ordinary row layout instead of the large lead layout in NEWS
     * and DASH_BOARD modes. The first constructor leaves it false.
     */
    private boolean largeFirstItem;
    /**
     * Kept by reference from the constructor, not copied, so getItems, clearItems and removeItem
     * all work on the caller's own list.
     */
    private ArrayList<KeyValue> items;
    private Activity activity;
    /**
     * Adapter-wide mode, one of the ListLayoutType values. It is separate from the per-row type
     * that getItemViewType returns and inflateViewHolder receives as itemType.
     */
    private int viewType;
    private Picasso.Builder imageLoader;
    private OnCategoryClickListener categoryListener;
    /**
     * Reassigned, together with language, on every dashboard bind rather than once per adapter.
     */
    private DatabaseHelper settings;
    private String language;
    private OnLastItemListener lastItemListener;

    public NewsAdapter(ArrayList<KeyValue> items, Activity activity, int viewType){
        this.items = items;
        this.activity = activity;
        this.viewType = viewType;
        this.imageLoader = new Picasso.Builder(activity);
    }

    public NewsAdapter(ArrayList<KeyValue> items, Activity activity, int viewType, boolean largeFirstItem){
        this.items = items;
        this.activity = activity;
        this.viewType = viewType;
        this.imageLoader = new Picasso.Builder(activity);
        this.largeFirstItem = largeFirstItem;
    }

    /**
     * Shows a row's media badge from its audio and video data, where the string N/A marks a
     * missing medium. Both present shows the container and both icons; video only hides the audio
     * icon; audio only hides the video icon. Any other case, such as both N/A or either value
     * null, hides just the container and leaves the icons as they were. Each view is null-checked
     * because holders in some modes, or layouts without those ids, have none.
     */
    private void setViewsVisibility(RelativeLayout videoAudioView, ImageView videoView, ImageView audioView, String audioData, String videoData){

        if(videoData != null && !videoData.equals("N/A") && audioData != null && !audioData.equals("N/A")) {
            if (videoAudioView != null) videoAudioView.setVisibility(View.VISIBLE);
            if (videoView != null) videoView.setVisibility(View.VISIBLE);
            if (audioView != null) audioView.setVisibility(View.VISIBLE);
        }else if(videoData != null && !videoData.equals("N/A") && audioData != null && audioData.equals("N/A")) {
            if (videoAudioView != null) videoAudioView.setVisibility(View.VISIBLE);
            if (videoView != null) videoView.setVisibility(View.VISIBLE);
            if (audioView != null) audioView.setVisibility(View.GONE);
        }else if(videoData != null && videoData.equals("N/A") && audioData != null && !audioData.equals("N/A")){
            if (videoAudioView != null) videoAudioView.setVisibility(View.VISIBLE);
            if (videoView != null) videoView.setVisibility(View.GONE);
            if (audioView != null) audioView.setVisibility(View.VISIBLE);
        }else{
            if (videoAudioView != null) videoAudioView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a layout by adapter mode, and in DASH_BOARD and NEWS also by itemType. The checks are
     * separate ifs, not else-ifs, so a mode that matches two of them keeps the later one: ALBUM
     * passes both the CAT check and the GALLERY check and ends up with gallery_recycler_layout. A
     * mode that matches no check returns null.
     */
    public NewsViewHolder inflateViewHolder(ViewGroup viewGroup, int itemType) {
        NewsViewHolder holder = null;

        if(viewType == ListLayoutType.CAT.getValue() || viewType == ListLayoutType.ALBUM.getValue()){
            holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.select_category_layout, viewGroup, false));
        }

        if(viewType == ListLayoutType.DASH_BOARD.getValue()){

            // With largeFirstItem set, type 0 falls into the inner chain, matches none of its
            // numbers and gets the default news_recycler_layout.
            if(itemType == 0 && !largeFirstItem){
                holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.large_news_view, viewGroup, false));
            }else{

                // itemType values come from the dashboard slot plan in getItemViewType. For
                // example, position 5 yields 2 and inflates the video layout, and the footer slot
                // at position 30 yields 9.
                if(itemType == 2){ //Videos
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.news_recycler_layout_video, viewGroup, false));
                }else if(itemType == 5){ //Videos Sub
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.news_recycler_layout_video_sub, viewGroup, false));
                }else if(itemType == 3){ //Picture Story
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.news_recycler_layout_picture, viewGroup, false));
                }else if(itemType == 6){ //Picture Story Sub
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.news_recycler_layout_picture_sub, viewGroup, false));
                }else if(itemType == 7){ //News Sub
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.news_recycler_layout_sub, viewGroup, false));
                }else if(itemType == 4) { //Cartoons
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.news_recycler_layout_cartoon, viewGroup, false));
                }else if(itemType == 9) { //Footer
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.footer_layout, viewGroup, false));
                }else{
                    holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.news_recycler_layout, viewGroup, false));
                }

            }

        }

        // NEWS has only two shapes: the large lead view for type 0, unless largeFirstItem is set,
        // and the standard row for everything else.
        if(viewType == ListLayoutType.NEWS.getValue()){
            if(itemType == 0 && !largeFirstItem){
                holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.large_news_view, viewGroup, false));
            }else{
                holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.news_recycler_layout, viewGroup, false));
            }
        }

        if(viewType == ListLayoutType.LEFT_MENU.getValue()){
            holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.left_menu_list_layout, viewGroup, false));
        }

        if(viewType == ListLayoutType.GALLERY.getValue() || viewType == ListLayoutType.ALBUM.getValue()){
            holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.gallery_recycler_layout, viewGroup, false));
        }

        if(viewType == ListLayoutType.BULLETIN.getValue()){
            holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.bulletin_list_layout, viewGroup, false));
        }

        // VIDEO_NEWS reuses the bulletin layout, so NewsViewHolder looks up the same views for
        // both modes.
        if(viewType == ListLayoutType.VIDEO_NEWS.getValue()){
            holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.bulletin_list_layout, viewGroup, false));
        }

        if(viewType == ListLayoutType.MYNEWS.getValue()){
            holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.my_news_layout, viewGroup, false));
        }

        if(viewType == ListLayoutType.SEARCH.getValue()){
            holder = new NewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.fragment_search_view, viewGroup, false));
        }

        return holder;
    }

    /**
     * Removes entries from the front one at a time, size times, then sends a single range-removed
     * notification covering all of them. An empty list sends no notification.
     */
    public void clearItems(){
        int size = this.items.size();

        if(size > 0){

            for (int index = 0; index < size; index++) {
                this.items.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Returns the live list, so edits made through it skip the adapter's change notifications.
     */
    public ArrayList<KeyValue> getItems(){
        return this.items;
    }

    public void setCategoryListener(OnCategoryClickListener categoryListener){
        this.categoryListener = categoryListener;
    }

    public void setLastItemListener(OnLastItemListener lastItemListener){
        this.lastItemListener = lastItemListener;
    }

    /**
     * Fills one holder according to the adapter mode. Each mode casts the entry to a single model
     * class (CategoryItem, NewsArticle, Banner, Headline, MenuItem2, VideoNews or TopNews), so the
     * list must hold only that class for the mode or the cast throws. Text goes through
     * TypefaceHelper.setLocalizedFont rather than setText, except for the footer text and the
     * bulletin time.
     */
    public void bindItem(NewsViewHolder holder, int position) {

        if(holder instanceof FooterViewHolder){
            ((FooterViewHolder) holder).footerText.setText("Footer");
        }

        if(viewType == ListLayoutType.CAT.getValue()){
            CategoryItem categoryItem = (CategoryItem)this.items.get(position);
            new TypefaceHelper(activity).setLocalizedFont(categoryItem.getValue(), holder.title);
        }

        // NEWS passes the title to the font helper unchecked, but skips the time and type labels
        // when those values are null.
        if(viewType == ListLayoutType.NEWS.getValue()){

            NewsArticle newsArticle = (NewsArticle)this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);
            typefaceHelper.setLocalizedFont(newsArticle.getValue(), holder.title);

            if(newsArticle.getLastUpdated() != null)
                typefaceHelper.setLocalizedFont(newsArticle.getLastUpdated(), holder.timeAgo);

            if(newsArticle.getNewsType() != null)
                typefaceHelper.setLocalizedFont(newsArticle.getNewsType(), holder.type);

            if(newsArticle.getImage() != null && !newsArticle.getImage().equals(""))
                Picasso.with(activity).load(newsArticle.getImage())
                        .fit().into(holder.image, new MediaImageTarget(newsArticle.getKey(), holder.image, "News/"));
            else {
                // Cancelling first stops an image load started for the row's previous article from
                // landing after the placeholder is set.
                Picasso.with(activity).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.placeholder_image);
            }

            setViewsVisibility(holder.videoAudio, holder.video, holder.audio, newsArticle.getAudioData(), newsArticle.getVideoData());

        }

        // DASH_BOARD reports one row more than items holds. Position 30 is the footer slot, so
        // only positions below 30 read from items; in a list shorter than 30 the extra position
        // is past the list's end and stays empty.
        if(viewType == ListLayoutType.DASH_BOARD.getValue() && position < 30 && position < this.items.size()){

            // In DASH_BOARD every slot type, including videos, picture stories and cartoons, binds
            // from a NewsArticle.
            NewsArticle newsArticle = (NewsArticle)this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);
            if(newsArticle.getValue() != null)
                typefaceHelper.setLocalizedFont(newsArticle.getValue(), holder.title);

            if(newsArticle.getLastUpdated() != null)
                typefaceHelper.setLocalizedFont(newsArticle.getLastUpdated(), holder.timeAgo);

            if(newsArticle.getNewsType() != null)
                typefaceHelper.setLocalizedFont(newsArticle.getNewsType(), holder.type);

            // The language is read from the settings store on each bind, so a language change
            // shows on any row bound afterwards.
            settings = new DatabaseHelper(activity);
            // Only sinhala and tamil get their own section captions; any other non-null language
            // gets the English text. Captions are set only when the row's layout has a videoCapId
            // or pictureStoryId view, because findViewById leaves these null elsewhere.
            language = settings.getCurrentLanguage();

            //Video Of The Day
            if(language != null && holder.videoCapId != null)
                if(language.equals("sinhala"))
                    typefaceHelper.setLocalizedFont("\u0dc3\u0dd4\u0dc0\u0dd2\u0dc1\u0dda\u0dc2\u0dd3 \u0dc0\u0dd3\u0da9\u0dd2\u0dba\u0ddd", holder.videoCapId);
                else if(language.equals("tamil"))
                    typefaceHelper.setLocalizedFont("\u0ba4\u0ba9\u0bbf\u0ba4\u0bcd\u0ba4 \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe", holder.videoCapId);
                else
                    typefaceHelper.setLocalizedFont("Video of the day", holder.videoCapId);

            //Picture Stories
            if(language != null && holder.pictureStoryId != null)
                if(language.equals("sinhala"))
                    typefaceHelper.setLocalizedFont("\u0dc3\u0dda\u0dba\u0dcf \u0db4\u0dd4\u0dc0\u0dad\u0dca", holder.pictureStoryId);
                else if(language.equals("tamil"))
                    typefaceHelper.setLocalizedFont("\u0baa\u0b9f\u0bae\u0bcd \u0b95\u0ba4\u0bc8\u0b95\u0bb3\u0bcd", holder.pictureStoryId);
                else
                    typefaceHelper.setLocalizedFont("Picture Stories", holder.pictureStoryId);


            // Blank or missing image URLs skip loading and show the placeholder, not the picture a
            // recycled row had.
            if(newsArticle.getImage() != null && !newsArticle.getImage().equals(""))
                Picasso.with(activity).load(newsArticle.getImage())
                        .fit().into(holder.image, new MediaImageTarget(newsArticle.getKey(), holder.image, "News/"));
            else {
                Picasso.with(activity).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.placeholder_image);
            }

            setViewsVisibility(holder.videoAudio, holder.video, holder.audio, newsArticle.getAudioData(), newsArticle.getVideoData());

        }

        if(viewType == ListLayoutType.GALLERY.getValue()){

            // Banner rows load their thumbnail and pass the Cartoon/ prefix to MediaImageTarget,
            // the same prefix ALBUM uses.
            Banner banner = (Banner) this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);
            typefaceHelper.setLocalizedFont(banner.getValue(), holder.title);

            Picasso.with(activity).load(banner.getThumbnail())
                    .fit().into(holder.image, new MediaImageTarget(banner.getKey(), holder.image, "Cartoon/"));

        }

        if(viewType == ListLayoutType.ALBUM.getValue()){

            Headline headline = (Headline) this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);
            typefaceHelper.setLocalizedFont(headline.getValue(), holder.title);

            // ALBUM takes the image URL from the Headline's text value rather than from a
            // thumbnail field.
            Picasso.with(activity).load(headline.getText())
                    .fit().into(holder.image, new MediaImageTarget(headline.getKey(), holder.image, "Cartoon/"));

        }

        if(viewType == ListLayoutType.LEFT_MENU.getValue()){

            // Menu rows carry only a title; no image or media views are looked up for LEFT_MENU.
            MenuItem2 menuItem = (MenuItem2) this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);
            typefaceHelper.setLocalizedFont(menuItem.getValue(), holder.title);

        }

        if(viewType == ListLayoutType.BULLETIN.getValue()){

            VideoNews item = (VideoNews) this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);

            // A stream URL of N/A marks a section heading, so only the heading text shows and the
            // card is hidden. Any other value, null included, shows the card with a date built
            // from year, month and day joined by hyphens.
            if(item.getStreamUrl() != null && item.getStreamUrl().equals("N/A")){
                typefaceHelper.setLocalizedFont(item.getValue(), holder.heading);
                holder.heading.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.GONE);
            }else{
                typefaceHelper.setLocalizedFont(item.getYear() + "-" + item.getMonth() + "-" + item.getDay(), holder.title);
                holder.heading.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.VISIBLE);
            }

            // Runs for both kinds of bulletin row and uses setText rather than the font helper.
            holder.timeAgo.setVisibility(View.VISIBLE);
            holder.timeAgo.setText(item.getTime());

        }

        if(viewType == ListLayoutType.VIDEO_NEWS.getValue()){

            TopNews item = (TopNews) this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);
            // The date is built the same way as in BULLETIN, but here it goes into the time label,
            // and the title shows the entry's own title.
            typefaceHelper.setLocalizedFont(item.getYear() + "-" + item.getMonth() + "-" + item.getDay(), holder.timeAgo);
            typefaceHelper.setLocalizedFont(item.getTitle(), holder.title);
            typefaceHelper.setLocalizedFont(item.getNewsType(), holder.type);
            holder.timeAgo.setVisibility(View.VISIBLE);

            // Loads straight into the ImageView without a MediaImageTarget, unlike the article
            // modes.
            Picasso.with(activity).load(item.getThumbnail()).fit().into(holder.image);

        }

        if(viewType == ListLayoutType.MYNEWS.getValue()){

            NewsArticle newsArticle = (NewsArticle)this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);

            // An entry with a null key is a section heading row; an entry with a key is a full
            // article card.
            if(newsArticle.getKey() != null){

                holder.cardView.setVisibility(View.VISIBLE);
                holder.heading.setVisibility(View.GONE);

                typefaceHelper.setLocalizedFont(newsArticle.getValue(), holder.title);
                // Shows the current date from DateFormatter, not the article's lastUpdated value.
                typefaceHelper.setLocalizedFont(DateFormatter.getCurrentDate(), holder.timeAgo);
                typefaceHelper.setLocalizedFont(newsArticle.getNewsType(), holder.type);

                Picasso.with(activity).load(newsArticle.getImage())
                        .fit().into(holder.image, new MediaImageTarget(newsArticle.getKey(), holder.image, "News/"));

                setViewsVisibility(holder.videoAudio, holder.video, holder.audio, newsArticle.getAudioData(), newsArticle.getVideoData());

            }else{
                holder.cardView.setVisibility(View.GONE);
                holder.heading.setVisibility(View.VISIBLE);

                typefaceHelper.setLocalizedFont(newsArticle.getValue(), holder.heading);
            }

        }

        if(viewType == ListLayoutType.SEARCH.getValue()){
            NewsArticle newsArticle = (NewsArticle)this.items.get(position);

            TypefaceHelper typefaceHelper = new TypefaceHelper(activity);
            typefaceHelper.setLocalizedFont(newsArticle.getValue(), holder.title);

            // SEARCH hides the type label and shows lastUpdated in the time slot.
            holder.type.setVisibility(View.GONE);
            typefaceHelper.setLocalizedFont(newsArticle.getLastUpdated(), holder.timeAgo);

            if(newsArticle.getImage() != null && !newsArticle.getImage().equals(""))
                Picasso.with(activity).load(newsArticle.getImage())
                        .fit().into(holder.image, new MediaImageTarget(newsArticle.getKey(), holder.image, "News/"));
            else {
                Picasso.with(activity).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.placeholder_image);
            }

            setViewsVisibility(holder.videoAudio, holder.video, holder.audio, newsArticle.getAudioData(), newsArticle.getVideoData());
        }
    }

    /**
     * DASH_BOARD reports one row beyond the list. With exactly 30 entries, that extra row is
     * position 30, the footer slot.
     */
    @Override
    public int getItemCount() {

        if(viewType == ListLayoutType.DASH_BOARD.getValue())
            return this.items.size() + 1; //Increase Items
        else
            return this.items.size();
    }

    /**
     * Dashboard types depend only on position, never on the entry, so the slot plan applies
     * whatever the list holds. For example, position 14 gets 6 and inflates the picture-story sub
     * layout. Other modes use only 0 for the top row and 1 for the rest.
     */
    @Override
    public int getItemViewType(int position) {

        int currentType = 0;

        if(viewType == ListLayoutType.DASH_BOARD.getValue()){

            if(position == 0) {
                currentType = 0; //0 Represent Top Item
            }else{

                if(position == 5){
                    currentType = 2; //5 For Videos
                }else if(position == 6 || position == 7){
                    currentType = 5; //5 For Videos Sub (6 & 7)
                }else if(position == 12){
                    currentType = 3; //12 For Picture Story
                }else if(position == 13 || position == 14 || position == 15 || position == 16){
                    currentType = 6; //13,14,15,16 For Picture Story Sub
                }else if(position == 18 || position == 21 || position == 24 || position == 27){
                    currentType = 7; //18,21,24,27 For News Sub
                }else if(position == 17){
                    currentType = 4; //17 Represent Cartoons
                }else if(position == 30){
                    currentType = 9; //30 Represent Footer
                }else{
                    currentType = 1; //Default Item Layout
                }
            }

        }else{

            // The listener hears about the last position each time its type is asked for, which
            // can happen more than once for the same row. An empty list never matches, because
            // size minus one is -1 and positions start at 0.
            if(this.items != null && ((this.items.size() - 1) == position)){
                if(this.lastItemListener != null)
                    this.lastItemListener.onLastItem(position);
            }

            if(position == 0) {
                currentType = 0; //0 Represent Top Item
            }else{
                currentType = 1; //Default Content Type
            }
        }
        return currentType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder is built by inflateViewHolder, which creates only NewsViewHolder instances,
        // so this cast matches.
        bindItem((NewsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return inflateViewHolder(viewGroup, itemType);
    }

    /**
     * An inner, non-static class, so its constructor and click handler can read the adapter's
     * viewType, items and categoryListener. Views not looked up for the current mode stay null,
     * and findViewById also returns null when a layout lacks an id; this is why some bindItem
     * paths null-check views.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView cardView;
        public TextView heading;
        public TextView type;
        public ImageView image;
        public TextView timeAgo;
        public TextView newsTypeId;
        public TextView videoCapId;
        public TextView pictureStoryId;
        public RelativeLayout videoAudio;
        public ImageView audio;
        public ImageView video;

        public NewsViewHolder(View view) {

            super(view);

            if(viewType == ListLayoutType.CAT.getValue()){
                title = (TextView) view.findViewById(R.id.title);
                cardView = (CardView) view.findViewById(R.id.card_view);
                // A tapped category is reported to the listener by key and then removed from this
                // list. The listener must be set before any tap, because it is not null-checked.
                cardView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // A second tap on a card whose removal is pending finds no position.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        CategoryItem item = (CategoryItem) items.get(getAdapterPosition());
                        categoryListener.onCategoryClick(item.getKey());
                        removeItem(getAdapterPosition());
                    }
                });
            }

            // NEWS and DASH_BOARD share one lookup for every row layout, so ids such as
            // video_cap_id or adView resolve only in the layouts that contain them.
            if(viewType == ListLayoutType.NEWS.getValue() || viewType == ListLayoutType.DASH_BOARD.getValue()){
                title = (TextView) view.findViewById(R.id.title);
                type = (TextView) view.findViewById(R.id.type);
                image = (ImageView) view.findViewById(R.id.image);
                timeAgo = (TextView) view.findViewById(R.id.time_ago);
                newsTypeId = (TextView) view.findViewById(R.id.news_type_id);
                videoCapId = (TextView) view.findViewById(R.id.video_cap_id);
                pictureStoryId = (TextView) view.findViewById(R.id.picture_story_id);
                videoAudio = (RelativeLayout) view.findViewById(R.id.video_audio);
                audio = (ImageView) view.findViewById(R.id.audio);
                video = (ImageView) view.findViewById(R.id.video);

                AdView mAdView = (AdView) view.findViewById(R.id.adView);
                // An ad loads once, when the holder is created, not on each bind, and only for
                // layouts that include an adView.
                if(mAdView != null) mAdView.loadAd(new AdRequest.Builder().build());

            }

            if(viewType == ListLayoutType.MYNEWS.getValue()){
                title = (TextView) view.findViewById(R.id.title);
                type = (TextView) view.findViewById(R.id.type);
                image = (ImageView) view.findViewById(R.id.image);
                timeAgo = (TextView) view.findViewById(R.id.time_ago);
                heading = (TextView) view.findViewById(R.id.card_title);
                cardView = (CardView) view.findViewById(R.id.card_view);
            }

            if(viewType == ListLayoutType.GALLERY.getValue() || viewType == ListLayoutType.ALBUM.getValue()){
                title = (TextView) view.findViewById(R.id.title);
                image = (ImageView) view.findViewById(R.id.image);
            }

            // BULLETIN and VIDEO_NEWS look up identical views because both inflate
            // bulletin_list_layout.
            if(viewType == ListLayoutType.BULLETIN.getValue() || viewType == ListLayoutType.VIDEO_NEWS.getValue()){
                title = (TextView) view.findViewById(R.id.title);
                type = (TextView) view.findViewById(R.id.type);
                image = (ImageView) view.findViewById(R.id.image);
                timeAgo = (TextView) view.findViewById(R.id.time_ago);
                heading = (TextView) view.findViewById(R.id.heading);
                cardView = (CardView) view.findViewById(R.id.card_view);
            }

            if(viewType == ListLayoutType.LEFT_MENU.getValue()){
                title = (TextView) view.findViewById(R.id.title);
            }

            if(viewType == ListLayoutType.SEARCH.getValue()){
                title = (TextView) view.findViewById(R.id.title);
                type = (TextView) view.findViewById(R.id.type);
                image = (ImageView) view.findViewById(R.id.image);
                timeAgo = (TextView) view.findViewById(R.id.time_ago);
            }
        }

        /**
         * Drops the entry and animates its removal, then marks rows from that position onward as
         * changed so they rebind at their shifted indices.
         */
        public void removeItem(int position) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        }
    }

    class FooterViewHolder extends NewsViewHolder {
        TextView footerText;
        protected FooterViewHolder() {
            super(null);
        }
    }

    /**
     * Receives the key of the tapped category in CAT mode, just before that row is removed.
     */
    public interface OnCategoryClickListener{
        void onCategoryClick(String category);
    }

    /**
     * Receives the index of the last list entry, in every mode except DASH_BOARD.
     */
    public interface OnLastItemListener {
        void onLastItem(int position);
    }
}
