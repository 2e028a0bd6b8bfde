/*
 * Runs the app's side navigation drawer: a RecyclerView of menu entries from MenuLoader and a
 * three-way language toggle. Tapping an entry builds the matching fragment, passing arguments
 * taken from the MenuItem2 fields, and openFragment swaps it into R.id.container, moves the
 * highlight from the previously tapped row to the new one and closes the drawer. Changing the
 * language saves it through DatabaseHelper and the application object, then finishes the host
 * activity and starts it again with its own Intent. The host must implement Marker and must call
 * setUp after onCreate, since the drawer callbacks use the activity field set there.
 */
package com.cyvotia.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.helper2.Marker;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.MenuItem2;
import com.cyvotia.service.MenuLoader;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.DrawerItemType;
import com.cyvotia.util.ListLayoutType;
import com.cyvotia.view.fragment.CategoryNewsFragment;
import com.cyvotia.view.fragment.VideoFragment;
import com.cyvotia.view.sections.DashboardFragment;

import java.util.ArrayList;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class NavigationDrawerFragment extends Fragment implements Marker {

    /**
     * Log tag for the first toggle listener's debug output.
     */
    private static String TAG = "Navigation";

    /**
     * Saved and restored across recreation under "selected_navigation_drawer_position".
     */
    private int selectedPosition = 0;
    /**
     * True only when the fragment was recreated from saved state; setUp then skips the automatic
     * first-time opening.
     */
    private boolean restored;
    /**
     * Mirrors the "navigation_drawer_learned" preference; once it is true the drawer no longer
     * opens by itself at launch.
     */
    private boolean learnedDrawer;

    private DrawerLayout drawerLayout;
    private View drawerView;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * The host activity cast to Marker in onAttach and cleared in onDetach.
     */
    private Marker callbacks;

    private RecyclerView recyclerView;

    private ApplicationVariable appVariable;
    private NewsAdapter adapter;
    private DatabaseHelper localeManager;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private ArrayList<KeyValue> menuItems;
    private TypefaceHelper buttonHelper;

    private TextView englishButton;
    private TextView sinhalaButton;
    private TextView tamilButton;

    /**
     * The row currently highlighted; openFragment resets its background before it colors the newly
     * tapped row.
     */
    private View selectedView;

    private MultiStateToggleButton languageToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        learnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("navigation_drawer_learned", false);

        activity = getActivity();
        appVariable = (ApplicationVariable) activity.getApplication();

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restored = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate
                (R.layout.leftmenu_fragment_view, container, false);

        // Runs before onViewCreated, so single-choice mode and colors are set before setupViews
        // adds the buttons; setupListeners later calls the same listener setter on this toggle.
        setupLanguageToggle(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Must run before setupViews, which uses the layoutInflater and buttonHelper created here.
        initState(savedInstanceState);

        recyclerView.setBackgroundColor(getResources().getColor(R.color.nav_background));
        setupViews();
        setupListeners();
    }

    private void initState(Bundle savedInstance) {
        localeManager = new DatabaseHelper(activity);
        // Inflater used to build the three toggle buttons.
        layoutInflater = getLayoutInflater(savedInstance);
        buttonHelper = new TypefaceHelper(getActivity());
    }

    private void bindViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        languageToggle = (MultiStateToggleButton) view.findViewById(R.id.mstb_multi_id);
    }

    private void setupViews() {

        // The adapter and the click handler share this list, and the handler casts
        // menuItems.get(position) to MenuItem2, so every entry has to be a MenuItem2.
        menuItems = MenuLoader.loadMenu(activity);
        adapter = new NewsAdapter(menuItems, activity, ListLayoutType.LEFT_MENU.getValue());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        //Setting up top buttons
        englishButton = (TextView) layoutInflater.inflate(R.layout.button_image, languageToggle, false);
        // Each button is inflated with languageToggle as parent for its layout params but is not
        // attached here (false).
        buttonHelper.setLocalizedFont(activity.getResources().getString(R.string.english), englishButton);

        sinhalaButton = (TextView) layoutInflater.inflate(R.layout.button_image, languageToggle, false);
        buttonHelper.setLocalizedFont(activity.getResources().getString(R.string.sinhala), sinhalaButton);

        tamilButton = (TextView) layoutInflater.inflate(R.layout.button_image, languageToggle, false);
        buttonHelper.setLocalizedFont(activity.getResources().getString(R.string.tamil), tamilButton);

        // The array order fixes the toggle positions, 0 English, 1 Sinhala, 2 Tamil, which
        // setValue below and the switch in setupListeners both rely on.
        View[] buttons = {
                englishButton,
                sinhalaButton,
                tamilButton
        };
        // A new boolean array starts all false, so no button is selected until setValue runs.
        languageToggle.setButtons(buttons, new boolean[buttons.length]);

        // A language other than these three leaves every button unselected; getLanguage() must not
        // return null, or equals throws.
        if (appVariable.getLanguage().equals("sinhala")) {
            languageToggle.setValue(1);
        } else if (appVariable.getLanguage().equals("tamil")) {
            languageToggle.setValue(2);
        } else if (appVariable.getLanguage().equals("english")) {
            languageToggle.setValue(0);
        }
    }

    private void setupListeners() {

        recyclerView.addOnItemTouchListener(new ItemClickListener(activity,
                new ItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View v, int position) {

                        // On the first tap there is no earlier row, so the tapped row is passed to
                        // openFragment as both the old and the new highlight.
                        if (selectedView == null) {
                            selectedView = v;
                        }

                        // Throws ClassCastException if the list holds a KeyValue that is not a
                        // MenuItem2.
                        MenuItem2 selected = (MenuItem2) menuItems.get(position);

                        // Types are matched against DrawerItemType codes; for example a type of 5
                        // matches CARTOON and opens CartoonFragment with index 5, the value its
                        // click handler requires.
                        if (selected.getType() == DrawerItemType.HOME.getValue()) {
                            openFragment(new DashboardFragment(), v);
                        } else if (selected.getType() == DrawerItemType.NEWS.getValue()) {
                            CategoryNewsFragment newsFragment = new CategoryNewsFragment();
                            Bundle bundle = new Bundle();
                            // The argument keys here are "catId" and "heading", while the video
                            // branches use "catid"; each key has to match the one its target
                            // fragment reads.
                            bundle.putString("catId", selected.getCatId());
                            bundle.putString("heading", selected.getValue());
                            newsFragment.setArguments(bundle);
                            openFragment(newsFragment, v);
                        } else if (selected.getType() == DrawerItemType.CARTOON.getValue()) {
                            openFragment(CartoonFragment.newInstance(DrawerItemType.CARTOON.getValue()), v);
                        } else if (selected.getType() == DrawerItemType.VIDEO.getValue()) {
                            VideoFragment videoFragment = new VideoFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("catid", selected.getCatId());
                            videoFragment.setArguments(bundle);
                            openFragment(videoFragment, v);
                        } else if(selected.getType() == DrawerItemType.BULLETIN.getValue()) {
                            // Bulletin entries use the VideoFragment from the sections package,
                            // not the one imported from the fragment package.
                            com.cyvotia.view.sections.VideoFragment bulletinFragment = new com.cyvotia.view.sections.VideoFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("catid", selected.getCatId());
                            bulletinFragment.setArguments(bundle);
                            openFragment(bulletinFragment, v);
                        } else if (selected.getType() == DrawerItemType.WEB_VIEW.getValue()) {
                            WebViewFragment webViewFragment = new WebViewFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", selected.getUrl());
                            webViewFragment.setArguments(bundle);
                            openFragment(webViewFragment, v);
                        } else if (selected.getType() == DrawerItemType.MY_REPORT.getValue()) {
                            
                        }

                        // Stored after openFragment so that the next tap can reset this row's
                        // highlight.
                        selectedView = v;
                    }
                }));

        languageToggle.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int position) {

                // Positions follow the button order set in setupViews. Each case stores the
                // language in both the database and the application object, then finishes the host
                // and starts it again with the same Intent.
                switch (position) {
                    case 0:
                        localeManager.setLanguage("english");
                        appVariable.setLanguage("english");
                        Intent refreshEn = activity.getIntent();
                        activity.finish();
                        startActivity(refreshEn);
                        break;
                    case 1:
                        localeManager.setLanguage("sinhala");
                        appVariable.setLanguage("sinhala");
                        Intent refreshSin = activity.getIntent();
                        activity.finish();
                        startActivity(refreshSin);
                        break;
                    case 2:
                        localeManager.setLanguage("tamil");
                        appVariable.setLanguage("tamil");
                        Intent refreshTam = activity.getIntent();
                        activity.finish();
                        startActivity(refreshTam);
                        break;
                }
            }
        });
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // fragmentId is the id of this fragment's view in the host layout; the drawer opens and
        // closes that view.
        drawerView = getActivity().findViewById(fragmentId);

        this.drawerLayout = drawerLayout;
        this.drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.myPrimaryDarkColor));

        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Clears the title while the drawer is open.
                activity.setTitle("");
                // Hide keyboard
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                
                // The keyboard is hidden first; if the fragment is no longer attached it returns
                // here, because getActivity() below would be null.
                if (!isAdded()) {
                    return;
                }

                // Saves the learned flag only on the first open, so later launches skip the
                // automatic opening.
                if (!learnedDrawer) {
                    learnedDrawer = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean("navigation_drawer_learned", true).apply();
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (!isAdded()) {
                    return;
                }

                // Puts the soft keyboard back into pan mode once the drawer is closed.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Opens the drawer by itself only for a user who has never opened it, and never after
        // recreation.
        if (!learnedDrawer && !restored) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // syncState is posted so it runs after the layout has restored the drawer's open state,
        // which keeps the toggle icon in step.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        // The toggle doubles as the drawer listener, which is what makes the open and close
        // overrides above run.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * A non-null v requires selectedView to be set already; the click handler does this before
     * calling.
     */
    public void openFragment(Fragment fragment, View v) {

        if (appVariable != null) {
            appVariable.setCurrentPage(1);
        }

        if (v != null) {
            selectedView.setBackgroundColor(getResources().getColor(R.color.nav_background));
            v.setBackgroundColor(getResources().getColor(R.color.tab_ripple_color));
        }

        //Begining the transaction
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        // Replaces the container's content without adding to the back stack, so Back does not
        // bring back the previous section.
        fragmentTransaction.replace(R.id.container, fragment, "TAGS");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        // isDrawerOpen guards against calling closeDrawer before setUp has run.
        if (isDrawerOpen()) {
            closeDrawer();
        }
    }

    public void setupLanguageToggle(View view) {

        MultiStateToggleButton languageToggle = (MultiStateToggleButton) view.findViewById(R.id.mstb_multi_id);
        languageToggle.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int position) {
                Log.d(TAG, "Position: " + position);
            }
        });
        // Single choice: selecting one button deselects the others.
        languageToggle.enableMultipleChoice(false);
        languageToggle.setColorRes(R.color.app_background_color,
                R.color.nav_background);
    }

    public boolean isDrawerOpen() {
        // False before setUp, while drawerLayout is still null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void closeDrawer() {
        // Requires setUp to have run; otherwise drawerLayout is null.
        drawerLayout.closeDrawer(drawerView);
    }

    /**
     * Unlike openFragment, it adds on top of the current fragment and records the transaction as
     * "SETTINGS", so Back removes it again.
     */
    public void openSettingsFragment(Fragment fragment, View view) {
        if (appVariable != null) {
            appVariable.setCurrentPage(1);
        }

        if (view != null) {
            selectedView.setBackgroundColor(getResources().getColor(R.color.nav_background));
            view.setBackgroundColor(getResources().getColor(R.color.tab_ripple_color));
        }

        //Begining the transaction
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.add(R.id.container, fragment, "TAGS");
        fragmentTransaction.addToBackStack("SETTINGS");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        if (isDrawerOpen()) {
            closeDrawer();
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast if the host does not implement Marker, with a clearer message than the bare
        // cast.
        try {
            callbacks = (Marker) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only logs the new orientation; nothing is rebuilt here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("On Config Change", "LANDSCAPE");
        } else {
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached activity is not held.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can read it back and set restored on recreation.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }
}
