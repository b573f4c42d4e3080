package fenvozo.mine.craft.apps.model;

import java.util.List;

/** The stored data: the app's config and its mods. */
public class Data {

    private Config config;
    /**
     * The mods in file order. Gson leaves this null if the key is absent.
     */
    private List<Mod> data;

    public Config getConfig() {
        return config;
    }

    public List<Mod> getData() {
        return data;
    }
}
