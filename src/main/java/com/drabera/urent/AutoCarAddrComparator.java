/*
 * Comparator over BaseBean items that orders AreaInfo entries by ascending distance, for sorting
 * the address-selection list.
 */
package com.drabera.urent;

import java.util.Comparator;

import com.elvalia.AreaInfo;
import com.elvalia.BaseBean;

class AutoCarAddrComparator implements Comparator {
    final AutoCarAddrSelectActivity activity;

    AutoCarAddrComparator(AutoCarAddrSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByDistance((BaseBean) object1, (BaseBean) object2);
    }

    /**
     * A pair in which either side is not an AreaInfo counts as equal (0). Both distances must be
     * non-null for compareTo to work.
     */
    public int compareByDistance(BaseBean left, BaseBean right) {
        if ((left instanceof AreaInfo) && (right instanceof AreaInfo)) {
            AreaInfo leftAreaInfo = (AreaInfo) left;
            AreaInfo rightAreaInfo = (AreaInfo) right;
            return leftAreaInfo.getDistance().compareTo(rightAreaInfo.getDistance());

        }
        return 0;
    }
}
