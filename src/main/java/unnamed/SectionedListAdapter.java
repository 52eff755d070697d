/*
 * Flattens sections into one list in which each section contributes a header row followed by its
 * items. Subclasses supply the section count, item counts and views by section and in-section
 * position. The final overrides translate flat positions into those coordinates. Section count,
 * sizes and position lookups are cached and cleared only by notifyDataSetChanged and
 * notifyDataSetInvalidated. Subclasses must therefore call one of them whenever their data
 * changes, or stale mappings come back.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedListAdapter extends BaseAdapter implements SectionHeaderProvider {

    private static int defaultSectionViewType = 0;
    private static int defaultItemViewType = 0;

    /**
     * Cache from flat position to section index.
     */
    private SparseArray<Integer> sectionIndexCache = new SparseArray<Integer>();
    /**
     * Cache from flat position to index within the section; a header row maps to -1.
     */
    private SparseArray<Integer> itemPositionCache = new SparseArray<Integer>();
    /**
     * Cache from section index to the item count returned by getItemCount.
     */
    private SparseArray<Integer> sectionSizeCache = new SparseArray<Integer>();
    /**
     * -1 means not yet computed since the last reset.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    @Override
    public void notifyDataSetChanged() {
        sectionIndexCache.clear();
        sectionSizeCache.clear();
        itemPositionCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionIndexCache.clear();
        sectionSizeCache.clear();
        itemPositionCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    public abstract int computeSectionCount();

    public abstract int getItemCount(int sectionIndex);

    /**
     * By default every item row shares type 0; override together with getItemViewTypeCount.
     */
    public int getSectionItemViewType(int sectionIndex, int position) {
        return defaultItemViewType;
    }

    public int getHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public int getHeaderViewType(int position) {
        return defaultSectionViewType;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public abstract View getSectionHeaderView(int sectionIndex, View convertView,
                                              ViewGroup parent);

    public abstract View getItemView(int sectionIndex, int position, View convertView,
                                     ViewGroup parent);

    public abstract long getItemId2(int sectionIndex, int position);

    public abstract Object getItem2(int sectionIndex, int position);

    @Override
    public final int getCount() {
        if (this.cachedCount >= 0) {
            return this.cachedCount;
        } else {
            int count = 0;
            for (int i = 0; i < getSectionCount(); ++i) {
                // Each section adds its items plus one header row, e.g. sizes 2 and 3 give 3 + 4 =
                // 7 rows.
                count += getSectionSize(i) + 1;
            }
            this.cachedCount = count;
            return count;
        }
    }

    @Override
    public final Object getItem(int position) {
        final int sectionIndex = getSectionIndex(position);
        final int positionInSection = getPositionInSection(position);
        return getItem2(sectionIndex, positionInSection);
    }

    @Override
    public final long getItemId(int position) {
        final int sectionIndex = getSectionIndex(position);
        final int positionInSection = getPositionInSection(position);
        return getItemId2(sectionIndex, positionInSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isHeaderPosition(position)) {
            return getSectionHeaderView(getSectionIndex(position), convertView, parent);
        } else {
            return getItemView(getSectionIndex(position), getPositionInSection(position),
                    convertView, parent);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header types are offset by getHeaderViewTypeCount, so with the defaults headers get
            // type 1 and items type 0, within a getViewTypeCount of 2.
            return getHeaderViewTypeCount() + getHeaderViewType(getSectionIndex(position));
        } else {
            return getSectionItemViewType(getSectionIndex(position), getPositionInSection(position));
        }
    }

    @Override
    public final int getViewTypeCount() {
        return getHeaderViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public final int getSectionIndex(int position) {
        Integer cached = sectionIndexCache.get(position);
        if (cached != null) {
            return cached;
        } else {
            int section = 0;
            int offset = 0;
            // Walks the sections, each spanning its item count plus one header row, until one
            // contains position; with sizes 2 and 3, positions 0 to 2 fall in section 0 and 3 to 6
            // in section 1.
            while (section < getSectionCount()) {
                int sectionSize = getSectionSize(section) + 1;
                if ((position >= offset) && (position < offset + sectionSize)) {
                    sectionIndexCache.put(position, section);
                    return section;
                }
                ++section;
                offset += sectionSize;
            }
            // A position past the last row maps to section 0 and is not cached.
            return 0;
        }
    }

    public int getPositionInSection(int position) {
        Integer cached = itemPositionCache.get(position);
        if (cached != null) {
            return cached;
        } else {
            int section = 0;
            int offset = 0;
            while (section < getSectionCount()) {
                int sectionSize = getSectionSize(section) + 1;
                if ((position >= offset) && (position < offset + sectionSize)) {
                    // Subtracts the header row, e.g. position 5 with sizes 2 and 3 gives 5 - 3 - 1
                    // = 1; a header position gives -1.
                    int pos = position - offset - 1;
                    itemPositionCache.put(position, pos);
                    return pos;
                }
                ++section;
                offset += sectionSize;
            }
            // A position past the last row gives 0 and is not cached.
            return 0;
        }
    }

    @Override
    public final boolean isHeaderPosition(int position) {
        int sectionCount = getSectionCount();
        int offset = 0;
        for (int section = 0; section < sectionCount; ++section) {
            if (position == offset) {
                return true;
            } else if (position < offset) {
                return false;
            }
            offset += getSectionSize(section) + 1;
        }
        return false;
    }

    /**
     * Asks the subclass only once per section after each reset.
     */
    private int getSectionSize(int sectionIndex) {
        Integer cached = sectionSizeCache.get(sectionIndex);
        if (cached != null) {
            return cached;
        } else {
            int sectionSize = getItemCount(sectionIndex);
            sectionSizeCache.put(sectionIndex, sectionSize);
            return sectionSize;
        }
    }

    /**
     * Computed once per reset; a negative result from computeSectionCount fails the cache check
     * and is recomputed on every call.
     */
    private int getSectionCount() {
        if (this.cachedSectionCount >= 0) {
            return this.cachedSectionCount;
        } else {
            this.cachedSectionCount = computeSectionCount();
            return cachedSectionCount;
        }
    }
}
