/*
 * Defines a string key-value record, tagged with a user id, three timestamps and three spare text
 * columns, that LitePal persists as a database row. Every field is private and reached through
 * plain getters and setters that store values without checks.
 */
package com.telrirex.app.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PhotoCacheModel extends LitePalSupport {

    /**
     * Asks LitePal for a unique constraint on key, so at most one saved row holds any given key.
     */
    @Column(unique = true)
    private String key;
    private String value;
    private String userId;
    /**
     * createTime, expireTime and minSaveTime are primitive longs that default to 0, and this class
     * sets no unit for them.
     */
    private long createTime;
    private long expireTime;
    private long minSaveTime;
    private String ext1;
    private String ext2;
    private String ext3;

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getKey() {
        return key;
    }

    public long getMinSaveTime() {
        return minSaveTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMinSaveTime(long minSaveTime) {
        this.minSaveTime = minSaveTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a one-line dump of every field; a null string field prints as null.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", userId='" + userId + '\'' +
                ", createTime=" + createTime +
                ", expireTime=" + expireTime +
                ", minSaveTime=" + minSaveTime +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", ext3='" + ext3 + '\'' +
                '}';
    }
}
