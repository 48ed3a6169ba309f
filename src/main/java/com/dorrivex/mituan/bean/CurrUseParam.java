/*
 * Wraps a list of Device entries, each with public device, code and mtfp_id fields; the list field
 * has no getter and is package-private.
 */
package com.dorrivex.mituan.bean;

import java.util.List;

/**
 * 描述:当前在用设备统计
 */
public class CurrUseParam {

    List<Device> current_use_info_params;

    public CurrUseParam(List<Device> current_use_info_params) {
        this.current_use_info_params = current_use_info_params;
    }

    public static class Device {
        public Device(String device, String code, int mtfp_id) {
            this.device = device;
            this.code = code;
            this.mtfp_id = mtfp_id;
        }

        public String device;
        public String code;
        public int mtfp_id;
    }
}
