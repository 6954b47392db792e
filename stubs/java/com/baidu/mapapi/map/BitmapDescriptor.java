// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for an overlay. Nothing is drawn, so it
// keeps only the drawable resource it was made from; two descriptors of the same resource are equal.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapDescriptor && ((BitmapDescriptor) o).mResourceId == mResourceId;
    }

    @Override
    public int hashCode() {
        return mResourceId;
    }
}
