/*
 * Runnable that carries an activity and an ApiResult to the UI thread, where it hands the result
 * to ErrorHandler.handleResultOnContext with the application context.
 */
package com.drabera.urent.image;

import android.app.Activity;

import com.elvalia.ApiResult;

final class ErrorHandlerTask
  implements Runnable
{
  final Activity activity;
  final ApiResult result;
  
  ErrorHandlerTask(Activity activity, ApiResult result)
  {
    this.activity = activity;
    this.result = result;
  }
  
  @Override
  public void run()
  {
    ErrorHandler.handleResultOnContext(this.activity.getApplicationContext(), this.result);
  }
}
