/*
 * Sign-up screen of the intro flow. onAttach requires a RegistrationCallback host, and a sign-up
 * tap tells the host and then asks the controller to start sign-up. The Account Kit result in
 * onActivityResult either shows the intro container again with an alert on error or cancel, or
 * hides it and hands the authorization code to the controller. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.alvevo.malumalu.app.activities.introapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.SupportBaseFragment;
import com.alvevo.malumalu.app.interfaces.RegistrationCallback;
import com.alvevo.malumalu.app.util.UiUtil;
import com.facebook.accountkit.AccountKitLoginResult;

public class IntroFragment extends SupportBaseFragment<IntroFragmentController> {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static IntroFragment instance = null;

    @InjectView(R.id.intro_container)
    LinearLayout introContainer;

    /**
     * Set in onAttach and nulled in onDetach, so it can be used only while the fragment is
     * attached.
     */
    private RegistrationCallback callback;

    public static IntroFragment getInstance() {
        if (instance == null) {
            instance = new IntroFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof RegistrationCallback)) {
            throw new IllegalStateException("Activity does not implement RegistrationCallback");
        }

        callback = (RegistrationCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.callback = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @OnClick(R.id.btn_sign_up)
    public void onSignUp() {
        // The host is told first, so its tracking happens before the controller's sign-up begins.
        callback.onRegister();
        getController().doSignUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Account Kit request carries an AccountKitLoginResult in its data.
        if(requestCode == IntroFragmentController.ACCOUNT_KIT_REQUEST_CODE) {
            // In both failure branches the container is made visible again, so the intro is shown
            // for another try.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null) {
                getIntroContainer().setVisibility(View.VISIBLE);
                UiUtil.alert(getContext(), loginResult.getError().getErrorType().getMessage());
            } else if (loginResult.wasCancelled()) {
                UiUtil.alert(getContext(), "Login Cancelled");
                getIntroContainer().setVisibility(View.VISIBLE);
            } else {
                getIntroContainer().setVisibility(View.GONE);
                SoundUtil.playSoundEffect(getActivity(), R.raw.sound_menu);

                //tracking purpose
                getController().trackProduct();
                getController().validateAuthorizationCode(loginResult.getAuthorizationCode());

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls introContainer, so the fragment held by the static instance keeps no
        // reference to the old view.
        ButterKnife.reset(this);
    }

    /**
     * Returns null between onDestroyView and the next onCreateView, because reset clears the
     * field.
     */
    public LinearLayout getIntroContainer() {
        return introContainer;
    }

}
