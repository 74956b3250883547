/*
 * Reads the stored login token from PrefLogin on every call; the static field only keeps the last
 * PrefLogin.get() result.
 */
package com.alvevo.malumalu.app.axuliar;

import com.alvevo.malumalu.app.pref.PrefLogin;

public class MyTokenId
{
    private static PrefLogin prefLogin;



    public static String getTokenId()
    {
        prefLogin = PrefLogin.get();
        return prefLogin.getTokenId();
    }
}
