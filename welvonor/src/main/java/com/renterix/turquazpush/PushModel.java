/*
 * Holds the fields of one push payload, filled from a Firebase data message or from an Android
 * Bundle by the two parse overloads, and written back to a Bundle by createBundle so it can travel
 * inside an Intent. All values are kept as strings except pid, which is parsed to an int, and the
 * type string becomes a PushType only when read. createBundle writes the same keys the Bundle
 * parser reads, so the two together carry a model from one component to another.
 */
package com.renterix.turquazpush;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushModel {
    private static final String TAG = PushModel.class.getSimpleName();

    private String message ;
    private String alert ;
    private int pid;
    private String typestr ;
    private String refid ;
    private String u;
    private String img ;

    /**
     * Copies each key found in the data map into the matching field and returns this, so callers
     * write new PushModel().parse(msg). A missing key leaves its field unchanged, so pid stays 0
     * on a new model. A non-numeric pid makes Integer.parseInt throw NumberFormatException out of
     * this method.
     */
    public PushModel parse(RemoteMessage remoteMessage) {
        Map<String,String> bundle = remoteMessage.getData();
        if(bundle.containsKey("message")) {
            setMessage(bundle.get("message"));
        }

        if(bundle.containsKey("alert")) {
            setAlert(bundle.get("alert"));
        }

        if(bundle.containsKey("pid")) {
            setPid(Integer.parseInt(bundle.get("pid")));
        }

        if(bundle.containsKey("typestr")) {
            setTypestr(bundle.get("typestr"));
        }

        if(bundle.containsKey("refid")) {
            setRefid(bundle.get("refid"));
        }

        if(bundle.containsKey("u")) {
            setU(bundle.get("u"));
        }

        // img is taken only when it is non-null and non-empty, so an empty string leaves img null
        // and sendPush skips the image download.
        if(bundle.containsKey("img") && bundle.get("img") != null && !bundle.get("img").toString().equals("")) {
            setImg(bundle.get("img"));
        }

        return this;
    }
    /**
     * Does the same as the map parser for a Bundle, such as the one createBundle builds. getString
     * returns null for a value stored under another type, and Integer.parseInt then throws for
     * pid.
     */
    public PushModel parse(Bundle bundle) {
        if(bundle.containsKey("message")) {
            setMessage(bundle.getString("message"));
        }

        if(bundle.containsKey("alert")) {
            setAlert(bundle.getString("alert"));
        }

        if(bundle.containsKey("pid")) {
            setPid(Integer.parseInt(bundle.getString("pid")));
        }

        if(bundle.containsKey("typestr")) {
            setTypestr(bundle.getString("typestr"));
        }

        if(bundle.containsKey("refid")) {
            setRefid(bundle.getString("refid"));
        }

        if(bundle.containsKey("u")) {
            setU(bundle.getString("u"));
        }

        if(bundle.containsKey("img") && bundle.getString("img") != null && !bundle.getString("img").toString().equals("")) {
            setImg(bundle.getString("img"));
        }

        return this;
    }
    public Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("message",message);
        bundle.putString("alert",alert);
        // pid is stored as text so parse(Bundle) can read it back with getString; a model never
        // given a pid writes "0".
        bundle.putString("pid",""+pid);
        bundle.putString("typestr", typestr);
        bundle.putString("refid", refid);
        bundle.putString("u",u);
        bundle.putString("img",img);
        return bundle;
    }

    @Override
    public String toString() {
        return "message" +":"+message+","+
                "alert" +":"+alert+","+
                "pid" +":"+pid+","+
                "typestr" +":"+typestr+","+
                "refid" +":"+refid+","+
                "u" +":"+u+","+
                "img"+":"+img;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Maps the raw type string to a PushType by exact, case-sensitive match, so null or any
     * unlisted value, for example "haberdetay", gives UNDEFINED.
     */
    public PushType getTypestr() {
        if(typestr == null) {
            return PushType.UNDEFINED;
        } else if(typestr.equals("HaberDetay")) {
            return PushType.NEWS;
        } else if(typestr.equals("GaleriDetay")){
            return PushType.GALLERY;
        } else if(typestr.equals("FotohaberDetay")) {
            return PushType.FOTOHABER;
        } else if(typestr.equals("YazarDetay")) {
            return PushType.YAZAR;
        } else if(typestr.equals("WebView")) {
            return PushType.BROWSER;
        } else if(typestr.equals("CanliYayin")) {
            return PushType.LIVESTREAM;
        } else if(typestr.equals("VideoDetay")) {
            return PushType.VIDEO;
        } else {
            return PushType.UNDEFINED;
        }
    }

    public void setTypestr(String typestr) {
        this.typestr = typestr;
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
