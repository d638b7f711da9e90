/*
 * Static LitePal helpers for ServerFileModel rows: delete all rows, delete one row by id, and look
 * up cached files by order number.
 */
package com.telrirex.app.dao;

import com.telrirex.app.model.ServerFileModel;

import java.util.ArrayList;

import org.litepal.LitePal;

public class OrderFileCacheDao {

    /**
     * 删除所有的文件缓存
     */
    public static void deleteAll() {
        // The condition id > 0 matches every row with a positive id.
        LitePal.deleteAll(ServerFileModel.class, " id >0");
    }

    public static int deleteById(long id) {
        return LitePal.delete(ServerFileModel.class, id);
    }

    /**
     * 根据订单号查询文件缓存
     */
    public static ArrayList<ServerFileModel> getHistory(String orderno) {
        return (ArrayList<ServerFileModel>) LitePal.where("orderno=?", orderno).find(ServerFileModel.class);
    }
}
