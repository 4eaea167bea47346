/*
 * Immutable event pairing the chosen place with its type. The data is typed only as BaseBean,
 * which has no fields, so a receiver must cast it before reading anything.
 */
package com.event;

import com.elvalia.BaseBean;

/**
 * A chosen pickup (type 0) or return (type 1) place.
 */
public class AddressSelectEvent {
	private final BaseBean data;
	private final int type;

	public AddressSelectEvent(BaseBean data, int type) {
		this.data = data;
		this.type = type;
	}

	public BaseBean getData() {
		return data;
	}

	public int getType() {
		return type;
	}
}
