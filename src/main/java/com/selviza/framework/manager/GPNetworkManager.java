/*
 * Reports network connectivity as integer codes. As a BroadcastReceiver, onReceive maps the active
 * network's state to a NETWORK_STATE code and passes it to the listener set through
 * setOnChangeNetworkStatusListener. checkNetwork instead polls Wi-Fi and mobile connectivity on
 * demand. sharedManager returns null unless SelviZa reports authorization, and the singleton keeps
 * only the application context of the first caller.
 */
package com.selviza.framework.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selviza.framework.SelviZa;

public class GPNetworkManager extends BroadcastReceiver{
	
	
	/**
	 * Codes returned by checkNetwork, distinct from the NETWORK_STATE values sent to the listener.
	 */
	public static final int NETWORK_3G = 1000;
	public static final int NETWORK_WIFI = 1001;
	public static final int NETWORK_NOT_AVAILABLE = 1002;
	
	public static final int WIFI_STATE_DISABLED = 0;
	public static final int WIFI_STATE_DISABLING = 1;
	public static final int WIFI_STATE_ENABLED = 2;
	public static final int WIFI_STATE_ENABLING = 3;
	public static final int WIFI_STATE_UNKNOWN = 4;
	
	/**
	 * Codes delivered to the listener by onReceive, one for each NetworkInfo.State.
	 */
	public static final int NETWORK_STATE_CONNECTED = 5;
	public static final int NETWORK_STATE_CONNECTING = 6;
	public static final int NETWORK_STATE_DISCONNECTED = 7;
	public static final int NETWORK_STATE_DISCONNECTING = 8;
	public static final int NETWORK_STATE_SUSPENDED = 9;
	public static final int NETWORK_STATE_UNKNOWN = 10;
	
	
	private static volatile GPNetworkManager instance;
	
	private Context context;
	private GPOnChangeNetworkStatusListener listener;
	
	public interface GPOnChangeNetworkStatusListener{
		public void OnChanged(int status);
	}
	
	private GPNetworkManager(Context context){
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Network 변화 체크해주는 클래스의 단일객체를 리턴하는 함수
	 * */
	public static GPNetworkManager sharedManager(Context context){
		
		if(!SelviZa.getAuthorized()){
			return null;
		}
		
		if(instance == null){
			instance = new GPNetworkManager(context);
		}
		
		return instance;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		
	// Uses the context passed with the broadcast rather than the stored one; with no active
	// network the result is null.
	NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		
		if (info != null) {
			
			// With no listener set, each broadcast is ignored.
			if(listener != null){
				
					switch (info.getState()) {
					case CONNECTED:
						listener.OnChanged(NETWORK_STATE_CONNECTED);
						break;
					case CONNECTING:
						listener.OnChanged(NETWORK_STATE_CONNECTING);
						break;
					case DISCONNECTED:
						listener.OnChanged(NETWORK_STATE_DISCONNECTED);
						break;
					case DISCONNECTING:
						listener.OnChanged(NETWORK_STATE_DISCONNECTING);
						break;
					case SUSPENDED:
						listener.OnChanged(NETWORK_STATE_SUSPENDED);
						break;
					case UNKNOWN:
						listener.OnChanged(NETWORK_STATE_UNKNOWN);
						break;
					default:
						listener.OnChanged(NETWORK_STATE_UNKNOWN);
						break;
					}
			}
		}else if(listener != null){
			// No active network is reported as NETWORK_STATE_UNKNOWN, not as DISCONNECTED.
			listener.OnChanged(NETWORK_STATE_UNKNOWN);
		}
	}
	
	/**
	 * Network 상태 변화 리스너 세팅 함수
	 * 
	 * @param listener - GPOnChangeNetworkStatusListener
	 * */
	public void setOnChangeNetworkStatusListener(GPOnChangeNetworkStatusListener listener){
		
		this.listener = listener;
	}
	
	/**
	 * Network 상태 체크 함수
	 * 
	 * @return status - WIFI or 3G or NOT AVAILABLE	
	 * */
	public int checkNetwork(){
		
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// Wi-Fi is checked first, so when both Wi-Fi and mobile are connected the result is
		// NETWORK_WIFI.
		if (wifi != null && wifi.isConnected()) {
			return NETWORK_WIFI;

		}
		
		if (mobile != null && mobile.isConnected()){
			return NETWORK_3G;
			
		}

		// Reached when neither type is connected or the ConnectivityManager has no info for
		// either.
		return NETWORK_NOT_AVAILABLE;

	}
	

}
