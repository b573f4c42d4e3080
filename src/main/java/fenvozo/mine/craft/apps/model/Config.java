package fenvozo.mine.craft.apps.model;

import java.util.List;

public class Config {

    // ms the entry screen waits before going on
    private int loadingDuration;
    /**
     * The apps listed on the More screen. Gson leaves this null if data.json omits it.
     */
    private List<MoreApp> moreApps;

    public int getLoadingDuration() {
        return loadingDuration;
    }

    public List<MoreApp> getMoreApps() {
        return moreApps;
    }
}
