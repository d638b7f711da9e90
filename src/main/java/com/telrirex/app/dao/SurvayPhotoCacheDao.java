/*
 * Static LitePal helpers for ServerImageModel rows tied to a task: insert, delete by row id or by
 * task, and lookups by task with an optional operationType filter.
 */
package com.telrirex.app.dao;

import com.telrirex.app.model.ServerImageModel;

import java.util.ArrayList;

import org.litepal.LitePal;

public class SurvayPhotoCacheDao {

    public static int deleteById(long id) {
        return LitePal.delete(ServerImageModel.class, id);

    }

    public static void deleteByTaskId(String taskId) {
        LitePal.deleteAll(ServerImageModel.class, "taskId=?", taskId);
    }

    public static ArrayList<ServerImageModel> getDataByTaskId(long taskId) {
        // Runs the same query as getHistory, with the numeric taskId written into the condition
        // text.
        return (ArrayList<ServerImageModel>) LitePal.where("taskId=" + taskId).find(ServerImageModel.class);
    }

    public static ArrayList<ServerImageModel> getHistory(long taskId) {
        return (ArrayList<ServerImageModel>) LitePal.where("taskId=" + taskId).find(ServerImageModel.class);
    }

    public static boolean insert(ServerImageModel model) {
        return model.save();

    }

    public static ArrayList<ServerImageModel> getDataByTaskId(long taskId, String operationType) {
        // Only operationType is passed as a bound parameter; taskId is part of the condition text.
        return (ArrayList<ServerImageModel>) LitePal.where("taskId=" + taskId + " and operationType = ?", operationType).find(ServerImageModel.class);
    }
}
