/*
 * A plain stand-in for Facebook Account Kit's AccountKitActivity (stubs/, see README): a phone-number
 * screen dressed with the app's AdvancedUIManager fragments. "Next" ends it with an
 * AccountKitLoginResult whose authorization code names that phone number ("AK" and the hex of the
 * number's UTF-8 bytes), which the backend replacement's /auth-account-kit exchanges for the
 * sign-in; back ends it with a cancelled result.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alvevo.malumalu.app.R;
import com.facebook.accountkit.AccountKitLoginResult;

import java.nio.charset.StandardCharsets;

public class AccountKitActivity extends Activity {

    /** The extra the configuration travels in. */
    public static final String CONFIGURATION_KEY = "com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION";

    /**
     * What the login hands back.
     */
    public enum ResponseType {
        CODE
    }

    /**
     * What the screen's title shows.
     */
    public enum TitleType {
        APP_NAME
    }

    private EditText mPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountkit_stub_activity);

        AccountKitConfiguration configuration = getIntent().getParcelableExtra(CONFIGURATION_KEY);
        TextView titleView = (TextView) findViewById(R.id.accountkit_stub_title);
        if (configuration == null || configuration.getTitleType() == TitleType.APP_NAME) {
            titleView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        }

        // Restored fragments come back by themselves after a configuration change.
        AdvancedUIManager manager = configuration != null ? configuration.getAdvancedUIManager() : null;
        if (manager != null && savedInstanceState == null) {
            LoginFlowState state = LoginFlowState.PHONE_NUMBER_INPUT;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            add(transaction, R.id.accountkit_stub_action_bar, manager.getActionBarFragment(state));
            add(transaction, R.id.accountkit_stub_header, manager.getHeaderFragment(state));
            add(transaction, R.id.accountkit_stub_body, manager.getBodyFragment(state));
            add(transaction, R.id.accountkit_stub_footer, manager.getFooterFragment(state));
            transaction.commit();
        }

        mPhoneView = (EditText) findViewById(R.id.accountkit_stub_phone);
        findViewById(R.id.accountkit_stub_next).setOnClickListener(v -> onNext());
    }

    private static void add(FragmentTransaction transaction, int containerId, Fragment fragment) {
        if (fragment != null) {
            transaction.add(containerId, fragment);
        }
    }

    /**
     * The number keeps its digits and gets a leading '+' (international form, as the contacts the
     * app sends).
     */
    private void onNext() {
        String digits = mPhoneView.getText().toString().replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            mPhoneView.setError("Enter your phone number");
            return;
        }
        finishWith(RESULT_OK, new AccountKitLoginResult(authorizationCode("+" + digits), false));
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, new AccountKitLoginResult(null, true));
    }

    private void finishWith(int resultCode, AccountKitLoginResult result) {
        Intent data = new Intent();
        data.putExtra(AccountKitLoginResult.RESULT_KEY, result);
        setResult(resultCode, data);
        finish();
    }

    private static String authorizationCode(String phoneNumber) {
        StringBuilder code = new StringBuilder("AK");
        for (byte b : phoneNumber.getBytes(StandardCharsets.UTF_8)) {
            code.append(String.format("%02x", b));
        }
        return code.toString();
    }
}
