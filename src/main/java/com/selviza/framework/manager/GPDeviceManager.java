package com.selviza.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.selviza.framework.SelviZa;
import com.selviza.framework.util.GPDisplayUtil;
import com.selviza.framework.util.GPRoot;

import java.io.IOException;
import java.util.Locale;

public class GPDeviceManager {
	
	private static volatile GPDeviceManager instance;
	
	private Context context;
	
	private String androidId;		// 안드로이드 아이디
	private String deviceModel;		// 디바이스 모델명
	private String osVersion;		// OS 버전
	TelephonyManager telephonyManager;
	private boolean rooted = false;
	private DisplayMetrics displayMetrics;

	
	private Display display;
	
	
	private GPDeviceManager(Context context){
		
		this.context = context;
		loadDeviceInfo();
		
	}
	
	
	
	/**
	 * GPDeviceManager의 단일객체를 리턴하는 함수
	 * 
	 * @param context
	 * 
	 * @return GPDeviceManager의 단일객체
	 * */
	public static GPDeviceManager sharedManager(Context context){
		
		if(!SelviZa.getAuthorized()){
			return null;
		}
		
		if(instance == null){
			instance = new GPDeviceManager(context);
		}
		
		return instance;
	}
	
	
	
	/** 
	 * 디바이스에서 정보를 읽어오는 함수
	 * */
	private void loadDeviceInfo() {
		
		// Android ID
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// 디바이스 모델명
		deviceModel = Build.MODEL;
		
		// Android OS 버전
		osVersion = Build.VERSION.RELEASE;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

	}
	
	/**
	 * 디바이스 아이디를 리턴하는 함수
	 * 전화 모듈이 있는 디바이스는 전화 고유 고유번호를, 전화모듈이 없는 디바이스는 Android ID를 리턴한다.
	 * 
	 * @return 디바이스 아이디
	 * */
	public String getDeviceId() {
		
		if (telephonyManager == null || telephonyManager.getDeviceId() == null) {
			return androidId;
		}
		return telephonyManager.getDeviceId();
	}
	
	
	
	/** 
	 * Android ID를 리턴해주는 함수
	 * 
	 * @return Android ID
	 * */
	public String getAndroidId() {
		
		return androidId;
	}
	
	

	/** 
	 * 디바이스의 모델명을 리턴하는 함수
	 * 
	 * @return 디바이스의 모델명
	 * */
	public String getDeviceModel() {
		
		return deviceModel;
	}
	
	
	
	/** 
	 * Android OS 버전을 리턴하는 함수
	 * 
	 * @return Android OS 버전
	 * */
	public String getOsVersion() {
		
		return osVersion;
	}
	
	/**
	 * @return 디바이스가 루팅되어있는지 아닌지 확인하는 함수
	 * 
	 * */
	public boolean isRooted(Context context) {
		
		try {
			Runtime.getRuntime().exec("su").destroy();
			
			rooted = true;
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		if (!rooted) {
			try {
				rooted = new GPRoot().isDeviceRooted(context);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		return rooted;
	}
	
	
	
	public void printInfo(){
		GPDisplayUtil.init(context);
		
		SelviZa.log.d("Model : " + deviceModel +
				"OS : " + osVersion+
				"Screen : " + GPDisplayUtil.getScreenWidth() + "x" + GPDisplayUtil.getScreenHeight() +
				"AndroidID : " + androidId);
		
	}
	
	
	public DisplayMetrics getDisPlayMetrics(){
		if(display==null)
			display = ((Activity) context).getWindowManager().getDefaultDisplay();
		if(displayMetrics==null)
		{
			displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
		}
		return displayMetrics;
	}
	
	public int getDipToPixel(float dip){
		if(displayMetrics!=null){
			return (int) (dip*displayMetrics.density);
		}else{
			return (int) (dip*context.getResources().getDisplayMetrics().density);
		}
	}
	
    public int getScreenWidth() {
        if(display == null)
        	display = ((Activity) context).getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }

    public int getScreenHeight() {
        if(display == null)
        	display = ((Activity) context).getWindowManager().getDefaultDisplay();
        return display.getHeight();
    }
	
	public int getWidth(Context context){
    	return context.getResources().getDisplayMetrics().widthPixels;
    }
    
	public int getHeight(Context context){
    	return context.getResources().getDisplayMetrics().heightPixels;
    }
    
    /**
     * 등록된 이동 통신사의 국가 코드를 리턴합니다.
     * 
     * @return String 국가 코드
     */
	public String getCountryISO() {
		if(telephonyManager != null){
			return telephonyManager.getNetworkCountryIso();
		}else{
			return "";
		}
	}
	
	/**
	 * 현재 언어를 리턴합니다.
	 * @return String 언어 코드 ( 한글 -> ko)
	 */
	public String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
    }
	
	
	/**
	 * 현재 등록된 이동 통신사 코드를 얻기 위함
	 * @return String 이동 통신사 코드
	 * */
	public String getNetworkOperator(){
		if(telephonyManager != null){
			return telephonyManager.getNetworkOperator(); 
		}else{
			return "";
		}
	}
	


}
