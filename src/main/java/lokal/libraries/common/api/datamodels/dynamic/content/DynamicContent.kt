/*
 * Sealed parcelable root for dynamic content; serializers skip its transient id.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcelable

sealed class DynamicContent(
    @Transient private val id: String
) : Parcelable
