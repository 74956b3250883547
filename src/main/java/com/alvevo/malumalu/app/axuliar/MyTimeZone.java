package com.alvevo.malumalu.app.axuliar;

import java.util.TimeZone;

public class MyTimeZone
{

    /**
     * Returns the zone ID, not a numeric UTC offset.
     */
    public static String getUTC()
    {
        TimeZone tz = TimeZone.getDefault();
        String utc_name = tz.getID();    // e.g. Mexico/General
        return utc_name;
    }

}
