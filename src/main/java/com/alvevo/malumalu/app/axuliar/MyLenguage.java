/*
 * Returns the language code of the JVM's default locale, for example "en".
 */
package com.alvevo.malumalu.app.axuliar;

import java.util.Locale;

public class MyLenguage
{
    public static String getLanguage()
    {
        return Locale.getDefault().getLanguage();
    }
}
