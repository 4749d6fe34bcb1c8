/*
 * Gathers dated deal items from each provider the user subscribes to and shows them in an
 * expandable list grouped by publication day, newest first. onCreate starts one
 * DealsProviderDataSingleAsync per subscribed provider on the thread pool, plus one
 * DealsProviderTaskWaitAsync. The wait task polls until every counted provider has posted its
 * items, then sorts listData and has PrepareListData build the header list and per-day map that
 * the adapter reads. needToFreeRessources, set when the screen is finishing, makes the loops and
 * image loads stop early.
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

import com.elberia.predalpha.elberia.Classes.Deals.DealsData;
import com.elberia.predalpha.elberia.Classes.Deals.DealsDataAdapter;
import com.elberia.predalpha.elberia.Classes.Deals.DealsDataProviderItem;
import com.elberia.predalpha.elberia.Classes.Deals.DealsItem;
import com.elberia.predalpha.elberia.Classes.Deals.DealsItemImage;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Preference.Preference;
import com.elberia.predalpha.elberia.Classes.Reviews.AbstractReviewsProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Reviews extends MyActivity {
    private List<DealsItem> listData = new ArrayList<DealsItem>();

    /**
     * The adapter holds these two collections, so they are filled in place and then announced with
     * notifyDataSetChanged rather than replaced.
     */
    private List<String> listDataHeader = new ArrayList<String>();
    private HashMap<String, List<DealsItem>> listDataChild = new HashMap<String, List<DealsItem>>();
    private DealsDataAdapter adapter = new DealsDataAdapter(listDataHeader, listDataChild);

    /**
     * Each instance counts its own tasks, so a recreated screen is not told of the old one's. They
     * are volatile because the wait task reads them on a pool thread.
     */
    private volatile int NumberOfValidProviders = 0;
    private volatile int NumberOfValidProvidersExecuted = 0;

    /**
     * Set in onPause, and true only when the activity is finishing; background tasks check it to
     * skip or stop work.
     */
    private volatile Boolean needToFreeRessources = false;

    private ProgressBar pBar;
    private ExpandableListView lvDeals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);

        //Fields definitions
        pBar = (ProgressBar) findViewById(R.id.progressBar);
        lvDeals = (ExpandableListView) findViewById(R.id.lvGoodDeals);

        //Bind data
        lvDeals.setAdapter(adapter);

        NumberOfValidProviders = 0;
        NumberOfValidProvidersExecuted = 0;
        List<DealsDataProviderItem> listProvider = AbstractReviewsProvider.ReviewsProviderList();

        for (DealsDataProviderItem item : listProvider) {
            // Only subscribed providers are counted and started, so the wait task waits on exactly
            // the tasks launched here. With none subscribed it ends at once and hides the progress
            // bar over an empty list.
            if (Preference.getSubscribtion(item.Classe)) {
                NumberOfValidProviders += 1;

                DealsProviderDataSingleAsync DPDSA = new DealsProviderDataSingleAsync();
                DPDSA.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
            }
        }

        DealsProviderTaskWaitAsync DPTWA = new DealsProviderTaskWaitAsync();
        DPTWA.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        //On Item click
        lvDeals.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Animation FadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                v.startAnimation(FadeIn);

                // groupPosition indexes the day header list, and that header string keys the
                // per-day map, so the two collections must stay in step.
                final DealsItem CurrentItem = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                // The link opens animDuration milliseconds later, once the animation has played,
                // without holding the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri webpage = Uri.parse(CurrentItem.WebLink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }catch (Exception ex) { }
                    }
                }, getResources().getInteger(R.integer.animDuration));
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        needToFreeRessources = isFinishing();
    }

    /**
     * Walks listData in its sorted order, so day headers are added newest first and items within a
     * day keep their order. For example, two items from one day share one header, and a third from
     * the day before opens a second.
     */
    private void PrepareListData() {
        for (DealsItem item : this.listData) {
            Date dPubli = item.DatePublication;
            String sDate = DateFormat.getDateInstance(DateFormat.FULL).format(dPubli);

            if (needToFreeRessources) {
                break;
            }

            if (listDataHeader.contains(sDate) == false)
            {
                listDataHeader.add(sDate);
                List<DealsItem> lDeals = new ArrayList<>();
                lDeals.add(item);
                listDataChild.put(sDate, lDeals);
            }
            else
            {
                List<DealsItem> lDeals = listDataChild.get(sDate);
                lDeals.add(item);
            }

            // Each image item gets its bitmap from a separate task. Plain execute runs these one
            // after another, and each finished load refreshes the list.
            if (item instanceof DealsItemImage) {
                DealsItemImage dImage = (DealsItemImage) item;
                DealsGetImageAsync DGIA = new DealsGetImageAsync();
                DGIA.execute(dImage);
            }
        }
    }

    private class DealsGetImageAsync extends AsyncTask<DealsItemImage, Void, Void> {
        @Override
        protected Void doInBackground(DealsItemImage... params) {
            // The load is skipped once the screen is finishing, but the refresh in onPostExecute
            // still runs.
            if (needToFreeRessources == false) {
                params[0].imgBitmap = ImageLoader.getInstance().loadImageSync(params[0].imgURL);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads each subscribed provider one after another in a single background task. Then, on the
     * main thread, it sorts newest first, hides the progress bar and builds the grouped list.
     */
    private class DealsProviderDataAsync extends AsyncTask<List<DealsDataProviderItem>, Void, Void> {
        @Override
        protected Void doInBackground(List<DealsDataProviderItem>... params) {
            for (DealsDataProviderItem item : params[0]) {
                if (needToFreeRessources) {
                    break;
                }
                if (Preference.getSubscribtion(item.Classe)) {
                    DealsData dd = new DealsData(item.Classe);
                    listData.addAll(dd.GetData());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Collections.sort(listData, new Comparator<DealsItem>() {
                @Override
                public int compare(DealsItem lhs, DealsItem rhs) {
                    // Newest first, because rhs is compared to lhs. An item with a null date
                    // compares equal to any other, so its place is left to the sort.
                    return lhs.DatePublication != null && rhs.DatePublication != null ? rhs.DatePublication.compareTo(lhs.DatePublication) : 0;
                }
            });

            pBar.setVisibility(View.GONE);
            PrepareListData();
            adapter.notifyDataSetChanged();
        }
    }

    private class DealsProviderDataSingleAsync extends AsyncTask<DealsDataProviderItem, Void, List<DealsItem>> {
        @Override
        protected List<DealsItem> doInBackground(DealsDataProviderItem... dealsDataProviderItems) {
            // Returns an empty list rather than null when skipped, so onPostExecute can always add
            // it and still count the provider as done.
            List<DealsItem> list = new ArrayList<>();
            if (needToFreeRessources == false) {
                if (Preference.getSubscribtion(dealsDataProviderItems[0].Classe)) {
                    DealsData dd = new DealsData(dealsDataProviderItems[0].Classe);
                    list.addAll(dd.GetData());
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<DealsItem> dealsItems) {
            // Runs on the main thread. The counter is raised after the items are appended, so once
            // the wait task sees the totals match, those items are already in listData.
            listData.addAll(dealsItems);
            NumberOfValidProvidersExecuted += 1;
        }
    }

    private class DealsProviderTaskWaitAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Polls every 100 ms. With three subscribed providers, for example, it loops until the
            // executed count reaches three, or stops early when the screen is finishing.
            while ((NumberOfValidProviders != NumberOfValidProvidersExecuted) && (needToFreeRessources == false)) {
                try { Thread.sleep(100); } catch (Exception ex) { }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Collections.sort(listData, new Comparator<DealsItem>() {
                @Override
                public int compare(DealsItem lhs, DealsItem rhs) {
                    return lhs.DatePublication != null && rhs.DatePublication != null ? rhs.DatePublication.compareTo(lhs.DatePublication) : 0;
                }
            });

            // If the wait ended because the screen is finishing, PrepareListData stops at its flag
            // check.
            PrepareListData();
            pBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }
}
