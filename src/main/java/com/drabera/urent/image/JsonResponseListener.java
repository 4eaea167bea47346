/*
 * Volley success callback that posts exactly one LoginEvent to the default EventBus. The event
 * reports success when the JSON code is 200; otherwise it reports failure with the server's msg,
 * or with a fixed message when the reply can't be parsed.
 */
package com.drabera.urent.image;

import com.android.volley.Response;
import com.event.LoginEvent;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class JsonResponseListener
  implements Response.Listener<String>
{
  @Override
  public void onResponse(String response)
  {
    System.out.println("response----:"+response);
    try
    {
      JSONObject json = new JSONObject(response);
      if (json.getInt("code") == 200)
      {
        EventBus.getDefault().post(new LoginEvent(true, null));
        return;
      }
      // A non-200 reply without msg throws here, so it falls through to the parse-error event
      // instead.
      String msg = json.getString("msg");
      EventBus.getDefault().post(new LoginEvent(false, msg));
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    EventBus.getDefault().post(new LoginEvent(false, "解析出错"));
  }
}
