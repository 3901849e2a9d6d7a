/*
 * Turns accelerometer readings into shake callbacks. The constructor calls start, which registers
 * this detector at game rate when an accelerometer exists. Each event arriving at least 70 ms
 * after the last sampled one is compared with the previous sample, and when the change over
 * elapsed time reaches the threshold, onShake is called. stop unregisters the detector.
 * setOnShakeListener must be called before the first qualifying event, since onShake is invoked
 * without a check.
 */
package com.soldelor.miaodashi.control.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private static final int SHAKE_INTERVAL = 70; // 两次有效晃动之间的时隔时间
    private static final int SHAKE_THRESHOLD = 4000; // 晃动力度
    private long lastShakeTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    private Context context;
    private OnShakeListener shakeListener ;

    private SensorManager sensorManager;
    private Sensor accelerometer;  // 获取加速度传感器

    public void setOnShakeListener(OnShakeListener listener){
        shakeListener = listener;
    }


    public ShakeDetector(Context context){
        this.context = context;
        start();

    }

    public void start(){
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor manager or an accelerometer nothing is registered, so no events and no
        // shakes arrive.
        if(sensorManager != null){
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if(accelerometer != null){
            sensorManager.registerListener(this, accelerometer,SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop(){
        sensorManager.unregisterListener(this);

    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();  // 单位是ms
        long diffTime = currentTime - lastShakeTime;
        // Events closer than 70 ms are dropped without updating the stored sample, so each delta
        // spans at least that gap.
        if(diffTime >= SHAKE_INTERVAL){
            lastShakeTime = currentTime;
            float currentX = event.values[0];
            float currentY = event.values[1];
            float currentZ = event.values[2];
            float deltaX = currentX - lastX;
            float deltaY = currentY - lastY;
            float deltaZ = currentZ - lastZ;
            lastX = currentX;
            lastY = currentY;
            lastZ = currentZ;
            // The change magnitude is divided by the elapsed ms and scaled by 10000. Deltas (3, 4,
            // 0) over 100 ms give 5 / 100 * 10000 = 500, below 4000, while a change of 28 over 70
            // ms gives exactly 4000. The first event compares against zeros, but its diffTime is
            // the full epoch time, so its speed stays far below the threshold.
            double speed = Math.sqrt(deltaX*deltaX + deltaY*deltaY + deltaZ*deltaZ)/ diffTime * 10000;
            if(speed >= SHAKE_THRESHOLD){
                shakeListener.onShake();
            }

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener{
        void onShake();
    }

}
