package brivotor.general.apps.ui.widget.Podcast.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player plays: one podcast sound with its stream URL, and the podcast's name (slogan)
 * and image that the notification shows.
 */
public class Station implements Parcelable {
    public final String id;
    public final String podcastId;
    public final String name;
    public final String streamURL;
    public final String slogan;
    public final String imageURL;

    public Station(String id, String podcastId, String name, String streamURL, String slogan, String imageURL) {
        this.id = id;
        this.podcastId = podcastId;
        this.name = name;
        this.streamURL = streamURL;
        this.slogan = slogan;
        this.imageURL = imageURL;
    }

    protected Station(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(podcastId);
        dest.writeString(name);
        dest.writeString(streamURL);
        dest.writeString(slogan);
        dest.writeString(imageURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };
}
