/*
 * Timer task whose run shows the toast it was built with, on the Timer's own background thread.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask5
	extends TimerTask
	{

final StyleHome5 home;
final Toast toast;


ToastShowTask5(StyleHome5 home,Toast toast)
		{
			this.home = home;
			this.toast = toast;
		}

@Override
public void run()
		{
			toast.show();
		}
	}
