/*
 * Builds the main screen: the toolbar serves as the action bar, the navigation drawer fragment is
 * wired to the drawer layout and toolbar, and the container gets the dashboard on a fresh start.
 * The drawer fragment is the route for switching screens from here. The search box uses it to open
 * a news list for the submitted query, and the settings menu item uses it to open settings.
 * onCreate must run first, since the menu callbacks reach the drawer fragment through the field it
 * sets.
 */
package com.cyvotia;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.cyvotia.helper2.Marker;
import com.cyvotia.view.DashboardNewsFragment;
import com.cyvotia.view.NavigationDrawerFragment;
import com.cyvotia.view.SettingsFragment;
import com.cyvotia.view.sections.DashboardFragment;

/**
 * Main screen: toolbar, navigation drawer and the container that holds the current screen, which
 * starts with the home pager.
 */
public class MainActivity extends AppCompatActivity implements Marker {

    private NavigationDrawerFragment drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The drawer fragment is declared in the layout, so it exists as soon as setContentView
        // returns.
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        // On re-creation the fragment manager restores whatever screen was showing, so the
        // dashboard is put in only on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new DashboardFragment(), "TAGS")
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                drawerFragment.openFragment(DashboardNewsFragment.newInstance(query), null);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves each keystroke to the search view's default handling;
                // only a submitted query opens a screen.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            drawerFragment.openSettingsFragment(new SettingsFragment(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
