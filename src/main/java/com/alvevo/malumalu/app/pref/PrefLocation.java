/*
 * Keeps latitude and longitude as strings in the private "location_preferences" file behind a
 * lazily created shared instance. A value never set reads back as "0.0".
 */
package com.alvevo.malumalu.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefLocation {

   private SharedPreferences locationPreferences;

   public static PrefLocation instance;

   public static final String LOCATION_LAT = "lat";
   public static final String LOCATION_LNG = "lng";

   private PrefLocation(Context context) {
      locationPreferences = context.getSharedPreferences("location_preferences", Context.MODE_PRIVATE);
   }

   /**
    * Only the first caller's Context is used; contexts passed on later calls are ignored once
    * instance exists.
    */
   public static PrefLocation getInstance(Context context) {
      if (instance == null) {
         instance = new PrefLocation(context);
      }
      return instance;
   }

   public String getLatitude() {
      return locationPreferences.getString(LOCATION_LAT, "0.0");
   }

   public void setLatitude(String lat) {
      SharedPreferences.Editor editor = locationPreferences.edit();
      editor.putString(LOCATION_LAT, lat);
      // apply persists in the background, but the new value is readable through the getter
      // straight away.
      editor.apply();
   }

   public String getLongitude() {
      return locationPreferences.getString(LOCATION_LNG, "0.0");
   }

   public void setLongitude(String lng) {
      SharedPreferences.Editor editor = locationPreferences.edit();
      editor.putString(LOCATION_LNG, lng);
      editor.apply();
   }
}
