// Stand-in for the unserved NoPaginate library: called when the list nears its end and more items
// should be loaded.
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {
    void onLoadMore();
}
