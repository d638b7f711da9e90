// Stand-in for the image picker's video player screen (the picker module is not served): plays
// the file or server URI given as the "video_path" extra with the platform VideoView.
package picture_library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PictureVideoPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_path")));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
