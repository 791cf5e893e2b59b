/*
 * Holds one video entry and lets it be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: they write and read the same fields in the
 * same order, and CREATOR calls that constructor to rebuild instances. Beyond getters and setters,
 * fixApostrophe rewrites the text fields once and getBestImageUrl chooses between two image URLs.
 * A public viewHolderType field travels with the parcel.
 */
package tr.welvonor.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import tr.welvonor.util.Utils;

public class VideoModel implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild VideoModel objects and arrays from a
     * Parcel.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
    private String CreatedDate;
    private String Description;
    private String ID;
    private String LargeImageURL;
    private int LikeCount;
    private String Spot;
    private String ThumbImageURL;
    private String Title;
    private String Type;
    private String URL;
    private String VideoURL;
    private String CategoryName;
    private boolean apostropheFixed = false;
    /**
     * Public and defaulting to 1. It is written to and read back from the parcel like the other
     * fields, so its value survives the round trip.
     */
    public int viewHolderType = 1;

    public VideoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side misaligns every later read.
     */
    protected VideoModel(Parcel in) {
        CreatedDate = in.readString();
        Description = in.readString();
        ID = in.readString();
        LargeImageURL = in.readString();
        LikeCount = in.readInt();
        Spot = in.readString();
        ThumbImageURL = in.readString();
        Title = in.readString();
        Type = in.readString();
        URL = in.readString();
        VideoURL = in.readString();
        CategoryName = in.readString();
        // The flag is stored as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        apostropheFixed = in.readByte() != 0;
        viewHolderType = in.readInt();
    }

    /**
     * Rewrites Title, Spot and Description at most once. Because apostropheFixed is parcelled, an
     * object rebuilt from a parcel after the rewrite will not repeat it.
     */
    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            Title = Utils.replaceFaultyApostrophe(Title);
            Spot = Utils.replaceFaultyApostrophe(Spot);
            Description = Utils.replaceFaultyApostrophe(Description);
        }
    }

    public String getBestImageUrl() {
        // Uses LargeImageURL unless it is null or empty, in which case ThumbImageURL is returned
        // even if that is null too.
        return Utils.isNullOrEmpty(LargeImageURL) ? ThumbImageURL : LargeImageURL;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLargeImageURL() {
        return LargeImageURL;
    }

    public void setLargeImageURL(String LargeImageURL) {
        this.LargeImageURL = LargeImageURL;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String Spot) {
        this.Spot = Spot;
    }

    public String getThumbImageURL() {
        return ThumbImageURL;
    }

    public void setThumbImageURL(String ThumbImageURL) {
        this.ThumbImageURL = ThumbImageURL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CreatedDate);
        dest.writeString(Description);
        dest.writeString(ID);
        dest.writeString(LargeImageURL);
        dest.writeInt(LikeCount);
        dest.writeString(Spot);
        dest.writeString(ThumbImageURL);
        dest.writeString(Title);
        dest.writeString(Type);
        dest.writeString(URL);
        dest.writeString(VideoURL);
        dest.writeString(CategoryName);
        dest.writeByte((byte) (apostropheFixed ? 1 : 0));
        dest.writeInt(viewHolderType);
    }

    public enum VideoType {
        BOLUM("BOLUM"),
        FRAGMAN("FRAGMAN"),
        /**
         * The stored string for OZEL_VIDEO has no underscore, so toString returns "OZELVIDEO", not
         * the constant name.
         */
        OZEL_VIDEO("OZELVIDEO");

        private String string;

        VideoType(String string) {
            this.string = string;
        }

        public String toString() {
            return string;
        }
    }
}
