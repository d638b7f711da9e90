package library;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class MetadataReader {

    /**
     * The data source is opened on the calling thread, and the metadata is read inside the task
     * given to BackgroundScheduler.
     */
    public static void readVideoInfo(String filePath, MetadataCallback callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath, new HashMap<String, String>());
        BackgroundScheduler.get().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                float width = 0;
                float height = 0;
                float duration = 0;
                try {
                    // A missing key yields null, which makes parseFloat throw and reports all
                    // zeros. Duration is in the retriever's milliseconds.
                    duration = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    width = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception e) {
                    // Report nothing when any value cannot be read.
                    width = 0;
                    height = 0;
                    duration = 0;
                } finally {
                    // Runs on success and on failure, so the retriever is released and the
                    // callback fires exactly once per task.
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                        // released or not, the retriever is not used again
                    }
                    callback.onInfo(filePath, width, height, duration);
                }
            }
        });
    }

    public interface MetadataCallback {
        void onInfo(String path, float width, float height, float duration);
    }
}
