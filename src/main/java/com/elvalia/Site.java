/*
 * Describes a site with an id, name, detail and coordinates, built either by hand from a name and
 * code or by parsing JSON. Coordinates come from a "longitude,latitude" string. Distance is never
 * parsed; it is only set later through setDistance.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class Site extends BaseBean {
    private int siteId;
    private String siteName;
    private String detail;
    private Double latitude;
    private Double longitude;
    /**
     * Null until setDistance is called; parsing never fills it.
     */
    private Double distance;

    public static final JsonCreator.BeanFactory CREATOR = new SiteCreator();

    /**
     * Leaves detail and all coordinates null.
     */
    public Site(String name, int code) {
        siteName = name;
        siteId = code;
    }

    public Site(JSONObject jsonObject) throws JSONException {
        parseFields(jsonObject);
    }

    private void parseFields(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            siteId = jsonObject.getInt("id");
        }
        if (jsonObject.has("name")) {
            siteName = jsonObject.getString("name");
        }
        if (jsonObject.has("zuobiao")) {
            String zuobiao = jsonObject.getString("zuobiao");
            // "116.4,39.9" gives longitude 116.4 and latitude 39.9. Parts beyond the second are
            // ignored, fewer than two parts leave both values null, and a non-numeric part makes
            // Double.valueOf throw NumberFormatException.
            String[] pair = zuobiao.split(",");
            if (pair.length >= 2) {
                longitude = Double.valueOf(pair[0]);
                latitude = Double.valueOf(pair[1]);
            }
        }
        // Checked after zuobiao, so when both keys are present the coordinate values win.
        if (jsonObject.has("coordinate")) {
            String zuobiao = jsonObject.getString("coordinate");
            String[] pair = zuobiao.split(",");
            if (pair.length >= 2) {
                longitude = Double.valueOf(pair[0]);
                latitude = Double.valueOf(pair[1]);
            }
        }
        if (jsonObject.has("detail")) {
            detail = jsonObject.getString("detail");
        }
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getDetail() {
        return detail;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {this.distance = distance;}
}
