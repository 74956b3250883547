package com.alvevo.malumalu.app;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alvevo.malumalu.app.axuliar.VersionApp;
import com.alvevo.malumalu.app.pref.PrefLogin;

import java.util.Locale;

/**
 * The device and app values sent as headers with every API request, read when it is built. None
 * of them is null.
 */
public class HeaderConstant {

    public String ACCEPT = "application/json";
    public String PUSH_TOKEN;
    public String APP_VERSION;
    public String APP_PLATFORM = "Android";
    public String APP_PLATFORM_VERSION = Build.VERSION.RELEASE;
    public String CARRIER_MCC = "";
    public String CARRIER_MNC = "";
    public String MANUFACTURE = Build.MANUFACTURER;
    public String DEVICE = Build.MODEL;
    public String LOCALE = Locale.getDefault().toString();

    public HeaderConstant(LegaTalkApplication app) {
        String token = PrefLogin.get().getGcmToken();
        PUSH_TOKEN = token != null ? token : "";
        APP_VERSION = VersionApp.getAppVersion(app);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The network operator is the MCC (3 digits) followed by the MNC.
        String operator = tm != null ? tm.getNetworkOperator() : null;
        if (operator != null && operator.length() > 3) {
            CARRIER_MCC = operator.substring(0, 3);
            CARRIER_MNC = operator.substring(3);
        }
    }
}
