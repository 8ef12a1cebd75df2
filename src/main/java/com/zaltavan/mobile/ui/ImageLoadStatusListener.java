/*
 * Image-loading listener that fades an image in on its first successful load per URI and signals
 * an optional Handler with message 14. It keeps its own static synchronized set of URIs. Because
 * failures send 14 as well, a caller can count every finished load, whatever the outcome.
 */
package com.zaltavan.mobile.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadStatusListener extends SimpleImageLoadingListener {
  static final List loadedUris = Collections.synchronizedList(new LinkedList());
  Handler handler;

  public ImageLoadStatusListener(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    if (loadedImage != null) {
      ImageView imageView = (ImageView) view;
      boolean firstDisplay = !loadedUris.contains(imageUri);
      if (firstDisplay) {
        FadeInBitmapDisplayer.animate(imageView, 500);
        loadedUris.add(imageUri);
      }

      if (handler != null) {
        Message msg = new Message();
        msg.what = 14;
        handler.sendMessage(msg);
      }
    }
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    if (handler != null) {
      Message msg = new Message();
      msg.what = 14;
      handler.sendMessage(msg);
    }
    super.onLoadingFailed(imageUri, view, failReason);
  }
}
