/*
 * Parses the server's JSON envelope into a ResultBean for two styles. One uses code, where 0 means
 * success, with msg and is marked "golang"; the other uses status, where 1 means success, with
 * info and is marked "php". parseResult copies data as text along with the message and can toast
 * the message on success. getDataField extracts only the data field.
 */
package com.dorrivex.mituan.network2;

import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析接口返回结果
 */
public class JsonResultParser {

    ///从返回结果中取出data字段, data是个json字符串时使用
    public static String getDataField(String apiResult) {
        try {
            JSONObject object = new JSONObject(apiResult);
            // optString turns a nested object into its JSON text, so {"data":{"a":1}} gives
            // "{\"a\":1}". A missing data field gives "", and input that is not a JSON object
            // falls through to return null.
            return object.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析返回结果，获取code,result,msg字段
     */
    public synchronized static ResultBean parseResult(String apiResult, boolean showToast) {
        // Synchronised on the class, so concurrent callers parse one at a time. A null apiResult
        // returns this fresh ResultBean with no fields set.
        ResultBean result = new ResultBean();

        if (apiResult == null)
            return result;

        try {
            JSONObject object = new JSONObject(apiResult);

            if (object.has("code")) {
                result.setCode(object.getInt("code"));
                result.setResultType("golang");
            }
            // status is read after code, so when both keys are present status overwrites both the
            // code and the result type.
            if (object.has("status")) {
                result.setCode(object.getInt("status"));
                result.setResultType("php");
            }

            // The code test runs first and the status test second. {"code":5,"status":1} still
            // counts as success through the status branch, and its stored code is 1.
            if (object.has("code") && object.getInt("code") == 0) {
                result.setSuccess(true);
                // Toasts happen only in the two success branches, and only when showToast is true.
                if (object.has("msg") && showToast)
                    ToastUtils.showShort(object.optString("msg"));
                if (object.has("data")) {
                    // JSON null and the literal string "null" both read as "null" through
                    // optString, so both are stored as "". Any other value, including an object,
                    // is stored as its text through getString.
                    if (object.optString("data").equals("null")) {
                        result.setResult("");
                    } else {
                        result.setResult(object.getString("data"));
                    }
                }
                if (object.has("msg")) {
                    if (object.optString("msg").equals("null")) {
                        result.setMsg("");
                    } else {
                        result.setMsg(object.getString("msg"));
                    }
                }
            } else if (object.has("status") && object.getInt("status") == 1) {
                result.setSuccess(true);
                if (object.has("info") && showToast)
                    ToastUtils.showShort(object.optString("info"));
                if (object.has("data")) {
                    if (object.optString("data").equals("null")) {
                        result.setResult("");
                    } else {
                        result.setResult(object.getString("data"));
                    }
                }
                if (object.has("info")) {
                    if (object.optString("info").equals("null")) {
                        result.setMsg("");
                    } else {
                        result.setMsg(object.getString("info"));
                    }
                }
            } else {
                //服务器返回非正常状态下处理
                if (object.has("data")) {
                    // Failure branch: data and message are still copied so callers can show the
                    // server's text, but success is never set here.
                    if (object.optString("data").equals("null")) {
                        result.setResult("");
                    } else {
                        result.setResult(object.getString("data"));
                    }
                }
                if (object.has("msg")) {
                    if (object.optString("msg").equals("null")) {
                        result.setMsg("");
                    } else {
                        result.setMsg(object.getString("msg"));
                    }
                }
                //有info时以info为提示语
                if (object.has("info")) {
                    if (object.optString("info").equals("null")) {
                        result.setMsg("");
                    } else {
                        result.setMsg(object.getString("info"));
                    }
                }
            }

        } catch (JSONException e) {
            // A body that is not JSON, or a code or status that is not an integer, ends here.
            // Fields set before the failure remain in the returned ResultBean.
            e.printStackTrace();
        }
        return result;
    }
}
