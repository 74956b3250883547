/*
 * Single no-argument callback with no result, for implementers to react when invoked.
 */
package com.alvevo.malumalu.app.interfaces;

public interface RegistrationCallback {

    void onRegister();
}
