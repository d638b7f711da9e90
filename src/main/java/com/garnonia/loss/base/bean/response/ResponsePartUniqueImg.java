/*
 * Pairs an accessory code with that accessory's image held as a base64 string.
 */
package com.garnonia.loss.base.bean.response;

public class ResponsePartUniqueImg {
    private String code;//配件code
    private String imageBase64Str;//返回配件图片base64串

    /**
     * The only constructor needs both values, so no empty instance can be made; the setters can
     * replace either value later.
     */
    public ResponsePartUniqueImg(String code, String imageBase64Str) {
        this.code = code;
        this.imageBase64Str = imageBase64Str;
    }

    public String getCode() {
        return code;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }
}
