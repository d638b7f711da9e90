package com.telrirex.app.model;

/**
 * 保存头像后的返回
 *
 */
public class SaveAvatarResultModel {

    /**
     * Both fields are strings filled from the save response.
     */
    public String accessUrl; //头像访问地址
    public String picId; //图片ID
}
