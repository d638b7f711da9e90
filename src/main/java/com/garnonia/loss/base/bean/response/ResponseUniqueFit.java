/*
 * Carries the result of a unique-part lookup: a boolean flag and an image held as a Base64 string,
 * both set through the constructor or the setters. Nothing here decodes the image.
 */
package com.garnonia.loss.base.bean.response;

/**
 * 唯一配件接口数据返回
 */
public class ResponseUniqueFit {

    private boolean code;
    private String imageBase64Str;

    public ResponseUniqueFit(boolean code, String imageBase64Str) {
        this.code = code;
        this.imageBase64Str = imageBase64Str;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }

}
