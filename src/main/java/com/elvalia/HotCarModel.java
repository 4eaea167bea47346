/*
 * Parses one hot car model from JSON into fields that only the selection flag changes afterwards.
 * CREATOR builds it through the BeanFactory interface for generic list parsing, and the getters
 * return the stored strings.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hot car model on the home list. The keys match the field names; selected is the row's
 * expanded state, never parsed.
 */
public class HotCarModel extends BaseBean {

	public static final JsonCreator.BeanFactory CREATOR = new HotCarModelFactory();

	private String carId;
	private String modelId;
	private String brandCode;
	private String serialCode;
	private String gearCode;
	private String seating;
	private String carName;
	private String carPic;
	private String gearName;
	private String carTypeName;
	private String carMinPrice;
	/**
	 * The constructor never sets it, so every parsed model starts false; only setSelected changes
	 * it.
	 */
	private boolean selected;

	public HotCarModel(JSONObject json) throws JSONException {
		// The six id and code fields fall back to null when missing, so callers must check them
		// before use.
		carId = json.optString("carId", null);
		modelId = json.optString("modelId", null);
		brandCode = json.optString("brandCode", null);
		serialCode = json.optString("serialCode", null);
		gearCode = json.optString("gearCode", null);
		seating = json.optString("seating", null);
		// The five display fields fall back to an empty string instead, so they can be shown
		// without a null check; a missing carMinPrice, for example, reads as "".
		carName = json.optString("carName", "");
		carPic = json.optString("carPic", "");
		gearName = json.optString("gearName", "");
		carTypeName = json.optString("carTypeName", "");
		carMinPrice = json.optString("carMinPrice", "");
	}

	public String getCarName() {
		return carName;
	}

	public String getCarPic() {
		return carPic;
	}

	public String getGearName() {
		return gearName;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getCarMinPrice() {
		return carMinPrice;
	}

	public String getCarId() {
		return carId;
	}

	public String getModelId() {
		return modelId;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public String getSerialCode() {
		return serialCode;
	}

	public String getGearCode() {
		return gearCode;
	}

	public String getSeating() {
		return seating;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
