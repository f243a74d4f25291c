/*
 * Sends Tag Manager custom-tag variables as a JSON report to an endpoint URL that is fetched at
 * runtime. getEndPointUrl starts a background request that stores the URL in a static volatile
 * field. Each execute call builds a JSON object holding a persisted twelve-digit cv_id plus the
 * non-empty variables, then hands it to reportData. reportData posts the JSON on its own thread,
 * but only once the endpoint is known. Reports made before the fetch completes are dropped, not
 * queued, so getEndPointUrl must run first.
 */
package com.ixnoria.vivaone.proviode;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tagmanager.CustomTagProvider;
import com.google.gson.JsonObject;
import com.ixnoria.vivaone.onwardssdk.bean.GtmBean;
import com.ixnoria.vivaone.onwardssdk.bean.GtmRequest;
import com.ixnoria.vivaone.onwardssdk.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import retrofit2.Response;

public class GTMTagManager implements CustomTagProvider {
  private static Context sApplicationContext;
  /**
   * Written by the fetch thread and read by tag and report threads, hence volatile; the empty
   * string means no endpoint is known yet.
   */
  private static volatile String endPointUrl = "";
  @Override
  public void execute(Map<String, Object> variables) {
    // 获取非空的 GTM 变量构建 JSON，然后上报到 endPointUrl
    JsonObject jsonObject = new JsonObject();

    Iterator<Map.Entry<String, Object>> entries = variables.entrySet().iterator();
    // cv_id goes in first, so a tag variable that is also named cv_id replaces it, because
    // addProperty overwrites a member with the same name.
    jsonObject.addProperty("cv_id", getCvID());
    while (entries.hasNext()) {
      Map.Entry<String, Object> entry = entries.next();
      // Null, empty and "0.0" values are dropped; the toString check also catches non-String
      // values, so a Double 0.0 is skipped while an Integer 0 ("0") is kept.
      if (entry.getValue() != null && !entry.getValue().equals("") && !entry.getValue().equals("0.0") &&
        !entry.getValue().toString().equals("0.0")) {
        // Platform and App Name are matched case-insensitively and always get fixed values,
        // whatever value the container supplied.
        if (entry.getKey().equalsIgnoreCase("Platform")) {
          jsonObject.addProperty(entry.getKey(), "android");
        } else if (entry.getKey().equalsIgnoreCase("App Name")) {
          jsonObject.addProperty(entry.getKey(), "vivaone");
        } else {
          jsonObject.addProperty(entry.getKey(), entry.getValue().toString());
        }
      }
    }
    reportData(jsonObject);
  }

  /**
   * Returns the stored ID, or builds and saves a new one: twelve random digits, the first drawn
   * from 1-9 so it is never zero, e.g. "4" followed by eleven digits from 0-9.
   */
  private String getCvID() {
    String cv_id = (String) SPUtils.get("cv_id", "");
    if (TextUtils.isEmpty(cv_id)) {
      Random random = new Random();
      for (int i = 0; i < 12; i++) {
        if (i == 0) {
          cv_id += (random.nextInt(9) + 1);
        } else {
          cv_id += random.nextInt(10);
        }
      }
      SPUtils.put("cv_id", cv_id);
    }
    return cv_id;
  }

  /**
   * Returns at once; the URL is set later on the new thread, and a failed or unsuccessful response
   * leaves the previous value in place.
   */
  public void getEndPointUrl() {
    GtmRequest gtmRequest = new GtmRequest();
    gtmRequest.setApiKey("YOUR_GTM_API_KEY");
    new Thread() {
      @Override
      public void run() {
        try {
          Response<GtmBean> bodyResponse =
                  HttpClient.getApiStores("https://report.example").getGtmEndPointUrl("https://auth.example/",
                          gtmRequest).execute();
          if (bodyResponse.isSuccessful() && bodyResponse.body() != null) {
            setEndPointUrl(bodyResponse.body().getCraffviewEndpoint().getEndpoint());
          }
        } catch (IOException e) {

        }
      }
    }.start();
  }

  private void setEndPointUrl(String endPointUrl) {
    GTMTagManager.endPointUrl = endPointUrl;
  }

  /**
   * Every call with a known endpoint starts a new thread; an IOException is swallowed, so a failed
   * report is neither retried nor signalled.
   */
  public void reportData(JsonObject jsonObject) {
    if (!TextUtils.isEmpty(endPointUrl)) {
      new Thread() {
        @Override
        public void run() {
          try {
            HttpClient.getApiStores("https://report.example").reportGtmData(endPointUrl,
                    jsonObject).execute();
          } catch (IOException e) {

          }
        }
      }.start();
    }
  }
}
