/*
 * Orders Address objects by ascending distance through the compareTo of getDistance(), so every
 * compared address needs a non-null distance or the comparison throws.
 */
package com.car;

import com.drabera.urent.pojo.Address;

import java.util.Comparator;

class AddressDistanceComparator implements Comparator {
    final CarAddressSelectActivity activity;

    AddressDistanceComparator(CarAddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareDistance((Address) obj, (Address) obj1);
    }

    public int compareDistance(Address address, Address address1) {
        return address.getDistance().compareTo(address1.getDistance());
    }
}
