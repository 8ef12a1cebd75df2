/*
 * Parcelable creator callbacks for LazyViewPager.SavedState. It rebuilds a state from a Parcel
 * using the supplied class loader and allocates typed arrays. The Object-returning methods simply
 * delegate to the typed ones.
 */
package com.zaltavan.mobile.ui;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	SavedStateCreator() {
	}
	
	public Object createFromParcel(Parcel in, ClassLoader loader) {
		return createState(in, loader);
	}
	
	public LazyViewPager.SavedState createState(Parcel in, ClassLoader loader) {
		return new LazyViewPager.SavedState(in, loader);
	}
	
	public Object[] newArray(int size) {
		return newStateArray(size);
	}
	
	public LazyViewPager.SavedState[] newStateArray(int size) {
		return new LazyViewPager.SavedState[size];
	}
}
