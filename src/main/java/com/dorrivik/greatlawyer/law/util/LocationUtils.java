package com.dorrivik.greatlawyer.law.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.dorrivik.greatlawyer.law.manager.UserManager;

/**
 * 取最近一次定位，取到后存入 UserManager，供没有定位时使用
 */
public class LocationUtils {

    /**
     * 先取符合 criteria(为空时不限条件)的最佳定位来源的最近位置，没有则取所有可用来源中精度最高的；
     * 没有定位权限或没有位置时返回 null
     */
    public static Location getBestLocation(Context context, Criteria criteria) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (criteria == null) {
            criteria = new Criteria();
        }
        Location location = null;
        String provider = manager.getBestProvider(criteria, true);
        if (provider != null) {
            location = manager.getLastKnownLocation(provider);
        }
        if (location == null) {
            for (String p : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (location == null || l.getAccuracy() < location.getAccuracy())) {
                    location = l;
                }
            }
        }
        if (location != null) {
            UserManager.saveLocation(location.getLatitude(), location.getLongitude());
        }
        return location;
    }
}
