package com.selviza.framework.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.selviza.framework.SelviZa;

/**
 * 센서 관리를 해주는 매니저
 * */
public class GPSensorManager implements SensorEventListener{
	
	private static volatile GPSensorManager instance;
	
	private SensorManager sensorManager;
	
	private boolean first = true;

    // 현재 가속도 값과 이전 가속도 값의 차이를 이용해서 실제 motion의 정도를 파악합니다.
    private float currentX; //현재 엑셀X값
    private float currentY; //현재 엑셀Y값
    private float currentZ; //현재 엑셀Z값
    
    private float previousX; //이전 엑셀X값
    private float previousY; //이전 엑셀Y값
    private float previousZ; //이전 엑셀Z값
    
    public final float DEFAULT_SHAKE_THRESHOLD = 6.0f;
    private float threshold = DEFAULT_SHAKE_THRESHOLD;
    private boolean shaking = false;
    private boolean shakeHandled = false;
    
    GPSensorListener listener;
    
    public interface GPSensorListener{
    	public void onShake();
    }
    
	
	/**
	 * GPSensorManager 단일 객체를 리턴하는 함수
	 */
	public static GPSensorManager sharedManager(){
		
		if(!SelviZa.getAuthorized()){
			return null;
		}
		
		if(instance == null){
			instance = new GPSensorManager();
		}
		
		return instance;
	}

	/**
	 * 센서를 등록한다.
	 */
	private void registerSensor(Context context){
		if(sensorManager == null){
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(instance, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	/**
	 * 사용 전 Shake 민감도를 설정하기 위해 사용
	 * 
	 * @param newThreshold
	 */
	public void setShakeThreshold(float newThreshold){
		this.threshold = newThreshold;
	}
	
	
	/**
	 * 센서 등록을 하고 Shake 이벤트를 잡기 위한 리스너를 세팅한다.
	 * 
	 * @param context
	 * @param listener Shake 이벤트를 받기 위한 리스너.
	 */
	public void setOnSensorListener(Context context, GPSensorListener listener){
		registerSensor(context);
		this.listener = listener;
	}
	
	
	/**
	 * Shake를 되게 한다.
	 */
	public void setShakeAble(){
		shakeHandled = false;
	}
	
	
	/**
	 * 센서들을 관리하는 매니저를 가져오기 위함
	 
	 * @return sensorManager 센서 매너저
	 * */
	public SensorManager getSensorManager() {
		
		return sensorManager;
	}

	
	public void onSensorChanged(SensorEvent event) {
		updateValues(event.values[0], event.values[1], event.values[2]);
		
		if(!shaking && exceedsThreshold()){
			this.shaking = true;
		}else if(shaking && exceedsThreshold()){
			notifyShake();
		}else if(shaking && !exceedsThreshold()){
			this.shaking = false;
		}
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    private void updateValues(float x, float y, float z) {
          if(first) {
                previousX = x;
                previousY = y;
                previousZ = z;
                first = false;
          } else {
                previousX = currentX;
                previousY = currentY;
                previousZ = currentZ;
          }
          currentX = x;
          currentY = y;
          currentZ = z;
    }

    private boolean exceedsThreshold() {
          float deltaX = Math.abs(previousX - currentX);
          float deltaY = Math.abs(previousY - currentY);
          float deltaZ = Math.abs(previousZ - currentZ);

          return deltaX > threshold && deltaY > threshold || deltaX > threshold && deltaZ > threshold || deltaY > threshold && deltaZ > threshold;
    }
    
    private void notifyShake(){
    	if(shakeHandled){
    		return;
    	}
    	shakeHandled = true;
    	if(listener != null){
    		listener.onShake();
    	}
    }
}
