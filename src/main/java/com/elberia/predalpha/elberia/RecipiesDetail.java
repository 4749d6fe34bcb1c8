/*
 * Shows one recipe and offers edit, delete and start-steeping actions. The recipe arrives in the
 * launching Intent as a Serializable extra, keyed by the Recette simple class name. onCreate looks
 * up the views and calls DataBind, which fills the header fields and then calls DataBindDetails
 * for the additive rows. DataBind runs again whenever the edit screen returns a changed recipe.
 * Every action that changes data sets RESULT_OK before closing, so the caller can tell it should
 * refresh.
 */
package com.elberia.predalpha.elberia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.Diy.Additif;
import com.elberia.predalpha.elberia.Classes.Diy.Category;
import com.elberia.predalpha.elberia.Classes.Diy.Recette;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Utils;

import java.text.DateFormat;
import java.util.List;

public class RecipiesDetail extends MyActivity {
    private Recette recette;

    private RelativeLayout llCategoryColor;
    private TextView etCategory;
    private TextView etDescription;
    private TextView etCreationDate;
    private TextView etPG;
    private TextView etVG;
    private TextView etOthers;
    private TextView etDays;
    private TextView etHours;
    private LinearLayout llAdditifs;
    private LinearLayout llAdditifsTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipies_detail);

        Intent intent = getIntent();
        // The key must match the one EditRecipe and the edit screen use. This field holds the
        // shown recipe and is replaced when an edit comes back.
        recette = (Recette) intent.getSerializableExtra(Recette.class.getSimpleName());

        llCategoryColor = (RelativeLayout) findViewById(R.id.llCategoryColor);

        etCategory = (TextView) findViewById(R.id.etCategory);
        etDescription = (TextView) findViewById(R.id.etDescription);
        etCreationDate = (TextView) findViewById(R.id.etCreationDate);
        etPG = (TextView) findViewById(R.id.etPG);
        etVG = (TextView) findViewById(R.id.etVG);
        etOthers = (TextView) findViewById(R.id.etOthers);
        etDays = (TextView) findViewById(R.id.etDays);
        etHours = (TextView) findViewById(R.id.etHours);

        llAdditifs = (LinearLayout) findViewById(R.id.llAdditifs);
        llAdditifsTemplate = (LinearLayout) findViewById(R.id.llAdditifsTemplate);

        DataBind();
    }

    private void DataBind() {
        setTitle(recette.Nom.toString());

        try {
            List<Category> listeCategories = Category.RecipieCategorieList();
            // Category IDs are 1-based positions in RecipieCategorieList, so CategoryID 3 reads
            // index 2. An ID outside the list, or any other failure here, is swallowed and leaves
            // the layout's default color and text.
            Category CurrentCat = listeCategories.get(recette.CategoryID - 1);

            llCategoryColor.setBackgroundColor(CurrentCat.color);

            etCategory.setText(CurrentCat.value);
        } catch (Exception e) { }

        etDescription.setText(recette.Description.toString());

        etCreationDate.setText(Utils.I18nToString(recette.CreationDate, DateFormat.SHORT));

        //Set Proportions
        double pg = 0;
        double vg = 0;
        double others = 0;

        try {
            double[] returnVal = new double[3];
            // Primitive arguments are passed by value, so the three proportions come back through
            // returnVal in PG, VG, others order. If the call throws, all three stay 0 and are
            // still displayed.
            recette.CalculateProportions(pg, vg, others, returnVal);
            pg = returnVal[0];
            vg = returnVal[1];
            others = returnVal[2];
        } catch (Exception e) {}
        etPG.setText(Utils.I18nDoubleToString(pg));
        etVG.setText(Utils.I18nDoubleToString(vg));
        etOthers.setText(Utils.I18nDoubleToString(others));

        double nbJoursMaturation = 0;
        double nbHeuresMaturation = 0;

        try {
            nbHeuresMaturation = recette.Maturation;
            // Maturation is held in hours and split into whole days and leftover hours, so 50
            // hours gives 2 days and 2 hours.
            nbJoursMaturation = (int) (nbHeuresMaturation / 24);
            nbHeuresMaturation = nbHeuresMaturation - (nbJoursMaturation * 24);
        } catch (Exception e) {}
        etDays.setText(Integer.toString((int) nbJoursMaturation));
        etHours.setText(Integer.toString((int) nbHeuresMaturation));

        DataBindDetails();
    }

    private void DataBindDetails() {
        // Clearing first keeps rows from piling up when DataBind runs again after an edit.
        llAdditifs.removeAllViews();

        List<Additif> listeAdditifs = recette.AdditifItems;

        if (listeAdditifs != null) {
            if (listeAdditifs.size() > 0) {
                String ml = MyApplication.getAppContext().getResources().getString(R.string.Recipy_Milliliters);

                for (Additif item : listeAdditifs) {
                    // Inflating with no parent gives a detached row whose root layout attributes
                    // are not applied. addView then attaches it to llAdditifs.
                    View v = getLayoutInflater().inflate(R.layout.additif_view, null, false);

                    TextView etAdditifName = (TextView) v.findViewById(R.id.etAdditifName);
                    etAdditifName.setText(item.Nom);
                    TextView etAdditifQty = (TextView) v.findViewById(R.id.etAdditifQty);
                    etAdditifQty.setText(Utils.I18nDoubleToString(item.QteMl) + " " + ml.toString());

                    llAdditifs.addView(v);
                }
            }
        }
    }

    /**
     * Opens the edit screen on the current recipe with request code 0. Its answer lands in
     * onActivityResult, which does not check the code.
     */
    public void EditRecipe(View v) {
        Intent intent = new Intent(getApplicationContext(), RecipiesAddEdit.class);
        intent.putExtra(Recette.class.getSimpleName(), recette);
        startActivityForResult(intent, 0);
    }

    /**
     * One listener serves both dialog buttons. Confirming removes the recipe from the
     * application's MyRecipies store, reports RESULT_OK and closes; cancelling only lets the
     * dialog close.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    MyApplication myApplication = (MyApplication) getApplicationContext();
                    myApplication.MyRecipies.Remove(recette);
                    RecipiesDetail.this.setResult(Activity.RESULT_OK);
                    RecipiesDetail.this.finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    /**
     * Nothing is removed until the positive button reaches dialogClickListener.
     */
    public void DeleteRecipe(View v) {
        Resources res = MyApplication.getAppContext().getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(res.getString(R.string.Recipy_MessageDeleteConfirm_Text))
                .setPositiveButton(res.getString(R.string.Recipy_MessageDeleteConfirm_OK), dialogClickListener)
                .setNegativeButton(res.getString(R.string.Recipy_MessageDeleteConfirm_Cancel), dialogClickListener).show();
    }

    /**
     * Adds the recipe to the application's MyPreparations list and closes with RESULT_OK, with no
     * confirmation step.
     */
    public void LaunchSteeping(View v) {
        MyApplication myApplication = (MyApplication) getApplicationContext();
        myApplication.MyPreparations.Add(recette);

        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancel marks this screen as changed, so its own caller refreshes
        // too. Without returned data the screen closes; otherwise the returned recipe replaces the
        // held one and every field is rebound.
        if (resultCode != RESULT_CANCELED) {
            this.setResult(Activity.RESULT_OK);

            if (data == null) {
                this.finish();
            } else {
                recette = (Recette) data.getSerializableExtra(Recette.class.getSimpleName());
                DataBind();
            }
        }
    }
}
