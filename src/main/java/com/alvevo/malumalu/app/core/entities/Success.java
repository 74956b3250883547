package com.alvevo.malumalu.app.core.entities;

/**
 * The reply {"success": true|false} of the like, unlike and subscription calls.
 */
public class Success {

    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
