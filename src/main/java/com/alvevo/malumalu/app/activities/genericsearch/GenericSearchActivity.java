/*
 * Shows a grid of strings handed in by the launching screen and returns the one the user taps as
 * the activity result. onCreate reads a title, the string array, an int flag and a background
 * color from the intent extras, and passes the last three to the controller, which fills the
 * adapter. Each resume binds one item click, which the controller turns into setColorPattern
 * followed by finish. finish writes the flag and the chosen value into the result intent, but only
 * when a value was chosen.
 */
package com.alvevo.malumalu.app.activities.genericsearch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.GenericSearchAdapter;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.util.UiUtil;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class GenericSearchActivity extends BaseActivity<GenericSearchActivityController> {
    /**
     * FLAG_TITLE, STRING_ARRAY, FLAG_TYPE_DATA and GET_BACKGROUND_COLOR are read in onCreate;
     * GET_VALUE and FLAG_TYPE_DATA are written to the result in finish.
     */
    public static final String GET_VALUE = "get-value";
    public static final String FLAG_TITLE = "get-flag";
    public static final String STRING_ARRAY = "get-value-array";
    public static final String FLAG_TYPE_DATA = "get-type-data";
    public static final String GET_BACKGROUND_COLOR = "get-backgroudn-color";
    @InjectView(R.id.gV_generic_search)
    GridView mGVGenericSearch;
    GenericSearchAdapter adapter;
    protected String[] values;
    protected List<String> valueList = new ArrayList<>();
    protected int flag;
    protected String backgroundColorPattern;
    private ActionBar actionBar;
    /**
     * Empty means nothing was chosen; finish calls equals on this value, so it must never be set
     * to null.
     */
    protected String colorPattern = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_search);
        ButterKnife.inject(this);
        // The adapter must exist before setItemAdapter runs, because that method skips all filling
        // while the adapter is null.
        adapter = new GenericSearchAdapter(this);
        mGVGenericSearch.setAdapter(adapter);
        configActionBar(getIntent().getExtras().getString(FLAG_TITLE));
        values = getIntent().getExtras().getStringArray(STRING_ARRAY);
        // getInt yields 0 when the caller put no flag.
        flag = getIntent().getExtras().getInt(FLAG_TYPE_DATA);
        backgroundColorPattern = getIntent().getExtras().getString(GET_BACKGROUND_COLOR);

        getController().setItemAdapter(values, flag, backgroundColorPattern);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindSearchGridClickListener();
    }

    private void bindSearchGridClickListener() {
        // first() takes a single click, which ends in finish(); the binding also ends at PAUSE and
        // is made again on every resume.
        RxAdapterView.itemClicks(mGVGenericSearch)
                .first()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(getController()::onSearchItemClick);
    }

    private void configActionBar(String title) {
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(null);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
        actionBar.setTitle(UiUtil.generateActionbarTitle(this, title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;

        // The up arrow goes through the overridden finish, so the result is set on this path too.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    public void setColorPattern(String colorPattern) {
        this.colorPattern = colorPattern;
    }

    /**
     * Every exit through finish sets RESULT_OK; with no choice the result intent has no extras, so
     * callers must check for GET_VALUE.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        if (!colorPattern.equals("")) {
            resultIntent.putExtra(FLAG_TYPE_DATA, flag);
            resultIntent.putExtra(GET_VALUE, colorPattern);
        }

        setResult(RESULT_OK, resultIntent);

        super.finish();

        NavigationUtil.transitionLeftToRight(this);
    }
}
