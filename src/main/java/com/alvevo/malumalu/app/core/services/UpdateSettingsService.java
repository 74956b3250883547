/*
 * An IntentService whose worker thread, named UpdateSettingsService, receives each started intent
 * in onHandleIntent.
 */
package com.alvevo.malumalu.app.core.services;

import android.app.IntentService;
import android.content.Intent;

public class UpdateSettingsService extends IntentService {

  public UpdateSettingsService() {
    super("UpdateSettingsService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {

  }

}
