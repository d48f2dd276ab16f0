// Stand-in for the Baidu map SDK (GeoCoder) for this build; not Baidu code.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Looks addresses up through Android's Geocoder (city + address -> point, point -> address) on a
 * worker thread and answers the listener on the main looper; nothing found (or no geocoder)
 * answers RESULT_NOT_FOUND.
 */
public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean geocode(final GeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = new GeoCodeResult();
                // City and address are joined with nothing between them and looked up as one name;
                // the SDK's GeoCoder sends them to the Baidu service as separate fields.
                List<Address> found = lookUp(option.city + option.address, null);
                if (!found.isEmpty() && found.get(0).hasLatitude() && found.get(0).hasLongitude()) {
                    Address address = found.get(0);
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.location = new LatLng(address.getLatitude(), address.getLongitude());
                    result.address = option.address;
                }
                answer(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetGeoCodeResult(result);
                    }
                });
            }
        }, "geocode").start();
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                List<Address> found = option.location == null ? Collections.<Address>emptyList()
                        : lookUp(null, option.location);
                if (!found.isEmpty()) {
                    Address address = found.get(0);
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        text.append(address.getAddressLine(i));
                    }
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.location = option.location;
                    result.address = text.toString();
                }
                answer(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetReverseGeoCodeResult(result);
                    }
                });
            }
        }, "reverse-geocode").start();
        return true;
    }

    private void answer(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
    }

    private static List<Address> lookUp(String name, LatLng point) {
        Context context = SDKInitializer.applicationContext();
        if (context == null || !Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        Geocoder geocoder = new Geocoder(context, Locale.CHINA);
        try {
            List<Address> found = name != null ? geocoder.getFromLocationName(name, 1)
                    : geocoder.getFromLocation(point.latitude, point.longitude, 1);
            return found != null ? found : Collections.<Address>emptyList();
        } catch (IOException | IllegalArgumentException e) {
            return Collections.<Address>emptyList();
        }
    }
}
