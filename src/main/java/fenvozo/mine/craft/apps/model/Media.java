package fenvozo.mine.craft.apps.model;

/** A file on the web: a mod's thumbnail or its downloadable file. */
public class Media {

    /**
     * A full URL. Its last path segment names the saved file.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
