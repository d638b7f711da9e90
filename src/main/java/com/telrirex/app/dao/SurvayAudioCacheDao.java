/*
 * LitePal access to AudioFileModel rows. Every method is static synchronized on the class, so
 * calls from different threads run one at a time.
 */
package com.telrirex.app.dao;

import com.telrirex.app.model.AudioFileModel;

import java.util.List;

import org.litepal.LitePal;

public class SurvayAudioCacheDao {

    public static synchronized int deleteById(long id) {
        return LitePal.delete(AudioFileModel.class, id);

    }

    public static synchronized List<AudioFileModel> getAll() {
        return LitePal.where("1=1").find(AudioFileModel.class);
    }

    public static synchronized boolean insert(AudioFileModel model) {
        return model.save();

    }

    public static synchronized List<AudioFileModel> queryValid(int limit) {
        // Rows that have an endTime come back fewest errorTimes first, at most limit of them.
        return LitePal.where("endTime is not null").limit(limit).order("errorTimes asc").find(AudioFileModel.class);

    }


}
