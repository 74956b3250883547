/*
 * A plain stand-in for Google Play services' analytics HitBuilders (stubs/, see README): builds the
 * hit parameters that Tracker.send takes.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * An event hit: category, action and label.
     */
    public static class EventBuilder {

        private final Map<String, String> mParams = new HashMap<>();

        public EventBuilder() {
            mParams.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            mParams.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mParams.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mParams.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mParams);
        }
    }

    /**
     * A screen-view hit for the screen name set on the tracker.
     */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
