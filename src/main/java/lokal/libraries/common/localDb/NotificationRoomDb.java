package lokal.libraries.common.localDb;

import android.content.Context;

import apicache.ApiCacheDao;

import dao.FeedSeenDao;
import dao.ImpressionDao;
import dao.NotificationStorageDao;

import l3.r_2;
import l3.s_2;

import m3.a_2;

import p3.i_2;

/**
 * Room database singleton. Schema version 8 is reached through explicit migrations from version 1
 * upward.
 */
public abstract class NotificationRoomDb extends s_2 {

    /**
     * volatile is required for double-checked locking. Without it, another thread could see a
     * partly built instance.
     */
    private static volatile NotificationRoomDb instance = null;

    public abstract NotificationStorageDao notificationDao();

    public abstract FeedSeenDao feedSeenDao();

    public abstract ImpressionDao impressionDao();
    public abstract ApiCacheDao apiCacheDao();

    public static NotificationRoomDb getDatabase(final Context context) {
        if (instance == null) {
            synchronized (NotificationRoomDb.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not hold onto an
                    // Activity. Every step from 1 to 8 must be registered; if one is missing,
                    // opening a database at that old version fails.
                    instance = r_2.a(context.getApplicationContext(),
                            NotificationRoomDb.class, "notification_database")
                            .b(migration1To2)
                            .b(migration2To3)
                            .b(migration3To4)
                            .b(migration4To5)
                            .b(migration5To6)
                            .b(migration6To7)
                            .b(migration7To8)
                            .d();
                }
            }
        }
        return instance;
    }

    public static final a_2 migration1To2 = new a_2(1, 2) {
        @Override
        public void a(final i_2 database) {
            // The PRIMARY KEY is declared inline. The validation in the _Impl class compares
            // column info, so this must match the fresh-install schema.
            database.o("CREATE TABLE IF NOT EXISTS `notification_read` (`group_id` TEXT PRIMARY KEY NOT NULL, `is_notification_read` INTEGER NOT NULL, `notification_badge` INTEGER NOT NULL)");
        }
    };

    public static final a_2 migration2To3 = new a_2(2, 3) {
        @Override
        public void a(final i_2 database) {
            database.o("CREATE TABLE IF NOT EXISTS `post_seen` (`post_id` INTEGER PRIMARY KEY NOT NULL, `post_seen_date_time` INTEGER NOT NULL)");
        }
    };

    public static final a_2 migration3To4 = new a_2(3, 4) {
        @Override
        public void a(i_2 database) {
            database.o("CREATE TABLE IF NOT EXISTS `feed_seen`(`postId` INTEGER PRIMARY KEY NOT NULL,`postType` INTEGER NOT NULL,`postLastSeenTimeStamp` INTEGER NOT NULL,`isViewed` INTEGER NOT NULL,`isClicked` INTEGER NOT NULL)");
        }
    };

    public static final a_2 migration4To5 = new a_2(4, 5) {
        @Override
        public void a(i_2 database) {
            database.o("CREATE TABLE IF NOT EXISTS `impressions` (`type` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`type`))");
        }
    };

    public static final a_2 migration5To6 = new a_2(5, 6) {
        @Override
        public void a(i_2 database) {
            // Nullable on purpose, because the validator expects impressionCount without NOT NULL.
            database.o("ALTER TABLE `feed_seen` ADD COLUMN `impressionCount` INTEGER");
            // Backfills existing rows so older entries start with a count of 1 instead of NULL.
            database.o("UPDATE `feed_seen` SET `impressionCount` = 1 WHERE `impressionCount` IS NULL");
        }
    };

    public static final a_2 migration6To7 = new a_2(6, 7) {
        @Override
        public void a(i_2 database) {
            database.o("CREATE TABLE IF NOT EXISTS `api_cache` (`key` TEXT NOT NULL, `value` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        }
    };

    public static final a_2 migration7To8 = new a_2(7, 8) {
        @Override
        public void a(i_2 database) {
            // The notification table comes from the version 1 schema. Only the badge column is new
            // here.
            database.o("ALTER TABLE `notification` ADD COLUMN `badge` TEXT ");
        }
    };

}
