/*
 * Lazily builds one Retrofit RestAdapter and LegaTalkServices proxy on the first getInstance call
 * and returns the cached proxy afterwards. The endpoint is the legatalk.server system property, or
 * a default host, followed by /api.
 */
package com.alvevo.malumalu.app.core.client;

import retrofit.RestAdapter;

public class LegaTalkApi {

    private static RestAdapter restAdapter;

    private static LegaTalkServices legaTalkServices;

    public static LegaTalkServices getInstance() {

        if (legaTalkServices == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("legatalk.server", "https://beta.app.example") + "/api")
                    .build();

            legaTalkServices = restAdapter.create(LegaTalkServices.class);

        }
        return legaTalkServices;
    }

}
