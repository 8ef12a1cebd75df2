/*
 * Shows or hides the scan page's torch switch on each light-sensor reading. The switch is shown in
 * the dark, or whenever playBeep is false.
 */
package com.zaltavan.mobile.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

/**
 * Light sensor of the scan page: the torch switch shows when the surroundings are dark, and stays
 * while the torch is on (playBeep false) so it can be turned off again.
 */
class LightSensorListener implements SensorEventListener {
    // 低于此照度(lux)视为光线暗
    private static final float DARK_LUX = 10F;

    final CaptureActivity activity;

    LightSensorListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive before the torch layout exists are dropped.
        if (activity.flashLayout == null) {
            return;
        }
        // values[0] is the light level in lux. At 5 lux the switch shows. At 200 lux with playBeep
        // true it hides. With playBeep false it shows at any level.
        if (event.values[0] < DARK_LUX || !activity.playBeep) {
            activity.flashLayout.setVisibility(View.VISIBLE);
        } else {
            activity.flashLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
