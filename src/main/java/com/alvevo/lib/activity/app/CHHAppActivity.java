/*
 * Shows the apps of one type, read from three parallel string-array resources, as a plain list
 * whose taps open the tapped app's store page. startActivity stores the type's enum name in the
 * intent and plays a right-to-left transition. onCreate parses that name back, filters the
 * resources through loadApps, and builds the names list and the ListView from the same filtered
 * list. Leaving through the up arrow goes through finish, which plays the reverse transition.
 */
package com.alvevo.lib.activity.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvevo.lib.R;
import com.alvevo.lib.controller.RateController;
import com.alvevo.lib.entity.App;
import com.alvevo.lib.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's apps of one type, from the lib's app list. Tapping an app opens its store page.
 */
public class CHHAppActivity extends AppCompatActivity {

    private static final String EXTRA_TYPE = "extra-app-type";

    /**
     * Opens the list of apps of the given type, entering from the right.
     */
    public static void startActivity(Activity activity, App.Type type) {
        Intent intent = new Intent(activity, CHHAppActivity.class);
        intent.putExtra(EXTRA_TYPE, type.name());
        NavigationUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apps is final so the click listener can index it later. names is built from it in the
        // same order, so a list position is also an index into apps.
        final List<App> apps = loadApps(App.Type.valueOf(getIntent().getStringExtra(EXTRA_TYPE)));
        List<String> names = new ArrayList<>();
        for (App app : apps) {
            names.add(app.getName());
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The position is looked up in apps at tap time, so the package opened is the one whose
        // name sits at that position.
        listView.setOnItemClickListener((parent, view, position, id) ->
                RateController.openStorePage(this, apps.get(position).getPackageName()));
        setContentView(listView);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.apps_title_lib);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Index i of the three arrays describes one app, and the loop runs over names.length, so
     * packages and types must be at least that long. Each type string must be an App.Type
     * constant's name, or valueOf throws IllegalArgumentException. Example: if only entries 0 and
     * 2 carry the requested type, the result holds those two apps, in that order.
     */
    private List<App> loadApps(App.Type type) {
        String[] names = getResources().getStringArray(R.array.app_names_lib);
        String[] packages = getResources().getStringArray(R.array.app_packages_lib);
        String[] types = getResources().getStringArray(R.array.app_types_lib);
        List<App> apps = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (App.Type.valueOf(types[i]) == type) {
                apps.add(new App(names[i], packages[i]));
            }
        }
        return apps;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls finish rather than returning false, so it gets the same exit
        // transition as the overridden finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied after super.finish, on every call to finish.
        NavigationUtil.transitionLeftToRight(this);
    }
}
