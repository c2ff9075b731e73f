/*
 * Shows one prayer's sections in a list and plays their audio through an ExoPlayer, keeping the
 * list highlight, scroll position and control icons in step with playback. The view model supplies
 * the sections, font size and sound speed as live data, and the fragment builds the player's
 * playlist from the same sections it gives the adapter. Each media item's tag holds an adapter
 * position, so cell taps seek to a track and track changes move the highlight. The player is
 * created in onViewCreated and released in onDestroyView, where a completed prayer from a fixed
 * set of ids is reported to the hosting activity.
 */
package com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.quavavo.namazapp.R
import com.quavavo.namazapp.databinding.FragmentPrayerDetailBinding
import com.quavavo.namazapp.features.main.ui.BaseFragment
import com.quavavo.namazapp.model.PrayerCellComponent
import com.quavavo.namazapp.model.enums.FontSize
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.SoundSpeed
import com.quavavo.namazapp.utils.Analytics
import com.quavavo.namazapp.views.HeaderItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PrayerDetailFragment : BaseFragment(), Player.Listener {

    companion object {
        fun newInstance(): PrayerDetailFragment {
            return PrayerDetailFragment()
        }

        const val TAG = "PrayerDetailFragment"
    }

    interface OnPrayerCompleted {
        fun onPrayerCompleted()
    }

    /**
     * Set from the context in onAttach, so the host must implement OnPrayerCompleted or the cast
     * throws ClassCastException when the fragment is attached.
     */
    lateinit var prayerCompleter: OnPrayerCompleted

    override fun onAttach(context: Context) {
        super.onAttach(context)
        prayerCompleter = context as OnPrayerCompleted
    }

    val args: PrayerDetailFragmentArgs by navArgs()
    /**
     * The view model is built with the prayerId from the navigation arguments, so every call on it
     * refers to that one prayer.
     */
    private val viewModel by viewModel<PrayerDetailViewModel> {
        parametersOf(args.prayerId)
    }
    /**
     * Null until the options menu is inflated; onFontSizeChange uses a safe call, so it can run
     * before the menu exists and then only updates the adapter.
     */
    var mFontSize: MenuItem? = null

    private lateinit var binding: FragmentPrayerDetailBinding

    lateinit var prayerSectionsAdapter: PrayerSectionsAdapter
    lateinit var stickyHeaderItemDecoration: HeaderItemDecoration

    lateinit var player: ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTitle(args.title)
        binding = FragmentPrayerDetailBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.details_font_size_menu, menu)
        mFontSize = menu.findItem(R.id.m_item_font_size)
        // Applies the current font size at once, because the live data observer may already have
        // delivered its value before this menu item existed.
        viewModel.fontSizeLiveData.value?.let {
            onFontSizeChange(it)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.m_item_font_size -> {
                // Only changes the view model; the icon and the adapter update through the
                // fontSizeLiveData observer.
                viewModel.toggleFontSize()
                super.onOptionsItemSelected(item)
            }
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The player is built before the speed observer and the sections observer are registered,
        // because both of them use it.
        player = ExoPlayer.Builder(view.context).build()
        val fontSize: FontSize = viewModel.fontSizeLiveData.value ?: FontSize.MEDIUM
        val gender: Gender = viewModel.gender
        // The adapter must exist before fontSizeLiveData is observed, since onFontSizeChange calls
        // updateFontSize on it.
        prayerSectionsAdapter =
            PrayerSectionsAdapter(fontSize, gender, this::onNamazCellComponentClick, lang)
        viewModel.fontSizeLiveData.observe(viewLifecycleOwner, this::onFontSizeChange)
        viewModel.soundSpeedLiveData.observe(viewLifecycleOwner, this::onControlSpeedChange)
        binding.playerControlView.btnControlSpeed.setOnClickListener {
            viewModel.toggleControlSpeed()
        }
        binding.rNamazSections.adapter = prayerSectionsAdapter
        stickyHeaderItemDecoration =
            HeaderItemDecoration(
                binding.rNamazSections,
                prayerSectionsAdapter,
                lang = lang
            )
        binding.rNamazSections.addItemDecoration(stickyHeaderItemDecoration)
        // Each emission hides the spinner, gives the list to the adapter, scrolls to the top and
        // appends that list's playlist to the player.
        viewModel.prayerSectionsLiveData.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            prayerSectionsAdapter.setMain(it)
            scrollRecyclerToPositionWithOffset(0, 0)
            player.addMediaItems(viewModel.createPlayList(it))
        }
        player.addListener(this)
        initControlViews()
    }

    private fun onControlSpeedChange(soundSpeed: SoundSpeed?) {
        // A null speed is treated as normal speed, so the icon and the playback parameters always
        // get a value.
        val speed: SoundSpeed = soundSpeed ?: SoundSpeed.X_1
        val icon = when (speed) {
            SoundSpeed.X_1 -> R.drawable.ic_one_x_speed
            SoundSpeed.X_1_25 -> R.drawable.ic_one_twenty_five_x_speed
            SoundSpeed.X_1_5 -> R.drawable.ic_one_five_x_speed
            SoundSpeed.X_1_75 -> R.drawable.ic_one_seven_five_x_speed
            SoundSpeed.X_2 -> R.drawable.ic_two_x_speed
        }
        binding.playerControlView.btnControlSpeed.setImageResource(icon)

        // Only the speed is given, so the pitch keeps PlaybackParameters' default.
        val playbackParameters = PlaybackParameters(speed.floatValue)
        player.playbackParameters = playbackParameters
    }

    private fun onFontSizeChange(fontSize: FontSize) {
        when (fontSize) {
            FontSize.MEDIUM -> R.drawable.ic_font_size_medium
            FontSize.LARGE -> R.drawable.ic_font_size_large
            FontSize.SMALL -> R.drawable.ic_font_size_small
        }.let { drawable ->
            mFontSize?.icon = ResourcesCompat.getDrawable(resources, drawable, activity?.theme)
        }
        prayerSectionsAdapter.updateFontSize(fontSize)
    }

    private fun initControlViews() {
        binding.playerControlView.run {
            btnPlay.setOnClickListener {
                playOrPause()
            }
            btnPrevious.setOnClickListener {
                player.previous()
            }
            btnNext.setOnClickListener {
                player.next()
            }
            btnRepeat.setOnClickListener {
                toggleRepeat()
            }
        }
    }

    private fun toggleRepeat() {
        // Cycles OFF to ONE to ALL and back to OFF, and any other mode goes to ALL; the button
        // icon is updated by onRepeatModeChanged, not here.
        val repeatMode: Int = when (player.repeatMode) {
            Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ONE
            Player.REPEAT_MODE_ONE -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_OFF
            else -> Player.REPEAT_MODE_ALL
        }
        player.repeatMode = repeatMode
    }

    private fun playOrPause() {
        if (player.isPlaying) pause() else play()
    }

    /**
     * Latches to true on the first transition that the view model counts as finishing all tracks,
     * so the analytics event is logged at most once and onDestroyView can report completion.
     */
    private var prayerCompleted: Boolean = false

    private fun pause() {
        player.pause()
    }

    private fun play() {
        // prepare is called before every play, so the first press after the playlist is added also
        // loads the media.
        player.prepare()
        player.play()
    }

    /**
     * Finds every media item whose tag equals the tapped adapter position, seeks to it and plays;
     * items without an Int tag count as -1 and are skipped, and a cell with no matching item does
     * nothing. For example, with tags 1, 3 and 4, tapping position 3 seeks to item index 1.
     */
    private fun playById(position: Int) {
        val mediaItemCount = player.mediaItemCount
        for (index in 0 until mediaItemCount) {
            val mediaItem = player.getMediaItemAt(index)
            val idx = mediaItem.playbackProperties?.tag as? Int ?: -1
            if (idx >= 0) {
                if (position == idx) {
                    player.seekTo(index, 0)
                    play()
                }
            }
        }
    }

    fun onNamazCellComponentClick(
        prayerCellComponent: PrayerCellComponent,
        position: Int
    ) {
        playById(position)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // The screen stays on only while audio is playing, and the play button shows pause during
        // playback.
        val drawable = if (isPlaying) {
            view?.keepScreenOn = true
            R.drawable.ic_pause
        } else {
            view?.keepScreenOn = false
            R.drawable.ic_play_arrow
        }
        binding.playerControlView.btnPlay.setImageResource(drawable)

    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
        val drawable = when (repeatMode) {
            Player.REPEAT_MODE_ALL -> R.drawable.ic_repeat
            Player.REPEAT_MODE_OFF -> R.drawable.ic_repeat_disabled
            Player.REPEAT_MODE_ONE -> R.drawable.ic_repeat_one
            else -> R.drawable.ic_repeat
        }
        binding.playerControlView.btnRepeat.setImageResource(drawable)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // The tag holds the adapter position of the cell the track belongs to; a transition to an
        // item without an Int tag, or to no item, changes nothing.
        val idx = mediaItem?.playbackProperties?.tag as? Int
        if (idx != null) {
            // The highlight and scroll touch views, so they are posted to the UI thread.
            activity?.runOnUiThread {
                handlePlaybackTransition(idx)
            }
            if (viewModel.playerCompletedAllTracks(idx) && !prayerCompleted) {
                Log.d("Prayer", "PrayerCompleted")
                Analytics.getInstance().logEvent("PrayerCompleted")
                prayerCompleted = true
            }
        }
    }

    private fun handlePlaybackTransition(position: Int) {
        // Highlights the cell, then scrolls only when it is not fully visible. For example, with
        // positions 2 to 5 fully visible, a transition to 7 scrolls, while one to 4 does not.
        if (position >= 0) {
            prayerSectionsAdapter.changeActiveItemBorder(position)
            val layoutManager = binding.rNamazSections.layoutManager as? LinearLayoutManager
            val firstItem: Int? = layoutManager?.findFirstCompletelyVisibleItemPosition()
            val lastItem: Int? = layoutManager?.findLastCompletelyVisibleItemPosition()
            if (firstItem != null && lastItem != null) {
                if (position < firstItem || position > lastItem) {
                    scrollRecyclerToPositionWithOffset(
                        position,
                        offset = stickyHeaderItemDecoration.stickyHeaderHeight
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player belongs to this view and is stopped and released with it, so no audio or
        // callbacks continue after the view is gone.
        player.stop()
        player.release()
        // Completion is passed to the host only for these five prayer ids, and only if the last
        // track was reached while this view existed.
        if (prayerCompleted && listOf("fajr", "zuhr", "3asr", "maghrib", "3isha").contains(viewModel.prayerId)) {
            prayerCompleter.onPrayerCompleted()
        }
    }

    private fun scrollRecyclerToPositionWithOffset(position: Int, offset: Int) {
        // The view model maps the requested position to the position actually scrolled to, using
        // the adapter's current main list; the offset is then counted from the top of the list.
        val scrollPos = viewModel.calculateScrollPosition(position, prayerSectionsAdapter.mainList)
        val layoutManager = binding.rNamazSections.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(scrollPos, offset)
    }
}
