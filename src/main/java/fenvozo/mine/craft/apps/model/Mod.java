/*
 * One mod as Gson reads it from data.json: the id matched against the MOD_ID extra, the texts
 * shown for it, and two Media entries for its thumbnail and downloadable file.
 */
package fenvozo.mine.craft.apps.model;

public class Mod {

    private int id;
    private String title;
    private String description;
    private Media thumbnail;
    private Media file;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Media getThumbnail() {
        return thumbnail;
    }

    public Media getFile() {
        return file;
    }
}
