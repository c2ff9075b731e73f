package com.quavavo.namazapp.views

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.namazapp.model.enums.Lang

/**
 * Draws the header of the section that the top row belongs to over the top of the list. The next
 * section's header row pushes it up as it arrives. A tap on the drawn header clicks no row.
 */
class HeaderItemDecoration(
    recyclerView: RecyclerView,
    private val listener: StickyHeaderInterface,
    private val lang: Lang
) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun bindHeaderData(header: View, headerPosition: Int, lang: Lang)
        fun isHeader(itemPosition: Int): Boolean
        fun getHeaderLayout(headerPosition: Int): Int
    }

    /**
     * The height of the header last drawn, 0 while none is.
     */
    var stickyHeaderHeight = 0
        private set

    private var headerView: View? = null
    private var headerLayout = 0

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Taking the tap's end cancels the click of the row beneath; drags still scroll.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) =
                e.actionMasked == MotionEvent.ACTION_UP && e.y < stickyHeaderHeight
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        stickyHeaderHeight = 0
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        if (headerPosition == RecyclerView.NO_POSITION) return
        val header = getHeaderView(parent, headerPosition)
        stickyHeaderHeight = header.height

        // The first row below the header's bottom edge; a section row there pushes the header up.
        val nextChild = (0 until parent.childCount).asSequence().map { parent.getChildAt(it) }
            .firstOrNull { it.bottom > header.height && it.top <= header.height && it !== topChild }
        val nextPosition = nextChild?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        val offset = if (nextPosition != RecyclerView.NO_POSITION && listener.isHeader(nextPosition)) {
            (nextChild!!.top - header.height).toFloat()
        } else 0f
        c.save()
        c.translate(0f, offset)
        header.draw(c)
        c.restore()
    }

    private fun getHeaderView(parent: RecyclerView, headerPosition: Int): View {
        val layout = listener.getHeaderLayout(headerPosition)
        val header = headerView?.takeIf { headerLayout == layout }
            ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)
        headerView = header
        headerLayout = layout
        listener.bindHeaderData(header, headerPosition, lang)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header
    }
}
