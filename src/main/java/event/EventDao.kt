/*
 * The event DAO NotificationRoomDb_Impl lists among its type-converter owners; no file in the app
 * reads or writes events through it, so it declares no queries.
 */
package event

interface EventDao

class EventDao_Impl : EventDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
