/*
 * Shows the user's running preparations and counts them down live. BindData takes the preparation
 * list held by the application, hands it to a MaturationDataAdapter and schedules a runnable on a
 * main-thread Handler. Every second the runnable recomputes each item's completion and refreshes
 * the list, and it stops rescheduling once every item is finished. The delete listener removes an
 * item from the same shared list and refreshes the view.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

public class MaturationFragment extends Fragment {
    private MaturationDataAdapter maturationDataAdapter;
    private ListView listView;  // Déclaration de la listview
    private LinearLayout llAdd;
    // Handler and runnable to update the values
    private Handler handler = new Handler();
    private MyApplication mApplication;
    private ProgressBar pBar;

    private View.OnClickListener ImageRemoveOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view is the row's delete button, so its parent is the row, which the
            // ListView maps back to a position and item.
            View parentRow = (View) v.getParent();
            final int position = listView.getPositionForView(parentRow);
            MaturationItem mi = (MaturationItem) listView.getItemAtPosition(position);
            // Remove also saves the file, and since the adapter holds the same list object the row
            // disappears on the refresh below.
            mApplication.MyPreparations.Remove(mi);
            maturationDataAdapter.notifyDataSetChanged();
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stays true when every item is at 100 percent or the list is empty, and then the
            // runnable is not posted again.
            Boolean StopTimer = true;
            for (MaturationItem item : mApplication.MyPreparations.Load()) {
                item.CalculateCompletionTime();
                if (item.percentStatus < 100) {
                    StopTimer = false;
                }
            }
            if (!StopTimer) {
                maturationDataAdapter.notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_preparations, container, false);
        mApplication = (MyApplication) getActivity().getApplicationContext();
        pBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(R.id.listView);   // On effectue le lien avec le layout
        BindData();
        return view;
    }

    private void BindData() {
        pBar.setVisibility(View.VISIBLE);
        mApplication.MyPreparations.Load(); //On charge la liste des préparations
        // Once loaded, Load hands back its cached list, so the adapter and the runnable work on
        // the same items.
        maturationDataAdapter = new MaturationDataAdapter(mApplication.MyPreparations.Load(), mApplication.MyRecipies, ImageRemoveOnClick);
        listView.setAdapter(maturationDataAdapter);
        pBar.setVisibility(View.GONE);

        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            default:
                BindData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so it cannot run against this fragment's views after it is gone.
        handler.removeCallbacks(runnable);
        runnable = null;
    }
}
