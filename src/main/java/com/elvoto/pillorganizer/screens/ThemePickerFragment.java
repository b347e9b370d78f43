/*
 * Fragment for choosing a theme by swiping a ViewPager of theme pages, with two toggles that mark
 * whether the default or the flat theme is shown. newInstance packs the current theme id and the
 * fragment-manager tag of the listener into the arguments. onAttach finds that listener by its
 * tag, and onCreateView sets the toggles and the start page from the theme id. Page changes update
 * the toggles through ThemePageChangeListener; saving sends the id derived from the page to the
 * listener and pops this fragment.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.ThemePagerAdapter;
import com.elvoto.pillorganizer.util.Theme;

public class ThemePickerFragment extends Fragment {

    /**
     * Shared with the page and save listeners, which read its current item.
     */
    ViewPager pager;
    private PagerAdapter pagerAdapter;
    /**
     * Another fragment found by tag in onAttach, not the activity. It is null when no fragment has
     * that tag.
     */
    ThemeChangeListener listener;

    public static ThemePickerFragment newInstance(int themeArg, String listenerTag) {
        ThemePickerFragment result = new ThemePickerFragment();
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putInt("theme_id_arg", themeArg);
        fragmentArguments.putString("listener_tag", listenerTag);
        result.setArguments(fragmentArguments);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the host to include this fragment in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_theme_picker, container, false);
        // A missing argument defaults to id 1, which starts the pager on page 0.
        int selectedTheme = getArguments().getInt("theme_id_arg", 1);
        final ToggleButton defaultToggle =
                (ToggleButton) mainView.findViewById(R.id.default_theme_indicator);
        final ToggleButton flatToggle =
                (ToggleButton) mainView.findViewById(R.id.flat_theme_indicator);
        Theme currentTheme = Theme.fromId(selectedTheme);
        switch (currentTheme) {
            case DEFAULT:
                defaultToggle.setChecked(true);
                flatToggle.setChecked(false);
                break;
            case FLAT:
                defaultToggle.setChecked(false);
                flatToggle.setChecked(true);
                break;
            default:
                break;
        }

        pager = (ViewPager) mainView.findViewById(R.id.theme_pager);
        pagerAdapter = new ThemePagerAdapter(getActivity());
        pager.setAdapter(pagerAdapter);
        // Theme ids are one-based and pages zero-based, so id 2 opens page 1.
        pager.setCurrentItem(selectedTheme - 1);
        // The listener is added after setCurrentItem, so the initial page is not routed through
        // it; the toggles were already set above.
        pager.addOnPageChangeListener(new ThemePageChangeListener(this,
                defaultToggle, flatToggle));

        View saveButton = mainView.findViewById(R.id.save_theme_button);
        saveButton.setOnClickListener(new SaveThemeClickListener(this));

        return mainView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ThemeChangeListener) getFragmentManager().findFragmentByTag
                    (getArguments().getString("listener_tag"));
        }
        catch (ClassCastException e) {
            Log.e("Pill Organizer Logger", "Activity must implement OnPillOptionChangeListener");
        }
    }
}
