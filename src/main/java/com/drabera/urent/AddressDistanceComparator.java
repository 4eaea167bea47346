/*
 * Sorts Address objects by ascending distance for the hot-address screen by comparing their
 * getDistance values with compareTo.
 */
package com.drabera.urent;

import com.drabera.urent.pojo.Address;

import java.util.Comparator;

/**
 * 自定义的地址排序的比较器
 */
class AddressDistanceComparator implements Comparator {
        final HotAddrSelectActivity activity;

        AddressDistanceComparator(HotAddrSelectActivity activity) {
            this.activity = activity;
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            // Both arguments must be Address instances; anything else throws ClassCastException at
            // these casts.
            Address address0 = (Address) arg0;
            Address address1 = (Address) arg1;
//         首先比较距离
            return compareByDistance(address0, address1);
        }
        public int compareByDistance(Address address0, Address address1){
            // A null distance on the first address throws NullPointerException.
            return address0.getDistance().compareTo(address1.getDistance());
        }
    }
