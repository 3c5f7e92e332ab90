package com.app.base.core.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds the spacing decoration of the home sticker grids: a gap between columns, a gap between
 * rows, optional outer edges, an optional header row without spacing, all painted in one colour.
 * (DividerBuilder is the name the category grid uses: space = row gap, size = column gap and edge.)
 */
class GridDecorationBuilder(private val context: Context) {
    private var colorRes = 0
    private var horizontal = 0
    private var vertical = 0
    private var edgeLeft = 0
    private var edgeRight = 0
    private var includeEdge = false
    private var header = false

    fun color(@ColorRes res: Int) = apply { colorRes = res }

    fun horizontalSpace(px: Int) = apply { horizontal = px }

    fun horizontalSpace(px: Int, edge: Int) = apply { horizontal = px; edgeSpace(edge, edge) }

    fun verticalSpace(px: Int) = apply { vertical = px }

    fun includeEdge(include: Boolean) = apply { includeEdge = include }

    fun edgeSpace(left: Int, right: Int) = apply { edgeLeft = left; edgeRight = right; includeEdge = true }

    fun space(px: Int) = verticalSpace(px)

    fun size(px: Int, edge: Int) = horizontalSpace(px, edge)

    fun withHeader(hasHeader: Boolean) = apply { header = hasHeader }

    fun build(): RecyclerView.ItemDecoration = GridSpacing(
        if (colorRes != 0) ContextCompat.getColor(context, colorRes) else 0,
        horizontal, vertical, if (includeEdge) edgeLeft else 0, if (includeEdge) edgeRight else 0, header
    )

    private class GridSpacing(
        color: Int, private val horizontal: Int, private val vertical: Int,
        private val left: Int, private val right: Int, private val header: Boolean
    ) : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply { this.color = color }
        private val drawn = color != 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            var position = parent.getChildAdapterPosition(view)
            if (header) {
                if (position == 0) return
                position--
            }
            if (position < 0) return
            val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
            val column = position % spanCount
            // Left edge, the column gaps and the right edge are shared out evenly over the
            // columns, so every item keeps the same width.
            val total = left + right + horizontal * (spanCount - 1)
            val each = total / spanCount
            outRect.left = left + column * horizontal - column * each
            outRect.right = each - outRect.left
            if (position >= spanCount) outRect.top = vertical
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (!drawn) return
            val rect = Rect()
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, rect)
                c.drawRect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), child.top.toFloat(), paint)
                c.drawRect(rect.left.toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
                c.drawRect(child.right.toFloat(), child.top.toFloat(), rect.right.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
