/*
 * Shows one news item from its arguments: title, type, time, image and text, plus a YouTube
 * player, an audio player or both, and a comments web page in a sliding drawer. Which players
 * appear depends on whether the video and audio arguments hold something other than "N/A".
 * onViewCreated keeps an order: views are bound and components created before arguments are read,
 * and populateContent uses both before setupComments loads commentUrl. The FFmpegMediaPlayer is
 * shared by setupAudioPlayer's listeners and the play and pause buttons, and isPrepared records
 * whether it may be started directly. onDestroyView releases the audio player and the YouTube
 * view, and onPause pauses the video except on the TAB10 screen type.
 */
package com.cyvotia.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.R;
import com.cyvotia.helper2.NameSplitter;
import com.cyvotia.helper2.ScreenSizeHelper;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.DeviceType;
import com.squareup.picasso.Picasso;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import java.io.IOException;

import wseemann.media.FFmpegMediaPlayer;

public class NewsViewFragment extends Fragment {

    private Activity activity;
    private TextView titleView, typeView, timeAgoView, descriptionView, descriptionTwoView;
    private YouTubePlayerView youtubePlayerView;
    private ImageView imageView, imageSubView, playButton, pauseButton, loadingPlayView;
    private String heading, imageUrl, newsType, description, time, videoUrl, audioUrl;
    /**
     * The audio player is created in initComponents and replaced by the error listener, so the
     * handlers and onDestroyView read the field each time.
     */
    private FFmpegMediaPlayer player;
    private RelativeLayout mp3PlayerView;
    private ApplicationVariable appVariable;
    private TypefaceHelper textStyler;
    private NameSplitter descriptionParser;
    /**
     * isPrepared stays false until an asynchronous prepare completes, and it is reset when the
     * error listener swaps in a new player.
     */
    private boolean isPrepared = false;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private View separatorView;
    private String commentUrl, catId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initComponents();
        readArguments();
        populateContent();
        setupComments(view);
    }

    /**
     * init activity components
     **/
    private void initComponents() {

        activity = getActivity();
        appVariable = (ApplicationVariable) activity.getApplication();
        textStyler = new TypefaceHelper(activity);
        descriptionParser = new NameSplitter();
        // The player is created even for items without audio, and onDestroyView releases it in
        // every case.
        player = new FFmpegMediaPlayer();

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        /** Set color to collapsingToolbar title **/
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
    }

    /** Bind views in the layout **/
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        typeView = (TextView) view.findViewById(R.id.type);
        imageView = (ImageView) view.findViewById(R.id.image);
        imageSubView = (ImageView) view.findViewById(R.id.image_sub);
        timeAgoView = (TextView) view.findViewById(R.id.time_ago);
        descriptionView = (TextView) view.findViewById(R.id.description);
        descriptionTwoView = (TextView) view.findViewById(R.id.description_two);
        mp3PlayerView = (RelativeLayout) view.findViewById(R.id.mp3_player_view);
        playButton = (ImageView) view.findViewById(R.id.play);
        pauseButton = (ImageView) view.findViewById(R.id.pause);
        loadingPlayView = (ImageView) view.findViewById(R.id.loading_play);
        youtubePlayerView = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        separatorView = view.findViewById(R.id.view_id);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        // An ad request is built and loaded each time the views are bound.
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * read arguments
     **/
    private void readArguments() {
        // Each key missing from the bundle yields null; populateContent checks heading,
        // description, newsType, time and imageUrl for null before use.
        heading = getArguments().getString("heading");
        imageUrl = getArguments().getString("image");
        newsType = getArguments().getString("newsType");
        time = getArguments().getString("time");
        description = getArguments().getString("description");
        videoUrl = getArguments().getString("video");
        audioUrl = getArguments().getString("audio");
        commentUrl = getArguments().getString("commenturl");
        catId = getArguments().getString("catid");
        time = getArguments().getString("time");
    }

    private void setupComments(View view) {

        final SlidingDrawer drawer = (SlidingDrawer) view.findViewById(R.id.drawer);
        final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

        // The drawer is hidden when there is no category id or the id is 44, 50 or 40, but the
        // comments page below still loads.
        if (catId == null || catId.equals("44") || catId.equals("50") || catId.equals("40")) {
            drawer.setVisibility(View.GONE);
        }

        drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
            }
        });

        drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
            }
        });

        WebView webView = (WebView) view.findViewById(R.id.comments);

        // JavaScript is enabled for the comments page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);

        // On each press and release, the WebView takes focus if it lacks it; returning false lets
        // the WebView still handle the touch itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        webView.getSettings().setSupportZoom(false);
        webView.loadUrl(commentUrl);
    }

    /** Populate content to corresponding views **/
    private void populateContent() {

        if (heading != null) {
            titleView.setTypeface(null, Typeface.BOLD);
            textStyler.setLocalizedText(heading, titleView, appVariable.getTextStyle());
            collapsingToolbar.setTitle(heading);
        }

        if (description != null) {

            // Four cases: video only (video set, audio "N/A"), audio only, both, and everything
            // else. "Set" means non-null and not "N/A"; a null in either argument falls to the
            // last case.
            if (videoUrl != null && !videoUrl.equals("N/A") && audioUrl != null && audioUrl.equals("N/A")) {

                // NameSplitter.splitName must return at least two parts: the first goes to
                // descriptionView and the second to descriptionTwoView.
                String splitDescription[] = NameSplitter.splitName(description);

                textStyler.setLocalizedText(splitDescription[0], descriptionView, appVariable.getTextStyle());
                textStyler.setLocalizedText(splitDescription[1], descriptionTwoView, appVariable.getTextStyle());

                descriptionTwoView.setVisibility(View.VISIBLE);
                youtubePlayerView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                imageSubView.setVisibility(View.VISIBLE);
                mp3PlayerView.setVisibility(View.GONE);
                // In the video cases, the image goes to the smaller imageSubView and the main
                // image view is hidden.
                Picasso.with(activity).load(imageUrl).fit().into(imageSubView);

                /** this will manage video playing **/
                setupVideo();

            } else if (videoUrl != null && videoUrl.equals("N/A") && audioUrl != null && !audioUrl.equals("N/A")) {

                textStyler.setLocalizedText(description, descriptionView, appVariable.getTextStyle());

                imageView.setVisibility(View.VISIBLE);
                setupAudioPlayer();

                // Audio only: the main image stays visible and the player controls are shown
                // beneath it.
                mp3PlayerView.setVisibility(View.VISIBLE);

            } else if (videoUrl != null && !videoUrl.equals("N/A") && audioUrl != null && !audioUrl.equals("N/A")) {

                String splitDescription[] = NameSplitter.splitName(description);

                textStyler.setLocalizedText(splitDescription[0], descriptionView, appVariable.getTextStyle());
                textStyler.setLocalizedText(splitDescription[1], descriptionTwoView, appVariable.getTextStyle());

                descriptionTwoView.setVisibility(View.VISIBLE);

                youtubePlayerView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                imageSubView.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(imageUrl).fit().into(imageSubView);

                /** setup video **/
                setupVideo();

                /** setup mp3 player UI **/
                setupAudioPlayer();

                mp3PlayerView.setVisibility(View.VISIBLE);
            } else {

                // With no usable video or audio, the text and image are shown and the audio
                // controls are hidden.
                textStyler.setLocalizedText(description, descriptionView, appVariable.getTextStyle());
                imageView.setVisibility(View.VISIBLE);
                mp3PlayerView.setVisibility(View.GONE);
            }

        }

        if (newsType != null) {
            textStyler.setLocalizedText(newsType, typeView, appVariable.getTextStyle());
        }

        // The type view is hidden when no type was given.
        if (newsType == null) {
            typeView.setVisibility(View.GONE);
        }

        if (time != null) {
            textStyler.setLocalizedText(time, timeAgoView, appVariable.getTextStyle());
        }

        if (imageUrl != null) {
            // The main image view loads the URL even in the video cases, where it is hidden.
            Picasso.with(activity).load(imageUrl).fit().into(imageView);
        }
    }

    /** setup mp3 player views **/
    private void setupAudioPlayer() {

        // Preparing only starts after a play tap, so playback starts as soon as preparing finishes
        // and the buttons swap to pause.
        player.setOnPreparedListener(new FFmpegMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(FFmpegMediaPlayer mp) {
                mp.start();
                isPrepared = true;
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                loadingPlayView.setVisibility(View.GONE);
            }
        });

        player.setOnErrorListener(new FFmpegMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(FFmpegMediaPlayer mp, int what, int extra) {
                // A released player cannot be reused, so a new one is set up and a later play tap
                // prepares it again.
                mp.release();
                player = new FFmpegMediaPlayer();
                isPrepared = false;
                setupAudioPlayer();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                return false;
            }
        });

        try {
            // A failure here is only logged, and the play button is still wired afterwards.
            player.setDataSource(audioUrl);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap prepares asynchronously and shows the loading view, and the
                // prepared listener then starts playback; later taps resume the prepared player
                // directly.
                if (!isPrepared) {
                    player.prepareAsync();
                    loadingPlayView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                } else {
                    player.start();
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing keeps isPrepared true, so the next play tap calls start without
                // preparing again.
                player.pause();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        });
    }

    /** setup YouTube player **/
    private void setupVideo() {

        // Once the player is ready, the video either starts playing from 0 seconds, when autoplay
        // is on, or is only cued at 0 seconds.
        youtubePlayerView.initialize(new AbstractYouTubeListener() {

            @Override
            public void onReady() {

                if (appVariable.isAutoPlayEnabled()) {
                    youtubePlayerView.loadVideo(videoUrl, 0.0F);
                } else {
                    youtubePlayerView.cueVideo(videoUrl, 0.0F);
                }
            }

        }, true);

        youtubePlayerView.onFullScreenButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Full screen opens the standalone YouTube player only when the YouTube service
                // check succeeds and a video id exists; otherwise the tap does nothing.
                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(activity).equals(YouTubeInitializationResult.SUCCESS) && videoUrl != null) {
                    Intent ytIntent = YouTubeStandalonePlayer.createVideoIntent(activity, "YOUR_YOUTUBE_API_KEY", videoUrl);
                    startActivity(ytIntent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both players are released when the view goes, since they are tied to this view's
        // lifecycle.
        if (youtubePlayerView != null) {
            youtubePlayerView.release();
        }

        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused when the fragment pauses, except when the screen size helper reports
        // the TAB10 device type.
        if (DeviceType.TAB10.getValue() != ScreenSizeHelper.applyScreenLayout(activity)) {
            if (youtubePlayerView != null) {
                youtubePlayerView.pauseVideo();
            }
        }
    }
}
