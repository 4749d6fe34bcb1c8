package com.elberia.predalpha.elberia.Classes.Diy;

import java.io.Serializable;
import java.util.Calendar;
import java.util.UUID;

/**
 * Le calcul se fait en seconde, on transforme en ms après
 */
public class MaturationItem implements Serializable {
    public UUID GUID;
    public UUID GUID_Recipie;
    public Calendar StartDate;
    public Long Duration; //Durée en seconde
    public transient int percentStatus = 0; //Stockage du status en pourcentage
    public transient Long remainingTime = 0L; //Stockage du temps restant


    /**
     * Fills percentStatus and remainingTime (in ms) from StartDate and Duration. Gson skips
     * transient fields, so both are recomputed after loading.
     */
    public void CalculateCompletionTime() {

        // Once 100 is reached, the values stay fixed.
        if (percentStatus != 100) { //Si 100 c'est que c'est terminé on ne recalcule pas tout

            long now = Calendar.getInstance().getTimeInMillis();  //Now
            long start = StartDate.getTimeInMillis();

            Calendar endDate = (Calendar) StartDate.clone();
            endDate.add(Calendar.SECOND, Duration.intValue()); //Date de fin du chargement
            long end = endDate.getTimeInMillis();

            if (end <= now) {
                percentStatus = 100;
                remainingTime = 0L;
            } else {
                // For example, a 10 h duration with 2.5 h left gives 100 - 25 = 75.
                percentStatus = (int) (100 - ((end - now) * 100) / (end - start));
                remainingTime = end - now; //temps restant
            }

        }


    }
}
