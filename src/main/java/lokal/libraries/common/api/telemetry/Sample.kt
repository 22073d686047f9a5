/*
 * Describes one network measurement as a row of the sample table, which Gson writes under the JSON
 * names bandwidth, roundtrip_time and timestamp.
 */
package lokal.libraries.common.api.telemetry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The index on observedAt supports the trimming trigger, which orders rows by that column after
 * each insert.
 */
@Entity(tableName = "sample", indices=[Index(value = arrayOf("observedAt"))])
data class Sample(
        @PrimaryKey(autoGenerate = true) val uid : Int? = 0,

        @ColumnInfo(name = "type")
        val type: Int,

        @ColumnInfo(name = "bandwidth")
        @SerializedName("bandwidth") val bandwidth: Double,

        @ColumnInfo(name = "roundTripTime")
        @SerializedName("roundtrip_time") val roundtripTime: Double,

        @ColumnInfo(name = "observedAt")
        @SerializedName("timestamp") val timestamp: Long
)
