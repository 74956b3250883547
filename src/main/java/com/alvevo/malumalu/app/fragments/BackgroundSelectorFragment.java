/*
 * Shows one page of a background picker: a horizontal list of up to 15 colors or patterns plus a
 * trailing select-more entry, or, on the photo page, a single button that opens FlickrActivity.
 * newInstance stores the page kind in the flag argument. onCreate reads it, so onCreateView can
 * pick a layout and onResume can fill the adapter. Pages talk over LocalBroadcastManager: a
 * receiver updates the static GET_CURRENT_PAGE and the pattern color, and item clicks broadcast
 * the chosen value. The select-more entry opens GenericSearchActivity with the full array.
 */
package com.alvevo.malumalu.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.view.CHHButton;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.flickr.FlickrActivity;
import com.alvevo.malumalu.app.activities.genericsearch.GenericSearchActivity;
import com.alvevo.malumalu.app.activities.selectbackground.BackgroundSelectorActivity;
import com.alvevo.malumalu.app.adapters.BackgroundSelectorAdapter;
import com.alvevo.malumalu.app.util.Util;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BackgroundSelectorFragment extends Fragment {

    /**
     * Assigned only in colorPatternViews, so it stays null on the photo page; onResume touches it
     * only for the color and pattern flags.
     */
    HListView mBackgroundList;

    private static final String ARGS_FLAG = "arg-flag";

    private static final String ARGS_TITLE = "arg-title";

    private static final String ARGS_VALUES = "arg-value";

    public static final String ARGS_POSITION_LIST = "arg-position";

    public static final String ARGS_CURRENT_POSITION = "arg-current-position";

    public static final String ARGS_SELECT_MORE = "arg-select_more";

    public static final String ARGS_COLOR = "arg-color";

    private String title;

    private int flag;

    private BackgroundSelectorAdapter adapter;

    private String[] valueColor;

    private String[] valuePattern;

    /**
     * Static, so every instance shares it: the receiver sets it, the click handler reads it to
     * pick which arrays to use, and onDestroyView resets it to COLOR_PAGE.
     */
    public static int GET_CURRENT_PAGE = 0;

    /**
     * Page indexes compared against flag and GET_CURRENT_PAGE: 0 is color, 1 is pattern, 2 is
     * photo.
     */
    private int COLOR_PAGE = 0;

    private int PATTERN_PAGE = 1;

    private int PHOTO_PAGE = 2;

    public static boolean goToFlicker = true;

    /**
     * 15 is the limit of the list in the selector
     */
    private String valueColorLimit[] = new String[15];

    private String valuePatternLimit[] = new String[15];

    private List<String> listValues;

    /**
     * Adapter items: the 15 limited values followed by ARGS_SELECT_MORE, so index 15 is the
     * select-more entry.
     */
    private List<String> listCustomValues;

    /**
     * Last color received for the pattern page. It stays empty until such a broadcast arrives and
     * is passed on to the pattern search.
     */
    private String backgroundColorPattern = "";

    /**
     * Stores title, flag and the full value array as arguments, which the fragment keeps when it
     * is re-created and which onCreate and onResume read back.
     */
    public static BackgroundSelectorFragment newInstance(String title, String[] value, int flag) {
        BackgroundSelectorFragment fragment = new BackgroundSelectorFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putInt(ARGS_FLAG, flag);
        args.putStringArray(ARGS_VALUES, value);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments flag keeps its default 0, which selects the color page.
        if (getArguments() != null) {
            title = getArguments().getString(ARGS_TITLE);
            flag = getArguments().getInt(ARGS_FLAG);
        }

        // Listens for page-change broadcasts while this fragment lives; onDestroyView unregisters
        // it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.alvevo.malumalu.app.selected.position"));

        adapter = new BackgroundSelectorAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flag == COLOR_PAGE) {
            // Keeps the first 15 values for display while valueColor keeps the full array for the
            // search screen.
            valueColorLimit = insertToArray(getArguments().getStringArray(ARGS_VALUES));
            valueColor = getArguments().getStringArray(ARGS_VALUES);

            // Arrays.asList gives a fixed-size view that cannot grow, so it is copied into a
            // LinkedList before the extra entry is added.
            listValues = Arrays.asList(valueColorLimit);
            listCustomValues = new LinkedList<>(listValues);
            // The click handler finds the "select more" entry by comparing against
            // ARGS_SELECT_MORE.
            listCustomValues.add(ARGS_SELECT_MORE);

            // mBackgroundList exists here because onCreateView runs before onResume.
            mBackgroundList.setAdapter(adapter);

            adapter.setFlag(flag);
            if (GET_CURRENT_PAGE == COLOR_PAGE) {
            }
        } else if (flag == PATTERN_PAGE) {
            valuePatternLimit = insertToArray(getArguments().getStringArray(ARGS_VALUES));
            valuePattern = getArguments().getStringArray(ARGS_VALUES);
            listValues = Arrays.asList(valuePatternLimit);
            listCustomValues = new LinkedList<>(listValues);
            listCustomValues.add(ARGS_SELECT_MORE);

            mBackgroundList.setAdapter(adapter);

            adapter.setFlag(flag);
            if (GET_CURRENT_PAGE == PATTERN_PAGE) {
            }
        }

        //flicker page doesn't have adapter
        if (flag != PHOTO_PAGE) {
            // Runs on every resume, so the items are rebuilt from the arguments each time.
            adapter.setItems(listCustomValues);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        // flag was read in onCreate, which runs before onCreateView.
        if (flag == PHOTO_PAGE) {
            rootView = flickrViews(inflater, container, savedInstanceState);
        } else {
            rootView = colorPatternViews(inflater, container, savedInstanceState);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared page index so the next selector starts on the color page.
        GET_CURRENT_PAGE = COLOR_PAGE;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Plays the menu sound, then opens GenericSearchActivity with the full array, the page flag
     * and the color, using request code GET_RESULT_FROM_GENERIC.
     */
    private void goToGenericPage(String titleActionBar, String[] values, int flag, String backgroundColorPattern) {
        SoundUtil.playSoundEffect(this.getActivity(), R.raw.sound_menu);

        Intent newIntent = new Intent(getActivity(), GenericSearchActivity.class);
        newIntent.putExtra(GenericSearchActivity.FLAG_TITLE, titleActionBar);
        newIntent.putExtra(GenericSearchActivity.STRING_ARRAY, values);
        newIntent.putExtra(GenericSearchActivity.FLAG_TYPE_DATA, flag);
        newIntent.putExtra(GenericSearchActivity.GET_BACKGROUND_COLOR, backgroundColorPattern);
        NavigationUtil.transitionRightToLeft(getActivity(), newIntent, BackgroundSelectorActivity.GET_RESULT_FROM_GENERIC);
    }

    /**
     * Copies indexes 0 to 14. A longer source is cut to 15, a source shorter than 15 throws
     * ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
     */
    private String[] insertToArray(String[] arraySource) {
        String arrayTemp[] = new String[15];
        for (int i = 0; i <= 14; i++) {
            arrayTemp[i] = arraySource[i];
        }
        return arrayTemp;
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.alvevo.malumalu.app.selected.position")) {
                    // The extra is read through toString and parsed, so an Integer or a numeric
                    // String both work; for example 1 sets GET_CURRENT_PAGE to PATTERN_PAGE.
                    String page = intent.getExtras().get(ARGS_CURRENT_POSITION).toString();
                    GET_CURRENT_PAGE = Integer.parseInt(page);

                    // Only the pattern page needs the color: the adapter receives it and
                    // notifyDataSetChanged redraws the pattern items with it.
                    if (GET_CURRENT_PAGE == PATTERN_PAGE) {
                        //this get the new color
                        backgroundColorPattern = intent.getExtras().get(ARGS_COLOR).toString();
                        adapter.setBackgroundColorPattern(backgroundColorPattern);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Util.log("No extra");
                }
            } catch (Exception ex) {
            }
        }
    };

    //Method to show two fragments color and patterns
    private View colorPatternViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the list layout shared by the color and pattern pages and keeps the list in
        // mBackgroundList for onResume.
        View rootView = inflater.inflate(R.layout.fragment_background_selector, container, false);
        mBackgroundList = (HListView) rootView.findViewById(R.id.background_list);

        //event click on each item
        mBackgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The listener must match this action; the extras carry the chosen value and the
                // page it came from.
                intent.setAction("com.alvevo.malumalu.app.SelectedBackgroundCallback");

                // Branches on the shared GET_CURRENT_PAGE, not on this fragment's flag.
                if (GET_CURRENT_PAGE == COLOR_PAGE) {
                    /**
                     * click the last item in the list
                     */
                    if (listCustomValues.get(position).equals(ARGS_SELECT_MORE)) {
                        //go toGenericPage
                        goToGenericPage(getActivity().getString(R.string.lt_selectorbackground_textview_title_color_action_bar), valueColor, COLOR_PAGE, "");
                    } else {
                        //select a color
                        intent.putExtra(ARGS_POSITION_LIST, valueColorLimit[position]);
                        // The value string sits under ARGS_POSITION_LIST and the page under this
                        // key. For example, clicking index 3 sends valueColorLimit[3], while index
                        // 15 is the select-more entry and never reaches this branch.
                        intent.putExtra(ARGS_CURRENT_POSITION, COLOR_PAGE);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                } else if (GET_CURRENT_PAGE == PATTERN_PAGE) {
                    if (listCustomValues.get(position).equals(ARGS_SELECT_MORE)) {
                        // Passes backgroundColorPattern so the search screen gets the color last
                        // broadcast for the pattern page; the color branch passes an empty string
                        // instead.
                        goToGenericPage(getActivity().getString(R.string.lt_selectorbackground_textview_title_pattern_action_bar), valuePattern, PATTERN_PAGE, backgroundColorPattern);
                    } else {
                        // Same as the color branch but reads valuePatternLimit.
                        intent.putExtra(ARGS_POSITION_LIST, valuePatternLimit[position]);
                        intent.putExtra(ARGS_CURRENT_POSITION, PATTERN_PAGE);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                }
            }
        });
        return rootView;
    }

    //Method to show Flicker fragment
    private View flickrViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Photo page: no list or adapter, only a button that opens FlickrActivity with request
        // code GET_RESULT_FROM_FLICKR.
        View rootView = inflater.inflate(R.layout.fragment_flickr_background_selector, container, false);
        CHHButton btnChooseFlickrPhoto = (CHHButton) rootView.findViewById(R.id.btn_choose_flickr_photo);

        btnChooseFlickrPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(getActivity(), FlickrActivity.class);
                NavigationUtil.transitionRightToLeft(getActivity(), newIntent, BackgroundSelectorActivity.GET_RESULT_FROM_FLICKR);
            }
        });

        return rootView;
    }

}
