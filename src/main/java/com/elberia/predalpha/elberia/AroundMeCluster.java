package com.elberia.predalpha.elberia;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.elberia.predalpha.elberia.Classes.BasicGeoposition;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Shops.AbstractShopProvider;
import com.elberia.predalpha.elberia.Classes.Shops.LocationFragment;
import com.elberia.predalpha.elberia.Classes.Shops.ShopFragment;
import com.elberia.predalpha.elberia.Classes.Shops.ShopItem;
import com.elberia.predalpha.elberia.Classes.Shops.ShopProviderItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows all shops grouped by the maps-utility ClusterManager. The manager regroups markers on
 * camera changes itself, so there is no distance filter or refresh test here.
 */
public class AroundMeCluster extends MyActivity implements LocationFragment.OnProviderChangeListener {

	private GoogleMap mMap;
	private List<ShopProviderItem> listShopProvider;

	// Declaring a Location Manager
	private LocationManager locationManager;
	private MyLocationListener mylistener;
	private boolean positionFound;
	private ProgressBar pBar;
	private Criteria criteria;
	private ClusterManager<ShopItem> mClusterManager;

	List<ShopItem> listFilteredShops = new ArrayList<ShopItem>();

	private LatLng centerMapLatLng;
	private Float CenterDistanceRefresh;
	private Float MapZoomLevel = 14.0f;
	/**
	 * Set together with positionFound on the first fix, and null before that.
	 */
	private Location UserLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);

		positionFound = false;
		pBar = (ProgressBar) findViewById(R.id.progressBar);
		listShopProvider = AbstractShopProvider.ShopsProviderList();

		setUpMapIfNeeded();

		// Get Location
		if (mMap != null) {
			// Location is requested only when the map exists, because the fix handler uses mMap
			// and mClusterManager, which setUpMap creates.
			getPosition();

		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}

	// Stop the location updates when the activity is finishing
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			try {
				// Updates keep running through an ordinary pause and stop here when the activity
				// is finishing, else in onDestroy. If getPosition never ran, locationManager is
				// null, and the exception is caught here.
				locationManager.removeUpdates(mylistener);
				locationManager = null;
			}
			catch (Exception e){

			}
		}
	} 

	// Stop the location updates when the activity goes away without finishing, such as on a
	// rotation before any fix
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null)
			locationManager.removeUpdates(mylistener);
	}

	/**
	 * Sets up the map if it is possible to do so (i.e., the Google Play services APK is correctly
	 * installed) and the map has not already been instantiated.. This will ensure that we only ever
	 * call {@link #setUpMap()} once when {@link #mMap} is not null.
	 * <p>
	 * If it isn't installed {@link com.google.android.gms.maps.SupportMapFragment} (and
	 * {@link com.google.android.gms.maps.MapView
	 * MapView}) will show a prompt for the user to install/update the Google Play services APK on
	 * their device.
	 * <p>
	 * A user can return to this FragmentActivity after following the prompt and correctly
	 * installing/updating/enabling the Google Play services. Since the FragmentActivity may not
	 * have been completely destroyed during this process (it is likely that it would only be
	 * stopped or paused), {@link #onCreate(Bundle)} may not be called again so we should call this
	 * method in {@link #onResume()} to guarantee that it will be called.
	 */

	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the map.
		if (mMap == null) {
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
					.getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {

				CameraPosition cp = mMap.getCameraPosition();
				centerMapLatLng =new LatLng(cp.target.latitude,cp.target.longitude);
				setUpMap();
			}
		}
	}

	private void setUpMap() {
		setUpClusterer();    
	}


	//--Using ClusterManager from the maps utility library
	private void setUpClusterer() {

		// Initialize the manager with the context and the map.
		// (Activity extends context, so we can pass 'this' in the constructor.)
		mClusterManager = new ClusterManager<ShopItem>(this, mMap);

		// Set custom click listener for data item.
		mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<ShopItem>() {
			// Opens the shop list for every shop grouped in the tapped cluster.
			@Override
			public boolean onClusterClick(Cluster<ShopItem> cluster) 
			{
				//Show the dialog which displays the list of shops

				DialogFragment DF = new ShopFragment();
				Bundle args = new Bundle();
				// The cast requires getItems() to return an ArrayList of Parcelable items;
				// otherwise it throws ClassCastException.
				args.putParcelableArrayList("shopsListe", (ArrayList<? extends android.os.Parcelable>) cluster.getItems());
				//If userlocation, put it there as a parcelable
				if (positionFound)
				{
					// positionFound and UserLocation are set in the same fix callback on the main
					// thread, so UserLocation is non-null whenever this branch runs.
					BasicGeoposition currPosition = new BasicGeoposition();
					currPosition.Longitude = UserLocation.getLongitude();
					currPosition.Latitude = UserLocation.getLatitude();

					args.putParcelable("currentPosition", currPosition);


				}
				DF.setArguments(args);
				DF.show(getSupportFragmentManager(), "shopsListe");




				// Returning false leaves the click unconsumed, so the map's default marker-click
				// handling still runs after the dialog opens.
				return false;
			}

		});

		// A single marker gets the same dialog, wrapped in a one-item list so ShopFragment always
		// receives a list.
		mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<ShopItem>() {
			@Override
			public boolean onClusterItemClick(ShopItem shopItem) {

				//When a non cluster item gets click, we pass a list of one item
				List<ShopItem> arListe = new ArrayList<ShopItem>(); 
				arListe.add(shopItem);

				DialogFragment DF = new ShopFragment();
				Bundle args = new Bundle();
				args.putParcelableArrayList("shopsListe", (ArrayList<? extends android.os.Parcelable>) arListe);
				//If userlocation, put it there as a parcelable
				if (positionFound)
				{
					BasicGeoposition currPosition = new BasicGeoposition();
					currPosition.Longitude = UserLocation.getLongitude();
					currPosition.Latitude = UserLocation.getLatitude();

					args.putParcelable("currentPosition", currPosition);


				}
				DF.setArguments(args);
				DF.show(getSupportFragmentManager(), "shopsListe");

				return false;
			}
		});
		// Point the map's listeners at the listeners implemented by the cluster manager.
		mMap.setOnCameraChangeListener(mClusterManager);
		// Without routing marker clicks to the manager, neither click listener above would ever
		// fire.
		mMap.setOnMarkerClickListener(mClusterManager);

		// Items are loaded only after the listeners are set, so the first clustering already uses
		// them.
		FillCluster();

	}

	private void FillCluster() {

		GetShopsData();

	}

	// Gets the shops data and puts it in the cluster manager
	private void GetShopsData() {
		// Shops data is kept in the application scope
		MyApplication mApplication = ((MyApplication) getApplicationContext());
		List<ShopItem> ls = mApplication.MyShopData.GetData();

		// Clearing first means a reload after a provider change replaces the items instead of
		// duplicating them.
		mClusterManager.clearItems();
		mClusterManager.addItems(ls);
		// Added items are not drawn until cluster() runs.
		mClusterManager.cluster();
	}


	/** 
	 * Requests location updates from the GPS, network and passive providers
	 */
	public void getPosition()
	{  
		// Getting Current Location From GPS
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Create an instance of a class
		mylistener = new MyLocationListener();

		// Listener callbacks are posted to this thread's Looper, so positionFound is still false
		// in the later checks, and every enabled provider is registered with the same listener.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
		{
			try {
				// Register the listener with the Location Manager to receive location updates
				// MIN TIME : 30 000ms ; MIN DISTANCE : 30m
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 30, mylistener);
			}catch (Exception e)
			{
			}                   

		}

		// Fall back to the network provider
		if (!positionFound && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			try {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 30, mylistener);
			}catch (Exception e)
			{
			}
		}

		// Then to the passive provider
		if (!positionFound && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER))
		{
			try {
				locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 30000, 30, mylistener);
			}catch (Exception e)
			{
			}
		}

	}


	/* Class My Location Listener */ 
	private class MyLocationListener implements LocationListener
	{

		public void onLocationChanged(Location location)
		{ 
			// Removing the shared listener stops updates from every provider after this first fix.
			positionFound = true;

			// Remove the listener you previously added
			locationManager.removeUpdates(mylistener);

			UserLocation=location;

			// Create a new CameraPosition
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(location.getLatitude(), location.getLongitude()))
			.zoom(MapZoomLevel).build();

			// Animate the camera to the new position
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); 

			// animateCamera returns before the camera moves, so the manager is told the target
			// position right away.
			mClusterManager.onCameraChange(cameraPosition);


		}
		public void onStatusChanged(String provider, int status, Bundle extras){}

		public void onProviderEnabled(String provider){	} 

		public void onProviderDisabled(String provider)
		{
		}   
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_aroundme, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Any menu item opens the shop provider chooser
		DialogFragment DF = new LocationFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("providerListe", (ArrayList<? extends Parcelable>) listShopProvider);
		DF.setArguments(args);
		DF.show(getSupportFragmentManager(), "ListeProvider");

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void OnProviderChanged(ShopProviderItem shopProviderItem) {
		//Get application scope data
		MyApplication mApplication = ((MyApplication) getApplicationContext());
		// The cast of listShopProvider in onOptionsItemSelected requires an ArrayList of
		// Parcelable items.
		mApplication.MyShopData.SetProvider(shopProviderItem.Classe);

		// Reloading right away makes the clusters show the new provider's shops without waiting
		// for a camera change.
		FillCluster();
	}




}
