/*
 * Holds one gallery album with its media items and can clean up the apostrophes in their text
 * once. A new album starts with an empty media list. fixApostrophe rewrites the album's Title and
 * Description through Utils.replaceFaultyApostrophe, then passes the call to every media item, and
 * each item guards itself with its own flag. Text set through setters after the fix is stored as
 * given and is not rewritten.
 */
package tr.welvonor.exchange.model;

import java.util.ArrayList;
import java.util.List;

import tr.welvonor.util.Utils;

public class GalleryAlbumDetailModel {
    private String CategoryName;
    private String Description;
    private int ID;
    private String ImageUrl;
    /**
     * Starts empty rather than null, so getMedias returns a list until setMedias is given null.
     */
    private List<MediaModel> Medias = new ArrayList<>();
    private String ModifiedDate;
    private String ServerURL;
    private String ThumbnailName;
    private String Title;
    private String URL;
    private String UniqueId;

    /**
     * Set on the first fixApostrophe call, so repeated calls never rewrite the same text twice.
     */
    private boolean apostropheFixed = false;

    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            Title = Utils.replaceFaultyApostrophe(Title);
            Description = Utils.replaceFaultyApostrophe(Description);
            // setMedias can store null, and the cascade is skipped in that case. A null element
            // inside the list would still throw when its fixApostrophe is called.
            if (Medias != null) {
                for (MediaModel md : Medias)
                    md.fixApostrophe();
            }
        }
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it appear in this album.
     */
    public List<MediaModel> getMedias() {
        return Medias;
    }

    public void setMedias(List<MediaModel> medias) {
        Medias = medias;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getServerURL() {
        return ServerURL;
    }

    public void setServerURL(String serverURL) {
        ServerURL = serverURL;
    }

    public String getThumbnailName() {
        return ThumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        ThumbnailName = thumbnailName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    /**
     * Static, so a media item needs no album instance and can be created on its own. Its UniqueId
     * is an Object, unlike the album's String.
     */
    public static class MediaModel {
        private int CommentCount;
        private String Description;
        private int Height;
        private int ID;
        private int SortOrder;
        private String Title;
        private String URL;
        private Object UniqueId;
        private int Width;

        /**
         * Per-item flag. An item fixed directly and then again through the album's cascade is
         * rewritten only once.
         */
        private boolean apostropheFixed = false;

        /**
         * Rewrites only Title and Description; a null value is passed to replaceFaultyApostrophe
         * as it is.
         */
        public void fixApostrophe() {
            if (!apostropheFixed) {
                apostropheFixed = true;
                Title = Utils.replaceFaultyApostrophe(Title);
                Description = Utils.replaceFaultyApostrophe(Description);
            }
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int commentCount) {
            CommentCount = commentCount;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }

        public int getID() {
            return ID;
        }

        public void setID(int id) {
            ID = id;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public Object getUniqueId() {
            return UniqueId;
        }

        public void setUniqueId(Object uniqueId) {
            UniqueId = uniqueId;
        }

        public int getWidth() {
            return Width;
        }

        public void setWidth(int width) {
            Width = width;
        }


    }

}
