/*
 * Replaces the native asset listing so that each path is cut to its first segment, with repeats
 * dropped and first-seen order kept.
 */
package com.elberia.predalpha.elberia;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's asset listing as a device gives it. Robolectric's AssetManager.list(path) returns
 * every file below the path with its sub-folders ("Popo/a.png"); a device returns the names
 * directly inside it ("Popo"). Set in robolectric.properties.
 */
@Implements(AssetManager.class)
public class HostAssets extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        // A listing of null is passed on unchanged.
        if (all == null) return null;
        Set<String> names = new LinkedHashSet<>();
        // E.g. "Popo/a.png", "Popo/b.png" and "Shapes/c.png" give "Popo" and "Shapes"; a name with
        // no slash stays as it is.
        for (String name : all) names.add(name.split("/")[0]);
        return names.toArray(new String[0]);
    }
}
