package library;

public final class HttpConstants {
    public static final String MEDIA_TYPE_JSON = "application/json;charset=UTF-8";
}
