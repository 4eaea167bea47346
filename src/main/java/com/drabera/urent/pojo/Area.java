/*
 * Pairs two lists of Address, one under borrow and one under back, with plain accessors; the lists
 * are stored by reference as given, so later changes through the caller's list show up here.
 */
package com.drabera.urent.pojo;

import java.util.List;

public class Area {
	
	public List<Address> borrow ;
	public List<Address> back ;
	
	public Area() {
		super();
	}
	
	public Area(List<Address> borrow, List<Address> back) {
		super();
		this.borrow = borrow;
		this.back = back;
	}
	
	public List<Address> getBorrow() {
		return borrow;
	}
	public void setBorrow(List<Address> borrow) {
		this.borrow = borrow;
	}
	public List<Address> getBack() {
		return back;
	}
	public void setBack(List<Address> back) {
		this.back = back;
	}

	@Override
	public String toString() {
		return "area [borrow=" + borrow + ", back=" + back + "]";
	}

	
}
