/*
 * Delegates to getScore().compareTo, so every station must have a non-null score before sorting;
 * equal scores compare as 0 with no tie-break.
 */
package com.drabera.urent;

import com.elvalia.ChargingStation;

import java.util.Comparator;

/**
 * 离我最近的电站排在前面：按 sortStationsAndRefresh 算出的 score（公里）升序。
 */
class StationDistanceComparator implements Comparator<ChargingStation> {
    final OverlayActivity activity;

    StationDistanceComparator(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ChargingStation station1, ChargingStation station2) {
        return station1.getScore().compareTo(station2.getScore());
    }
}
