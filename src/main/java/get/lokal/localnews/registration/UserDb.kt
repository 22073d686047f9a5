/*
 * Defines Room schema migrations for the user database: version 1 to 2 creates the payments table,
 * and version 2 to 3 adds a preferredLocale column to user.
 */
package get.lokal.localnews.registration

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class UserDb : RoomDatabase() {
    companion object {

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room checks the migrated schema against its entities, so these column names,
                // types, nullability and primary key must match the payments entity exactly. IF
                // NOT EXISTS keeps the step from failing when the table already exists.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `payments` " +
                            "(`id` INTEGER NOT NULL, " +
                            "`razorpayId` TEXT NOT NULL, " +
                            "`type` INTEGER NOT NULL, " +
                            "`active` INTEGER NOT NULL, " +
                            "`validated` INTEGER NOT NULL, " +
                            "`registeredName` TEXT, " +
                            "`isDefault` INTEGER NOT NULL, " +
                            "`bankIfsc` TEXT, " +
                            "`bankName` TEXT, " +
                            "`bankAcctName` TEXT, " +
                            "`bankAccNumber` TEXT, " +
                            "`upiAccName` TEXT, " +
                            "`upiBank` TEXT, " +
                            "`upiAddress` TEXT, PRIMARY KEY(`id`))"
                )
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No default is given, so existing user rows get NULL in this column.
                database.execSQL(
                    "ALTER TABLE `user` ADD COLUMN 'preferredLocale' TEXT"
                )
            }
        }
    }
}
