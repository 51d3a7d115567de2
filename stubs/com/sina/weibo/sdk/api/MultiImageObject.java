// Stand-in for the Weibo SDK's MultiImageObject: several shared images by uri (not served by any reachable registry).
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList = new ArrayList<>();

    public void setImageList(ArrayList<Uri> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<Uri> getImageList() {
        return imageList;
    }
}
