package com.alvevo.malumalu.app.context;

/**
 * This is a constants class for project flavors
 */
public class FlavorConstant {

    /**
     * Has no trailing slash, so paths appended to it should start with a slash.
     */
    public static final String BASE_URL = System.getProperty("legatalk.server", "https://app.example") + "/api";

}
