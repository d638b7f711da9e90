/*
 * Stores one robot chat message both as a LitePal row and as a multi-item adapter entry whose view
 * type is itemType. transactionId packs a creation time and a two-digit transaction code into one
 * long, and the static helpers split it apart again. The short constructor fills in a random id,
 * the current time, -1 for the pressed button and the class name of data. data is excluded from
 * the table, so only dataStr and clazz describe a stored payload.
 */
package com.telrirex.app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.UUID;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 机器人对话的每条记录
 *
 */
public class RobotRecordModel extends LitePalSupport implements MultiItemEntity {

    /**
     * Item type codes that the adapter reads through getItemType.
     */
    public static final int MYSELF = 1;
    public static final int OTHERS = 2;
    public static final int ROBOT_GREETING = 3;
    public static final int SELECT_CASE_TYPE = 4;
    public static final int SEND_ORDER_CONFIRM = 5;
    public static final int MSG_ORDER_CONFIRM = 6;
    public static final int SEARCH_ORDER_CONFIRM = 7;

    @Column(unique = true)
    public Long id;
    @Column(ignore = true)
    private Object data;
    private int itemType;
    private String clazz;
    private long time;

    /**
     * 低两位十进制存储 trans，高位为创建时间（毫秒）
     */
    private long transactionId;
    private int btnPressedIndex;
    private String dataStr;

    /**
     * @param transactionId
     * @return minus if transactionId is minus
     * or transactionId + unix timestamp with 2 digit decimal
     */
    public static long createTransactionId(long transactionId) {
        // Negative codes are returned unchanged and carry no time. Example: code 5 at 1234 ms
        // gives 123405, from which getTrans yields 5 and getTransTime yields 1234.
        if (transactionId < 0) return transactionId;
        return System.currentTimeMillis() * 100 + transactionId;
    }

    private static long getTrans(long transactionId) {
        // Values below 100, negatives included, are treated as bare codes; only larger values are
        // reduced modulo 100.
        if (transactionId < 100) {
            return transactionId;
        } else {
            return transactionId % 100;
        }
    }

    public static boolean isTransactionOf(long transactionId, long transaction) {
        return getTrans(transactionId) == transaction;
    }

    /**
     * Integer division drops the two code digits, so a bare two-digit code gives 0.
     */
    public static long getTransTime(long transactionId) {
        return transactionId / 100;
    }

    public RobotRecordModel() {
    }

    public RobotRecordModel(int itemType, Object data, long transaction) {
        this(null, itemType, data, transaction, System.currentTimeMillis(), -1, null, null);
    }

    public RobotRecordModel(Long id, int itemType, Object data, long transactionId, long time, int btnPressedIndex, String dataStr, String clazz) {
        if (null == id) {
            // Masking a random UUID's high 64 bits with Long.MAX_VALUE gives a non-negative id.
            this.id = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        } else {
            this.id = id;
        }
        // An explicit clazz takes precedence; otherwise the runtime class name of data is
        // recorded, and clazz stays null when both are null.
        if (clazz == null && data != null) {
            this.clazz = data.getClass().getName();
        } else {
            this.clazz = clazz;
        }
        this.itemType = itemType;
        this.data = data;
        this.time = time;
        this.transactionId = transactionId;
        this.btnPressedIndex = btnPressedIndex;
        this.dataStr = dataStr;
    }

    public Long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    public String getClazz() {
        return clazz;
    }

    public long getTime() {
        return time;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public boolean isTransactionOf(long transaction) {
        return isTransactionOf(transactionId, transaction);
    }

    public int getBtnPressedIndex() {
        return btnPressedIndex;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setBtnPressedIndex(int btnPressedIndex) {
        this.btnPressedIndex = btnPressedIndex;
    }
}
