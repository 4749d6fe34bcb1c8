/*
 * Keeps the user's recipes in memory and persists them as JSON in the private app file
 * recettes.json. Load reads the file only while the list is empty and returns the shared list, and
 * every change is followed by Save, which rewrites the file or deletes it when no recipe is left.
 * Recipes are matched by GUID, and a nested comparator orders them by creation date.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import android.content.Context;

import com.elberia.predalpha.elberia.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class RecetteData {
    private List<Recette> _RecetteList = new ArrayList<>();
    private static final String filePath = "recettes.json";

    public List<Recette> Load() {
        // With no recipes saved, each call tries the file again.
        if (_RecetteList.size() == 0) {
            FileInputStream input = null;
            try {
                input = MyApplication.getAppContext().openFileInput(filePath);
                Gson gson = new Gson();
                byte[] b = new byte[input.available()];
                input.read(b);
                _RecetteList = gson.fromJson(new String(b), new TypeToken<List<Recette>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return _RecetteList;
    }

    public void Save() {
        if (_RecetteList.size() == 0) {
            MyApplication.getAppContext().deleteFile(filePath);
        } else {
            Gson gson = new Gson();

            String json = gson.toJson(_RecetteList, new TypeToken<List<Recette>>() {
            }.getType());

            try (FileOutputStream outputStream = MyApplication.getAppContext().openFileOutput(filePath, Context.MODE_PRIVATE)) {

                outputStream.write(json.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Supprime une recette via son GUID
     */
    public void Remove(Recette EI) {
        int pos = GetRecettePositionByGUID(EI.GUID);
        if (pos >= 0) {
            _RecetteList.remove(pos);
        }
        this.Save(); //On sauvegarde après la suppression de la recette
    }

    /**
     * Ajout ou modification d'une recette
     */
    public void Add(Recette EI) {
        // Add doubles as update: for a known GUID the stored recipe is removed and the passed
        // object appended, so an edited recipe moves to the end of the list.
        int pos = GetRecettePositionByGUID(EI.GUID);
        if (pos >= 0) {
            _RecetteList.remove(pos); //On supprime la recette
        } else {
            // Only a new recipe gets a creation date; an edit keeps whatever CreationDate the
            // passed object carries.
            EI.CreationDate = Calendar.getInstance();
        }
        EI.LastEditionDate = Calendar.getInstance();
        _RecetteList.add(EI);
        this.Save(); //On sauvegarde après la suppression ou l'ajout de la recette
    }

    /**
     * Retourne la position de la recette via son GUID
     */
    private int GetRecettePositionByGUID(UUID uuid) {
        int pos = -1;
        for (int i = 0; i < _RecetteList.size(); i++) {
            if (_RecetteList.get(i).GUID.equals(uuid)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Retourne la recette via son GUID
     */
    public Recette GetRecetteByGUID(UUID uuid) {
        int pos = GetRecettePositionByGUID(uuid);
        // Falls back to a fresh Recette with a new random GUID, empty name and category 1, so
        // callers never receive null.
        Recette retRecipy = new Recette();
        if (pos > -1) {
            retRecipy = _RecetteList.get(pos);
        }
        return retRecipy;
    }

    public static class compRecettesSortByDate implements Comparator<Recette> {
        @Override
        public int compare(Recette lhs, Recette rhs) {
            // Two recipes count as equal when either creation date is null.
            return (lhs.CreationDate != null && rhs.CreationDate != null ? lhs.CreationDate.compareTo(rhs.CreationDate) : 0);
        }
    }
}
