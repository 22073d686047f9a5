package app.media

/** True for a phone-call link ("tel:..."). */
fun String?.isTelLink(): Boolean = this?.startsWith("tel:", ignoreCase = true) == true
