/*
 * Lets the user set up a coil with five spinners and three seek bars, and shows the computed
 * resistance, current, power and heating coefficient, recoloring a heating panel from that
 * coefficient. onCreate binds the views and connects every control to Calculation. It then starts
 * LoadDatasAsync, which reads the metal and gauge lists, puts them in the two adapters, picks
 * default selections and sets isReadyForCalculation. Calculation does nothing until that flag is
 * set. After that, each change starts a CalculationAsync that builds a CoilHelper from the current
 * control values and writes its results to the text views. getDiameter, getWraps and getVolt turn
 * seek bar progress into numbers, and the listeners, the increment handlers and the calculation
 * all share them.
 */
package com.elberia.predalpha.elberia;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.CoilHelper;
import com.elberia.predalpha.elberia.Classes.Gauge.GaugeHelper;
import com.elberia.predalpha.elberia.Classes.Gauge.GaugeItem;
import com.elberia.predalpha.elberia.Classes.LegHelper;
import com.elberia.predalpha.elberia.Classes.Metal.MetalHelper;
import com.elberia.predalpha.elberia.Classes.Metal.MetalItem;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Preference.Preference;

import java.util.ArrayList;
import java.util.List;

public class CoilGenerator extends MyActivity {

    private TextView txtDiameterWire;
    private TextView txtCoilWraps;
    private TextView txtVoltage;

    private TextView txtOhm;
    private TextView txtAmp;
    private TextView txtHeat;
    private TextView txtWatt;
    private ImageView imgCoefChauffe;
    private LinearLayout llHeating;

    private SeekBar sbDiameterWire;
    private SeekBar sbCoilWraps;
    private SeekBar sbVoltage;

    /**
     * The two adapters wrap these same list instances, so filling them in LoadDatasAsync and
     * calling notifyDataSetChanged is what fills the spinners. Until then both spinners have no
     * items.
     */
    private List<MetalItem> arMetals = new ArrayList<MetalItem>();
    private List<GaugeItem> arGauges = new ArrayList<GaugeItem>();

    private ArrayAdapter<MetalItem> MetalItemAdapter;
    private ArrayAdapter<GaugeItem> GaugeItemAdapter;

    private Spinner spinnerNbCoils;
    private Spinner spinnerNbWires;
    private Spinner spinnerLegLength;
    private Spinner spWireType;
    private Spinner spWireDiameter;

    /**
     * Stays false until LoadDatasAsync has filled the metal and gauge spinners, so control events
     * fired during setup start no calculation with empty selections.
     */
    private boolean isReadyForCalculation = false;

    /**
     * Progress is in tenths: progress 25 gives 2.5.
     */
    private double getDiameter(int Progress) {  return (double) Progress / 10; }

    /**
     * Maps progress to a fifth of its value rounded to the nearest half turn: progress 12 gives
     * 2.4, doubled 4.8, rounded 5, halved 2.5; progress 11 gives 2.2, doubled 4.4, rounded 4, so
     * 2.0.
     */
    private double getWraps(int Progress){
       double savedWraps = (Progress * 20) / 100f;
       return Math.round(savedWraps * 2) / 2f;
    }

    /**
     * Progress is in tenths of a volt: progress 37 gives 3.7.
     */
    private double getVolt(int Progress){ return (double) Progress / 10; }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coil_generator);

        //Charge l'interface issues des layout
        //Mets un event sur le Spinner
        txtOhm = (TextView) findViewById(R.id.txtOhm);
        txtAmp = (TextView) findViewById(R.id.txtAmp);
        txtHeat = (TextView) findViewById(R.id.txtHeat);
        txtWatt = (TextView) findViewById(R.id.txtWatt);
        llHeating = (LinearLayout) findViewById(R.id.llHeating);
        imgCoefChauffe = (ImageView) findViewById(R.id.imgHeating);

        // The items of this spinner and spinnerNbWires are not set here. CalculationAsync casts
        // the selected item to String and parses it as an int, so every entry must be a numeric
        // string.
        spinnerNbCoils = (Spinner) findViewById(R.id.spinnerNbCoils);
        spinnerNbCoils.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Calculation();
            }
            public void onNothingSelected(AdapterView<?> parent) {};
        });

        spinnerNbWires = (Spinner) findViewById(R.id.spinnerNbWires);
        spinnerNbWires.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Calculation();
            }
            public void onNothingSelected(AdapterView<?> parent) {};
        });

        spinnerLegLength = (Spinner) findViewById(R.id.spinnerLegLength);

        // Création de l'ArrayAdapter en utilisant la liste des longueurs de pattes
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LegHelper.getListe());

        // Spécification de la liste des choix lorsqu'il apparait
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

        // Application de l'adapter au spinner
        spinnerLegLength.setAdapter(dataAdapter);
        // Index 3 is the default, which CalculationAsync turns into a leg length of 4.
        spinnerLegLength.setSelection(3);

        spinnerLegLength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Calculation();
            }
            public void onNothingSelected(AdapterView<?> parent) {};
        });

        MetalItemAdapter = new ArrayAdapter<MetalItem>(this,android.R.layout.simple_spinner_item, arMetals);
        MetalItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        GaugeItemAdapter = new ArrayAdapter<GaugeItem>(this,android.R.layout.simple_spinner_item, arGauges);
        GaugeItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spWireType = (Spinner) findViewById(R.id.spinnerWireType);
        spWireType.setAdapter(MetalItemAdapter);
        spWireType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Calculation();
            }
            public void onNothingSelected(AdapterView<?> parent) {};
        });

        spWireDiameter = (Spinner) findViewById(R.id.spinnerWireDiameter);
        spWireDiameter.setAdapter(GaugeItemAdapter);
        spWireDiameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Calculation();
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });

        txtDiameterWire = (TextView) findViewById(R.id.txtDiamResistance);
        sbDiameterWire = (SeekBar) findViewById(R.id.sbDiameterWire);

        txtCoilWraps = (TextView) findViewById(R.id.txtCoilWraps);
        sbCoilWraps = (SeekBar) findViewById(R.id.sbCoilWraps);

        txtVoltage = (TextView) findViewById(R.id.txtVoltage);
        sbVoltage = (SeekBar) findViewById(R.id.sbVoltage);

        sbDiameterWire.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double ResultDiameter;

                // Progress 0 is pushed back to 1, which fires this listener again with 1, so the
                // lowest diameter shown and used is 0.1 and no calculation runs for 0.
                if(progress == 0)  seekBar.setProgress(1);
                else {
                    try {ResultDiameter = getDiameter(progress);}
                    catch (Exception e) {ResultDiameter = 0.1; seekBar.setProgress(1);}

                    txtDiameterWire.setText(String.format("%.1f", ResultDiameter));
                    Calculation();

                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Unlike the other two bars, there is no zero guard here, so progress 0 shows 0.0 wraps
        // and still triggers a calculation.
        sbCoilWraps.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double Nearest0_5 = getWraps(progress);
                txtCoilWraps.setText(String.format("%.1f", Nearest0_5));
                Calculation();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        sbVoltage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double ResultDiameter;

                // Same zero guard as the diameter bar: the voltage never drops below 0.1.
                if(progress == 0)   seekBar.setProgress(1);
                else {
                    try { ResultDiameter = getVolt(progress);}
                    catch (Exception e) {ResultDiameter = 0.1; seekBar.setProgress(1);}

                    txtVoltage.setText(String.format("%.1f", ResultDiameter));
                    Calculation();


                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Loading runs after every listener is attached; its completion is what enables
        // Calculation.
        LoadDatasAsync LDA = new LoadDatasAsync(this);
        LDA.execute();
    }

    /**
     * A one-step increment moves the diameter by 0.1. The progress change fires the bar's
     * listener, which updates the text and recalculates.
     */
    public void IncSbDiameterWire(View v){
        try{
           sbDiameterWire.incrementProgressBy(1);
        }
        catch (Exception e){

        }
    }

    /**
     * Advances the bar by as many steps as needed to reach the next displayed half turn, because
     * single steps often round to the same value.
     */
    public void IncSbCoilWraps(View v){
        int currentProgress = sbCoilWraps.getProgress();
        double nearestPoint5 = getWraps(currentProgress);
        double NewNearestPoint5 = nearestPoint5;
        int inc=0;
        // Avance jusqu'au prochain palier de 0.5 tour
        while (nearestPoint5 == NewNearestPoint5){
            inc++;
            NewNearestPoint5 = getWraps(currentProgress + inc);

        }

        try{
            sbCoilWraps.incrementProgressBy(inc);
        }
        catch (Exception e){

        }
    }

    public void IncSbVoltage(View v){
        try{
            sbVoltage.incrementProgressBy(1);
        }
        catch (Exception e){

        }
    }

    /**
     * Each call starts a new task, so several calculations may be in flight after quick changes;
     * each one writes its own results when it finishes.
     */
    private void Calculation(){
        if(isReadyForCalculation == true) {
            CalculationAsync calculAsync = new CalculationAsync();
            calculAsync.execute();
        }
    }

    /**
     * Reads the metal and gauge lists off the UI thread, then fills the spinners and turns on
     * calculation.
     */
    private class LoadDatasAsync extends AsyncTask<Void, Void, Void> {

        private Context ctx;
        private List<MetalItem> metals;
        private List<GaugeItem> gauges;

        public LoadDatasAsync(Context co){
            ctx = co;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are read in the background, but the adapters' lists are filled and
            // notified only in onPostExecute on the UI thread, where the spinners read them.
            metals = MetalHelper.GetList(ctx);
            gauges = GaugeHelper.GetList(ctx);
            return null;
        }

        /**
         * The lists are filled before each notify so the adapters see the items. The default
         * selections are made before the flag is set, and an explicit Calculation call follows so
         * results appear without waiting for a selection callback.
         */
        protected void onPostExecute(Void result) {
            arMetals.addAll(metals);
            arGauges.addAll(gauges);
            MetalItemAdapter.notifyDataSetChanged();
            spWireType.setSelection(2);
            GaugeItemAdapter.notifyDataSetChanged();
            // The default gauge index depends on the millimeter-accuracy preference: 67 when it is
            // on, otherwise 12.
            if (Preference.getIsMillimeterAccuracy()==true)
                spWireDiameter.setSelection(67);
            else spWireDiameter.setSelection(12);

            isReadyForCalculation = true;
            Calculation();
        }
    }

    /**
     * Builds a CoilHelper from the current control values in the background, then shows its
     * results on the UI thread through the CH field.
     */
    private class CalculationAsync extends AsyncTask<Void, Void, Void> {

        private CoilHelper CH;

        @Override
        protected Void doInBackground(Void... params) {

            // The leg-length spinner position is zero-based, so position 3 means a length of 4.
            // The same value is passed for both of the last two CoilHelper arguments.
            int LegLength = spinnerLegLength.getSelectedItemPosition() + 1;
            CH = new CoilHelper((MetalItem) spWireType.getSelectedItem(), (GaugeItem) spWireDiameter.getSelectedItem(), getWraps(sbCoilWraps.getProgress()),
                            getDiameter(sbDiameterWire.getProgress()), getVolt(sbVoltage.getProgress()),Integer.parseInt((String) spinnerNbCoils.getSelectedItem())
                            ,Integer.parseInt((String)spinnerNbWires.getSelectedItem()),LegLength, LegLength);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Every result is shown with two decimals.
            txtOhm.setText(String.format("%.2f",CH.Resistance));
            txtAmp.setText(String.format("%.2f", CH.courant));
            txtWatt.setText(String.format("%.2f",CH.Puissance));
            txtHeat.setText(String.format("%.2f",CH.CoefChauffe));

            //Met une color sur la partie chauffe
            int drawableID = R.drawable.like_small;
            int StatusColorID = R.color.accentuated_Dark;

            // The coefficient picks the icon and color: below 0.18 it is cold, above 0.32 it is
            // fire, and anything between (e.g. 0.25) keeps the default icon and accent color.
            if (CH.CoefChauffe < 0.18){
                drawableID = R.drawable.cold;
                StatusColorID = R.color.coilCold;
            }
            else if (CH.CoefChauffe > 0.32){
                drawableID =  R.drawable.fire;
                StatusColorID = R.color.coilHot;
            }

            // The image and background change only when no image is set yet, or when the tag
            // stored with the last image differs from the one chosen now. This skips redundant
            // resets when the heat band has not changed.
            if(imgCoefChauffe.getDrawable() == null || (imgCoefChauffe.getTag() != null && (int) imgCoefChauffe.getTag() != drawableID ))
            {
                imgCoefChauffe.setImageResource(drawableID);
                imgCoefChauffe.setTag(drawableID);
                llHeating.setBackgroundResource(StatusColorID);
            }

        }
    }
}
