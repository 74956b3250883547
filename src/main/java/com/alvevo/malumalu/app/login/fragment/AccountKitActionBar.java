/*
 * Fragment with no logic or state that only inflates the action-bar layout; AdvanceUIManager
 * returns it for every login flow state.
 */
package com.alvevo.malumalu.app.login.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.R;

public class AccountKitActionBar extends Fragment {

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to container to the host.
        final View view = inflater.inflate(R.layout.fragment_account_kit_action_bar,
            container, false);
        return view;
    }
}
