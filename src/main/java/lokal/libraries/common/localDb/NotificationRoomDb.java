/*
 * Room database for notifications, read state, seen posts and feed items, impressions and an API
 * response cache. One instance per process is built lazily with double-checked locking and then
 * reused by every caller. Seven hand-written migrations take an existing file step by step from
 * schema version 1 up to 8. Whatever each migration creates or alters has to match the schema that
 * the implementation class validates on open, or opening the database fails.
 */
package lokal.libraries.common.localDb;

import android.content.Context;

import app.apicache.ApiCacheDao;

import dao.FeedSeenDao;
import dao.ImpressionDao;
import dao.NotificationStorageDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class NotificationRoomDb extends RoomDatabase {

    /**
     * volatile makes sure another thread that reads a non-null value sees a fully built database,
     * which the double-checked locking below relies on.
     */
    private static volatile NotificationRoomDb instance = null;

    public abstract NotificationStorageDao notificationDao();

    public abstract FeedSeenDao feedSeenDao();

    public abstract ImpressionDao impressionDao();
    public abstract ApiCacheDao apiCacheDao();

    /**
     * Only the first call builds the database, using the application context so no Activity is
     * held. Later calls return the same instance no matter which context they pass.
     */
    public static NotificationRoomDb getDatabase(final Context context) {
        if (instance == null) {
            synchronized (NotificationRoomDb.class) {
                if (instance == null) {
                    // Room chains these steps as needed. A file at version 5 runs 5→6, 6→7 and 7→8
                    // in that order. No destructive fallback is set, so an upgrade with no path
                    // through these migrations fails when the database is opened instead of wiping
                    // data.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            NotificationRoomDb.class, "notification_database")
                            .addMigrations(migration1To2)
                            .addMigrations(migration2To3)
                            .addMigrations(migration3To4)
                            .addMigrations(migration4To5)
                            .addMigrations(migration5To6)
                            .addMigrations(migration6To7)
                            .addMigrations(migration7To8)
                            .build();
                }
            }
        }
        return instance;
    }

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `notification_read` (`group_id` TEXT PRIMARY KEY NOT NULL, `is_notification_read` INTEGER NOT NULL, `notification_badge` INTEGER NOT NULL)");
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `post_seen` (`post_id` INTEGER PRIMARY KEY NOT NULL, `post_seen_date_time` INTEGER NOT NULL)");
        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // feed_seen starts with five columns here. impressionCount is only added by
            // migration5To6.
            database.execSQL("CREATE TABLE IF NOT EXISTS `feed_seen`(`postId` INTEGER PRIMARY KEY NOT NULL,`postType` INTEGER NOT NULL,`postLastSeenTimeStamp` INTEGER NOT NULL,`isViewed` INTEGER NOT NULL,`isClicked` INTEGER NOT NULL)");
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `impressions` (`type` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`type`))");
        }
    };

    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ADD COLUMN cannot add a NOT NULL column without a default, so the column
            // stays nullable. The schema validation expects it to be nullable too.
            database.execSQL("ALTER TABLE `feed_seen` ADD COLUMN `impressionCount` INTEGER");
            // Backfills existing rows so each older feed item counts as one impression. Rows
            // inserted later may still hold null.
            database.execSQL("UPDATE `feed_seen` SET `impressionCount` = 1 WHERE `impressionCount` IS NULL");
        }
    };

    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`key` TEXT NOT NULL, `value` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        }
    };

    public static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing notification rows get a null badge. The expected schema also marks badge as
            // nullable TEXT.
            database.execSQL("ALTER TABLE `notification` ADD COLUMN `badge` TEXT ");
        }
    };

}
