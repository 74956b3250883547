/*
 * Single-method listener handed a boxed Boolean flag, so the argument may be null.
 */
package com.alvevo.malumalu.app.interfaces;

public interface INetworkListener {
    void onNetworkChange(Boolean isConnected);
}
