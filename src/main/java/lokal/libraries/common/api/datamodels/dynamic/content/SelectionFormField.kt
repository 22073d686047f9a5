/*
 * Carries one selection form field, decoded from JSON through Gson's SerializedName keys, and
 * copies it across an Android Parcel. writeToParcel emits every property in a fixed sequence, and
 * CREATOR.createFromParcel reads that same sequence back to rebuild an instance through the
 * primary constructor. The two methods share one implicit wire format: each write has a matching
 * read at the same position. Any property added, removed or reordered must change in both places
 * together. Nested values (DynamicFieldConstraint, SelectionOption, SelectionDynamicFieldSearch,
 * SelectionValidation) write their own bytes and are read back by their own CREATOR, so their
 * formats must line up as well.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcel
import android.os.Parcelable
import jobs.form.field.FieldType
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionDynamicFieldSearch
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionValidation
import renderstyle.RenderStyle

/**
 * Parcelable form of a selection field: the JSON keys map through the SerializedName annotations, and the
 * common fields are passed on to DynamicFormField.
 */
data class SelectionFormField(
    @SerializedName("id")
    override val id: String,
    @SerializedName("order_id")
    override val orderId: Int?,
    @SerializedName("field_name")
    override val fieldName: String,
    @SerializedName("field_type")
    override val fieldType: FieldType,
    @SerializedName("title")
    override val title: String?,
    @SerializedName("hint")
    override val hint: String?,
    @SerializedName("draftable")
    override val draftable: Boolean?,
    @SerializedName("enable_on_filling")
    override val enableOnFilling: List<DynamicFieldConstraint>?,
    @SerializedName("visible_on_filling")
    override val visibleOnFilling: List<DynamicFieldConstraint>?,
    @SerializedName("render_style")
    val renderStyle: RenderStyle?,
    @SerializedName("options_url")
    val optionsUrl: String?,
    @SerializedName("options_url_l2")
    val optionsUrlL2: String?,
    @SerializedName("pre_selected_options")
    val preSelectedOptions: List<SelectionOption>?,
    @SerializedName("options")
    val options: List<SelectionOption>?,
    @SerializedName("search")
    val search: SelectionDynamicFieldSearch?,
    @SerializedName("is_sub_section")
    override val isSubSection: Boolean?,
    @SerializedName("should_launch_bottom_sheet_on_selection")
    val shouldLaunchBottomSheetOnSelection: Boolean?,
    @SerializedName("min_selection_required")
    val minSelectionRequired: SelectionValidation?,
    @SerializedName("max_selection_required")
    val maxSelectionRequired: SelectionValidation?,
) :
    DynamicFormField(
        id = id,
        orderId = orderId,
        fieldName = fieldName,
        fieldType = fieldType,
        title = title,
        hint = hint,
        draftable = draftable,
        isSubSection = isSubSection,
        enableOnFilling = enableOnFilling,
        visibleOnFilling = visibleOnFilling,
    ) {
    // Returns 0 because none of the written values are file descriptors, so no
    // CONTENTS_FILE_DESCRIPTOR bit is set.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 presence flag; the order must match CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id has no presence flag because it is non-null, and createFromParcel reads it with
        // !!.
        parcel.writeString(this.id)
        // For example, orderId = 5 writes the ints 1 then 5, while null writes only 0, so the
        // reader knows whether to take a second int.
        if (this.orderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.orderId!!)
        }
        parcel.writeString(this.fieldName)
        // FieldType is stored as its constant name, and the reader turns it back with valueOf,
        // which throws if the name matches no constant.
        parcel.writeString(this.fieldType.name)
        // Nullable strings such as title and hint need no flag, because Parcel.writeString records
        // null itself and readString returns it.
        parcel.writeString(this.title)
        parcel.writeString(this.hint)
        if (this.draftable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are two ints: true writes 1,1; false writes 1,0; null writes just 0.
            parcel.writeInt(if (this.draftable == true) 1 else 0)
        }
        if (this.enableOnFilling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Lists are written as flag, size, then each element's own payload, so two constraints
            // give 1, 2, element, element. An empty list writes 1, 0 and reads back as an empty
            // list, not null.
            parcel.writeInt(this.enableOnFilling!!.size)
            this.enableOnFilling!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (this.visibleOnFilling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.visibleOnFilling!!.size)
            this.visibleOnFilling!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (this.renderStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // RenderStyle also travels by name behind a presence flag, because the enum itself may
            // be null.
            parcel.writeString(this.renderStyle!!.name)
        }
        // Both option URLs rely on writeString's own null handling, like title.
        parcel.writeString(this.optionsUrl)
        parcel.writeString(this.optionsUrlL2)
        if (this.preSelectedOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.preSelectedOptions!!.size)
            this.preSelectedOptions!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (this.options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.options!!.size)
            this.options!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (this.search == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The search object appends its own fields here, and the reader must consume exactly
            // those before moving on.
            this.search!!.writeToParcel(parcel, flags)
        }
        if (this.isSubSection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isSubSection == true) 1 else 0)
        }
        if (this.shouldLaunchBottomSheetOnSelection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.shouldLaunchBottomSheetOnSelection == true) 1 else 0)
        }
        if (this.minSelectionRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Min and max validations each follow the same flag-then-payload pattern and are read
            // back through SelectionValidation.CREATOR.
            this.minSelectionRequired!!.writeToParcel(parcel, flags)
        }
        if (this.maxSelectionRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.maxSelectionRequired!!.writeToParcel(parcel, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionFormField> = object : Parcelable.Creator<SelectionFormField> {
            // Reads must follow writeToParcel's order exactly. One skipped or extra read shifts
            // every later value and produces wrong data or an exception.
            override fun createFromParcel(parcel: Parcel): SelectionFormField {
                // The !! throws NullPointerException if the parcel holds a null string at this
                // position.
                val id = parcel.readString()!!
                val orderId: Int?
                if (parcel.readInt() == 0) {
                    orderId = null
                } else {
                    orderId = parcel.readInt()
                }
                val fieldName = parcel.readString()!!
                // valueOf throws IllegalArgumentException if the stored name is not a current
                // FieldType constant.
                val fieldType = FieldType.valueOf(parcel.readString()!!)
                val title = parcel.readString()
                val hint = parcel.readString()
                val draftable: Boolean?
                if (parcel.readInt() == 0) {
                    draftable = null
                } else {
                    // Any nonzero int reads as true, matching the 1/0 written for true/false.
                    draftable = parcel.readInt() != 0
                }
                val enableOnFilling: ArrayList<DynamicFieldConstraint>?
                if (parcel.readInt() == 0) {
                    enableOnFilling = null
                } else {
                    // The list is built as an ArrayList and filled by reading the stored count,
                    // one element per DynamicFieldConstraint.CREATOR call.
                    enableOnFilling = ArrayList()
                    repeat(parcel.readInt()) {
                        enableOnFilling!!.add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                    }
                }
                val visibleOnFilling: ArrayList<DynamicFieldConstraint>?
                if (parcel.readInt() == 0) {
                    visibleOnFilling = null
                } else {
                    visibleOnFilling = ArrayList()
                    // Same pattern as enableOnFilling; the two lists are read in the order they
                    // were written.
                    repeat(parcel.readInt()) {
                        visibleOnFilling!!.add(DynamicFieldConstraint.CREATOR.createFromParcel(parcel))
                    }
                }
                val renderStyle: RenderStyle?
                if (parcel.readInt() == 0) {
                    renderStyle = null
                } else {
                    // The name is read only when the flag is set, matching the write side.
                    renderStyle = RenderStyle.valueOf(parcel.readString()!!)
                }
                val optionsUrl = parcel.readString()
                val optionsUrlL2 = parcel.readString()
                val preSelectedOptions: ArrayList<SelectionOption>?
                if (parcel.readInt() == 0) {
                    preSelectedOptions = null
                } else {
                    preSelectedOptions = ArrayList()
                    // The count comes from the int written after the flag, so 0 leaves an empty
                    // list.
                    repeat(parcel.readInt()) {
                        preSelectedOptions!!.add(SelectionOption.CREATOR.createFromParcel(parcel))
                    }
                }
                val options: ArrayList<SelectionOption>?
                if (parcel.readInt() == 0) {
                    options = null
                } else {
                    options = ArrayList()
                    repeat(parcel.readInt()) {
                        options!!.add(SelectionOption.CREATOR.createFromParcel(parcel))
                    }
                }
                val search: SelectionDynamicFieldSearch?
                if (parcel.readInt() == 0) {
                    search = null
                } else {
                    // The search payload is read only when the presence flag was 1, mirroring the
                    // write.
                    search = SelectionDynamicFieldSearch.CREATOR.createFromParcel(parcel)
                }
                val isSubSection: Boolean?
                if (parcel.readInt() == 0) {
                    isSubSection = null
                } else {
                    // isSubSection is read after search and before the bottom-sheet flag, matching
                    // the write sequence rather than the constructor's parameter order.
                    isSubSection = parcel.readInt() != 0
                }
                val shouldLaunchBottomSheetOnSelection: Boolean?
                if (parcel.readInt() == 0) {
                    shouldLaunchBottomSheetOnSelection = null
                } else {
                    shouldLaunchBottomSheetOnSelection = parcel.readInt() != 0
                }
                val minSelectionRequired: SelectionValidation?
                if (parcel.readInt() == 0) {
                    minSelectionRequired = null
                } else {
                    // Delegates to SelectionValidation's own reader, which must consume exactly
                    // what its writeToParcel produced.
                    minSelectionRequired =
                        SelectionValidation.CREATOR.createFromParcel(parcel)
                }
                val maxSelectionRequired: SelectionValidation?
                if (parcel.readInt() == 0) {
                    maxSelectionRequired = null
                } else {
                    maxSelectionRequired =
                        SelectionValidation.CREATOR.createFromParcel(parcel)
                }
                // Named arguments make the constructor's parameter order irrelevant here; only the
                // read order above matters.
                return SelectionFormField(
                    id = id,
                    orderId = orderId,
                    fieldName = fieldName,
                    fieldType = fieldType,
                    title = title,
                    hint = hint,
                    draftable = draftable,
                    enableOnFilling = enableOnFilling,
                    visibleOnFilling = visibleOnFilling,
                    renderStyle = renderStyle,
                    optionsUrl = optionsUrl,
                    optionsUrlL2 = optionsUrlL2,
                    preSelectedOptions = preSelectedOptions,
                    options = options,
                    search = search,
                    isSubSection = isSubSection,
                    shouldLaunchBottomSheetOnSelection = shouldLaunchBottomSheetOnSelection,
                    minSelectionRequired = minSelectionRequired,
                    maxSelectionRequired = maxSelectionRequired
                )
            }

            // Returns an array of nulls of the requested size, which the caller fills with
            // instances from createFromParcel.
            override fun newArray(size: Int): Array<out SelectionFormField?> {
                return arrayOfNulls(size)
            }
        }

    }


}
