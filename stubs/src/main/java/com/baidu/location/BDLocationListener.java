// Stand-in for the Baidu location SDK (BDLocationListener) for this build; not Baidu code.
package com.baidu.location;

/** Receives fixes from a LocationClient, on the main looper. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
