package com.elvano.analysis.yzid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The per-install id: made once as a UUID and kept in SharedPreferences.
 */
public class YZIDManager {

    private static final YZIDManager sInstance = new YZIDManager();
    private static final String SP_NAME = "elvano_yzid";
    private static final String KEY_YZID = "yzid";

    public static YZIDManager getInstance() {
        return sInstance;
    }

    /**
     * With create, makes the id if this install has none yet.
     */
    public void init(Context context, boolean create) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (create && !sp.contains(KEY_YZID)) {
            sp.edit().putString(KEY_YZID, UUID.randomUUID().toString()).apply();
        }
    }

    /**
     * "" until init has made the id.
     */
    public String getYZID(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_YZID, "");
    }
}
