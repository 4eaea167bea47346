/*
 * Groups five option lists into one Serializable object, one list for each kind of property, with
 * a toString that prints each list through its own toString.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;
import java.util.List;

public class Property implements Serializable {

	public List<String> displacement;
	public List<Gear> gear;
	public List<CarType> carType;
	public List<PriceScep> priceScep;
	public List<Brand> brand;

	public Property() {

	}

	public Property(List<String> displacement, List<Gear> gear, List<CarType> carType, List<PriceScep> priceScep,
			List<Brand> brand) {
		// Stores the caller's list references, not copies, so later changes to a passed-in list
		// show up here; a null argument leaves that field null.
		this.displacement = displacement;
		this.gear = gear;
		this.carType = carType;
		this.priceScep = priceScep;
		this.brand = brand;
	}

	public List<String> getDisplacement() {
		return displacement;
	}

	public void setDisplacement(List<String> displacement) {
		this.displacement = displacement;
	}

	public List<Gear> getGear() {
		return gear;
	}

	public void setGear(List<Gear> gear) {
		this.gear = gear;
	}

	public List<CarType> getCarType() {
		return carType;
	}

	public void setCarType(List<CarType> carType) {
		this.carType = carType;
	}

	public List<PriceScep> getPriceScep() {
		return priceScep;
	}

	public void setPriceScep(List<PriceScep> priceScep) {
		this.priceScep = priceScep;
	}

	public List<Brand> getBrand() {
		return brand;
	}

	public void setBrand(List<Brand> brand) {
		this.brand = brand;
	}

	@Override
	public String toString() {
		// A null list prints as "null"; element text comes from each element type's own toString.
		return "Property [displacement=" + displacement + ", gear=" + gear + ", carType=" + carType + ", priceScep="
				+ priceScep + ", brand=" + brand + "]";
	}
	
	

}
