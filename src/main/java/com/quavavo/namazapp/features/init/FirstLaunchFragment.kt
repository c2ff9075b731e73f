/*
 * Runs the first-launch setup screen, where two icon spinners let the user pick the app language
 * and the prayer-list gender. Each pick is saved at once through FirstLaunchViewModel and sets a
 * matching flag. The Go button checks both flags: only when both are true does it mark setup as
 * launched and call restartMain, otherwise it shows a toast. Back presses are swallowed while the
 * screen is shown, so the user cannot leave before finishing.
 */
package com.quavavo.namazapp.features.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavavo.namazapp.R
import com.quavavo.namazapp.databinding.FragmentFirstLaunchBinding
import com.quavavo.namazapp.features.main.ui.BaseFragment
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.Lang
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstLaunchFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every init method reads it, so they may only run after inflation,
     * which onViewCreated guarantees.
     */
    private lateinit var binding: FragmentFirstLaunchBinding
    /**
     * Each flag becomes true on the first selection in its spinner and is never reset; the Go
     * button needs both.
     */
    var hasLangSet = false
    var hasGenderSet = false

    val firstLaunchViewModel: FirstLaunchViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFirstLaunchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLangSpinner()
        initTranslatableViews()
        // The callback is enabled and its handler is empty, so the dispatcher consumes back
        // presses instead of letting the activity handle them.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    // Back navigation is blocked until the first setup is done
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(callback)
    }

    /**
     * Sets the texts from string resources, builds the gender spinner and wires the Go button.
     */
    private fun initTranslatableViews() {
        binding.tvLangTitle.setText(R.string.choose_app_lang)
        binding.tvGenderTitle.setText(R.string.choose_gender_for_prayer_list)
        binding.spinnerLang.setHint(R.string.not_selected)
        binding.btnOk.setText(R.string.go)

        initGenderSpinner()

        binding.btnOk.setOnClickListener {
            // For example, with only a language picked, hasDropdownsSet shows a toast and returns
            // false, so the launched flag is not stored and no restart happens.
            if (hasDropdownsSet()) {
                firstLaunchViewModel.setupHasLaunched()
                restartMain()
            }
        }
    }

    private fun hasDropdownsSet(): Boolean {
        // `and` evaluates both flags; the toast appears when either one is false.
        return if (hasGenderSet and hasLangSet) {
            true
        } else {
            Toast.makeText(context, R.string.set_all_values, Toast.LENGTH_SHORT).show()
            false
        }
    }

    private fun initLangSpinner() {
        binding.spinnerLang.apply {
            setSpinnerAdapter(IconSpinnerAdapter(this))
            val langItems = arrayOf<IconSpinnerItem>(
                IconSpinnerItem(
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_us_flag),
                    text = resources.getText(R.string.en)
                ),
                IconSpinnerItem(
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_ru_flag),
                    text = resources.getText(R.string.ru)
                )
            )
            setItems(arrayListOf(*langItems))
            getSpinnerRecyclerView().layoutManager = LinearLayoutManager(context)
            lifecycleOwner = viewLifecycleOwner
            // The language is stored as soon as it is chosen, before the Go button is pressed.
            setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
                setLang(newIndex)
                hasLangSet = true
            }
        }
    }

    private fun setLang(newIndex: Int) {
        // Index 0 is the first item (English flag) and 1 is the second (Russian flag); any other
        // index falls back to Russian.
        val lang: Lang = when (newIndex) {
            1 -> Lang.ru
            0 -> Lang.en
            else -> Lang.ru
        }
        firstLaunchViewModel.setupLocale(lang, requireContext())
    }

    private fun initGenderSpinner() {
        binding.spinnerGender.apply {
            setSpinnerAdapter(IconSpinnerAdapter(this))
            val genderItems = arrayOf<IconSpinnerItem>(
                IconSpinnerItem(
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_img_dua_vector),
                    text = resources.getText(R.string.male)
                ),
                IconSpinnerItem(
                    icon = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_img_dua_f_vector
                    ),
                    text = resources.getText(R.string.female)
                )
            )
            setItems(arrayListOf(*genderItems))
            getSpinnerRecyclerView().layoutManager = LinearLayoutManager(context)
            lifecycleOwner = viewLifecycleOwner
            // Index 0 saves MALE and 1 saves FEMALE, matching the item order above.
            setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
                when (newIndex) {
                    0 -> firstLaunchViewModel.setupGender(Gender.MALE)
                    1 -> firstLaunchViewModel.setupGender(Gender.FEMALE)
                }
                hasGenderSet = true
            }
        }
    }
}
