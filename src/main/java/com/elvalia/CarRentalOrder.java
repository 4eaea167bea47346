/*
 * Builds one order from JSON. The superclass parses the quote fields first, then this class reads
 * four keys itself and copies ten values from inherited getters into public fields.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new-energy order as the detail reply gives it: the quote fields of EnergyOrderDetail (charges,
 * price details, deposits) plus the order's own state, pay type, total (orderSource) and daily fee.
 */
public class CarRentalOrder extends EnergyOrderDetail {

	public static final JsonCreator.BeanFactory FACTORY = new CarRentalOrderFactory();

	public String orderState;
	public String payType;
	public String orderSource;
	public String rentalFee;
	public String carTypeName;
	public String carTypeDetail;
	public String memberName;
	public String mobilePhone;
	public String idCard;
	public String takeDate;
	public String returnDate;
	public String takeAddress;
	public String returnAddress;
	public String day;

	public CarRentalOrder(JSONObject json) throws JSONException {
		// Java runs super(json) first, so the copies below take whatever the inherited getters
		// return once the superclass has finished.
		super(json);
		// The null fallback keeps a missing key as null rather than an empty string.
		orderState = json.optString("orderState", null);
		payType = json.optString("payType", null);
		orderSource = json.optString("orderSource", null);
		rentalFee = json.optString("rentalFee", null);
		// These are one-time copies: if the superclass's values change later, these public fields
		// keep the old ones.
		carTypeName = getCarTypeName();
		carTypeDetail = getCarTypeDetail();
		memberName = getMemberName();
		mobilePhone = getPhone();
		idCard = getIdCard();
		takeDate = getTakeDate();
		returnDate = getReturnDate();
		takeAddress = getTakeAddress();
		returnAddress = getReturnAddress();
		day = getDay();
	}
}
