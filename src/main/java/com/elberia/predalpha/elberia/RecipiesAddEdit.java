/*
 * Form for creating or editing a recipe. The recipe arrives as a serializable extra keyed by the
 * Recette class's simple name; without one a blank recipe is made and the delete section is
 * hidden. Name, description, category, a PG/VG slider, day and hour maturation spinners and one
 * inflated row per additive are filled from it. Saving validates, copies the form back onto the
 * recipe, hands it to the application's MyRecipies and returns it as the result; additives are
 * rebuilt from the rows on screen, so the rows hold the edits until then.
 */
package com.elberia.predalpha.elberia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.Diy.Additif;
import com.elberia.predalpha.elberia.Classes.Diy.Category;
import com.elberia.predalpha.elberia.Classes.Diy.CategoryAdapter;
import com.elberia.predalpha.elberia.Classes.Diy.Maturation;
import com.elberia.predalpha.elberia.Classes.Diy.Milliliter;
import com.elberia.predalpha.elberia.Classes.Diy.Recette;
import com.elberia.predalpha.elberia.Classes.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class RecipiesAddEdit extends MyActivity {
    private Spinner spCategory;
    private EditText etName;
    private EditText etDescription;
    private Spinner spDays;
    private Spinner spHours;
    private SeekBar sbPGVG;
    private TextView tvPG;
    private TextView tvVG;
    private LinearLayout llAdditifs;

    /**
     * One adapter shared by every additive row's quantity spinner.
     */
    ArrayAdapter<Milliliter> adapterML;

    private Button btAddAdditif;

    // Bundle datas
    private Recette recette;
    /**
     * True when no recipe came in, so saving also opens the new recipe's detail screen.
     */
    private Boolean isNewRecette=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipies_add_edit);

        // Category
        spCategory = (Spinner)findViewById(R.id.spCategory);
        CategoryAdapter categoryAdapter=new CategoryAdapter(Category.RecipieCategorieList());
        spCategory.setAdapter(categoryAdapter);

        etName = (EditText)findViewById(R.id.etName);
        etDescription = (EditText)findViewById(R.id.etDescription);
        sbPGVG = (SeekBar)findViewById(R.id.sbPGVG);
        sbPGVG.setOnSeekBarChangeListener(sbPGVGchanged);

        tvPG = (TextView)findViewById(R.id.tvPG);
        tvVG = (TextView)findViewById(R.id.tvVG);

        llAdditifs = (LinearLayout)findViewById(R.id.llAdditifs);

        // Time to vape
        spDays = (Spinner)findViewById(R.id.spDays);
        ArrayAdapter<String> adapterDays=new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,Maturation.DayList());
        adapterDays.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spDays.setAdapter(adapterDays);

        spHours = (Spinner)findViewById(R.id.spHours);
        ArrayAdapter<String> adapterHours=new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,Maturation.HourList());
        adapterHours.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spHours.setAdapter(adapterHours);

        // Create adapter for Milliliter combo
        adapterML=new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, Milliliter.MilliliterList());
        adapterML.setDropDownViewResource(android.R.layout.simple_list_item_1);

        btAddAdditif = (Button)findViewById(R.id.btAddAdditif);

        // Runs last because it needs every view and adapter, including adapterML for the additive
        // rows.
        DataBind();
    }

    // Validate Percent and display percent
    private SeekBar.OnSeekBarChangeListener sbPGVGchanged = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is the VG percentage and PG is the rest of 100; e.g. progress 70 shows PG
            // 30 % and VG 70 %.
            tvPG.setText((100-progress) + " %");
            tvVG.setText(progress + " %");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // Position of the value in the adapter, -1 if absent
    static private int MilliliterIndexOf(Adapter adapter, double val){
        int i;
        int count=adapter.getCount();
        // Matches by exact double equality on fVal, so a stored quantity is found only if it
        // equals a listed value exactly.
        for(i=0;i<count;i++)
            if(((Milliliter)adapter.getItem(i)).fVal==val)
                return i;
        return -1;
    }

    private void DataBind(){
        // Retrieve bundle
        Intent intent = getIntent();
        recette=(Recette)intent.getSerializableExtra(Recette.class.getSimpleName());

        // Build if no detail
        int mDays=0;
        int mHours=1;
        if (recette==null){
            isNewRecette=true;
            recette=new Recette();

            // Hide delete button
            LinearLayout layoutDelete=(LinearLayout)findViewById(R.id.layoutDelete);
            layoutDelete.setVisibility(LinearLayout.GONE);
        }else {
            // Split maturation hours into days and hours
            if (recette.Maturation!=0){
                // Splits total hours into whole days and leftover hours; e.g. 50 gives 2 days and
                // 2 hours, 48 gives 2 and 0, 5 gives 0 and 5. A stored 0 keeps the default of 0
                // days and 1 hour.
                mDays = recette.Maturation / 24;
                if (mDays==0)
                    mHours=recette.Maturation;
                else
                    mHours=recette.Maturation-mDays*24;
            }
        }

        // Bind data
        etName.setText(recette.Nom.toString());
        etDescription.setText(recette.Description.toString());
        // Spinner position is CategoryID minus one, so ids are taken as 1-based in the order of
        // RecipieCategorieList; saving reads the id back from the selected Category.
        spCategory.setSelection(recette.CategoryID - 1);
        sbPGVG.setProgress((int)Math.round(recette.VgTaux));
        // Spinner positions stand for day and hour counts, the same mapping UpdateRecipe uses to
        // rebuild Maturation.
        spDays.setSelection(mDays);
        spHours.setSelection(mHours);

        DataBindDetails();
    }

    private void DataBindDetails(){
        List<Additif> listeAdditifs = recette.AdditifItems;
        // Adds one editable row per stored additive; a null or empty list adds none.
        if (listeAdditifs!=null && listeAdditifs.size()>0)
            for(Additif item:listeAdditifs){
                // Bind additif and set value
                BindAdditif(item);
            }
    }

    public void AddAdditif(View view){
        // Adds a blank additive row; the View argument is not used.
        BindAdditif(null);
    }

    private void BindAdditif(Additif additif){
        // Inflated without a parent, then appended to llAdditifs.
        View v=getLayoutInflater().inflate(R.layout.additif_editview,null,false);
        EditText etAdditifName = (EditText) v.findViewById(R.id.etAdditifName);
        Spinner spML = (Spinner) v.findViewById(R.id.spML);
        spML.setAdapter(adapterML);

        // A null additive means a new blank row, whose name field takes focus.
        if (additif==null){
            additif=new Additif();
            etAdditifName.requestFocus();
        }
        // All cases of init
        etAdditifName.setText(additif.Nom);
        int pos=MilliliterIndexOf(adapterML,additif.QteMl);
        // If the quantity is not in the list the spinner keeps its first entry.
        if(pos>=0)
            spML.setSelection(pos);
        // The tag keeps the additive, though saving builds new additives from the row's fields.
        v.setTag(additif);
        llAdditifs.addView(v);
    }

    public void DeleteAdditif(View v){
        // Removes the clicked view's parent, which is the additive row when the button sits
        // directly in the row's root layout.
        llAdditifs.removeView((View)v.getParent());
    }

    private Boolean CheckDatas(){
        // True only if the name is not blank and every LinearLayout row has a non-blank additive
        // name; the first blank field gets focus, and whitespace-only text counts as blank.
        Boolean bReturn=false;
        // Check name
        if (etName.getText().toString().trim().equals(""))
            etName.requestFocus();
        else{
            // Check composants if present
            bReturn=true;
            int childcount = llAdditifs.getChildCount();

            for (int i=0; i < childcount; i++){
                View v = llAdditifs.getChildAt(i);
                // Only LinearLayout children are treated as additive rows.
                if(v instanceof LinearLayout){
                    EditText etAdditifName = (EditText)v.findViewById(R.id.etAdditifName);
                    if (etAdditifName.getText().toString().trim().equals("")) {
                        etAdditifName.requestFocus();
                        return false;
                    }
                }
            }
        }
        return bReturn;
    }

    public void UpdateRecipe(View v){
        // Saves only when CheckDatas passes; otherwise the blank field it focused is left for the
        // user.
        if (CheckDatas()){
            recette.Nom = etName.getText().toString();
            recette.Description = etDescription.getText().toString();
            recette.CategoryID = ((Category)spCategory.getSelectedItem()).id;
            // Days position times 24 plus hours position; e.g. 1 day and 3 hours store 27.
            recette.Maturation=spDays.getSelectedItemPosition()*24+spHours.getSelectedItemPosition();
            recette.VgTaux = sbPGVG.getProgress();

            // Rebuild additives from the views
            recette.AdditifItems.clear();
            List<Additif> listAdditif=new ArrayList<>();

            int childcount = llAdditifs.getChildCount();
            for (int i=0; i < childcount; i++){
                View vTemp = llAdditifs.getChildAt(i);
                if(vTemp instanceof LinearLayout){
                    EditText etAdditifName = (EditText)vTemp.findViewById(R.id.etAdditifName);
                    Spinner  spML = (Spinner)vTemp.findViewById(R.id.spML);
                    Additif ad=new Additif(etAdditifName.getText().toString(),((Milliliter)spML.getSelectedItem()).fVal);
                    recette.AdditifItems.add(ad);
                }
            }

            // application context
            MyApplication mApplication=(MyApplication)getApplicationContext();
            // save in recipies context
            mApplication.MyRecipies.Add(recette);
            // result intent
            getIntent().putExtra(Recette.class.getSimpleName(), recette);
            setResult(RESULT_OK,getIntent());
            finish();
            // Navigate to new if needed
            if (isNewRecette){
                Intent intentDetail = new Intent(getApplicationContext(), RecipiesDetail.class);
                intentDetail.putExtra(Recette.class.getSimpleName(), recette);
                startActivityForResult(intentDetail, 0);
            }
        }
    }

    public void DeleteRecipe(View v){
        // The dialog strings come from the application context's resources.
        Resources res = MyApplication.getAppContext().getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(res.getString(R.string.Recipy_MessageDeleteConfirm_Text)).setPositiveButton(res.getString(R.string.Recipy_MessageDeleteConfirm_OK), dialogClickListener)
                .setNegativeButton(res.getString(R.string.Recipy_MessageDeleteConfirm_Cancel), dialogClickListener).show();
    }

    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                // Confirm removes the recipe from MyRecipies and closes with RESULT_OK and no
                // data; cancel only dismisses the dialog.
                case DialogInterface.BUTTON_POSITIVE:
                    MyApplication mApplication=(MyApplication)getApplicationContext();
                    mApplication.MyRecipies.Remove(recette);
                    setResult(RESULT_OK);
                    finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
        }
    };

    public void CancelRecipe(View v){
        // Closes without touching the recipe or MyRecipies.
        setResult(RESULT_CANCELED);
        finish();
    }
}
