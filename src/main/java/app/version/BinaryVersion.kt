/*
 * A version made of integer parts, whose compatibility is judged against CURRENT_VERSION (1.0.7),
 * and which can be read from a binary stream.
 */
package app.version

import versioning.BaseVersion
import java.io.DataInputStream
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : BaseVersion(*numbers) {

  override val isCompatible: Boolean
    get() = isCompatibleWith(CURRENT_VERSION)

  companion object {
    @JvmField
    val CURRENT_VERSION: BinaryVersion = BinaryVersion( 1, 0, 7)

    @JvmField
    val EMPTY: BinaryVersion = BinaryVersion()

    // Reads a count followed by that many version numbers
    fun read(stream: InputStream): BinaryVersion {
      val dataStream = DataInputStream(stream)
      // A count of 3 followed by 1, 0, 7 gives 1.0.7; a count of zero or less reads nothing.
      val numbers = (1..dataStream.readInt()).map { dataStream.readInt() }
      return BinaryVersion(*numbers.toIntArray())
    }

  }
}
