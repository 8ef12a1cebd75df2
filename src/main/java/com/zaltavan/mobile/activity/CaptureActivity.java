/*
 * Barcode and QR scanning screen. onCreate initializes the CameraManager singleton with uiHandler,
 * builds the action bar, and shows a CameraTipDialog when a trial open of the camera fails. It
 * also starts the light-sensor listener and the flash toggle, and registers a HomeKeyReceiver for
 * close-system-dialogs broadcasts. The preview starts only once onResume has run and the surface
 * exists, and onPause stops the ScanHandler and closes the driver. handleDecode receives each
 * decoded Result and sends it to one of three places: a user-accept request, a result dialog, or a
 * barcode lookup. Network replies are posted to uiHandler.
 */
package com.zaltavan.mobile.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.CameraTipDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.zxing.camera.CameraManager;
import com.zaltavan.mobile.zxing.decoding.InactivityTimer;
import com.zaltavan.mobile.zxing.decoding.ScanHandler;
import com.zaltavan.mobile.zxing.view.ViewfinderView;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback{
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between
	 * starting the camera now or waiting for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * In the code shown, this and characterSet are only ever assigned null; both are passed to
	 * ScanHandler when it is created.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private ActionBarView actionBar;

	RelativeLayout flashLayout;
	TextView flashToggle;
	TextView flashText;
	Camera camera;
	Camera.Parameters cameraParameters;

	/**
	 * Exists only while the camera is open: initCamera creates it and onPause stops it and nulls
	 * it. getHandler exposes it.
	 */
	ScanHandler captureHandler;
	boolean playBeep = true;
	boolean vibrate = true;

	private SensorManager sensorManager;
	private SensorEventListener lightSensorListener = new LightSensorListener(this);
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);
	/**
	 * Copy of the camera zoom level, refreshed from CameraManager on each volume key before it
	 * changes.
	 */
	int zoom = 0;
	/**
	 * Passed to CameraManager.init and to the network calls in handleDecode, so their replies come
	 * back to this activity.
	 */
	Handler uiHandler = new CaptureHandler(this);
	private AlertDialog resultDialog;

	private Toast toast2;

	String resultText;

	private HomeKeyReceiver closeDialogReceiver;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.camera);

		// Must run before onResume and onPause call CameraManager.getInstance.
		CameraManager.init(this, this.uiHandler);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		toast2 = new Toast(CaptureActivity.this);

		// 标题栏
		initActionBar();

		// 判断是否可以开启相机
		if(!isCameraAvailable()){
			// The dialog only warns the user; the screen still goes on to set up the sensor and
			// the preview.
			new CameraTipDialog(this, getResources().getString(R.string.camera_tishi)).show();
		}
		// 传感器和闪光
		initSensorAndFlash();

		closeDialogReceiver = new HomeKeyReceiver(CaptureActivity.this);
		final IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(closeDialogReceiver, intentFilter);
	}

	private void initSensorAndFlash(){
		flashLayout = (RelativeLayout) findViewById(R.id.deng_layout);

		flashToggle = (TextView) findViewById(R.id.isopen);
		flashText = (TextView) findViewById(R.id.deng_text);

		sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));

		Sensor sensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_LIGHT);

		// The light sensor's readings are delivered to lightSensorListener until onDestroy
		// unregisters it.
		sensorManager.registerListener(
				this.lightSensorListener, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);

		flashToggle.setOnClickListener(new FlashToggleListener(this));
	}


	private void initActionBar(){
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_ban));
		TextViewAction titleAction = new TextViewAction(this);
		titleAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		titleAction.setActionText(getString(R.string.qrcode));
		actionBar.addActionForMiddle(titleAction);

		TextViewAction backAction = new TextViewAction(this);
		backAction.setActionTextColor(Color.TRANSPARENT);
		backAction.setPerformAction(new CaptureBackAction(
				CaptureActivity.this));
		backAction.setActionText(getString(R.string.back));
		backAction.setDrawableLeft(R.drawable.back);
		backAction.setActionTextSize(18);
		backAction.setMargin(0, 0, 0, 0);

		actionBar.addActionForLeft(backAction);
	}


	@SuppressWarnings("deprecation")
	public boolean isCameraAvailable() {
		// Opens the default camera and writes its own parameters back. Any exception on the way
		// means the camera is not usable and the method returns false. A camera that was opened is
		// always released, so the real preview can open it later.
		Camera camera = null;
		boolean available = false;
		try {
			camera = Camera.open();
			Camera.Parameters mParameters = camera.getParameters();
			camera.setParameters(mParameters);
			available = true;
		} catch (Exception e) {
			// camera cannot be opened or configured
		}
		if (camera != null) {
			try {
				camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return available;
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface already exists (for example when resuming), the camera starts at once.
		// Otherwise this activity waits for surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers were required for camera preview on old platform versions; newer
			// versions ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;


	}

	@Override
	protected void onPause() {
		super.onPause();
		
		StatService.onPause(this);

		// Stopping and nulling the handler makes the next initCamera build a new one for the new
		// camera session.
		if (captureHandler != null) {
			captureHandler.stop();
			captureHandler = null;
		}

		// Releases the camera every time the activity pauses, so other apps can use it.
		CameraManager.getInstance().close();
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		sensorManager.unregisterListener(lightSensorListener);
		unregisterReceiver(closeDialogReceiver);
		super.onDestroy();
	}

	public void handleDecode(Result result, Bitmap barcode) {
		// Any decode, even one with empty text, resets the inactivity timer.
		inactivityTimer.onActivity();
		resultText = result.getText();
		// 如果结果为空或空字符串
		if (StringUtils.isEmpty(resultText)) {
			Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else{
			BarcodeFormat barcodeFormat = result.getBarcodeFormat();

			String add_url = "";

			// Formats are compared by enum name: QR codes take the first branch, and every other
			// barcode type goes to the server lookup.
			if(barcodeFormat.name().equals(BarcodeFormat.QR_CODE.name())){

				// The fixed prefix and ".html" are removed and the rest is trimmed. For example,
				// prefix + "abc.html" yields the id "abc", which is sent with the current uid.
				if (resultText.startsWith("http://qr.shop.example/user/")) {
					resultText = resultText.replace("http://qr.shop.example/user/", "");

					add_url = resultText.replace(".html", "").trim();

					UserModule2.getInstance().userAccept(add_url, ZaltaVanApp.getInstance().getUid(), uiHandler);

				}else{
					// QR text that lacks the prefix hides the viewfinder and shows the raw text in
					// the result dialog.
					ViewfinderView viewfinderView2 = (ViewfinderView) findViewById(R.id.viewfinder_view);
					viewfinderView2.setVisibility(View.GONE);
					showScanResultDialog();				
				}
			}else{

				// The wait dialog stays up until something else dismisses it once the lookup reply
				// reaches uiHandler.
				WaitDialogManager.show(this);
				HomeModule.getInstance().barCodeSweep( resultText ,uiHandler);

			}


		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening the driver fails, the method returns without creating a ScanHandler, so
			// no decoding happens until the next attempt.
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		if (captureHandler == null) {
			captureHandler = new ScanHandler(CaptureActivity.this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first surfaceCreated starts the camera, so a repeated callback cannot open it
		// twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume wait for surfaceCreated again.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The volume keys step the zoom by one within 0 to getMaxZoom. For example, at 0,
		// volume-down stays at 0, and at the maximum, volume-up stays put. These keys return true,
		// so the system volume does not change.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			zoom = CameraManager.getInstance().getZoom();
			if (zoom > 0) {
				zoom -= 1;
			}
			CameraManager.getInstance().setZoom(zoom);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			zoom = CameraManager.getInstance().getZoom();
			if (zoom < CameraManager.getInstance().getMaxZoom()) {
				zoom += 1;
			}
			CameraManager.getInstance().setZoom(zoom);
		} else {
			// All other keys, including Back, get the base behaviour.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void showScanResultDialog() {
		// A new dialog is built on every call. Its positive button is labelled cancel and its
		// negative button opens the result. The dismiss listener runs however the dialog closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.scan_result_text));
		builder.setMessage(resultText);
		builder.setPositiveButton(getString(R.string.cancel),
				new CancelDialogListener(CaptureActivity.this));
		builder.setNegativeButton(getString(R.string.scan_result_open),
				new ScanResultLinkListener(CaptureActivity.this));
		resultDialog = builder.create();
		resultDialog.setOnDismissListener(new RestartPreviewDismissListener(CaptureActivity.this));
		if (!resultDialog.isShowing()) {
			resultDialog.show();
		}
	}

}
