/*
 * Groups the preference, database and key-value stores into one holder.
 */
package app.storage

import database.DbAdapter
import keyvalue.KeyValueStore
import preference.Preference

class StorageComponents(
	val preference: Preference,
	val dbAdapter: DbAdapter,
	val keyValueStore: KeyValueStore
)
