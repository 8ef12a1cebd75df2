/*
 * Keeps the current section header drawn over the top of a ListView. On every scroll, the internal
 * listener forwards the event to any outside listener. updatePinnedView then walks back from the
 * first visible item to the nearest pinned-type item, builds and lays out a separate view for it,
 * and computes how far the next header pushes it up. dispatchDraw paints that view over the
 * children, and dispatchTouchEvent turns a tap on it into an item click.
 */
package com.zaltavan.util.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题可吸顶的 ListView：适配器实现 PinnedSectionListAdapter，isItemViewTypePinned 为 true 的条目是分组标题，
 * 滚过顶部时把当前分组的标题画在列表顶部，下一个标题到来时把它顶上去；点击吸顶标题等同点击该条目。
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Outside listener set through setOnScrollListener; it receives every scroll event by way of
     * the internal listener.
     */
    private OnScrollListener delegateOnScrollListener;
    private View pinnedView;
    /**
     * Adapter position (headers excluded) of the section pinnedView was built for, or -1 when
     * nothing is pinned.
     */
    private int pinnedPosition = -1;
    /**
     * Vertical shift of the pinned view, 0 or negative, applied when the next header pushes it up.
     */
    private int translateY;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // Calls the superclass setter directly, because the override below would only store the
        // listener as a delegate.
        super.setOnScrollListener(onScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(onScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The check keeps the internal listener from becoming its own delegate, and the superclass
        // keeps the internal listener registered.
        if (listener != onScrollListener) {
            delegateOnScrollListener = listener;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A cached header view belongs to the old adapter, so it is dropped.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // ListView wraps the adapter when header or footer views are added, so the pinned
        // interface is looked for on the inner adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int adapterPosition) {
        // Out-of-range positions, such as those of footer views, are never pinned.
        return adapterPosition >= 0 && adapterPosition < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(adapterPosition));
    }

    void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        PinnedSectionListAdapter adapter = getPinnedAdapter();
        int headers = getHeaderViewsCount();
        // Nothing is pinned while a list header view is the first visible row.
        if (adapter == null || visibleItemCount == 0 || firstVisibleItem < headers) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // List positions include header views and adapter positions do not: with 1 header and
        // first visible item 5, first is 4, and the search starts from adapter position 4.
        int first = firstVisibleItem - headers;
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // 第一个可见条目本身是标题且正好贴顶时不需要吸顶
        View firstChild = getChildAt(0);
        if (section == first && firstChild != null && firstChild.getTop() >= getPaddingTop()) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // The view is rebuilt only when the section changes, so an ordinary scroll reuses it.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            android.view.ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
            // A fixed positive height is kept; wrap or match heights are measured unconstrained.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, heightSpec);
            // The view is laid out at the origin, and dispatchDraw moves it into place with a
            // canvas translation.
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // 下一个标题靠近时把吸顶标题往上推
        translateY = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            int position = first + i;
            if (isPinned(adapter, position)) {
                // Child i is visible row first + i, because child 0 is the first visible row.
                View next = getChildAt(i);
                if (next != null) {
                    int gap = next.getTop() - getPaddingTop();
                    if (gap < pinnedView.getHeight()) {
                        // For a 40 px pinned view and a next header 25 px below the top padding,
                        // translateY becomes -15, sliding the pinned view partly out of view.
                        translateY = gap - pinnedView.getHeight();
                    }
                }
                // Only the first following header matters.
                break;
            }
        }
        // Triggers a redraw so dispatchDraw paints the updated pinned view.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The pinned view is drawn after the children so that it covers them.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press inside the pinned view's visible area starts a pending click instead of reaching
        // the rows underneath.
        if (pinnedView != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getY() < getPaddingTop() + translateY + pinnedView.getHeight()) {
            pendingPinnedClick = pinnedPosition;
            return true;
        }
        // Until the press ends, every event is consumed here, so the list does not scroll during
        // that gesture.
        if (pendingPinnedClick >= 0) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Adding the header views back turns the adapter position into the list position
                // that performItemClick expects.
                int position = pendingPinnedClick + getHeaderViewsCount();
                pendingPinnedClick = -1;
                performItemClick(pinnedView, position, getAdapter().getItemId(position));
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                pendingPinnedClick = -1;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adapter position of the pinned section being pressed, or -1 when no press is pending.
     */
    private int pendingPinnedClick = -1;
}
