/*
 * Caches an image and a text view for AddressAdapter2 rows; both stay null until assigned outside
 * this class.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextViewHolder
{
  ImageView image;
  TextView text;
  final AddressAdapter2 adapter;

  public ImageTextViewHolder(AddressAdapter2 paramAddressAdapter2)
  {
    this.adapter = paramAddressAdapter2;
  }
}
