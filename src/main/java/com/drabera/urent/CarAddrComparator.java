/*
 * Compares list items by distance, in the natural order of getDistance's values; compare casts
 * both arguments to BaseBean first.
 */
package com.drabera.urent;

import java.util.Comparator;

import com.elvalia.BaseBean;
import com.elvalia.Site;

/** 比较器 */
class CarAddrComparator implements Comparator {
    final CarAddrSelectActivity activity;

    CarAddrComparator(CarAddrSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareItems((BaseBean) obj1, (BaseBean) obj2);
    }

    public int compareItems(BaseBean item1, BaseBean item2) {
        if ((item1 instanceof Site) && (item2 instanceof Site)) {
            // Any pair where either item is not a Site counts as equal and returns 0.
            return ((Site) item1).getDistance().compareTo(((Site) item2).getDistance());
        }
        return 0;
    }
}
