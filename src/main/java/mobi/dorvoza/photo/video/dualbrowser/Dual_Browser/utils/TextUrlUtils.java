package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.utils;

/**
 * Address helpers for the address fields and the saved pairs.
 */
public class TextUrlUtils {
    private static final String SCHEME = "^[a-zA-Z][a-zA-Z0-9+.-]*://";

    /** Puts http:// in front of an address that names no scheme. */
    public static String checkHttp(String url) {
        return url.matches(SCHEME + ".*") ? url : "http://" + url;
    }

    /** The host of an address without its scheme, a leading www. and the path. */
    public static String getNameFromUrl(String url) {
        return url.replaceFirst(SCHEME, "").replaceFirst("^www\\.", "").replaceFirst("[/?#].*", "");
    }
}
