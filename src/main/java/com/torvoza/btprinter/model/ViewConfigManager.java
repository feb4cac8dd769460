/*
 * Lazily creates one shared manager that owns a lazily built ViewConfig. The manager registers
 * itself on the default EventBus, so each ConfigChangeEvent reloads preferences into the same
 * ViewConfig object in place.
 */
package com.torvoza.btprinter.model;

import com.torvoza.btprinter.model.event.ConfigChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ViewConfigManager {


    private static ViewConfigManager mInstance;



    private ViewConfig viewConfig;

   public static ViewConfigManager getInstance(){
        if (mInstance == null) {
            mInstance = new ViewConfigManager();
            EventBus.getDefault().register(mInstance);
        }
        return mInstance;
    }


    /** 配置变更时重新读取配置 */
    @Subscribe
    public void configChangeEvent(ConfigChangeEvent event) {
        getViewConfig().getConfig();
    }


    public ViewConfig getViewConfig() {
        if (viewConfig == null) {
            viewConfig = new ViewConfig();
        }
        return viewConfig;
    }

    /**
     * Drops the current instance and builds a new one, so the ViewConfig constructor runs
     * getConfig afresh.
     */
    public void clearViewConfig() {
        if (viewConfig != null) {
            viewConfig = null;
        }
        viewConfig = getViewConfig();
    }


    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }
}
