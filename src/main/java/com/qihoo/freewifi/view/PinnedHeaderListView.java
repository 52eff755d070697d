package com.qihoo.freewifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import unnamed.SectionHeaderProvider;

/**
 * Pull-to-refresh list whose adapter has sections (SectionHeaderProvider);
 * when pinning is on, the header of the section at the top stays pinned.
 */
public class PinnedHeaderListView extends RefreshListView {

    private boolean pinHeaders = true;
    private View pinnedHeader;
    private int pinnedSection = -1;
    private int pinnedViewType = -1;
    private float pinnedOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the list can be pulled down to refresh. */
    public void setDragable(boolean dragable) {
        setPullRefreshEnable(dragable);
    }

    public void setPinHeaders(boolean pin) {
        this.pinHeaders = pin;
        if (!pin) {
            pinnedHeader = null;
            pinnedSection = -1;
        }
        invalidate();
    }

    private SectionHeaderProvider getSectionProvider() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionHeaderProvider ? (SectionHeaderProvider) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!pinHeaders) {
            return;
        }
        SectionHeaderProvider provider = getSectionProvider();
        if (provider == null) {
            return;
        }
        ListAdapter wrapped = getAdapter();
        int headerCount = 0;
        int footerCount = 0;
        if (wrapped instanceof HeaderViewListAdapter) {
            headerCount = ((HeaderViewListAdapter) wrapped).getHeadersCount();
            footerCount = ((HeaderViewListAdapter) wrapped).getFootersCount();
        }
        int position = getFirstVisiblePosition() - headerCount;
        if (position < 0 || getChildCount() == 0) {
            return;
        }
        int itemCount = wrapped.getCount() - headerCount - footerCount;
        if (position >= itemCount) {
            return;
        }
        if (provider.isHeaderPosition(position) && getChildAt(0).getTop() >= 0) {
            // the real section header is fully visible
            return;
        }
        int section = provider.getSectionIndex(position);
        int viewType = provider.getHeaderViewType(section);
        View convert = (pinnedViewType == viewType) ? pinnedHeader : null;
        View header = provider.getSectionHeaderView(section, convert, this);
        if (header == null) {
            return;
        }
        if (header != pinnedHeader || section != pinnedSection) {
            measurePinned(header);
        }
        pinnedHeader = header;
        pinnedSection = section;
        pinnedViewType = viewType;

        pinnedOffset = 0;
        // push the pinned header up when the next section header reaches it
        for (int i = 1; i < getChildCount(); i++) {
            int childPosition = position + i;
            if (childPosition >= itemCount) {
                break;
            }
            if (provider.isHeaderPosition(childPosition)) {
                View next = getChildAt(i);
                int headerHeight = pinnedHeader.getHeight();
                if (next.getTop() < headerHeight) {
                    pinnedOffset = next.getTop() - headerHeight;
                }
                break;
            }
        }
        int saveCount = canvas.save();
        canvas.translate(0, pinnedOffset);
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void measurePinned(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
