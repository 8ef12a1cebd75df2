/*
 * Toggles the camera torch for CaptureActivity, using playBeep as the flash-off flag. When
 * playBeep is true, a click turns the torch on, swaps the icon, hides the hint text and clears
 * playBeep and vibrate. When it is false, the click sets flash off and restores all four.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.zxing.camera.CameraManager;

class FlashToggleListener implements View.OnClickListener {
    final CaptureActivity activity;

    FlashToggleListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The camera and its parameters are fetched again from CameraManager on every click and
        // stored on the activity before they are changed.
        this.activity.camera = CameraManager.getCamera();
        this.activity.cameraParameters = this.activity.camera.getParameters();
        if (this.activity.playBeep) {
            this.activity.flashToggle.setBackgroundResource(R.drawable.zxing_deng2);
            this.activity.flashText.setVisibility(View.GONE);
            this.activity.cameraParameters.setFlashMode("torch");
            this.activity.camera.setParameters(this.activity.cameraParameters);
            this.activity.playBeep = false;
            this.activity.vibrate = false;
            return;
        }
        this.activity.flashToggle.setBackgroundResource(R.drawable.zxing_deng1);
        this.activity.flashText.setVisibility(View.VISIBLE);
        this.activity.cameraParameters.setFlashMode("off");
        this.activity.camera.setParameters(this.activity.cameraParameters);
        this.activity.playBeep = true;
        this.activity.vibrate = true;
    }
}
