// Stand-in for the ad library's placements (ads can't be had here): no ad is ever shown for any of them.
package com.dorlavia.android.util.gps;

public enum AdPlacement {
    APP_START, PREFERENCE_BACK
}
