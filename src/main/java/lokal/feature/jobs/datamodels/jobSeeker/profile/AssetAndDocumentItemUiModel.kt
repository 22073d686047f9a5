/*
 * Tags an AssetAndDocumentItem as a document entry (itemType 1) or an asset entry (itemType 2).
 * Parcelize generates parceling for the data property of each subclass.
 */
package lokal.feature.jobs.datamodels.jobSeeker.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AssetAndDocumentItemUiModel(
    val itemType: Int
) : Parcelable {
    @Parcelize
    data class DocumentUiModel(
        val data: AssetAndDocumentItem?
    ) : AssetAndDocumentItemUiModel(1)

    @Parcelize
    data class AssetUiModel(
        val data: AssetAndDocumentItem?
    ) : AssetAndDocumentItemUiModel(2)
}
