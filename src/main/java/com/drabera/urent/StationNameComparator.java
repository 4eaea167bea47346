/*
 * Orders ChargingStation objects by name with String.compareTo, which is case-sensitive and
 * compares UTF-16 code units.
 */
package com.drabera.urent;

import com.elvalia.ChargingStation;

import java.util.Comparator;

class StationNameComparator implements Comparator {
    final OverlayActivity activity;

    StationNameComparator(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.Comparator
    public int compare(Object object, Object t1) {
        // The raw Comparator casts both arguments, so anything other than a ChargingStation throws
        // ClassCastException.
        return compareByName((ChargingStation) object, (ChargingStation) t1);
    }

    public int compareByName(ChargingStation station1, ChargingStation station2) {
        // A null name on either station throws NullPointerException.
        return station1.getName().compareTo(station2.getName());
    }
}
