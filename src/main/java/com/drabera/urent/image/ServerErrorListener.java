/*
 * Volley error callback that turns any request failure into a failed LoginEvent with a fixed
 * message, so subscribers always receive an outcome.
 */
package com.drabera.urent.image;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.event.LoginEvent;

import de.greenrobot.event.EventBus;

final class ServerErrorListener
  implements Response.ErrorListener
{
  @Override
  public void onErrorResponse(VolleyError error)
  {
    EventBus.getDefault().post(new LoginEvent(false, "服务器异常"));
  }
}
