/*
 * Reads a picked content Uri: copies it into the app's cache as a File, and reports its display
 * name, size and mime type.
 */
package app.media

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.Formatter
import java.io.File
import java.util.Locale

object ImageFileHelper {

    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // No cursor, a -1 index (no display-name column), no row or a null name all fall
            // through to the path fallback.
            if (index != -1 && cursor.moveToFirst()) cursor.getString(index)?.let { return it }
        }
        return uri.lastPathSegment ?: "file"
    }

    /**
     * The provider's MIME type, e.g. image/jpeg; null when it reports none.
     */
    @JvmStatic
    fun getFileExtension(context: Context, uri: Uri): String? = context.contentResolver.getType(uri)

    @JvmStatic
    @JvmOverloads
    fun toFile(context: Context, uri: Uri, name: String = getFileName(context, uri)): File {
        // File(name).name keeps only the last segment, so "dir/a.png" lands as cacheDir/a.png; a
        // copy of the same name overwrites the earlier one.
        val file = File(context.cacheDir, File(name).name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    @JvmStatic
    fun toStorageItem(context: Context, uri: Uri): StorageItem {
        // Stays 0 when the size is unknown, so both size strings read as zero bytes.
        var bytes = 0L
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (index != -1 && cursor.moveToFirst()) bytes = cursor.getLong(index)
        }
        // English-locale configuration, so the last StorageItem field gets English digits and
        // units whatever the device language.
        val englishContext = context.createConfigurationContext(
            Configuration(context.resources.configuration).apply { setLocale(Locale.ENGLISH) })
        return StorageItem(
            getFileName(context, uri), Formatter.formatShortFileSize(context, bytes),
            getFileExtension(context, uri) ?: "", bytes, Formatter.formatShortFileSize(englishContext, bytes)
        )
    }

    /** True when the file exists and is at most [megabytes] MB. */
    @JvmStatic
    fun isWithinSizeLimit(megabytes: Int, file: File?): Boolean =
        file != null && file.exists() && file.length() <= megabytes * 1024L * 1024L
}
