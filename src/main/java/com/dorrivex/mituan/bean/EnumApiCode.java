/*
 * Maps numeric result codes to named constants that carry a Chinese description, covering general
 * codes (0 and negatives) and six-digit codes, with NULL as the answer for any code not listed.
 */
package com.dorrivex.mituan.bean;

import java.util.HashMap;
import java.util.Map;

public enum  EnumApiCode {
    NULL(-66666666,"未定义"),
    SUCCESS(0,"成功"),
    UNKNOW_ERROR(-2,"未知错误"),
    WRONG_ARGUMENT(-3,"收到错误的参数"),
    SERVER_CRASH(-4,"服务器宕机"),
    SIGN_ERROR(-5,"签名错误"),
    REQUEST_EXPIRE(-6,"请求已过期"),
    TOKEN_EXPIRE(-7,"Token失效"),
    MYSQL_UNCONNECT(-8,"mysql连接不上"),
    MYSQL_EXCUT_ERROR(-9,"mysql执行错误"),
    REDIS_UNCONNECT(-10,"redis连接不上"),
    REDIS_EXCUT_ERROR(-11,"redis执行错误"),
    ERR_OSS_DEL_FAIL(110001,"oss删除资源失败"),
    ERR_UNKONW_ERROR(120000,"未知错误"),
    ERR_VLIDATE_CODE_FAIL(120001,"生成校验码失败"),
    ERR_VLIDATE_CODE_EXIT(120002,"验证码已发送，请稍等"),
    ERR_VALIDATE_FAIL(120003,"验证码不正确"),
    ERR_OTHER(120004,"手机号不正确"),
    ERR_CODE_NOT_FOUND(120005,"请获取验证码"),
    ERR_ACTIVE_GOODS_FAILED(140001,"激活物品失败"),
    ERR_BIND_GOODS_FAILED(140002,"绑定物品失败"),
    ERR_UPDATE_MTFP_FAILED(140003,"更新数据包失败"),
    ERR_DOWNLOAD_MTFP_FAILED(140004,"下载数据包失败"),
    ERR_BIND_MTFP_FAILED(140005,"绑定数据包失败"),
    ERR_GOODS_OFFLINE(140008,"产品下架");



    /**
     * Filled once by the static block after all constants exist, keyed by each constant's value at
     * class load.
     */
    private static Map<Integer,EnumApiCode> enumApiCodeMap = new HashMap();
    static {
        for (EnumApiCode enumApiCode: values()){
            enumApiCodeMap.put(enumApiCode.getValue(),enumApiCode);
        }
    }
    private EnumApiCode(int value, String desc) {
        this.value=value;
        this.desc = desc;
    }
    /**
     * Returns NULL (value -66666666) rather than null for unknown codes; for example, valueof(-7)
     * gives TOKEN_EXPIRE and valueof(1) gives NULL.
     */
    public static EnumApiCode valueof(int code){
        if(!enumApiCodeMap.containsKey(code))
            return EnumApiCode.NULL;
        return enumApiCodeMap.get(code);
    }
    private int value;
    private String desc;
    public int getValue() {
        return value;
    }
    /**
     * Changing value does not re-key the map, so valueof still finds this constant only by its
     * original code.
     */
    public void setValue(int value) {
        this.value = value;
    }
    public String getDesc() {
        return desc;
    }
}
