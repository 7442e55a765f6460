package com.elvano.bcore.base;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The modules SuperSDK created, by name. A forbidden module is kept but no longer handed out.
 */
public class BCoreModuleManager {

    private static final BCoreModuleManager sInstance = new BCoreModuleManager();

    private final Map<String, BCoreModule> mModules = new LinkedHashMap<>();
    private final Set<String> mForbidden = new HashSet<>();

    public static BCoreModuleManager getInstance() {
        return sInstance;
    }

    public void addModule(BCoreModule module) {
        mModules.put(module.getModuleName(), module);
    }

    /**
     * Null for an unknown or forbidden module.
     */
    public BCoreModule getModule(String name) {
        return mForbidden.contains(name) ? null : mModules.get(name);
    }

    public Collection<BCoreModule> getModules() {
        return mModules.values();
    }

    public void setModuleForbid(String name) {
        mForbidden.add(name);
    }
}
