/*
 * ViewPager that watches its adapter through a LazyPagerDataObserver and keeps the current page
 * inside the adapter's range. setAdapter moves the observer from the old adapter to the new one,
 * and dataSetChanged pulls the current item back to the last page when the page count shrinks. The
 * current position is also written into a SavedState parcel and is restored only if it is still a
 * valid index.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页频道的 ViewPager：页面切换通过 PageChangeListener 回调，适配器数据变化后把当前页收回到有效范围，并保存/恢复当前页
 */
public class LazyViewPager extends ViewPager {

    /**
     * The adapter the observer is registered with, kept so setAdapter can unregister it before
     * switching.
     */
    private PagerAdapter observedAdapter;
    private final LazyPagerDataObserver observer = new LazyPagerDataObserver(this);

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final PageChangeListener listener) {
        // A null listener clears the pager's listener; otherwise each callback is passed straight
        // through to the PageChangeListener.
        super.setOnPageChangeListener(listener == null ? null : new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering first stops a replaced adapter from still notifying this pager.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    /** 数据变化后当前页超出页数时退到最后一页 */
    void dataSetChanged() {
        PagerAdapter adapter = getAdapter();
        // An empty adapter leaves the position alone. Example: on page 4 when the count drops from
        // 5 to 3, the pager jumps to page 2 without animation.
        if (adapter != null && adapter.getCount() > 0 && getCurrentItem() >= adapter.getCount()) {
            setCurrentItem(adapter.getCount() - 1, false);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // If there is no adapter, or the saved page is past the restored adapter's count, the
        // pager stays where it is.
        if (getAdapter() != null && ss.position < getAdapter().getCount()) {
            setCurrentItem(ss.position, false);
        }
    }

    public static class SavedState extends AbsSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the same order writeToParcel writes them: the superclass state first,
         * then position.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
