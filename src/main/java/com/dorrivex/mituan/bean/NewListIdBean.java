/*
 * Wraps a list id string of the form type_id together with a device push result. The two split
 * helpers pull those parts out of new_list_id and return "" when the string is null or lacks the
 * part. getDeviceInfoBean Base64-decodes the push result's payload to JSON and parses it with
 * Gson, decoding again on each call.
 */
package com.dorrivex.mituan.bean;

import android.util.Base64;

import com.google.gson.Gson;
import com.dorrivex.baselibrary.util.Logger2;

import java.io.Serializable;
import java.util.List;

public class NewListIdBean implements Serializable {

    private String new_list_id;
    private DeviceCallbackBean push_result;

    private DeviceInfoBean deviceInfoBean;
    private List<StoryBean> storyList;

    public String getNew_list_id() {
        return new_list_id;
    }

    public String getDeviceListId() {
        try {
            // split("_")[1] gives the second part. "music_12" yields "12" and "a_b_c" yields "b".
            // "5_" or "5" yields "" through the caught index error, and null also lands in the
            // catch.
            return getNew_list_id().split("_")[1];
        } catch (Exception e) {
            return "";
        }

    }

    public String getDeviceListType() {
        try {
            // Takes the part before the first underscore. "music_12" yields "music", "_5" yields
            // "", and null yields "" through the catch.
            return getNew_list_id().split("_")[0];
        } catch (Exception e) {
            return "";
        }
    }

    public void setNew_list_id(String new_list_id) {
        this.new_list_id = new_list_id;
    }

    public DeviceCallbackBean getPush_result() {
        return push_result;
    }

    public void setPush_result(DeviceCallbackBean push_result) {
        this.push_result = push_result;
    }


    public DeviceInfoBean getDeviceInfoBean() {
        return decodeBase64(getPush_result());
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public List<StoryBean> getStoryList() {
        return storyList;
    }

    public void setStoryList(List<StoryBean> storyList) {
        this.storyList = storyList;
    }

    public DeviceInfoBean decodeBase64(DeviceCallbackBean bean) {
        // new String(byte[]) uses the platform default charset. A null bean or malformed Base64
        // throws here, because nothing is caught.
        String json = new String(android.util.Base64.decode(bean.getPayloadBase64Byte(), android.util.Base64.NO_PADDING));
        Logger2.log("设备" + json);

        Gson gson = new Gson();
        // Throws a JsonSyntaxException if the decoded text is not valid JSON for DeviceInfoBean.
        return gson.fromJson(json, DeviceInfoBean.class);
    }
}
