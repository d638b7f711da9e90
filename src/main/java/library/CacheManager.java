package library;

import com.telrirex.app.SurveyApplication;

/**
 * Drops what is kept in memory for the signed-in user, when the session ends.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        SurveyApplication.getInstance().setUserInfo(null);
    }
}
