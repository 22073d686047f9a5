/*
 * Renders one selection form field as chips, card chips, a tappable field that opens a picker
 * dialog or bottom sheet, or a vertical checkable list, chosen by the field's render style. Each
 * bind clears the layout added by the previous bind, inflates a fresh one and wires it to the
 * component's LiveData. The component's state drives which options look selected, the merged
 * show-errors and error-message streams drive the error text, and the tracker's enabled stream
 * turns the option views on or off. User toggles go through one helper that logs analytics,
 * updates the component and shows the bottom sticky view, in that order.
 */
package app.form.selection

import android.graphics.Bitmap
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.chip.Chip
import app.analytics2.AnalyticsEventBuilder
import app.tracking2.Event2 as Event
import app.feed.events.DebouncedClickListener
import io.FormComponent as DynamicFormFieldComponent
import io.SelectionFormComponent
import renderstyle.RenderStyle
import app.fragment.viewmodel.CourseSelectionDialogFragment
import app.fragment.viewmodel.SelectionBottomSheetFragment
import livedata.LiveDataMerger.merge
import app.theme.AttrUtils
import lokal.feature.dynamic.content.FormSheetState
import get.lokal.localjobs.R
import lokal.feature.dynamic.content.databinding.CardBinding
import lokal.feature.dynamic.content.databinding.CardItemBinding
import app.views.CheckedTextPairBinding
import app.views.ChipGroupBinding
import app.views.ChipItemBinding
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionFieldBaseBinding
import lokal.feature.dynamic.content.databinding.FieldBinding
import lokal.feature.dynamic.content.databinding.VerticalListBinding
import lokal.feature.dynamic.content.form.ui.DynamicFormFieldViewHolder
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.design.views.LokalTextView
import java.lang.ref.WeakReference

class SelectionFieldViewHolder(
    parentView: ViewGroup,
    private val formHelper: DynamicFormTracker
) : DynamicFormFieldViewHolder<SelectionFormComponent, DynamicFormSelectionFieldBaseBinding>(
    parentView, DynamicFormSelectionFieldBaseBinding::inflate
) {

    /**
     * Exposed to the base holder, which can use the shared title view without knowing this
     * layout's binding.
     */
    override fun getTitleView(): LokalTextView = binding.ltvFieldTitle

    /**
     * Read once at construction, before any bind adds views, so it counts only the children that
     * come from the base layout; bind uses it to remove whatever it added last time.
     */
    private val baseChildCount = binding.root.childCount

    override fun bindContent(
        component: SelectionFormComponent,
        optionalDependency: DynamicFormFieldComponent<out DynamicFormField>?,
        lifecycleOwner: LifecycleOwner
    ) {
        val title = binding.ltvFieldTitle
        val titleGoneSpace = binding.titleGoneSpace
        // By default the spacer takes the title's place only when the title is hidden; showTitle
        // set to true overrides this below.
        titleGoneSpace.isGone = title.isVisible
        when (component.dataModel.isSubSection) {
            true -> {
                // With showTitle true the spacer is always shown at the medium margin height, and
                // the title gets the larger title style, the L900 colour and a small top margin.
                titleGoneSpace.isVisible = true
                titleGoneSpace.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = titleGoneSpace.resources.getDimensionPixelSize(R.dimen.margin_medium_4)
                }
                title.apply {
                    TextViewCompat.setTextAppearance(
                        this,
                        R.style.TextAppearance_Material3_TitleMedium
                    )
                    setTextColor(resources.getColor(R.color.L900))
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = resources.getDimensionPixelSize(R.dimen.margin_small_2)
                    }
                }
            }

            else -> {}
        }

        // Removes only the views past the base count, from the end, so a reused holder does not
        // stack a second options layout under the first one.
        while (binding.root.childCount > baseChildCount) {
            binding.root.removeViewAt(binding.root.childCount - 1)
        }

        // A missing render style falls back to chips.
        when (component.dataModel.renderStyle ?: RenderStyle.CHIPS) {
            RenderStyle.CHIPS -> bindChipLayout(component, lifecycleOwner)
            RenderStyle.CARD_CHIPS -> bindCardChipLayout(component, lifecycleOwner)
            RenderStyle.FIELD -> bindFieldLayout(
                component,
                optionalDependency,
                lifecycleOwner
            )

            RenderStyle.VERTICAL_LIST -> bindVerticalListLayout(component, lifecycleOwner)
        }

        // The event is consumed on delivery, so each error event shows the error once and is not
        // shown again when an observer re-subscribes.
        component.errorResetEvent.observe(lifecycleOwner, Event.ConsumableEventObserver { component.errorMessages.value = component.errorMessages.value })
        // Clearing the form empties the selection.
        component.valueResetEvent.observe(lifecycleOwner, Event.ConsumableEventObserver(ClearSelectionHandler(component)))
    }

    private fun bindCardChipLayout(
        component: SelectionFormComponent,
        lifecycleOwner: LifecycleOwner
    ) {
        // Inflated straight into the root, so it lands after the base children and is removed by
        // the next bind.
        val cardChipBinding = CardBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)
        val cardChipInflater = LayoutInflater.from(cardChipBinding.chips.context)
        // Options are sorted by position. When options is null no cards are built, and the map
        // stays null, so the observers below have nothing to update.
        val cardChipViews = component.dataModel.options?.sortedWith { o, o2 ->
            compareValues(o.orderId, o2.orderId)
        }?.map { option ->
            val optionBinding = CardItemBinding.inflate(cardChipInflater, cardChipBinding.chips, true)
            optionBinding.title.text = option.title
            option.imageUrl?.let {
                optionBinding.itemIcon.setImageUrl(it) { bitmap -> setImageBitmap(bitmap) }
            }
            optionBinding.root.setOnClickListener(DebouncedClickListener { _ ->
                val state = component.selectedOptions.value ?: setOf()
                // The new value is the reverse of whether the current state set contains this
                // option, so tapping an unselected card passes true; a null state counts as empty.
                onOptionToggleClick(component, option, !state.contains(option))
            })
            option.id to optionBinding
        }?.toMap()

        component.selectedOptions.observe(lifecycleOwner, Observer { state ->
            cardChipViews?.mapValues { (optionId, cardChipBinding) ->
                val item = cardChipBinding
                // Matching is by id, not by option equality, so a state entry built apart from the
                // options list still marks its card.
                val optionState = state.firstOrNull { it.id == optionId }
                val selected = optionState != null
                item.root.isSelected = selected
                item.title.setTypeface(null, if (selected) BOLD else NORMAL)
            }
        })
        // The error text changes only while showErrors is true; when it turns false the last text
        // and visibility stay as they were.
        merge(formHelper.viewModel.validationTriggered, component.errorMessages).observe(
            lifecycleOwner,
            Observer { (showError, error) ->
                if (showError) {
                    cardChipBinding.errorText.text = error
                    cardChipBinding.errorText.isVisible = error != null
                }
            }
        )
        // A null enabled value counts as disabled.
        formHelper.mapProgressEnabled(component.enabledLive).observe(
            lifecycleOwner,
            Observer { enabled ->
                cardChipBinding.chips.forEach { it.isEnabled = enabled == true }
            })
    }

    private fun bindChipLayout(component: SelectionFormComponent, lifecycleOwner: LifecycleOwner) {
        val chipBinding = ChipGroupBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)

        chipBinding.chips.apply {
            // With singleSelection the ChipGroup itself unchecks the other chip when one is
            // checked.
            isSingleSelection = component.singleSelection
        }

        val inflater = LayoutInflater.from(chipBinding.chips.context)
        val chipViews = component.dataModel.options?.sortedWith { o, o2 ->
            compareValues(o.orderId, o2.orderId)
        }?.map { option ->
            val chipView = ChipItemBinding.inflate(inflater, chipBinding.chips, true).root.apply {
                text = option.title
                // The icon loads asynchronously; a chip without an icon URL has any earlier icon
                // cleared at once.
                option.startIcon?.let {
                    setImageUrl(it) { bitmap ->
                        chipIcon = bitmap?.let { icon -> BitmapDrawable(resources, icon) }
                    }
                } ?: setChipIcon(null)

                // The first selected look comes from the state value at bind time; the state
                // observer below keeps it current afterwards.
                val isSelectedOption = component.selectedOptions.value?.firstOrNull { it.id == option.id }
                val isSelected = isSelectedOption != null
                setSelectionState(isSelected)
                // A selected option in the qualification field is published to the tracker at bind
                // time, before any tap.
                if (isSelected && component.dataModel.fieldName == "qualification") {
                    formHelper.postStep(option.id)
                }

                // In multi-select the close icon is a cross, shown only while the chip is selected
                // (see setSelectionState); in single-select it is the option's deselected icon, or
                // a down chevron when there is none.
                if (!component.singleSelection) {
                    setCloseIconResource(R.drawable.ic_icon_cross_circle)
                    setOnCloseIconClickListener {
                        onOptionToggleClick(component, option, !isChecked)
                    }
                } else {
                    option.endIcon?.let {
                        setImageUrl(it) { bitmap ->
                            closeIcon = bitmap?.let { icon -> BitmapDrawable(resources, icon) }
                        }
                    } ?: setCloseIconResource(R.drawable.ic_icon_chevron_down)
                }

                setOnClickListener {
                    // Resets the tracker's interaction flag from true to false; bindFieldLayout's
                    // field observer skips its work while this flag is true.
                    formHelper.isEditFlow.takeIf { it == true }
                        ?.let { formHelper.isEditFlow = false }
                    // Chip is a checkable compound button that flips its checked state before
                    // calling the click listener, so isChecked here is already the value the user
                    // chose.
                    option.selected = isChecked
                    onOptionToggleClick(component, option, isChecked)
                }
            }
            option.id to chipView
        }?.toMap()

        component.selectedOptions.observe(lifecycleOwner, Observer { state ->
            chipViews?.mapValues { (optionId, chip) ->
                val optionState = state?.firstOrNull { it.id == optionId }
                chip.setSelectionState(optionState != null)
            }
        })

        merge(formHelper.viewModel.validationTriggered, component.errorMessages).observe(
            lifecycleOwner,
            Observer { (showError, error) ->
                if (showError) {
                    chipBinding.errorText.text = error
                    chipBinding.errorText.isVisible = error != null
                }
            }
        )
        formHelper.mapProgressEnabled(component.enabledLive).observe(
            lifecycleOwner,
            Observer { enabled ->
                chipBinding.chips.forEach { it.isEnabled = enabled == true }
            })
    }

    private fun bindFieldLayout(
        component: SelectionFormComponent,
        optionalDependency: DynamicFormFieldComponent<out DynamicFormField>?,
        lifecycleOwner: LifecycleOwner
    ) {
        val fieldBinding = FieldBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)

        // Reacts to the tracker's field stream so that a course field can open its picker without
        // a tap.
        formHelper.stepLiveData.observe(
            lifecycleOwner,
            Observer {
                Log.d("TAG", "bindFieldLayout: $it")
                // Does nothing while the form records that the user has interacted with a field.
                if (formHelper.isEditFlow == true) return@Observer
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated triggers within a second of the last opening
                if (currentTimeMillis - FormSheetState.lastCourseBottomSheetOpenTimestamp < 1000L) return@Observer
                if (component.dataModel.fieldName == "course") {
                    val existingFragment =
                        formHelper.fragmentManager
                            .findFragmentByTag(
                                if (!component.dataModel.optionsUrlL2.isNullOrEmpty())
                                    CourseSelectionDialogFragment.TAG
                                else
                                    SelectionBottomSheetFragment.TAG
                            )

                    // The existing fragment is looked up by the course dialog tag when
                    // optionSource is set and by the bottom sheet tag otherwise, but only the
                    // course dialog is opened here, and only when nothing with that tag is
                    // visible.
                    if (existingFragment?.isVisible != true) {
                        if (!component.dataModel.optionsUrlL2.isNullOrEmpty()) {
                            CourseSelectionDialogFragment
                                .newInstance(
                                    component.dataModel,
                                    optionalDependency?.dataModel,
                                    formHelper.formName,
                                    formHelper.stepLiveData.value,
                                    formHelper
                                )
                                .show(
                                    formHelper.fragmentManager,
                                    CourseSelectionDialogFragment.TAG
                                )
                        }
                    }
                    // Set for every course trigger that gets this far, even when no dialog was
                    // shown.
                    FormSheetState.lastCourseBottomSheetOpenTimestamp = System.currentTimeMillis()
                }
            }
        )

        if (component.singleSelection) {
            // Single-select shows each chosen title on its own line, and a missing title becomes
            // an empty line.
            component.selectedOptions.observe(lifecycleOwner, Observer { state ->
                fieldBinding.input.setText(
                    state?.joinToString(separator = System.lineSeparator()) { optionState ->
                        optionState.title ?: ""
                    }
                )
            })
        } else {
            // Multi-select uses the default comma and space separator and falls back to the option
            // title looked up by id; titles "A" and null with id 7 whose option title is "B" give
            // "A, B".
            component.selectedOptions.observe(lifecycleOwner, Observer { state ->
                fieldBinding.input.setText(state?.joinToString { optionState ->
                    optionState.title
                        ?: component.dataModel.options?.firstOrNull { it.id == optionState.id }?.title
                        ?: ""
                })
            })
        }

        fieldBinding.layout.setOnClickListener(DebouncedClickListener {
            // An open bottom sheet does not block a new one, only an open course dialog does
            val existingFragment =
                formHelper.fragmentManager
                    .findFragmentByTag(
                        if (!component.dataModel.optionsUrlL2.isNullOrEmpty())
                            CourseSelectionDialogFragment.TAG
                        else
                            SelectionBottomSheetFragment.TAG
                    )
                    .takeIf { !component.dataModel.optionsUrlL2.isNullOrEmpty() }
            // Because of takeIf, the lookup result is kept only when optionSource is set, so a
            // bottom sheet always opens and only a visible course dialog blocks a new one.
            if (existingFragment?.isVisible != true) {
                formHelper.trackFormTapInteraction(
                    "tap_field",
                    AnalyticsEventBuilder().setStringValue("field_name", component.dataModel.fieldName)
                )
                // A field with an option source opens the course dialog with the current field
                // value and the tracker; otherwise the bottom sheet gets only the form fields and
                // the form response.
                if (!component.dataModel.optionsUrlL2.isNullOrEmpty()) {
                    CourseSelectionDialogFragment
                        .newInstance(
                            component.dataModel,
                            optionalDependency?.dataModel,
                            formHelper.formName,
                            formHelper.stepLiveData.value,
                            formHelper
                        )
                        .show(
                            formHelper.fragmentManager,
                            CourseSelectionDialogFragment.TAG
                        )
                } else {
                    SelectionBottomSheetFragment
                        .newInstance(
                            component.dataModel,
                            optionalDependency?.dataModel,
                            formHelper.formName
                        )
                        .apply { locationHelper = formHelper.locationHelper }
                        .show(
                            formHelper.fragmentManager,
                            SelectionBottomSheetFragment.TAG
                        )
                }
            }
        })
        fieldBinding.input.hint = component.dataModel.hint

        // The layout takes the tap without taking focus, so a tap opens a picker instead of moving
        // focus into the input. The input (not focusable) hands its own taps to the layout, as a
        // text box keeps every touch on it.
        fieldBinding.layout.isClickable = true
        fieldBinding.layout.isFocusable = false
        fieldBinding.input.setOnClickListener { fieldBinding.layout.performClick() }
        merge(formHelper.viewModel.validationTriggered, component.errorMessages).observe(
            lifecycleOwner,
            Observer { (showError, error) ->
                if (showError) {
                    fieldBinding.errorText.text = error
                    fieldBinding.errorText.isVisible = error != null
                }
            }
        )
        formHelper.mapProgressEnabled(component.enabledLive).observe(
            lifecycleOwner,
            Observer { fieldBinding.input.isEnabled = it == true }
        )
    }

    private fun bindVerticalListLayout(
        component: SelectionFormComponent,
        lifecycleOwner: LifecycleOwner
    ) {
        val verticalListBinding = VerticalListBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)
        val inflater = LayoutInflater.from(verticalListBinding.options.context)

        // These are platform theme attributes for the radio-style and checkbox-style indicator, so
        // the row marker follows the current theme.
        val drawableRes = if (component.singleSelection) {
            android.R.attr.listChoiceIndicatorSingle
        } else {
            android.R.attr.listChoiceIndicatorMultiple
        }

        // Resolved against the options container's context, so the resource id comes from the
        // theme that styles the list.
        val checkMarkDrawable = AttrUtils.resolveResourceId(verticalListBinding.options.context, drawableRes)

        val optionViews = component.dataModel.options?.sortedWith { o, o2 ->
            compareValues(o.orderId, o2.orderId)
        }?.map { option ->
            val optionBinding = CheckedTextPairBinding.inflate(inflater, verticalListBinding.options, true)
            optionBinding.root.apply {
                text = option.title
                // The indicator goes at the start edge, which is on the right in right-to-left
                // layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(checkMarkDrawable, 0, 0, 0)

                // any returns null when the state value is null, and null is treated as not
                // selected.
                val isSelectedOption = component.selectedOptions.value?.any { it.id == option.id }
                val isSelected = isSelectedOption == true
                setSelectionState(isSelected)

                setOnClickListener(DebouncedClickListener {
                    // Sends the opposite of the row's current checked state; the row's look
                    // changes only once the state observer sees the updated component state.
                    onOptionToggleClick(component, option, !isChecked)
                })
            }
            option.id to optionBinding.root
        }?.toMap()

        component.selectedOptions.observe(lifecycleOwner, Observer { state ->
            optionViews?.mapValues { (optionId, item) ->
                val optionState = state?.firstOrNull { it.id == optionId }
                item.setSelectionState(optionState != null)
            }
        })

        merge(formHelper.viewModel.validationTriggered, component.errorMessages).observe(
            lifecycleOwner,
            Observer { (showError, error) ->
                if (showError) {
                    verticalListBinding.errorText.text = error
                    verticalListBinding.errorText.isVisible = error != null
                }
            }
        )
        formHelper.mapProgressEnabled(component.enabledLive).observe(
            lifecycleOwner,
            Observer { enabled ->
                verticalListBinding.options.forEach { it.isEnabled = enabled == true }
            })
    }

    /**
     * Loads the bitmap through Glide tied to this view and hands it to iconSetter with the view as
     * receiver, which lets callers set a chip icon or close icon.
     */
    private fun <T : View> T.setImageUrl(imageUrl: String, iconSetter: (T.(bitmap: Bitmap?) -> Unit)) {
        // Held weakly so the pending load does not keep the view alive; if the view has been
        // collected the result is dropped.
        val viewRef = WeakReference(this)
        Glide.with(this).asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    viewRef.get()?.iconSetter(resource)
                }

                // Clearing the load leaves the last bitmap on the view, and a failed load sets
                // nothing, so the view keeps its earlier icon.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    /**
     * state is the value the user is moving the option to: true selects it and false clears it.
     */
    private fun onOptionToggleClick(component: SelectionFormComponent, option: SelectionOption, state: Boolean) {
        val event = AnalyticsEventBuilder()
            .setStringValue("field_name", component.dataModel.fieldName)
            .setStringValue("option_id", option.id.toString())
            .setStringValue("selected", if (state) "yes" else "no")
        // The event is logged before the component changes, with "yes" or "no" taken from the
        // requested state.
        formHelper.trackFormTapInteraction("value_toggled", event)
        component.toggleOption(option, state)
        formHelper.resetForm()
    }

    private fun TextView.setSelectionState(state: Boolean) {
        // Checkable views, such as chips, also keep their checked flag in step with the look,
        // which the click handlers read later.
        if (this is Checkable) {
            isChecked = state
        }

        when (this) {
            is Chip -> {
                // On a chip the close icon shows only when it is selected, and the text colour
                // switches between the theme's choice and normal chip colours.
                isCloseIconVisible = state
                setTextColor(
                    AttrUtils.resolveColor(context, if (state) R.attr.chipTextColorChoice else R.attr.chipTextColor)
                )
            }

            else -> {
                // Any other text view marks selection by switching between bold and normal text.
                setTypeface(null, if (state) BOLD else NORMAL)
            }
        }
    }
}
