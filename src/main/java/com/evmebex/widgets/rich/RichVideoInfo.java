package com.evmebex.widgets.rich;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Video payload stored in JSON as the string field "qc_videoInfo".
 */
public class RichVideoInfo {
    //lyg_video model start
    @SerializedName("qc_videoInfo")
    private String videoInfoJson;

    @Expose(deserialize = false, serialize = false)
    private VideoDetail videoDetail;

    public void serializeDetail() {
        // Replaces videoInfoJson with the JSON of videoDetail, so a null detail gives the text
        // "null".
        videoInfoJson = new GsonBuilder().create().toJson(videoDetail);
    }
    //lyg_video model end
}
