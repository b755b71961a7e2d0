/*
 * Spaces a vertical list by reading three dimension resources as pixels once at construction. For
 * each child being laid out, it then picks top and bottom insets from the child's adapter
 * position. The ends of the list get the outer margins, and every other edge gets the
 * between-items offset. Horizontal insets are always zero.
 */
package org.torvitia.clients.ui.base.customviews

import android.content.Context
import android.graphics.Rect
import android.support.annotation.DimenRes
import android.support.v7.widget.RecyclerView
import android.view.View

import org.torvitia.clients.R

class VerticalOffsetWithTopAndBottomMargin @JvmOverloads constructor(
        context: Context,
        @DimenRes verticalOffsetResId: Int,
        @DimenRes topMarginResId: Int = R.dimen.default_0_dp_margin,
        @DimenRes bottomMarginResId: Int = R.dimen.default_0_dp_margin
) : RecyclerView.ItemDecoration() {

    private val verticalOffsetBetweenItems: Int
    private val topMargin: Int
    private val bottomMargin: Int

    init {
        val res = context.resources
        verticalOffsetBetweenItems = res.getDimensionPixelSize(verticalOffsetResId)
        topMargin = res.getDimensionPixelSize(topMarginResId)
        bottomMargin = res.getDimensionPixelSize(bottomMarginResId)
    }

    /**
     * Neighbouring items each add their own offset, so the gap between two items is twice
     * verticalOffsetBetweenItems: an offset of 8 px gives a 16 px gap.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // выходим, если вдруг не можем получить позицию
        if (position == RecyclerView.NO_POSITION) {
            // Views that are being removed, or are not yet bound, report NO_POSITION and get no
            // insets here.
            return
        }

        val itemCount = state.itemCount

        // первый элемент получает верхний отступ, последний - нижний
        if (position == 0) {
            // A single-item list gives that item both outer margins. With three items, position 0
            // gets topMargin above and the offset below, position 1 gets the offset on both sides,
            // and position 2 gets the offset above and bottomMargin below.
            outRect.set(0, topMargin, 0, if (itemCount == 1) bottomMargin else verticalOffsetBetweenItems)
        } else if (itemCount > 0 && position == itemCount - 1) {
            // The itemCount check stops an empty state from matching position -1.
            outRect.set(0, verticalOffsetBetweenItems, 0, bottomMargin)
        } else {
            //устанавливаем центральный отступ
            outRect.set(0, verticalOffsetBetweenItems, 0, verticalOffsetBetweenItems)
        }
    }
}
