/*
 * Returns the default time zone's ID string rather than a numeric offset.
 */
package com.alvevo.malumalu.app.axuliar;

import java.util.TimeZone;

public class MyTimeZone
{

    public static String getUTC()
    {
        return TimeZone.getDefault().getID();    // e.g. Mexico/General
    }

}
