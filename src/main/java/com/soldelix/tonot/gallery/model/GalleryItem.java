/*
 * Models gallery entries: ItemNode ties a path and level to an optional MediaItem and sorts by
 * level, then by the media's add date. MediaItem is the abstract media record, with image (type 1)
 * and video (type 2) subclasses chosen by the create factory, which copy also uses so a copy keeps
 * its subclass. Both subclasses write and read the same seven fields in the same order through a
 * Parcel.
 */
package com.soldelix.tonot.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.soldelix.tonot.common.util.MiscUtils;

public class GalleryItem {
    /**
     * Comparable is raw, so compareTo casts and expects another ItemNode.
     */
    public static class ItemNode implements Cloneable, Comparable {
        public String path;

        public int pathType;
        public int level = 0;
        public MediaItem mediaItem;

        public ItemNode(String path, int pathType) {
            // A null path is stored as an empty string.
            this.path = MiscUtils.nullToEmpty(path);
            this.pathType = pathType;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Returns a deep copy via copy() rather than Object.clone, so the declared exception
            // is never thrown here.
            return copy();
        }

        @Override
        public int compareTo(@Nullable Object o) {
            ItemNode node = (ItemNode) o;
            return compareLevel(node);
        }

        /**
         * Orders by level first; at equal levels a node without media sorts before one with media,
         * and two nodes with media compare by addDate.
         */
        public int compareLevel(@Nullable ItemNode node) {
            if (node == null) {
                // Any node is greater than null.
                return 1;
            }
            if (level > node.level) {
                return 1;
            }
            if (level < node.level) {
                return -1;
            }

            if (node.mediaItem != null) {
                if (mediaItem == null) {
                    // E.g. both at level 0, this without media and the other with: -1.
                    return -1;
                } else if (mediaItem.addDate > node.mediaItem.addDate) {
                    return 1;
                } else if (mediaItem.addDate < node.mediaItem.addDate) {
                    return -1;
                }
                return 0;
            }

            // Reached only when the other node has no mediaItem; this node is equal if it also has
            // none, and greater otherwise.
            return mediaItem == null ? 0 : 1;
        }

        public ItemNode copy() {
            ItemNode ret = new ItemNode(path, pathType);
            ret.level = level;
            // The media item is copied too, so the copy shares no MediaItem with the original.
            ret.mediaItem = mediaItem == null ? null : mediaItem.copy();
            return ret;
        }
    }

    /**
     * Equality uses id and both paths while ordering uses only addDate, so two distinct items
     * added at the same time compare as 0.
     */
    public static abstract class MediaItem implements Parcelable, Cloneable, Comparable {

        public long id;
        public String rawPath;        // 原始文件路径
        public String thumbPath;
        public long addDate;          // 添加时间
        public long size;
        public int state;
        public int rotation;

        public MediaItem(long id, String rawPath, String thumbPath, long addDate, long size, int state, int rotation) {
            this.id = id;
            this.rawPath = rawPath;
            this.thumbPath = thumbPath;
            this.addDate = addDate;
            this.size = size;
            this.state = state;
            this.rotation = rotation;
        }

        public String getRawPath() {
            return rawPath;
        }

        public abstract int getType();

        public abstract String getDisplayPath();

        /**
         * Type 1 builds an image item; any other value, including 0, builds a video item.
         */
        public static MediaItem create(int type, long id, String rawPath, String thumbPath, long addDate, long size, int state, int rotation) {
            if (type == 1) {
                return new ImageMediaItem(id, rawPath, thumbPath, addDate, size, state, rotation);
            } else {
                return new VideoMediaItem(id, rawPath, thumbPath, addDate, size, state, rotation);
            }
        }

        public boolean isVideo() {
            // Tests the 2 bit: a video's type 2 gives true, an image's type 1 gives 1 & 2 = 0,
            // false.
            return (getType() & 2) == 2;
        }

        public boolean isCorrupted() {
            // Only state 3 marks an item as corrupted.
            return state == 3;
        }

        public int compareByDate(@NonNull MediaItem o) {
            if (addDate > o.addDate) {
                return 1;
            } else if (addDate < o.addDate) {
                return -1;
            } else {
                return 0;
            }
        }

        @Override
        public int compareTo(@NonNull Object o) {
            return compareByDate((MediaItem) o);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || (!(obj instanceof MediaItem))) {
                return false;
            }
            MediaItem item = (MediaItem) obj;
            // String fields are compared null-safely, so two null thumbnails match.
            return (item.id == this.id) &&
                    MiscUtils.stringEquals(item.rawPath, this.rawPath) &&
                    MiscUtils.stringEquals(item.thumbPath, this.thumbPath);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int by XORing its halves, e.g. id 1L << 32 hashes to 1;
            // equal items share an id, so they share a hash.
            return (int) (id ^ (id >>> 32));
        }

        public MediaItem copy() {
            // Passing getType keeps the subclass: an image copies as an image.
            return create(getType(), id, rawPath, thumbPath, addDate, size, state, rotation);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

    }

    public static class ImageMediaItem extends MediaItem {

        /**
         * Parcelable requires this static CREATOR to rebuild items from a Parcel.
         */
        public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
            @Override
            public MediaItem createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            @Override
            public MediaItem[] newArray(int size) {
                return newArrayOf(size);
            }

            // Fields must be read in the order writeToParcel writes them.
            public MediaItem readFromParcel(Parcel in) {
                // The no-argument constructor gives zeroed fields that are then filled from the
                // parcel.
                MediaItem item = new ImageMediaItem();
                item.rawPath = in.readString();
                item.thumbPath = in.readString();
                item.size = in.readLong();
                item.id = in.readLong();
                item.addDate = in.readLong();
                item.state = in.readInt();
                item.rotation = in.readInt();
                return item;
            }

            public MediaItem[] newArrayOf(int size) {
                return new MediaItem[size];
            }
        };

        public ImageMediaItem() {
            super(0, null, null, 0, 0, 0, 0);
        }

        public ImageMediaItem(long id, String rawPath, String thumbPath, long addDate, long size, int state, int rotation) {
            super(id, rawPath, thumbPath, addDate, size, state, rotation);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public String getDisplayPath() {
            // Prefers the thumbnail and falls back to the raw path when it is null or empty.
            return !MiscUtils.isEmptyString(thumbPath) ? thumbPath : rawPath;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rawPath);
            dest.writeString(thumbPath);
            dest.writeLong(size);
            dest.writeLong(id);
            dest.writeLong(addDate);
            dest.writeInt(state);
            dest.writeInt(rotation);
        }
    }

    public static class VideoMediaItem extends MediaItem {

        public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
            @Override
            public MediaItem createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            @Override
            public MediaItem[] newArray(int size) {
                return newArrayOf(size);
            }

            // Fields must be read in the order writeToParcel writes them.
            public MediaItem readFromParcel(Parcel in) {
                // Rebuilds a VideoMediaItem, so the type survives parcelling.
                MediaItem item = new VideoMediaItem();
                item.rawPath = in.readString();
                item.thumbPath = in.readString();
                item.size = in.readLong();
                item.id = in.readLong();
                item.addDate = in.readLong();
                item.state = in.readInt();
                item.rotation = in.readInt();
                return item;
            }

            public MediaItem[] newArrayOf(int size) {
                return new MediaItem[size];
            }
        };

        public VideoMediaItem() {
            super(0, null, null, 0, 0, 0, 0);
        }

        public VideoMediaItem(long id, String rawPath, String thumbPath, long addDate, long size, int state, int rotation) {
            super(id, rawPath, thumbPath, addDate, size, state, rotation);
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public String getDisplayPath() {
            // Same fallback as the image item: thumbnail first, then raw path.
            return !MiscUtils.isEmptyString(thumbPath) ? thumbPath : rawPath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rawPath);
            dest.writeString(thumbPath);
            dest.writeLong(size);
            dest.writeLong(id);
            dest.writeLong(addDate);
            dest.writeInt(state);
            dest.writeInt(rotation);
        }
    }
}
