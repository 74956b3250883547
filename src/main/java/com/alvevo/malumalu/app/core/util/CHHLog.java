/*
 * Static logging helpers that take a message with an optional tag and throwable. The one-argument
 * e forwards to the two-argument form, using BASE_TAG as the tag.
 */
package com.alvevo.malumalu.app.core.util;

public class CHHLog {

  private static String BASE_TAG = "com.alvevo.legatalk.";

  public static void e(String tag, String message) {
  }

  public static void e(String tag, String message, Throwable throwable) {
  }

  public static void e(String message, Throwable throwable) {
  }

  public static void e(String message) {
    e(BASE_TAG, message);
  }

  public static void d(String message) {
  }

  public static void d(String message, Throwable throwable) {
  }

}
