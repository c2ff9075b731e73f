/*
 * Feeds a RecyclerView with a flat list of prayer cells, where section cells are shown as titles
 * and component cells carry the prayer text, images and notes. It also tells a sticky-header
 * decoration which row heads each position. setMain fills mainList, and every lookup here (view
 * type, binding, header search) indexes that one list by adapter position. changeActiveItemBorder
 * marks one row active and sends a payload so only the border is redrawn, while a full bind
 * recomputes the active flag from activePosition. Changing the font size forces every row to
 * rebind.
 */
package com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.namazapp.R
import com.quavavo.namazapp.databinding.RecyclerItemPrayerComponentBinding
import com.quavavo.namazapp.databinding.RecyclerItemPrayerSectionBinding
import com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail.helper.ActiveBorderPayloadInfo
import com.quavavo.namazapp.model.PrayerCell
import com.quavavo.namazapp.model.PrayerCellComponent
import com.quavavo.namazapp.model.PrayerCellSection
import com.quavavo.namazapp.model.enums.FontSize
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.views.HeaderItemDecoration

class PrayerSectionsAdapter(
    private var fontSize: FontSize,
    private var gender: Gender,
    private val clickListener: (cell: PrayerCellComponent, position: Int) -> Unit,
    private val lang: Lang
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderItemDecoration.StickyHeaderInterface {
    companion object {
        const val TAG = "PrayerSectionsAdapter"
        const val VIEW_TYPE_SECTION = 0
        const val VIEW_TYPE_COMPONENT = 1
    }

    val mainList = mutableListOf<PrayerCell>()
    /**
     * Index of the highlighted component row, where -1 means none; full binds compare each
     * position against it.
     */
    var activePosition = -1

    fun setMain(main: List<PrayerCell>) {
        mainList.clear()
        mainList.addAll(main.map { it.copyYourSelf() })
        notifyDataSetChanged()
    }

    fun updateFontSize(fontSize: FontSize) {
        this.fontSize = fontSize
        notifyDataSetChanged()
    }

    /**
     * Only cells whose active flag actually flips are notified. For example, moving from row 3 to
     * row 5 notifies rows 3 and 5 with a border payload and leaves the rest untouched.
     */
    fun changeActiveItemBorder(position: Int) {
        activePosition = position
        this.mainList.forEachIndexed { index, cell ->
            val lastActiveState = cell.active
            cell.active = index == position
            if (lastActiveState != cell.active) notifyItemChanged(
                index,
                ActiveBorderPayloadInfo(active = cell.active)
            )
        }
    }

    /**
     * Any PrayerCell that is neither a section nor a component throws here, so mainList must hold
     * only those two kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mainList[position]) {
            is PrayerCellSection -> VIEW_TYPE_SECTION
            is PrayerCellComponent -> VIEW_TYPE_COMPONENT
            else -> throw IllegalArgumentException("Invalid type of data at position $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SECTION -> {
                val binding = RecyclerItemPrayerSectionBinding
                    .inflate(inflater, parent, false)
                SectionViewHolder(binding)
            }
            VIEW_TYPE_COMPONENT -> {
                val binding = RecyclerItemPrayerComponentBinding
                    .inflate(inflater, parent, false)
                ComponentViewHolder(binding)
            }
            else -> throw UnsupportedOperationException("No view holder for the viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionViewHolder -> {
                // This cast holds because getItemViewType chose the holder type from this same
                // list entry.
                val section = mainList[position] as PrayerCellSection
                holder.bind(section, lang)
            }
            is ComponentViewHolder -> {
                val component = mainList[position] as PrayerCellComponent
                holder.bind(component, position, lang)
            }
        }
    }

    /**
     * An empty payload list falls back to super, which runs the full two-argument bind. Only the
     * first payload is examined. A border payload updates just the border visibility, and a
     * section holder ignores it.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val payload = payloads.first()
            if (payload is ActiveBorderPayloadInfo) {
                (holder as? ComponentViewHolder)?.onActiveBorderChange(payload)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    override fun getItemCount() = mainList.size

    inner class SectionViewHolder(private val binding: RecyclerItemPrayerSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(section: PrayerCellSection, lang: Lang) {
            binding.tvSectionTitle.text = section.getLTitle(lang)
        }
    }

    inner class ComponentViewHolder(private val binding: RecyclerItemPrayerComponentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onActiveBorderChange(changed: ActiveBorderPayloadInfo) {
            binding.viewActiveBorder.visibility = if (changed.active) View.VISIBLE else View.GONE
        }

        /**
         * The click listener captures the position at bind time, so the position it reports is
         * only as current as the last bind.
         */
        fun bind(cell: PrayerCellComponent, position: Int, lang: Lang) {
            binding.root.setOnClickListener {
                clickListener(cell, position)
            }
            val size = fontSize.spValue
            // Commentary and meaning are shown smaller than the main text
            val sizeChild = 0.7647059f * size
            // The flag is recomputed on every bind so that a recycled holder never keeps the
            // previous row's border.
            cell.active = activePosition == position
            binding.viewActiveBorder.visibility = if (cell.active) View.VISIBLE else View.GONE
            val resPositionId = cell.findLImageId(gender, itemView.context)
            // Only a positive resource id shows the image; zero or a negative id hides it.
            if (resPositionId > 0) {
                binding.imgPrayerPosition.visibility = View.VISIBLE
                binding.imgPrayerPosition.setImageResource(resPositionId)
            } else {
                binding.imgPrayerPosition.visibility = View.GONE
            }
            val commentary = cell.getLCommentary(gender, lang)
            // An empty commentary hides the view, and its text size is set only when it is shown.
            // The meaning below follows the same rule.
            if (commentary.isEmpty()) {
                binding.tvCommentary.visibility = View.GONE
            } else {
                binding.tvCommentary.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeChild)
                binding.tvCommentary.visibility = View.VISIBLE
                binding.tvCommentary.text = commentary
            }
            val text = cell.getLText(lang)
            binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            binding.tvText.text = text
            val mean = cell.getLMean(lang)
            if (mean.isEmpty()) {
                binding.tvMean.visibility = View.GONE
            } else {
                binding.tvMean.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeChild)
                binding.tvMean.visibility = View.VISIBLE
                binding.tvMean.text = mean
            }
        }
    }

    abstract inner class PrayerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun onBind(cell: PrayerCell, position: Int, lang: Lang)
    }

    /**
     * Walks backward to the nearest section cell. For the list [Section, Comp, Comp, Section,
     * Comp], item 4 gives 3 and item 2 gives 0. If no section lies at or before the item, the
     * result is NO_POSITION.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var position = itemPosition
        while (-1 < position) {
            if (mainList[position] is PrayerCellSection) return position
            position--
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Binds the sticky header view with the section layout's binding, using the lang passed in
     * rather than the adapter's own. An out-of-range position or a non-section cell leaves the
     * header unchanged.
     */
    override fun bindHeaderData(header: View, headerPosition: Int, lang: Lang) {
        mainList.getOrNull(headerPosition)?.let {
            if (it is PrayerCellSection) {
                val binding = RecyclerItemPrayerSectionBinding.bind(header)
                binding.tvSectionTitle.text = it.getLTitle(lang)
            } else return
        } ?: return
    }

    /**
     * Expects a position inside mainList, since the list is indexed directly.
     */
    override fun isHeader(itemPosition: Int) = mainList[itemPosition] is PrayerCellSection

    /**
     * Every header uses the section row layout, which matches the binding that bindHeaderData
     * applies to it.
     */
    override fun getHeaderLayout(headerPosition: Int) = R.layout.recycler_item_prayer_section
}
