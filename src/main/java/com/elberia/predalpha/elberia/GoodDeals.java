/*
 * Shows deals from each subscribed provider in an expandable list grouped by publication day,
 * newest first. onCreate starts one pool task per subscribed provider and then a wait task. Each
 * provider task fetches in the background, then appends its items to listData on the main thread
 * and raises a counter. The wait task polls that counter against the number started, then sorts,
 * groups and refreshes the adapter. Image items then get their bitmaps loaded, each load
 * refreshing the list again, and tapping a deal opens its web link.
 */
package com.elberia.predalpha.elberia;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.elberia.predalpha.elberia.Classes.Deals.AbstractDealsProvider;
import com.elberia.predalpha.elberia.Classes.Deals.DealsData;
import com.elberia.predalpha.elberia.Classes.Deals.DealsDataAdapter;
import com.elberia.predalpha.elberia.Classes.Deals.DealsDataProviderItem;
import com.elberia.predalpha.elberia.Classes.Deals.DealsItem;
import com.elberia.predalpha.elberia.Classes.Deals.DealsItemImage;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Preference.Preference;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GoodDeals extends MyActivity {
    private ProgressBar pBar;
    private ExpandableListView lvDeals;

    /**
     * Flat list filled by the provider tasks, then split by PrepareListData into listDataHeader
     * and listDataChild.
     */
    private List<DealsItem> listData = new ArrayList<>();
    /**
     * Group titles as full-style date strings in first-seen order; each one is a key of
     * listDataChild.
     */
    private List<String> listDataHeader =new ArrayList<>();
    private HashMap<String,List<DealsItem>> listDataChild =new HashMap<>();
    /**
     * The adapter is built on these list and map objects, which are filled in place afterwards and
     * announced with notifyDataSetChanged.
     */
    private DealsDataAdapter adapter=new DealsDataAdapter(listDataHeader,listDataChild);

    /**
     * Set in onPause to whether the activity is finishing; background work and loops check it to
     * stop early, and volatile lets pool threads see the change.
     */
    private volatile Boolean needToFreeRessources=false;

    /**
     * Each instance counts its own tasks, so a recreated screen is not told of the old one's. They
     * are volatile because the wait task reads them on a pool thread.
     */
    private volatile int NumberOfValidProviders=0;
    private volatile int NumberOfValidProvidersExecuted=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_deals);

        pBar = (ProgressBar) findViewById(R.id.progressBar);
        lvDeals = (ExpandableListView) findViewById(R.id.lvGoodDeals);
        lvDeals.setAdapter(adapter);

        // Reset before counting so the wait task compares only against this run's starts.
        NumberOfValidProviders=0;
        NumberOfValidProvidersExecuted=0;

        List<DealsDataProviderItem> listProvider=AbstractDealsProvider.DealsProviderList();
        for(DealsDataProviderItem item :listProvider) {
            // Each subscribed provider gets a task and raises the count first; since completions
            // are counted on the main thread after onCreate returns, the wait task cannot see
            // equal counts too early.
            if (Preference.getSubscribtion(item.Classe)) {
                NumberOfValidProviders++;
                DealsProviderDataSingleAsync DPDSA = new DealsProviderDataSingleAsync();
                DPDSA.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
            }
        }

        // Started after every provider task, so NumberOfValidProviders is final; with no
        // subscriptions both counts are 0 and it finishes at once, hiding the progress bar over an
        // empty list.
        DealsProviderTaskWaitAsync DPTWA = new DealsProviderTaskWaitAsync();
        DPTWA.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Groups and child click
        lvDeals.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Animation FadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                v.startAnimation(FadeIn);

                // Resolves the tapped deal from its group's date key and its child index.
                final DealsItem CurrentItem = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                // The link opens animDuration milliseconds later, once the animation has played,
                // without holding the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri webpage = Uri.parse(CurrentItem.WebLink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            // The viewer starts only if some app can handle the link; otherwise,
                            // or if parsing throws, the tap does nothing.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        } catch (Exception ex) {
                        }
                    }
                }, getResources().getInteger(R.integer.animDuration));
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity tells its tasks to stop; a pause that leaves it alive lets
        // loading go on, and a later such pause sets the flag back to false.
        needToFreeRessources=isFinishing();
    }

    /**
     * Groups the sorted listData by day: each date is formatted in the full style, and the first
     * time that text appears a new header and child list are made; later items are appended to it.
     * As listData is sorted newest first, headers come out newest first and items keep their order
     * within a day. Example: two items on one day followed by one older item give two headers, the
     * first with two children. The loop stops early if the activity is finishing.
     */
    private void PrepareListData(){
        // get date and add it
        for(DealsItem item : listData){
            if(needToFreeRessources)    break;

            Date dPubli = item.DatePublication;
            String sDate = DateFormat.getDateInstance(DateFormat.FULL).format(dPubli);
            if (!listDataHeader.contains(sDate)){
                listDataHeader.add(sDate);
                List<DealsItem> lDeals =new ArrayList<>();
                lDeals.add(item);
                listDataChild.put(sDate,lDeals);
            }else{
                List<DealsItem> lDeals=listDataChild.get(sDate);
                lDeals.add(item);
            }

            // Image loading
            if (item instanceof DealsItemImage){
                DealsItemImage dImage=(DealsItemImage)item;
                DealsGetImageAsync DGIA=new DealsGetImageAsync();
                // One task per image item; execute runs them one after another on AsyncTask's
                // serial executor, and each refreshes the list when its bitmap is set.
                DGIA.execute(dImage);
            }
        }
    }

    private class DealsGetImageAsync extends AsyncTask<DealsItemImage,Void,Void>{

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(DealsItemImage... params) {
            // Skips the download once the activity is finishing; the bitmap is written straight
            // onto the item held in listDataChild.
            if(!needToFreeRessources)
                params[0].imgBitmap=ImageLoader.getInstance().loadImageSync(params[0].imgURL);
            return null;
        }

        @Override
        protected void onPostExecute(Void v){
            adapter.notifyDataSetChanged();
        }
    }

    private class DealsProviderDataAsync extends AsyncTask<List<DealsDataProviderItem>,Void,Void>{
        @Override
        protected Void doInBackground(List<DealsDataProviderItem>... params) {
            for(DealsDataProviderItem item : params[0]) {
                if (needToFreeRessources) break;
                if (Preference.getSubscribtion(item.Classe)){
                    DealsData dd = new DealsData(item.Classe);
                    listData.addAll(dd.GetData());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid){
            Collections.sort(listData, new Comparator<DealsItem>() {
                @Override
                public int compare(DealsItem lhs, DealsItem rhs) {
                    return (lhs.DatePublication != null && rhs.DatePublication != null) ? rhs.DatePublication.compareTo(lhs.DatePublication) : 0;
                }
            });

            // Remove progress
            pBar.setVisibility(View.GONE);

            PrepareListData();
            adapter.notifyDataSetChanged();
        }
    }

    private class DealsProviderTaskWaitAsync extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            // Polls every 100 ms until each started provider task has reported back or the
            // activity is finishing. Example: with three subscriptions the loop ends after the
            // third onPostExecute has raised the executed count to 3.
            while(NumberOfValidProviders!=NumberOfValidProvidersExecuted && !needToFreeRessources){
                try{
                    Thread.sleep(100);
                }catch (Exception ex){};
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid){
            Collections.sort(listData, new Comparator<DealsItem>() {
                @Override
                public int compare(DealsItem lhs, DealsItem rhs) {
                    // Newest first by publication date; if either date is null the pair compares
                    // as equal.
                    return (lhs.DatePublication != null && rhs.DatePublication != null) ? rhs.DatePublication.compareTo(lhs.DatePublication) : 0;
                }
            });

            // Group the sorted items by date
            PrepareListData();

            // Remove progress
            pBar.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();
        }
    }

    private class DealsProviderDataSingleAsync extends AsyncTask<DealsDataProviderItem,Void,List<DealsItem>>{
        @Override
        protected List<DealsItem>  doInBackground(DealsDataProviderItem...dealsDataProviderItems) {
            List<DealsItem> list=new ArrayList<>();
            // Re-checks the subscription; if it was dropped meanwhile an empty list is still
            // returned, so the counter is still raised.
            if (!needToFreeRessources)
                if (Preference.getSubscribtion(dealsDataProviderItems[0].Classe)){
                    DealsData dd = new DealsData(dealsDataProviderItems[0].Classe);
                    list.addAll(dd.GetData());
                }

            return list;
        }

        @Override
        protected void onPostExecute(List<DealsItem> dealsItems){
            // Runs on the main thread, so appends and increments from different provider tasks
            // never overlap.
            listData.addAll(dealsItems);
            NumberOfValidProvidersExecuted++;
        }
    }
}
