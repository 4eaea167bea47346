/*
 * Reads a plate record from the keys enable, isNewEnergy, PC and PN in that order; if one is
 * missing, the stack trace is printed and that field and all later ones stay empty strings.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class PlateInfo extends BaseBean {
    public String enabled = "";
    public String newEnergy = "";
    public String plateCode = "";
    public String plateNumber = "";

    public PlateInfo(JSONObject json) {
        try {
            enabled = json.getString("enable");
            newEnergy = json.getString("isNewEnergy");
            plateCode = json.getString("PC");
            plateNumber = json.getString("PN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
