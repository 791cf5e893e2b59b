/*
 * Parses a JSON reply made of a "meta" block and a "data" block. The meta fields go into a
 * RenterixResponseMeta, and each registered entry of "data" goes into a RenterixResponseObject
 * holding a status flag and a list of RenterixModel. Callers register entry names with addDataList
 * before calling jsonParse, because only those names are read. getResponse then returns the parsed
 * list for one name.
 */
package com.renterix.turquazapi;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenterixResponse {

    public RenterixResponse()
    {

    }


    /**
     * Fills this instance and returns it, so it can be chained after the constructor. A missing or
     * null "meta" or "data" key leaves the matching field null.
     */
    public RenterixResponse jsonParse(JSONObject json) throws JSONException
    {

        if(!json.isNull("meta"))
        {
            setMeta(new RenterixResponseMeta().jsonParse(json.getJSONObject("meta")));
        }

        if(!json.isNull("data"))
        {
            // A new map is built on each call, so parsing a second time replaces the entries from
            // the earlier parse.
            data = new HashMap<String, RenterixResponseObject>();

            JSONObject jsonObject = json.getJSONObject("data");

            // Only names added through addDataList are read, and each must be an object under
            // "data" or getJSONObject throws JSONException and parsing stops. With an empty
            // dataList the map stays empty.
            for (String key: dataList ) {
                JSONObject dataJSONObject = jsonObject.getJSONObject(key);

                 RenterixResponseObject renterixResponseObject = new RenterixResponseObject().jsonParse(dataJSONObject);

                data.put(key,renterixResponseObject);
            }

        }


        return this;
    }



    //data
    private HashMap<String, RenterixResponseObject> data;

    private RenterixResponseMeta meta;

    /**
     * Entry names to pull from "data"; a duplicate name just overwrites the same map key.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    public void addDataList(String name)
    {
       dataList.add(name);
    }


    public RenterixResponseMeta getMeta() {
        return meta;
    }

    public void setMeta(RenterixResponseMeta meta) {
        this.meta = meta;
    }

    public HashMap<String, RenterixResponseObject> getData() {
        return data;
    }

    public void setData(HashMap<String, RenterixResponseObject> data) {
        this.data = data;
    }

    /**
     * Throws NullPointerException if no "data" block was parsed or the name was never registered.
     * Returns null if that entry had no "Response" array.
     */
    public ArrayList<RenterixModel> getResponse(String name)
    {
        return data.get(name).getResponse();
    }



    private class RenterixResponseMeta {

        /**
         * Each field is set only when its key is present and not null; otherwise status_code stays
         * 0 and the strings stay null.
         */
        public RenterixResponseMeta jsonParse(JSONObject json) throws JSONException
        {

            if(!json.isNull("status_code"))
            {
                setStatus_code(json.getInt("status_code"));
            }

            if(!json.isNull("message"))
            {
                setMessage(json.getString("message"));
            }


            if(!json.isNull("description"))
            {
                setDescription(json.getString("description"));
            }

            return this;
        }

        private int status_code;

        private String message;

        private String description;

        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    private class RenterixResponseObject {

        public RenterixResponseObject jsonParse(JSONObject json) throws JSONException
        {
            // Status is a boxed Boolean, so it stays null when the key is absent.
            if(!json.isNull("Status"))
            {
                setStatus(json.getBoolean("Status"));
            }

            if(!json.isNull("Response"))
            {
                JSONArray jsonArray = json.getJSONArray("Response");

                Response = new ArrayList<>();

                // Each element must be a JSON object; it is parsed by RenterixModel and kept in
                // array order.
                for(int i =0 ;i < jsonArray.length();i++)
                {
                    Response.add(new RenterixModel().jsonParse(jsonArray.getJSONObject(i)));
                }

            }

            return  this;
        }

        private Boolean Status;


        //data in
        private ArrayList<RenterixModel> Response;

        public Boolean getStatus() {
            return Status;
        }

        public void setStatus(Boolean status) {
            Status = status;
        }

        public ArrayList<RenterixModel> getResponse() {
            return Response;
        }

        public void setResponse(ArrayList<RenterixModel> response) {
            Response = response;
        }
    }
}
