/*
 * Turns each avatar asset subfolder into one pager tab. The folder list is read once in the
 * constructor, and getCount and getPageTitle use its size and names. getItem builds a fresh
 * AvatarFragment carrying that folder's image URIs.
 */
package com.elberia.predalpha.elberia.Classes.Avatar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AvatarPageAdapter extends FragmentPagerAdapter {
    List<String> folderListe;
    public AvatarPageAdapter(FragmentManager fm){
        super(fm);
        folderListe = AvatarHelper.getFoldersList();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The tab position indexes folderListe, so each tab's title and grid contents come from
        // the same folder.
        bundle.putStringArray(AvatarFragment.listeKey, AvatarHelper.getItemInFolderList(folderListe.get(position)));
        AvatarFragment AF = new AvatarFragment();
        AF.setArguments(bundle);
        return AF;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return folderListe.get(position);
    }

    @Override
    public int getCount() {
        return folderListe.size();
    }
}
