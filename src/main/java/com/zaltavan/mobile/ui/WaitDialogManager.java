/*
 * Shows at most one modal wait dialog per activity, or per fragment class, keyed in a static map.
 * It dismisses that dialog on request, on back, or when a delayed timeout fires. Each showDialog
 * checks the map, builds a Dialog on the resolved activity, shows it, stores it under its key, and
 * posts a delayed message with that key to DismissHandler. Every dismissal goes through
 * dismissByKey or dismissAll, which remove the entry so that a later show can run again. The show,
 * dismiss and isShowing methods are static synchronized and share the class lock.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.zaltavan.mobile.R;

import java.util.HashMap;
import java.util.Iterator;

public class WaitDialogManager {

	/**
	 * Maps a key string to the Dialog shown for it. isShowing looks only at this map and never at
	 * the dialog itself.
	 */
	private static final HashMap dialogs = new HashMap();
	/**
	 * Created with no Looper argument, so it is bound to the thread that first loads this class.
	 */
	private static Handler timeoutHandler = new DismissHandler();

	public static synchronized void show(Activity activity) {
		// A null or finishing activity shows nothing.
		if (activity == null || activity.isFinishing()) {
			return;
		} else {
			showDialog(activity, R.layout.load_wait_dialog);
			return;
		}
	}

	public static synchronized void show(Activity activity, boolean isCancel) {
		if (activity == null || activity.isFinishing()) {
			return;
		} else {
			showDialog(activity, R.layout.load_wait_dialog, isCancel);
			return;
		}
	}

	public static synchronized void show(Fragment fragment) {
		showDialog(fragment, R.layout.load_wait_dialog);
	}

	public static synchronized void show(Fragment fragment, boolean isCancel) {
		showDialog(fragment, R.layout.load_wait_dialog, isCancel);
	}

	public static synchronized boolean isShowing(Activity activity) {
		return dialogs.containsKey(keyOf(activity));
	}

	public static synchronized boolean isShowing(Fragment fragment) {
		return dialogs.containsKey(keyOf(fragment));
	}

	public static synchronized void showDialog(Activity activity, int layoutId) {
		if (isShowing(activity))
			return;
		activity = resolveActivity(activity);
		if (activity == null)
			return;
		Dialog dialog = new Dialog(activity, R.style.Dialog);
		dialog.setContentView(layoutId);
		dialog.setCancelable(true);
		// Back presses go through BackKeyListener, which also removes the map entry. The overload
		// that takes isCancel sets no such listener.
		dialog.setOnKeyListener(new BackKeyListener(activity));
		dialog.show();
		// The dialog is stored only after it is shown, under the key of the activity that
		// resolveActivity returned.
		dialogs.put(keyOf(activity), dialog);
		scheduleTimeout(activity);
	}

	public static synchronized void showDialog(Activity activity, int layoutId,
			boolean isCancel) {
		if (isShowing(activity))
			return;
		activity = resolveActivity(activity);
		if (activity == null)
			return;
		Dialog dialog = new Dialog(activity, R.style.Dialog);
		dialog.setContentView(layoutId);
		dialog.setCancelable(isCancel);
		dialog.show();
		dialogs.put(keyOf(activity), dialog);
		scheduleTimeout(activity);
	}

	public static synchronized void showDialog(Fragment fragment, int layoutId,
			boolean isCancel) {
		if (isShowing(fragment))
			return;
		dismiss(fragment);
		Activity activity = resolveActivity(fragment);
		if (activity == null || activity.isFinishing())
			return;
		Dialog dialog = new Dialog(activity, R.style.Dialog);
		dialog.setContentView(layoutId);
		dialog.setCancelable(isCancel);
		dialog.show();
		// The key is the fragment's class name, so two fragments of the same class share one
		// dialog slot.
		dialogs.put(keyOf(fragment), dialog);
		scheduleTimeout(fragment);
	}

	public static synchronized void showDialog(Fragment fragment, int layoutId) {
		showDialog(fragment, layoutId, false);
	}

	public static synchronized void dismiss(Activity activity) {
		dismissByKey(keyOf(activity));
	}

	public static synchronized void dismiss(Fragment fragment) {
		dismissByKey(keyOf(fragment));
	}

	static synchronized void dismissByKey(String key) {
		// The entry is removed before dismissing, so it is gone even if dismiss throws, and a
		// later timeout for this key finds nothing.
		Dialog dialog = (Dialog) dialogs.remove(key);
		if (dialog != null)
			try {
				dialog.dismiss();
			} catch (Exception exception) {
			}
	}

	public static synchronized void dismissAll() {
		for (Iterator iterator = dialogs.values().iterator(); iterator.hasNext();) {
			Dialog dialog = (Dialog) iterator.next();
			if (dialog != null)
				try {
					dialog.dismiss();
				} catch (Exception exception) {
				}
		}
		// Cleared after the loop so that iteration runs over an unmodified map; pending timeouts
		// then find no entries.
		dialogs.clear();
	}

	private static String keyOf(Activity activity) {
		// The activity's identity hash as text; every null activity gets the same fixed key.
		return String.valueOf((activity != null) ? String.valueOf(activity
				.hashCode()) : "");
	}

	private static String keyOf(Fragment fragment) {
		return String.valueOf((fragment != null) ? String.valueOf(fragment
				.getClass().getName()) : "");
	}

	// The parent is looked up, but the activity itself is always returned.
	public static Activity resolveActivity(Activity activity) {
		if (activity != null && activity.getParent() != null)
			activity.getParent();
		return activity;
	}

	public static Activity resolveActivity(Fragment fragment) {
		// Prefers the parent activity when the fragment's activity is embedded in one.
		Activity activity = fragment.getActivity();
		if (activity == null || activity.getParent() == null)
			return activity;
		else
			return activity.getParent();
	}

	// Dismisses the dialog automatically after 20 seconds.
	private static void scheduleTimeout(Activity activity) {
		Message msg = timeoutHandler.obtainMessage();
		msg.obj = keyOf(activity);
		timeoutHandler.sendMessageDelayed(msg, 20000L);
	}

	private static void scheduleTimeout(Fragment fragment) {
		Message msg = timeoutHandler.obtainMessage();
		// The message carries only the key, so when it fires it dismisses whatever dialog is
		// stored under that key at that time.
		msg.obj = keyOf(fragment);
		timeoutHandler.sendMessageDelayed(msg, 20000L);
	}

}
