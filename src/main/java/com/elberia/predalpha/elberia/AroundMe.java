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

import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Shops.AbstractShopProvider;
import com.elberia.predalpha.elberia.Classes.Shops.LocationFragment;
import com.elberia.predalpha.elberia.Classes.Shops.ShopItem;
import com.elberia.predalpha.elberia.Classes.Shops.ShopMethodAsync;
import com.elberia.predalpha.elberia.Classes.Shops.ShopProviderItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the shops near the map centre as plain markers and reloads them when the camera moves far
 * enough or the zoom changes.
 */
public class AroundMe extends MyActivity implements LocationFragment.OnProviderChangeListener {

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
	/**
	 * This is the zoom used when moving to the user's position, and the zoom the last refresh
	 * happened at. The first camera change at a different zoom therefore triggers a refresh.
	 */
	private Float MapZoomLevel = 14.0f;

	// OnCameraChange
	public GoogleMap.OnCameraChangeListener onCameraChangeListener = new GoogleMap.OnCameraChangeListener() {
		@Override
		public void onCameraChange(CameraPosition cameraPosition) {

			// Called for every camera change. A refresh happens only on a zoom change, or when the
			// centre moves more than one visible-region diagonal from the centre of the last
			// refresh.
			LatLng tempCenterMapLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);

			Boolean refresh = false;
			Float ScreenDiameter = getDistanceRefresh();

			//description : Refresh if onCameraChanged is a Zoom change or compute the distance between the new center of the map and the old one 
			if (MapZoomLevel != cameraPosition.zoom)
			{
				// MapZoomLevel is a boxed Float but cameraPosition.zoom is a primitive float, so
				// this compares values, not references.
				refresh=true;//it's a zoom
			}
			else
			{
				// centerMapLatLng is set in setUpMapIfNeeded before this listener is registered,
				// so it is never null here.
				Location PreviousCenterLocation = new Location("PreviousCenterLocation");
				PreviousCenterLocation.setLatitude(centerMapLatLng.latitude);
				PreviousCenterLocation.setLongitude(centerMapLatLng.longitude);

				Location NewCenterLocation = new Location("NewCenterLocation");
				NewCenterLocation.setLatitude(tempCenterMapLatLng.latitude);
				NewCenterLocation.setLongitude(tempCenterMapLatLng.longitude);

				Float Distance = PreviousCenterLocation.distanceTo(NewCenterLocation);

				// For example, with a 2,000 m diagonal, a 1,500 m pan keeps the current markers
				// and a 2,500 m pan reloads them.
				refresh = Distance > ScreenDiameter;
			}

			if (refresh)
			{
				//get new center
				centerMapLatLng = tempCenterMapLatLng;
				// Storing the zoom makes later changes compare against the zoom of this refresh.
				MapZoomLevel = cameraPosition.zoom;
				FillCluster();
			}

		}
	};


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
			// Location is requested only when the map exists, because the fix handler moves mMap's
			// camera. onResume does not call this, so a map obtained later gets no location
			// request.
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
		// Updates keep running through an ordinary pause and stop here when the activity is
		// finishing, else in onDestroy. If getPosition never ran, locationManager is null, and
		// the exception is caught here.
		if (isFinishing()) {
			try {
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
				// The centre must be set before the listener is registered at the next line, since
				// onCameraChange reads it.
				centerMapLatLng =new LatLng(cp.target.latitude,cp.target.longitude);
				mMap.setOnCameraChangeListener(onCameraChangeListener);
				setUpMap();
			}
		}
	}

	private void setUpMap() {
		FillCluster();    
	}

	/**
	 * Despite the name, this places plain markers; no cluster manager is used in this class.
	 */
	private void FillCluster() {

		GetShopsData();

	}

	// Gets the shops data and filters it around the map center
	private void GetShopsData() {
		// Shops data is kept in the application scope
		MyApplication mApplication = ((MyApplication) getApplicationContext());
		List<ShopItem> ls = mApplication.MyShopData.GetData();

		FilterShops(ls);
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

		// Listener callbacks are posted to this thread's Looper, so none can run before this
		// method returns. positionFound is still false in the later checks, and every enabled
		// provider is registered with the same listener.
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
			// The first fix from any provider ends all updates, because one listener is shared by
			// every provider. The camera then animates to the fix at MapZoomLevel, and the
			// resulting camera change decides whether markers reload.
			positionFound = true;

			// Remove the listener you previously added
			locationManager.removeUpdates(mylistener);

			// Create a new CameraPosition
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(location.getLatitude(), location.getLongitude()))
			.zoom(MapZoomLevel).build();

			// Animate the camera to the new position
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); 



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
		// The cast requires ShopsProviderList() to return an ArrayList of Parcelable items;
		// otherwise it throws ClassCastException.
		args.putParcelableArrayList("providerListe", (ArrayList<? extends Parcelable>) listShopProvider);
		DF.setArguments(args);
		DF.show(getSupportFragmentManager(), "ListeProvider");

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void OnProviderChanged(ShopProviderItem shopProviderItem) {
		//Get application scope data
		MyApplication mApplication = ((MyApplication) getApplicationContext());
		// No reload happens here, so markers for the new provider appear only after the next
		// camera change that passes the refresh test.
		mApplication.MyShopData.SetProvider(shopProviderItem.Classe);
	}




	/**
	 * Returns the diagonal of the visible region in metres, from the north-east corner to the
	 * south-west corner.
	 */
	private Float getDistanceRefresh()
	{
		LatLngBounds screenBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
		Location northEast = new Location("northEast");
		northEast.setLatitude(screenBounds.northeast.latitude);
		northEast.setLongitude(screenBounds.northeast.longitude);

		Location southWest = new Location("southWest");
		southWest.setLatitude(screenBounds.southwest.latitude);
		southWest.setLongitude(screenBounds.southwest.longitude);

		return northEast.distanceTo(southWest);

	}

	private void FilterShops(List<ShopItem> ls) {

		//get distance between the center of the map and the shops around

		List<ShopItem> _ls = new ArrayList<ShopItem>();
		Location centerMapLocation = new Location("centerMapLatLgn");
		centerMapLocation.setLatitude(centerMapLatLng.latitude);
		centerMapLocation.setLongitude(centerMapLatLng.longitude);

		// The viewport reaches half a diagonal from its centre, and the centre drifts at most one
		// diagonal before a refresh. Visible shops therefore stay within 1.5 diagonals of this
		// centre, inside the 3-diagonal radius below.
		Float diameter = getDistanceRefresh();


		//Filter here : keep the shops within three screen diagonals
		for (ShopItem SI : ls){

			Float dist = centerMapLocation.distanceTo(SI.getLocation());
			// For example, a 2,000 m diagonal keeps shops up to 6,000 m from the centre.
			if (dist <= diameter*3.0f) {
				_ls.add(SI);
			}
		}

		mOnShopFilterListener.OnShopFiltered(_ls);
	}



	private ShopMethodAsync.OnShopFilterCompleteListener onShopFilterCompleteListener =     
			new ShopMethodAsync.OnShopFilterCompleteListener() {

				@Override
				public void OnShopFilterCompleted(List<ShopItem> ls) {

				}
			};

			private interface OnShopFilterListener {
				public void OnShopFiltered(List<ShopItem> ls);
			}

			/**
			 * clear() removes every marker on the map, so each refresh fully replaces the previous
			 * set rather than adding to it.
			 */
			private OnShopFilterListener mOnShopFilterListener = new OnShopFilterListener() {
				@Override
				public void OnShopFiltered(List<ShopItem> ls) {
					//Update Marker
					mMap.clear();
					for(ShopItem SI : ls){
						mMap.addMarker(new MarkerOptions().position(SI.getPosition()).title(SI.Name));
					}
				}
			};





}
