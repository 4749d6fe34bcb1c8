package com.elberia.predalpha.elberia.Classes.Avatar;

import android.content.res.AssetManager;

import com.elberia.predalpha.elberia.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AvatarHelper implements Serializable {
    public static String rootPath = "EmoIcons";
    /**
     * Folder names under rootPath in the assets. An empty list comes back if listing fails; on
     * success the list is fixed size.
     */
    public static List<String> getFoldersList() {
        List<String> liste = new ArrayList<>();
        AssetManager AM = MyApplication.getAppContext().getAssets();
        try { liste = Arrays.asList(AM.list(rootPath));} catch (Exception e) {}
        return liste;
    }


    public static String[] getItemInFolderList(String folderPath){
        String[] s = new String[0];
        AssetManager AM = MyApplication.getAppContext().getAssets();
        try { s = AM.list(rootPath +  "/" + folderPath);} catch (Exception e) {}
        String[] sResult = new String[s.length];
        for (int i = 0; i< s.length; i++){
            sResult[i] = "assets://" + rootPath + "/" + folderPath + "/" + s[i];
        }
        return sResult;
    }
}
