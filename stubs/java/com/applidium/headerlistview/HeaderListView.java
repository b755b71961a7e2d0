// Stand-in for the unserved HeaderListView library (com.applidium.headerlistview): a ListView
// showing a SectionAdapter, with a floating copy of the current section's header pinned at the top
// while that section's own header row is scrolled out of view.
package com.applidium.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * On each scroll, all floating headers are hidden and locate maps the first visible position to
 * its section; none shows if that section lacks a header or its own header row is fully on screen.
 * One floating view per header type is kept and handed back to getSectionHeaderView for reuse.
 */
public class HeaderListView extends FrameLayout {
    private final ListView listView;
    private final SparseArray<View> floatingHeaders = new SparseArray<>();
    private SectionAdapter adapter;

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateFloatingHeader(firstVisibleItem, totalItemCount);
            }
        });
    }

    public void setAdapter(SectionAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    /** Hides the floating header until the list next scrolls or is laid out again. */
    public void hideFloatingHeader() {
        for (int i = 0; i < floatingHeaders.size(); i++) {
            floatingHeaders.valueAt(i).setVisibility(View.GONE);
        }
    }

    private void updateFloatingHeader(int firstVisibleItem, int totalItemCount) {
        hideFloatingHeader();
        if (adapter == null || totalItemCount == 0) {
            return;
        }
        int[] place = adapter.locate(firstVisibleItem);
        int section = place[0];
        if (section < 0 || !adapter.hasSectionHeaderView(section)) {
            return;
        }
        View firstChild = listView.getChildAt(0);
        boolean ownHeaderInFull = place[1] < 0 && firstChild != null && firstChild.getTop() >= 0;
        if (ownHeaderInFull) {
            return;
        }
        int type = adapter.getSectionHeaderItemViewType(section);
        View previous = floatingHeaders.get(type);
        View header = adapter.getSectionHeaderView(section, previous, this);
        if (header == null) {
            return;
        }
        if (header != previous) {
            if (previous != null) {
                removeView(previous);
            }
            floatingHeaders.put(type, header);
            addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        header.setVisibility(View.VISIBLE);
    }
}
