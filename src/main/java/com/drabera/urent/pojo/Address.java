/*
 * Holds one pickup or return area as plain data. The six-argument constructor chains to the
 * four-argument one and then adds the position, so an area built with four arguments has null
 * latitude and longitude.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

/**
 * A pickup or return area: code, name, street detail, airport fee (-1 when none is known),
 * position and the distance in km that callers compute.
 */
public class Address implements Serializable {

	private String areaCode;
	private String areaName;
	private String detail;
	/**
	 * Public and primitive, so callers read and write it directly without a getter, and it can
	 * never be null.
	 */
	public double airportFee;
	private Double latitude;
	private Double longitude;
	/**
	 * Boxed, so it stays null until setDistance boxes the given value; no constructor sets it.
	 */
	private Double distance;

	public Address(String areaCode, String areaName, String detail, double airportFee) {
		this.areaCode = areaCode;
		this.areaName = areaName;
		this.detail = detail;
		this.airportFee = airportFee;
	}

	public Address(String areaCode, String areaName, String detail, double airportFee,
			Double latitude, Double longitude) {
		this(areaCode, areaName, detail, airportFee);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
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

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
