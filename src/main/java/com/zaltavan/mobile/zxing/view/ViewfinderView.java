package com.zaltavan.mobile.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.zxing.camera.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It draws the viewfinder
 * frame and the scanning line animation.
 * 
 */
public final class ViewfinderView extends View {

	/**
	 * Paint is reused by every draw call; its alpha is set to 255 only before the result bitmap is
	 * drawn.
	 */
	private final Paint paint;
	private Bitmap resultBitmap;
	private Bitmap frameBitmap;
	private Bitmap laserBitmap;	
	private Rect frameSrcRect;
	private Rect laserSrcRect;
	private Rect scanRect;
	private ScanLineAnimator animator;
	private float scanY;
	/**
	 * Shared with ScanLineAnimator, which keeps re-posting itself only while this is true. stop()
	 * clears it.
	 */
	boolean animating;
	/**
	 * Cached from the last onDraw. Both stay 0 until the first draw with a framing rect, so an
	 * animator made before that starts from 0.
	 */
	int frameTop;
	int frameBottom;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();		
		Resources resources = getResources();
		frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.saomiaokuang);
		laserBitmap = BitmapFactory.decodeResource(resources, R.drawable.saomiaoxian);
		frameSrcRect =new Rect(0,0,frameBitmap.getWidth(),frameBitmap.getHeight());
		laserSrcRect = new Rect(0,0,laserBitmap.getWidth(),laserBitmap.getHeight()); 
	}

	@Override
	protected void onAttachedToWindow() {
		// Waits 200 ms, then sweeps the line over 1850 ms. A second attach replaces the running
		// animator.
		startAnimation(200,1850);
		super.onAttachedToWindow();
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		 // Stops the animator so it no longer posts frames to a view that has left the window.
		 if (animator != null)
	            animator.stop();
	        super.onDetachedFromWindow();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Rect frameCamera = CameraManager.getInstance().getFramingRect();
		// With no framing rect yet, nothing is drawn and no redraw is scheduled. Later redraws
		// then depend on setScanY or other invalidation.
		if (frameCamera == null) {
			return;
		}
		Rect frame = new Rect(frameCamera.left,frameCamera.top,frameCamera.right,frameCamera.bottom);
		frameTop = frame.top;
		frameBottom = frame.bottom;
		scanRect = new Rect(frame);
		// Rebuilt on every draw because the branches below change its top or bottom.
		laserSrcRect = new Rect(0,0,laserBitmap.getWidth(),laserBitmap.getHeight());
	
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
				if(animating){	
					// While the line is inside the frame, the laser grows from the frame top down
					// to scanY. The source is cropped from its bottom edge, so the lower part of
					// the bitmap shows.
					if(getScanY()<=frameBottom){
						scanRect.bottom = (int) getScanY();	
						laserSrcRect.top = (int) (laserSrcRect.bottom - (getScanY() - scanRect.top));
					}else{
						scanRect.top = (int)( getScanY() - laserBitmap.getHeight());						
						laserSrcRect.bottom = (int) (frame.bottom - (getScanY() - laserBitmap.getHeight()));	
					}
					canvas.drawBitmap(laserBitmap, laserSrcRect, scanRect, paint);				
				}
				
				canvas.drawBitmap(frameBitmap, frameSrcRect, frame, paint);
				// Redraws only the frame area every 100 ms for as long as no result bitmap is set.
				postInvalidateDelayed(100, frame.left, frame.top, frame.right, frame.bottom);			  						
		}
	}

	/**
	 * Goes back to drawing the frame and laser on the next draw.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Does nothing; result points are not drawn.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
	}

	/**
	 * Starts the scanning line animation, stopping a running one first.
	 * 
	 * @param startDelay
	 *            delay before starting the animation, in ms
	 * @param rate
	 *            duration of one sweep of the scanning line, in ms
	 */
	public void startAnimation(long startDelay, long rate) {
		// Stops the previous animator first, so that two runnables never post frames together.
		if (animator != null) {
			animator.stop();
		}
		animating = true;
		animator = new ScanLineAnimator(this, rate);
		if (startDelay > 0) {
			postDelayed(animator, startDelay);
		} else {
			post(animator);
		}
	}

	/**
	 * Gets y of scanning line position.
	 */
	private float getScanY() {
		return scanY;
	}

	/**
	 * Sets y of scanning line position and redraws the view.
	 */
	void setScanY(float y) {
		this.scanY = y;
		// postInvalidate is used because the call can come from the animation runnable and not
		// only from an input handler.
		postInvalidate();
	}

}
