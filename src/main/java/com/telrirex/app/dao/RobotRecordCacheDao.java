package com.telrirex.app.dao;

import com.telrirex.app.model.RobotRecordModel;

import java.util.ArrayList;

import org.litepal.LitePal;

public class RobotRecordCacheDao {


    public static int deleteById(long id) {
        return LitePal.delete(RobotRecordModel.class, id);
    }

    public static ArrayList<RobotRecordModel> getHistory(int pageIndex, int pageSize) {
        // Returns one page of records ordered by the TIME column in ascending order, after the
        // first pageIndex records (the caller passes the count it already holds).
        return (ArrayList<RobotRecordModel>) LitePal.where("1=1").order("TIME").limit(pageSize).offset(pageIndex).find(RobotRecordModel.class);
    }

    public static boolean insert(RobotRecordModel model) {
        return model.save();

    }

    public static int update(RobotRecordModel model) {

        // Updates the row with the model's own id. It returns the number of rows changed, which is
        // 0 if no row has that id.
        return model.update(model.id);
    }

}
