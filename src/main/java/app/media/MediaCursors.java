/*
 * Reads the device media store to build folder lists and per-folder media lists. Folder methods
 * fetch bucket names, then run one query per bucket to get its item count and newest item as
 * thumbnail, writing name, thumb Uri and count into an in-memory MatrixCursor. The joint methods
 * query a bucket's files sorted by id, collect their ids with getIdStrings, fetch matching
 * thumbnail rows with queryThumbnails and merge both through a CursorJoiner into rows carrying
 * thumb_data. Queries are run directly on the caller's thread.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.CursorJoiner;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.loader.content.CursorLoader;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MediaCursors {
  private static final String LOG_TAG = "debug_app : " + MediaCursors.class.getSimpleName();

  private static final String SELECT_ALL_MEDIA = "media_type = ?  OR media_type = ? ";

  /**
   * Each placeholder pair is a media type followed by a bucket name, so args come in the order
   * type, bucket, type, bucket, as queryMediaInBucket passes them.
   */
  private static final String SELECT_ONE_MEDIA =
      "(media_type = ?  AND bucket_display_name = ?  ) " + "OR  ( media_type = ?  AND bucket_display_name = ?  )";

  /**
   * Fetches the bucket name column of image rows from the Files table, newest id first;
   * getImageFolders removes repeated names itself.
   */
  private static Cursor queryImageBuckets(Context context) {
    String[] projection;
    // Below Q the column is prefixed with DISTINCT so the provider's SELECT collapses repeated
    // names; from Q the plain column is requested and the caller's HashSet removes the repeats.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      projection = new String[] {
          MediaStore.Images.Media.BUCKET_DISPLAY_NAME
      };
    } else {
      projection = new String[] {
          "DISTINCT "+MediaStore.Images.Media.BUCKET_DISPLAY_NAME
      };
    }

    String[] selectionArgs = new String[] {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };
    String sortOrder = MediaStore.Images.Media._ID + " DESC";

    Uri contentUri;
    contentUri = MediaStore.Files.getContentUri("external");
    // loadInBackground is called directly, so the query runs on the calling thread and the
    // returned cursor is the caller's to close.
    CursorLoader images = new CursorLoader(context, contentUri, projection,
        "media_type = ? OR media_type = ? ", selectionArgs, sortOrder);
    return images.loadInBackground();
  }

  private static Cursor queryVideoBuckets(Context context) {

    String[] projection;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      projection = new String[] {
          MediaStore.Video.Media.BUCKET_DISPLAY_NAME
      };
    } else {
      projection = new String[] {
          "DISTINCT "+MediaStore.Video.Media.BUCKET_DISPLAY_NAME
      };
    }
    String[] selectionArgs = new String[] {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };
    String sortOrder = MediaStore.Images.Media._ID + " DESC";
    Uri contentUri;
    contentUri = MediaStore.Files.getContentUri("external");
    CursorLoader videos = new CursorLoader(context, contentUri, projection,
        "media_type = ? OR media_type = ? ", selectionArgs, sortOrder);
    return videos.loadInBackground();
  }

  /**
   * Like the image and video bucket queries, but passes both the image and the video type values;
   * used by getAllMediaFolders.
   */
  private static Cursor queryMediaBuckets(Context context) {

    String[] projection;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      projection = new String[] {
          MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
      };
    } else {
      projection = new String[] {
          "DISTINCT "+ MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
      };
    }
    String[] selectionArgs = new String[] {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };
    // Descending id means each bucket name is first met at its newest row, which fixes the order
    // in which folders are added.
    String sortOrder = MediaStore.Images.Media._ID + " DESC";
    Uri contentUri;
    contentUri = MediaStore.Files.getContentUri("external");
    CursorLoader videos = new CursorLoader(context, contentUri, projection,
        "media_type = ? OR media_type = ? ", selectionArgs, sortOrder);
    return videos.loadInBackground();
  }

  /**
   * Returns a cursor whose first row is the synthetic "All media files" entry, followed by one row
   * per distinct non-empty bucket, each row holding name, thumbnail Uri and item count.
   */
  public static Cursor getAllMediaFolders(Context context) {
    MatrixCursor fakeCursor = new MatrixCursor(new String[] {
        "folder name", "folder thumb", "num of items"
    });

    // add the All files cursor first.
    Cursor c_allMedia = MediaCursors.queryMediaInBucket(context, "All media files");
    int count = 0;
    Uri uri = null;

    // In-bucket queries sort by ascending id, so the last row is the most recently added item and
    // serves as the thumbnail; an empty or null result leaves count 0 and a null Uri, and the row
    // is still added.
    if (c_allMedia != null && c_allMedia.moveToLast()) {
      count = c_allMedia.getCount();
      // getMediaUri yields null for a row that is neither image nor video, so the thumb can be
      // null even when count is positive.
      uri = MediaCursors.getMediaUri(c_allMedia);
    }
    // The cursor is closed whether or not it had a row.
    if (c_allMedia != null) {
      c_allMedia.close();
    }

    fakeCursor.addRow(new Object[] {
        "All media files", uri, count
    });

    // add the remaining folders, skipping the compressed files folder
    Cursor c = MediaCursors.queryMediaBuckets(context);
    // Names already emitted; needed because from Q the bucket query returns one row per file
    // rather than per folder.
    Set<String> albums = new HashSet<>();

    // A null bucket cursor or one with no first row leaves only the "All media files" row.
    if ((c != null) && (c.moveToFirst())) {
      do {
        // The Images constant names the same bucket_display_name column that the Files projection
        // returns.
        int columnIndex = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        String displayName = c.getString(columnIndex);
        // Null or empty names, repeats and the "Lokal Jobs/Compressed_files" bucket are skipped,
        // so that bucket never gets a row.
        if (!TextUtils.isEmpty(displayName) && !albums.contains(displayName) && !displayName.equals("Lokal Jobs/Compressed_files")) {
          albums.add(displayName);
          // One extra query per distinct bucket, so the cost grows with the number of folders.
          Cursor temp = MediaCursors.queryMediaInBucket(context, displayName);

          // Reset so a bucket with no rows does not inherit the previous folder's count and
          // thumbnail.
          count = 0;
          uri = null;

          if (temp != null && temp.moveToLast()) {
            count = temp.getCount();
            uri = MediaCursors.getMediaUri(temp);
          }
          if (temp != null) {
            temp.close();
          }

          fakeCursor.addRow(new Object[] {
              displayName, uri, count
          });
        }
      } while (c.moveToNext());
    }
    if (c != null) {
      c.close();
    }

    return fakeCursor;
  }

  public static Cursor getImageFolders(Context context) {
    MatrixCursor fakeCursor = new MatrixCursor(new String[] {
        "folder name", "folder thumb", "num of items"
    });
    Cursor c = MediaCursors.queryImageBuckets(context);
    Set<String> albums = new HashSet<>();

    if ((c != null) && (c.moveToFirst())) {
      do {
        int columnIndex = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        String displayName = c.getString(columnIndex);

        if (!TextUtils.isEmpty(displayName) && !albums.contains(displayName) && !displayName.equals("Lokal Jobs/Compressed_files")) {
          albums.add(displayName);
          Cursor temp = MediaCursors.queryImagesInBucket(context, displayName);
          int count = 0;
          Uri uri = null;

          if (temp != null && temp.moveToLast()) {
            count = temp.getCount();
            // The thumbnail is built from the image id, e.g. id 42 gives the Images external
            // content Uri with 42 appended.
            long tempId = temp.getLong(temp.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tempId);
          }
          if (temp != null) {
            temp.close();
          }

          fakeCursor.addRow(new Object[] {
              displayName, uri, count
          });
        }
      } while (c.moveToNext());
    }
    if (c != null) {
      c.close();
    }
    return fakeCursor;
  }

  public static Cursor getVideoFolders(Context context) {
    MatrixCursor fakeCursor = new MatrixCursor(new String[] {
        "folder name", "folder thumb", "num of items"
    });
    Cursor c = MediaCursors.queryVideoBuckets(context);
    Set<String> albums = new HashSet<>();

    if ((c != null) && (c.moveToFirst())) {
      do {
        int columnIndex = c.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);

        String displayName = c.getString(columnIndex);

        // Unlike the image and all-media lists, no bucket is excluded by name here.
        if (!TextUtils.isEmpty(displayName) && !albums.contains(displayName)) {
          albums.add(displayName);

          Cursor temp = MediaCursors.queryVideosInBucket(context, displayName);
          int count = 0;
          Uri uri = null;

          if (temp != null && temp.moveToLast()) {
            count = temp.getCount();
            long tempId = temp.getLong(temp.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
            uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, tempId);
          }
          if (temp != null) {
            temp.close();
          }

          fakeCursor.addRow(new Object[] {
              displayName, uri, count
          });
        }
      } while (c.moveToNext());
    }
    if (c != null) {
      c.close();
    }
    return fakeCursor;
  }

  /**
   * Returns the _id of every row as text, in cursor order, for use as selection args in
   * queryThumbnails; a cursor with no rows gives an empty array. The loop leaves the cursor after
   * its last row.
   */
  public static String[] getIdStrings(Cursor data) {

    // too many ids for one selection
    if (data.getCount() > 999) {

      // A null result makes queryThumbnails run with no selection at all, so every thumbnail row
      // of that type is returned.
      return null;
    }

    String[] idStrings = new String[data.getCount()];

    if (data.moveToFirst()) {

      int counter = 0;

      do {

        long fileId = data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns._ID));
        idStrings[counter] = String.valueOf(fileId);
        counter++;
      } while (data.moveToNext());
    }
    return idStrings;
  }

  /**
   * Returns image rows of one bucket, or of all buckets when given "All media files", with the
   * columns the joint and folder methods read.
   */
  public static Cursor queryImagesInBucket(Context context, String bucketDisplayName) {

    String[] projection = new String[] {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    String selection;
    String[] selectionArgs = new String[] {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };

    // a specific folder narrows the selection to that bucket
    if (!"All media files".equals(bucketDisplayName)) {
      selectionArgs = new String[] {
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), bucketDisplayName
      };
      selection = SELECT_ONE_MEDIA;
    } else {
      selection = SELECT_ALL_MEDIA;
    }

    Uri contentUri = MediaStore.Files.getContentUri("external");
    // Ascending id order is relied on twice: moveToLast in the folder methods picks the newest
    // item, and the CursorJoiner needs rows sorted on the join key.
    String sortOrder = MediaStore.Images.Media._ID;
    CursorLoader images = new CursorLoader(context, contentUri, projection, selection,
        selectionArgs, sortOrder);

    return images.loadInBackground();
  }

  /**
   * Same as queryImagesInBucket but matching images and videos together; for a named bucket each
   * type is paired with the bucket name.
   */
  public static Cursor queryMediaInBucket(Context context, String bucketDisplayName) {

    String[] projection = new String[] {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    String selection;
    String[] selectionArgs = new String[] {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
    };

    // a specific folder narrows the selection to that bucket
    if (!"All media files".equals(bucketDisplayName)) {
      selectionArgs = new String[] {
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), bucketDisplayName,
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucketDisplayName
      };
      selection = SELECT_ONE_MEDIA;
    } else {
      selection = SELECT_ALL_MEDIA;
    }

    Uri contentUri = MediaStore.Files.getContentUri("external");
    String sortOrder = MediaStore.Images.Media._ID;
    CursorLoader images = new CursorLoader(context, contentUri, projection, selection,
        selectionArgs, sortOrder);

    return images.loadInBackground();
  }

  /**
   * Video counterpart of queryImagesInBucket, likewise sorted by ascending id for the folder
   * thumbnail and the joiner.
   */
  public static Cursor queryVideosInBucket(Context context, String bucketDisplayName) {

    String[] projection = new String[] {
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME
    };
    String selection;
    String[] selectionArgs = new String[] {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    // a specific folder narrows the selection to that bucket
    if (!"All media files".equals(bucketDisplayName)) {
      selectionArgs = new String[] {
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucketDisplayName
      };
      selection = SELECT_ONE_MEDIA;
    } else {
      selection = SELECT_ALL_MEDIA;
    }

    String sortOrder = MediaStore.Video.Media._ID;

    Uri contentUri = MediaStore.Files.getContentUri("external");
    CursorLoader videos = new CursorLoader(context, contentUri, projection, selection,
        selectionArgs, sortOrder);
    return videos.loadInBackground();
  }

  /**
   * Reads the current row, so the cursor must already be positioned. MEDIA_TYPE is compared as
   * text: "3" is the video type and "1" the image type, each mapped to its own content Uri with
   * the row id appended; any other type returns null.
   */
  public static Uri getMediaUri(Cursor cursor) {
    long tempId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));

    String mediaType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

    if (mediaType.equals("3")) {
      return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, tempId);
    } else if (mediaType.equals("1")) {
      return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tempId);
    }

    return null;
  }

  /**
   * Looks the file up in the image table by absolute path and returns its content Uri; if absent
   * and the file exists, inserts a new image row and returns the insert result; otherwise returns
   * null.
   */
  public static Uri getOrInsertImageUri(Context context, File file) {

    String path = file.getAbsolutePath();
    Cursor cursor = context.getContentResolver().
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.Media._ID
            },
            MediaStore.Images.Media.DATA + "=? ", new String[] {
                path
            }, null);

    // Only the first match is used when several rows share the path.
    if (cursor != null && cursor.moveToFirst()) {
      int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageID);
    } else {
      if (cursor != null) {
        cursor.close();
      }
      if (file.exists()) {
        ContentValues values = new ContentValues();
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
          values.put(MediaStore.Images.Media.TITLE, name);
          values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        }

        // Every inserted row is given the image/png MIME type.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        // From Q the location is given as a relative path; earlier versions store the absolute
        // path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          values.put(MediaStore.Images.Media.RELATIVE_PATH, ImageFileSaver.getRelativePath(file.getAbsolutePath()));
        } else {
          if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) && !TextUtils.isEmpty(file.getAbsolutePath())) {
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
          }
        }
        // Media store date columns hold seconds, hence the division; e.g. 125000 ms becomes 125.
        long timeStamp = System.currentTimeMillis() / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, timeStamp);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timeStamp);
        // Size in bytes as reported by File.length().
        values.put(MediaStore.Images.Media.SIZE, file.length());

        return context.getContentResolver().
            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
    }

    // not in the media store and no file to insert
    return null;
  }

  /**
   * Queries the thumbnail table for the given media ids
   */
  public static Cursor queryThumbnails(String filetype, ContentResolver contentResolver, String[] idStrings) {
    // Any filetype other than "images" selects on video_id, but only "images" and "videos" get a
    // table Uri below; anything else returns null without querying.
    String idFieldString = "image_id";

    if (filetype.equals("images")) {

      idFieldString = "image_id";
    } else {

      idFieldString = "video_id";
    }

    StringBuilder correctSelection = new StringBuilder();

    String idSelection = null;

    if (idStrings != null) {
      int argsLength = idStrings.length;
      // Builds one equality term per id joined by OR, e.g. two ids give "image_id=? OR
      // image_id=?", so the args line up with the placeholders one to one; an empty array leaves
      // an empty selection string.
      for (int i = 0; i < argsLength; i++) {

        if (i == (argsLength - 1)) {

          correctSelection.append(idFieldString + "=?");
          break;
        }

        correctSelection.append(idFieldString + "=? OR ");
      }

      idSelection = correctSelection.toString();
    }

    Uri uri = null;
    String[] projection = null;
    String selection = idSelection;
    String sortOrder = "";

    if (filetype.equals("images")) {

      uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
      projection = new String[] {
          MediaStore.Images.Thumbnails._ID,
          MediaStore.Images.Thumbnails.IMAGE_ID,
          MediaStore.Images.Thumbnails.DATA
      };
      // Sorted by the owning media id so the rows can be merged with the id-sorted file cursor.
      sortOrder = MediaStore.Images.Thumbnails.IMAGE_ID;
    } else if (filetype.equals("videos")) {

      uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
      projection = new String[] {
          MediaStore.Video.Thumbnails._ID,
          MediaStore.Video.Thumbnails.VIDEO_ID,
          MediaStore.Video.Thumbnails.DATA
      };
      sortOrder = MediaStore.Video.Thumbnails.VIDEO_ID;
    }

    if (uri != null) {

      // idStrings doubles as the selection args.
      return contentResolver.query(uri, projection, selection, idStrings, sortOrder);
    }

    return null;
  }

  /**
   * Merges the files of one folder, images or videos as isImage selects, with their thumbnail
   * rows.
   */
  public static Cursor getJointCursor(Context context, ContentResolver contentResolver,
      String folder, boolean isImage) {
    DebugLog.log(LOG_TAG, "getJointCursorForImageAndThumb: ");
    // first cursor data
    Cursor c_srcFiles;

    if (isImage)
      c_srcFiles = queryImagesInBucket(context, folder);
    else
      c_srcFiles = queryVideosInBucket(context, folder);

    // An empty folder also returns null, so callers get null rather than an empty joint cursor.
    if (c_srcFiles == null || !c_srcFiles.moveToFirst()) {
      if (c_srcFiles != null) {
        c_srcFiles.close();
      }
      return null;
    }

    // getIdStrings walks c_srcFiles to its end; more than 999 ids give null and thus an unfiltered
    // thumbnail query.
    Cursor c_imgThumbs = queryThumbnails(isImage ? "images" : "videos", contentResolver, getIdStrings(c_srcFiles));

    DebugLog.log(LOG_TAG, "getJointFilesAndThumbTableCursor: c_srcFiles " + c_srcFiles.getCount());
    DebugLog.log(LOG_TAG, "getJointFilesAndThumbTableCursor: c_imgThumbs " + c_imgThumbs.getCount());

    // define CursorJoiner: the cursors need to be sorted on the joined key!
    CursorJoiner joiner = new CursorJoiner(c_imgThumbs, new String[] {
        isImage ? "image_id" : "video_id"
    }, c_srcFiles, new String[] {
        MediaStore.Images.Media._ID
    });

    // create custom MatrixCursor
    MatrixCursor jointCursor = new MatrixCursor(new String[] {
        "_id",
        "_display_name",
        "_data",
        "bucket_display_name",
        "mime_type",
        "thumb_data",
        "type"
    });

    // add some object to the cursor

    for (CursorJoiner.Result j_result : joiner) {

      // BOTH means a thumbnail row and a file share an id; RIGHT is a file with no thumbnail;
      // LEFT, a thumbnail whose file is not in this folder, matches no case and is dropped.
      switch (j_result) {

        case BOTH:
          // thumb_data takes the thumbnail's DATA path, and type is the fixed value 20 on every
          // row.
          jointCursor.addRow(new Object[] {
              c_srcFiles.getLong(c_srcFiles.getColumnIndex(MediaStore.Images.Media._ID)),
              c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
              c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Images.Media.DATA)),
              c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
              c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)),
              c_imgThumbs.getString(c_imgThumbs.getColumnIndex(MediaStore.Files.FileColumns.DATA)),
              20
          });

          break;
        case RIGHT:
          // no thumbnail row exists for this file

          try {
            jointCursor.addRow(new Object[] {
                c_srcFiles.getLong(c_srcFiles.getColumnIndex(MediaStore.Images.Media._ID)),
                c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
                c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Images.Media.DATA)),
                c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                c_srcFiles.getString(c_srcFiles.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)),
                null,
                20
            });
          } catch (CursorIndexOutOfBoundsException e) {
            // skip rows the media store cannot read
          }
          break;
      }
    }

    // clean up:
    c_srcFiles.close();
    c_imgThumbs.close();

    // return joint cursor
    return jointCursor;
  }

  /**
   * Same merge as getJointCursor but over the folder's images and videos together, joined only
   * against image thumbnails; returns null for a missing or empty folder.
   */
  public static Cursor getJointImageCursor(Context context, ContentResolver contentResolver,
      String folder) {
    DebugLog.log(LOG_TAG, "getJointCursorForImageAndThumb: ");
    // first cursor data
    Cursor c_imageAndImageThumb = queryMediaInBucket(context, folder);

    if (c_imageAndImageThumb == null || !c_imageAndImageThumb.moveToFirst()) {
      if (c_imageAndImageThumb != null) {
        c_imageAndImageThumb.close();
      }
      return null;
    }

    Cursor c_imgThumbs = queryThumbnails("images", contentResolver, getIdStrings(c_imageAndImageThumb));

    DebugLog.log(LOG_TAG, "getJointFilesAndThumbTableCursor: c_srcFiles " + c_imageAndImageThumb.getCount());
    DebugLog.log(LOG_TAG, "getJointFilesAndThumbTableCursor: c_imgThumbs " + c_imgThumbs.getCount());

    // define CursorJoiner: the cursors need to be sorted on the joined key!
    CursorJoiner joiner = new CursorJoiner(c_imgThumbs,
        new String[] {
            "image_id"
        }, c_imageAndImageThumb, new String[] {
            MediaStore.Images.Media._ID
        });

    // create custom MatrixCursor
    MatrixCursor jointCursor = new MatrixCursor(new String[] {
        "_id",
        "_display_name",
        "_data",
        "bucket_display_name",
        "mime_type",
        "thumb_data",
        "type"
    });

    // add some object to the cursor

    for (CursorJoiner.Result j_result : joiner) {

      switch (j_result) {

        case BOTH:

          // The joint columns reuse the media store names _id, _display_name, _data,
          // bucket_display_name and mime_type, which lets getJointVideoCursor read this cursor
          // back with the same MediaStore constants.
          jointCursor.addRow(new Object[] {
              c_imageAndImageThumb.getLong(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media._ID)),
              c_imageAndImageThumb.getString(c_imageAndImageThumb
                  .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
              c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.DATA)),
              c_imageAndImageThumb.getString(c_imageAndImageThumb
                  .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
              c_imageAndImageThumb.getString(c_imageAndImageThumb
                  .getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)),
              c_imgThumbs.getString(c_imgThumbs.getColumnIndex(MediaStore.Files.FileColumns.DATA)),
              20
          });

          break;
        case RIGHT:
          // no thumbnail row, so the file itself serves as thumbnail

          try {
            jointCursor.addRow(new Object[] {
                c_imageAndImageThumb.getLong(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media._ID)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.DATA)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),
                20
            });
          } catch (CursorIndexOutOfBoundsException e) {
            // skip rows the media store cannot read
          }
          break;
      }
    }

    // clean up:
    c_imageAndImageThumb.close();
    c_imgThumbs.close();

    // return joint cursor
    return jointCursor;
  }

  public static Cursor getJointVideoCursor(Context context, ContentResolver contentResolver,
      String folder) {
    // Starts from the image-joined rows, so each row already carries a thumb_data, then joins the
    // video thumbnail table on those ids; returns null when that result is null or empty.
    Cursor c_imageAndImageThumb = getJointImageCursor(context, contentResolver, folder);

    if (c_imageAndImageThumb == null || !c_imageAndImageThumb.moveToFirst()) {
      return null;
    }

    // The matrix's _id column is the same name as the Files _ID that getIdStrings reads.
    Cursor c_videoThumb = queryThumbnails("videos", contentResolver, getIdStrings(c_imageAndImageThumb));

    DebugLog.log(LOG_TAG, "getJointFilesAndThumbTableCursor: c_imageAndImageThumb " + c_imageAndImageThumb.getCount());
    DebugLog.log(LOG_TAG, "getJointFilesAndThumbTableCursor: c_videoThumb " + c_videoThumb.getCount());

    // define CursorJoiner: the cursors need to be sorted on the joined key!
    CursorJoiner joiner = new CursorJoiner(c_videoThumb, new String[] {
        "video_id"
    }, c_imageAndImageThumb, new String[] {
        MediaStore.Images.Media._ID
    });

    // create custom MatrixCursor
    MatrixCursor jointCursor = new MatrixCursor(new String[] {
        "_id",
        "_display_name",
        "_data",
        "bucket_display_name",
        "mime_type",
        "thumb_data",
        "type"
    });

    // add some object to the cursor

    for (CursorJoiner.Result j_result : joiner) {

      switch (j_result) {

        case BOTH:

          // A matching video thumbnail replaces the thumb_data from the image join.
          jointCursor.addRow(new Object[] {
              c_imageAndImageThumb.getLong(c_imageAndImageThumb
                  .getColumnIndex(MediaStore.Images.Media._ID)), c_imageAndImageThumb
              .getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
              c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.DATA)),
              c_imageAndImageThumb.getString(c_imageAndImageThumb
                  .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
              c_imageAndImageThumb.getString(c_imageAndImageThumb
                  .getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)),
              c_videoThumb.getString(c_videoThumb.getColumnIndex(MediaStore.Files.FileColumns.DATA)), 20
          });

          break;

        case RIGHT:
          // no video thumbnail, keep the thumbnail from the image join
          try {
            jointCursor.addRow(new Object[] {
                c_imageAndImageThumb.getLong(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media._ID)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.DATA)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)),
                c_imageAndImageThumb.getString(c_imageAndImageThumb.getColumnIndex("thumb_data")),
                20
            });
          } catch (CursorIndexOutOfBoundsException e) {
            // skip rows the media store cannot read
          }
          break;
      }
    }

    // clean up:
    c_imageAndImageThumb.close();
    c_videoThumb.close();

    // return joint cursor
    return jointCursor;
  }

  /**
   * Only from Q are any sources tried: first the MIME type through MimeTypeMap, then the cursor's
   * display name, then its DATA path, and the first non-empty extension wins, e.g. "image/jpeg"
   * gives "jpg". Below Q, or when all three fail, the result is null.
   */
  public static String getFileExtension(String mimeType, Cursor cursor) {
    String extension = "";

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Each step swallows its exceptions, so a failing source just falls through to the next one.
      try {
        if (!TextUtils.isEmpty(mimeType)) {
          extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
          if (!TextUtils.isEmpty(extension)) {
            return extension;
          }
        }
      } catch (Exception e) {
      }

      // Without a cursor only the MIME type could be used, so nothing further is tried.
      if (cursor == null) {
        return null;
      }

      try {
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

        if (!TextUtils.isEmpty(name)) {
          extension = MimeTypeMap.getFileExtensionFromUrl(name);
          if (!TextUtils.isEmpty(extension)) {
            return extension;
          }
        }
      } catch (Exception e) {
      }

      try {
        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));

        if (!TextUtils.isEmpty(data)) {
          extension = MimeTypeMap.getFileExtensionFromUrl(data);
          if (!TextUtils.isEmpty(extension)) {
            return extension;
          }
        }
      } catch (Exception e) {

      }
    }

    return null;
  }
}
