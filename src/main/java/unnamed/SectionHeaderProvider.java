package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Adapter side of a list with pinned section headers. */
public interface SectionHeaderProvider {

    int getHeaderViewType(int position);

    View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent);

    int getSectionIndex(int position);

    boolean isHeaderPosition(int position);
}
