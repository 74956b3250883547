package com.alvevo.lib.entity;

/**
 * One of the maker's apps, as listed by CHHAppActivity.
 */
public class App {

    /**
     * The family an app list is shown for.
     */
    public enum Type {
        LEGATALK
    }

    private final String mName;
    private final String mPackageName;

    public App(String name, String packageName) {
        mName = name;
        mPackageName = packageName;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
