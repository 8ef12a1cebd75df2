/*
 * Image-loading listener that fades an image in the first time its URI finishes loading in this
 * process. It then sends message 15 to an optional Handler. The URI set is static and
 * synchronized, so it is shared by every instance of this class but not with
 * ImageLoadStatusListener. A load that returns a null bitmap produces neither a fade nor a
 * message.
 */
package com.zaltavan.mobile.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadHandlerListener extends SimpleImageLoadingListener {
  static final List loadedUris = Collections.synchronizedList(new LinkedList());
  Handler handler;

  public ImageLoadHandlerListener(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    if (loadedImage != null) {
      ImageView imageView = (ImageView) view;
      // Later completions for the same URI show the image without the 500 ms fade.
      boolean firstDisplay = !loadedUris.contains(imageUri);
      if (firstDisplay) {
        FadeInBitmapDisplayer.animate(imageView, 500);
        loadedUris.add(imageUri);
      }

      if (handler != null) {
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
      }
    }
  }
}
