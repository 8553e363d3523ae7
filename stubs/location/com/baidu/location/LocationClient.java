/*
 * Stand-in for the Baidu location SDK: takes fixes from Android's LocationManager (network and GPS
 * providers), looks the address up with Geocoder when asked, and hands each fix to the listeners.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {

	private final Context context;
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				// The scan span becomes the minimum time between updates, so every value gives
				// repeated fixes, unlike the Baidu SDK, which locates only once when the span is
				// under 1000 ms.
				manager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider missing or permission refused: no fixes from it
			}
		}
	}

	public void stop() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		String address = "";
		if (option.needAddress) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
				if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
					address = found.get(0).getAddressLine(0);
				}
			} catch (Exception e) {
				// no geocoder: the fix goes without an address
			}
		}
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), address);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
