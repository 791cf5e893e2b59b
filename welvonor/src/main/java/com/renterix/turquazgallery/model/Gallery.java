/*
 * Builds a gallery record from a JSON object, copying each field that is present and not null, and
 * turns the gallery link and each photo link into absolute https URLs built from the domain passed
 * in as fullUrl. The gallery URL is set before the "AlbumMedias" array is read, so the inner Photo
 * class can parse each photo in order and a photo without its own link can take the gallery URL
 * plus its 1-based position.
 */
package com.renterix.turquazgallery.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery {

    public static class Reklam{

        private String reklamKod;

        public Reklam(String reklamKod) {
            this.reklamKod = reklamKod;
        }

        public String getReklamKod() {
            return reklamKod;
        }

        public void setReklamKod(String reklamKod) {
            this.reklamKod = reklamKod;
        }
    }

    private int Id;
    private String Title;
    private String primaryImage;
    private String Description;
    private int AlbumMediaCount;
    private String Url;
    /**
     * Stays null unless the JSON has a non-null "AlbumMedias" array; each parse of such an array
     * replaces it with a new list rather than appending.
     */
    private ArrayList<Photo> AlbumMedias;

    /**
     * Keys that are absent or JSON null leave the current field values as they are; a present
     * value of the wrong type, such as a non-numeric "Id", makes the org.json getter throw.
     * Returns this so a call can follow the constructor.
     */
    public Gallery jsonParse(JSONObject item, String fullUrl) throws Exception {
        if (!item.isNull("Id"))
            setId(item.getInt("Id"));
        if (!item.isNull("Title"))
            setTitle(item.getString("Title"));
        if (!item.isNull("primaryImage"))
            setPrimaryImage(item.getString("primaryImage"));
        if (!item.isNull("Description"))
            setDescription(item.getString("Description"));
        if (!item.isNull("AlbumMediaCount"))
            setAlbumMediaCount(item.getInt("AlbumMediaCount"));
        // This must run before the photo loop, because photos without a link copy the normalized
        // gallery URL read back through getUrl.
        if (!item.isNull("Url"))
            setUrl(item.getString("Url"),fullUrl);

        if (!item.isNull("AlbumMedias")){
            JSONArray mJsonAlbumFotoArray = item.getJSONArray("AlbumMedias");
            AlbumMedias = new ArrayList<>();

            for (int i = 0; i < mJsonAlbumFotoArray.length(); i ++){
                // Photo is an inner, non-static class, so this new instance belongs to the current
                // Gallery.
                Photo photo = new Photo().jsonParse(mJsonAlbumFotoArray.getJSONObject(i));
                // Fotoğrafın Url alanı yoksa galeri adresine sıra numarası eklenir.
                if (photo.getUrl() == null){
                    photo.setUrl((getUrl() != null ? getUrl() : "https://www." + fullUrl) + "/" + (i + 1));
                }
                AlbumMedias.add(photo);
            }
        }
        return this;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public void setPrimaryImage(String primaryImage) {
        this.primaryImage = primaryImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getAlbumMediaCount() {
        return AlbumMediaCount;
    }

    public void setAlbumMediaCount(int AlbumMediaCount) {
        this.AlbumMediaCount = AlbumMediaCount;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url, String fullUrl) {
        this.Url = url;
        // Bazı linkler domain ile, bazıları "/" ile başlıyor. İçinde domain bulunmuyorsa başına ekle, varsa ekleme.
        if (Url != null && !Url.contains(fullUrl)) {
            Url = "https://www." + fullUrl + Url;
        } else if (Url == null) {
            Url = "https://www." + fullUrl;
        }

    }

    public ArrayList<Photo> getAlbumMedias() {
        return AlbumMedias;
    }

    public void setAlbumMedias(ArrayList<Photo> AlbumMedias) {
        this.AlbumMedias = AlbumMedias;
    }

    public class Photo {

        private String Image;
        private String Url;
        private String Title;
        private String Description;


        /**
         * Url is left null when the key is absent, which lets the gallery parser fill in a
         * position-based link.
         */
        public Photo jsonParse(JSONObject item) throws JSONException {

            if (!item.isNull("Title"))
                setTitle(item.getString("Title"));
            if (!item.isNull("Description"))
                setDescription(item.getString("Description"));
            if (!item.isNull("Image"))
                setImage(item.getString("Image"));
            if (!item.isNull("Url"))
                setUrl(item.getString("Url"));
            return this;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }


        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }


    }
}
