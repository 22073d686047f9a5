/*
 * A plain mutable holder for a stored item's name, size strings, type and byte count.
 */
package app.media

class StorageItem(
    var name: String = "", var size: String = "", var type: String = "", var bytes: Long = 0,
    var sizeEnglishLocale: String = ""
)
