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
  public void onResponse(String paramString)
  {
    System.out.println("response----:"+paramString);
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.getInt("code") == 200)
      {
        EventBus.getDefault().post(new LoginEvent(true, null));
        return;
      }
      String s1 = localJSONObject.getString("msg");
      EventBus.getDefault().post(new LoginEvent(false, s1));
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    EventBus.getDefault().post(new LoginEvent(false, "解析出错"));
  }
}
