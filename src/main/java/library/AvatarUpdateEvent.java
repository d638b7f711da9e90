package library;

/**
 * Posted when the user's avatar was uploaded.
 */
public class AvatarUpdateEvent {
    public final String avatarUrl;

    public AvatarUpdateEvent(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
