/*
 * Keeps the preparations in memory and persists them as JSON in the private app file
 * maturation.json. Load reads the file only while the in-memory list is empty and then returns
 * that same list object, so callers share and mutate one list. Add and Remove change the list and
 * call Save right after, which rewrites the whole file, or deletes it when the list is empty.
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
import java.util.List;
import java.util.UUID;

public class MaturationItemData {
    private List<MaturationItem> _MaturationList = new ArrayList<>();
    private static final String filePath = "maturation.json";

    public List<MaturationItem> Load() {
        // An empty list also triggers a reread, so with no saved preparations each call tries the
        // file again.
        if (_MaturationList.size() == 0) {
            FileInputStream input = null;
            try {
                input = MyApplication.getAppContext().openFileInput(filePath);
                Gson gson = new Gson();
                byte[] b = new byte[input.available()];
                input.read(b);
                _MaturationList = gson.fromJson(new String(b), new TypeToken<List<MaturationItem>>() {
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
        return _MaturationList;
    }

    public void Save() {
        if (_MaturationList.size() == 0) {
            MyApplication.getAppContext().deleteFile(filePath);
        } else {
            // Gson skips transient fields by default, so percentStatus and remainingTime are not
            // stored and must be recomputed after loading.
            Gson gson = new Gson();
            String json = gson.toJson(_MaturationList, new TypeToken<List<MaturationItem>>() {
            }.getType());
            try (FileOutputStream outputStream = MyApplication.getAppContext().openFileOutput(filePath, Context.MODE_PRIVATE)) {

                outputStream.write(json.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retourne la position de la préparation via son GUID
     */
    private int GetMaturationItemByGUID(UUID uuid) {
        int pos = -1;
        for (int i = 0; i < _MaturationList.size(); i++) {
            if (_MaturationList.get(i).GUID.equals(uuid)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Supprime une préparation via son GUID
     */
    public void Remove(MaturationItem EI) {
        // An unknown GUID leaves the list as it is, but the file is still saved.
        int pos = GetMaturationItemByGUID(EI.GUID);
        if (pos >= 0) {
            _MaturationList.remove(pos);
        }
        this.Save(); //On sauvegarde après la suppression
    }

    /**
     * Ajout d'une préparation pour une recette
     */
    public void Add(Recette EI) {
        MaturationItem di = new MaturationItem();
        di.GUID = UUID.randomUUID();
        di.GUID_Recipie = EI.GUID;
        di.StartDate = Calendar.getInstance();
        Calendar EndDate = (Calendar) di.StartDate.clone();
        EndDate.add(Calendar.HOUR, EI.Maturation); //Maturation exprimée en heures
        // Duration is stored in seconds: a recipe with Maturation 48 ends 48 hours after the
        // start, giving 172800 seconds.
        di.Duration = (EndDate.getTimeInMillis() - di.StartDate.getTimeInMillis()) / 1000;
        _MaturationList.add(di);
        this.Save(); //On sauvegarde après l'ajout
    }
}
