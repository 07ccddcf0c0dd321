// Stand-in for the Baidu location SDK (not served by any registry): the fix named in stubs/data/baidu_location.properties, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final Runnable fix = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        // Only 0 and 1 come back here, and a fix is posted even when no listener is registered;
        // the SDK's requestLocation also answers 2 when there is no listener and 6 when requests
        // come too close together.
        if (!started) {
            return 1;
        }
        handler.post(fix);
        return 0;
    }

    private void deliver() {
        if (started) {
            BDLocation location = read(option.address);
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.removeCallbacks(fix);
                handler.postDelayed(fix, option.scanSpan);
            }
        }
    }

    /** The configured fix; locType 62 (no fix) when the settings file is absent. */
    private static BDLocation read(boolean address) {
        Properties p = new Properties();
        try (InputStream in = LocationClient.class.getResourceAsStream("/baidu_location.properties")) {
            if (in != null) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            p.clear();
        }
        BDLocation l = new BDLocation();
        l.locType = Integer.parseInt(p.getProperty("locType", p.isEmpty() ? "62" : "161"));
        l.latitude = Double.parseDouble(p.getProperty("latitude", "0"));
        l.longitude = Double.parseDouble(p.getProperty("longitude", "0"));
        l.radius = Float.parseFloat(p.getProperty("radius", "0"));
        l.direction = Float.parseFloat(p.getProperty("direction", "0"));
        if (address) {
            l.addrStr = p.getProperty("address");
            l.city = p.getProperty("city");
            l.cityCode = p.getProperty("cityCode");
            l.district = p.getProperty("district");
            l.street = p.getProperty("street");
        }
        return l;
    }
}
