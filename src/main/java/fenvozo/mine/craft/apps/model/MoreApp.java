/*
 * One entry of the config's other-apps list: an icon and a package id.
 */
package fenvozo.mine.craft.apps.model;

public class MoreApp {

    private String icon;
    private String bundle;

    public String getIcon() {
        return icon;
    }

    public String getBundle() {
        return bundle;
    }
}
