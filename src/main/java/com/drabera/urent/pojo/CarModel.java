/*
 * Holds one chosen car as eleven strings, filled either from a JSON object or from a searched
 * model plus a company's offer. fromJSON wraps the JSON constructor for text input. The getters
 * only return the stored fields, and nothing changes them after construction.
 */
package com.drabera.urent.pojo;

import com.elvalia.SearchCarModel;
import com.elvalia.CompanySureOrder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The car chosen for an order. Keys match the field names; a missing key leaves its field null.
 */
public class CarModel implements Serializable {

	private String carNo;
	private String carName;
	private String carPic;
	private String brandCode;
	private String serialCode;
	private String carType;
	private String carTypeName;
	private String gearCode;
	private String gearName;
	private String displacement;
	private String seating;

	public CarModel(JSONObject json) {
		// optString with a null fallback gives null for a missing key instead of an empty string,
		// so callers must check for null.
		carNo = json.optString("carNo", null);
		carName = json.optString("carName", null);
		carPic = json.optString("carPic", null);
		brandCode = json.optString("brandCode", null);
		serialCode = json.optString("serialCode", null);
		carType = json.optString("carType", null);
		carTypeName = json.optString("carTypeName", null);
		gearCode = json.optString("gearCode", null);
		gearName = json.optString("gearName", null);
		displacement = json.optString("displacement", null);
		seating = json.optString("seating", null);
	}

	/**
	 * The model searched for, with the car number and picture of the car a company offers for it.
	 */
	public CarModel(SearchCarModel model, CompanySureOrder offer) {
		// Only the car number and picture come from the offer, read straight from its public
		// fields; the other nine come from the model's getters. A null model or offer therefore
		// throws NullPointerException here.
		carNo = offer.carNo;
		carName = model.getCarName();
		carPic = offer.carPic;
		brandCode = model.getBrandCode();
		serialCode = model.getSerialCode();
		carType = model.getCarType();
		carTypeName = model.getCarTypeName();
		gearCode = model.getGearCode();
		gearName = model.getGearName();
		displacement = model.getDisplacement();
		seating = model.getSeating();
	}

	/**
	 * Null when the text is not a JSON object.
	 */
	public static CarModel fromJSON(String json) {
		try {
			// Parsing the text is the only step here that can throw JSONException, since the
			// constructor uses only opt reads; the trace is printed and null returned.
			return new CarModel(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCarName() {
		return carName;
	}

	public String getCarPic() {
		return carPic;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public String getSerialCode() {
		return serialCode;
	}

	public String getCarType() {
		return carType;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getGearCode() {
		return gearCode;
	}

	public String getGearName() {
		return gearName;
	}

	public String getDisplacement() {
		return displacement;
	}

	public String getSeating() {
		return seating;
	}
}
