/*
 * Shows a debug dialog of registered buttons when the device is shaken. sharedManager returns null
 * unless SelviZa reports authorization, and otherwise updates the stored context on every call, so
 * the dialog is built against the most recently passed context. initialize registers the singleton
 * with the accelerometer and creates the button list, so it must run before addButton,
 * removeAllButtons or showDebuggingTool. Each sensor event moves the current acceleration into the
 * previous slot. Two consecutive over-threshold readings open the dialog, and dialogShown keeps a
 * second one from opening while it is up.
 */
package com.selviza.framework.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.selviza.framework.SelviZa;
import com.selviza.framework.model.GPDebugData;

import java.util.ArrayList;

public class GPDebugManager implements SensorEventListener{
	
	private static volatile GPDebugManager instance;
	private static Context context;
	
	private ArrayList<GPDebugData> buttons;
	private SensorManager sensorManager;
	
	
	/**
	 * True until the first reading, which is copied into both previous and current values so that
	 * the first delta is zero on every axis.
	 */
	private boolean first = true;

    // 현재 가속도 값과 이전 가속도 값의 차이를 이용해서 실제 motion의 정도를 파악합니다.
    private float accelX; //현재 엑셀X값
    private float accelY; //현재 엑셀Y값
    private float accelZ; //현재 엑셀Z값
    
    private float prevX; //이전 엑셀X값
    private float prevY; //이전 엑셀Y값
    private float prevZ; //이전 엑셀Z값
    
    /**
     * Change per axis between two readings that must be exceeded on at least two axes for a
     * reading to count as a shake.
     */
    private final float shakeThreshold = 6.0f ;
    /**
     * Set by one over-threshold reading; a second consecutive one opens the dialog, and a calm
     * reading clears it.
     */
    private boolean shaking = false;
    /**
     * Stays true from the trigger until an item is picked, the close button is pressed or the show
     * fails.
     */
    private boolean dialogShown = false;
	
    public interface GPDebugListener {
		public void onClick();
	}
	
	private GPDebugManager(Context context){
		this.context = context;
	}
	
	public static GPDebugManager sharedManager(Context context){
		
		if(!SelviZa.getAuthorized()){
			return null;
		}
		
		if(instance == null){
			instance = new GPDebugManager(context);
		}
		
		instance.setContext(context);
		
		return instance;
	}
	
	/**
	 * SHAKE용 Sensor 초기화 작업
	 */
	public void initialize(){
		if(sensorManager == null){
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(instance, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
		// Created anew on each call, so calling initialize again drops every button added before.
		buttons = new ArrayList<GPDebugData>();
	}
	
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * 리스너로 명령을 받는 버튼을 디버깅 툴에 추가한다.
	 * 
	 * @param title 버튼에 쓰여질 문구
	 * @param listener 클릭 리스너
	 */
	public void addButton(String title, GPDebugListener listener){
		GPDebugData data = new GPDebugData(title, listener);
		buttons.add(data);
	}
	
	/**
	 * 추가되어있는 모든 버튼을 제거한다.
	 */
	public void removeAllButtons(){
		buttons.clear();
	}
	
	/**
	 * 디버깅 툴을 보여준다.
	 */
	public void showDebuggingTool(){
		
		String[] strings = new String[buttons.size()];
		
		for(int i = 0; i < buttons.size(); i++){
			strings[i] = buttons.get(i).title;
		}
		
		AlertDialog.Builder builder;
		try {
			builder = new AlertDialog.Builder(context);
		
			builder.setTitle("Debug");
			builder.setItems(strings,new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					// Cleared before the listener runs, so a shake during or after the callback
					// can open the dialog again.
					dialogShown = false;
					dialog.dismiss();
					if(buttons.get(which).listener != null){
						buttons.get(which).listener.onClick();
					}
				}
			});
			builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialogShown = false;
					dialog.dismiss();
				}
			});
			builder.setCancelable(false);
			
			builder.show();
			
		} catch (WindowManager.BadTokenException e) {
			// When the window token is gone no dialog appears, so the flag is reset to let the
			// next shake try again.
			dialogShown = false;
			e.printStackTrace();
		}
	}

	
	
	public void onSensorChanged(SensorEvent event) {
		updateAcceleration(event.values[0], event.values[1], event.values[2]);
		
		// Example: previous (0, 9.8, 0) and current (7, 2, 0) give deltas 7, 7.8 and 0, two above
		// 6.0, so this reading arms shaking and the next such reading triggers the tool.
		if(!shaking && isShakeDetected()){
			this.shaking = true;
		}else if(shaking && isShakeDetected()){
			triggerDebugTool();
		}else if(shaking && !isShakeDetected()){
			this.shaking = false;
		}
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    private void updateAcceleration(float x, float y, float z) {
          if(first) {
                prevX = x;
                prevY = y;
                prevZ = z;
                first = false;
          } else {
                prevX = accelX;
                prevY = accelY;
                prevZ = accelZ;
          }
          accelX = x;
          accelY = y;
          accelZ = z;
    }

    private boolean isShakeDetected() {
          float deltaX = Math.abs(prevX - accelX);
          float deltaY = Math.abs(prevY - accelY);
          float deltaZ = Math.abs(prevZ - accelZ);

          // && binds tighter than ||, so this is true when any two axes both exceed the threshold.
          return deltaX > shakeThreshold && deltaY > shakeThreshold || deltaX > shakeThreshold && deltaZ > shakeThreshold || deltaY > shakeThreshold && deltaZ > shakeThreshold;
    }
    
    private void triggerDebugTool(){
    	if(dialogShown){
    		return;
    	}
    	dialogShown = true;
    	showDebuggingTool();
    }
}
