package library;

import com.telrirex.app.model.ServerImageModel;

/**
 * Posted when a photo was deleted on the server.
 */
public class PhotoDeletedEvent {
    public final ServerImageModel imageModel;

    public PhotoDeletedEvent(ServerImageModel imageModel) {
        this.imageModel = imageModel;
    }
}
