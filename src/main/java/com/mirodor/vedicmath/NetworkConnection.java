/*
 * Reports whether the device has an active network that is connected; no active network, or a
 * SecurityException such as when ACCESS_NETWORK_STATE is not granted, yields false.
 */
package com.mirodor.vedicmath;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {

	public boolean isConnected(Context context){
		
        ConnectivityManager connectivity =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
	          NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
			  
	          return (activeNetwork != null && activeNetwork.isConnected());
	        } catch (SecurityException e) {
	          return false;
	        }
	    }	  
}
