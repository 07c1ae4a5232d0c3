/*
 * Shows a grid of statuses for the sub category named in the launching intent and opens
 * Status_share_activity for a tapped item. A connectivity receiver is registered in onCreate and
 * unregistered in onDestroy. It calls isNetworkAvailable, which clears the four parallel lists and
 * calls displayData when a connected network appears while isConnected is false. displayData is
 * not called from onCreate or init, so the first load also goes through this path. displayData
 * appends one entry per status to each list at the same index, and the click handler reads all
 * four lists at the tapped position.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hp.statusmrb.adepter.ListViewAdapter4;
import com.example.hp.statusmrb.helper.AppConfig;
import com.example.hp.statusmrb.preference.LoginPreference;
import com.example.hp.statusmrb.recever.Internet_Receiver;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Status_main extends AppCompatActivity {

    Internet_Receiver cs;

    /**
     * Endpoint given to the RestAdapter built in displayData.
     */
    String BASE_URL = "http://statusapp.example/";

    /**
     * Four parallel lists where index i in each describes the same status. The lists are passed to
     * ListViewAdapter4 and read by grid position in the click handler, so they must keep equal
     * length and matching order.
     */
    ArrayList<String> user_id = new ArrayList<>();
    ArrayList<String> main_status_id = new ArrayList<>();
    ArrayList<String> add_status = new ArrayList<>();
    ArrayList<String> user_name = new ArrayList<>();

    /**
     * Category id from the intent. It is sent as the request parameter and forwarded to the detail
     * screen so that screen can refetch the same list.
     */
    private String all_sub_category_id;
    private String all_sub_item;
    /**
     * Starts false, so the first connected report triggers a load. Resetting it to false whenever
     * no network is found makes the next connected report reload the list.
     */
    private boolean isConnected = false;

    private RelativeLayout snek_status_main;
    private LoginPreference session;
    private ListViewAdapter4 displayAdapter;
    private ProgressDialog loading;
    private GridView grideview_main3;
    private String pos;

    // ad unit id
    private InterstitialAd mInterstitialAd;

    // banner ad define
    private AdView adViewmainsubstatusmain;

    /**
     * Scans every network the ConnectivityManager reports and returns true at the first one in
     * state CONNECTED. A reload happens only on a change from not connected to connected. If the
     * service is null, the array is null, or no entry is connected, the method shows a Snackbar
     * and returns false.
     */
    private boolean isNetworkAvailable(Context context) {
        // The Snackbar needs this layout as its anchor. It is looked up on each call because the
        // method can run from the receiver.
        snek_status_main = findViewById(R.id.snek_status_main);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        // reload the list only when the connection comes back
                        if (!isConnected) {
                            // Cleared before reloading because displayData only appends. Without
                            // this, a reconnect would duplicate every status in the grid.
                            main_status_id.clear();
                            user_id.clear();
                            add_status.clear();
                            user_name.clear();
                            displayData();
                            // Set right after displayData returns, not when the response arrives.
                            // Repeated broadcasts while connected therefore skip the reload even
                            // if the first request is still pending.
                            isConnected = true;
                        }
                        return true;
                    }
                }
            }
        }
        // Reached when no connected network was found, including when the connectivity service or
        // network array is null.
        Snackbar snackbar = Snackbar.make(snek_status_main, "No internet connection!", Snackbar.LENGTH_LONG);
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.YELLOW);
        snackbar.show();
        isConnected = false;
        return false;
    }

    /**
     * Ignores the intent's contents and re-checks all networks on each connectivity broadcast.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNetworkAvailable(context);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        overridePendingTransition(R.anim.goup, R.anim.godown);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so onDestroy must unregister on that same
        // context. The receiver is registered without a handler, so onReceive runs on the main
        // thread after onCreate returns and after init has set up the grid and adapter.
        getApplicationContext().registerReceiver(myReceiver, filter);

        init();
    }

    public void init() {
        // read the selected sub category from the intent
        Intent i = getIntent();
        all_sub_category_id = i.getStringExtra("all_sub_category_id");
        all_sub_item = i.getStringExtra("all_sub_item");

        // find view
        grideview_main3 = findViewById(R.id.grideview_sub3);

        // The adapter is created before any data exists. It is attached to the grid only after a
        // successful fetch, in displayData.
        displayAdapter = new ListViewAdapter4(getApplicationContext(), main_status_id, user_id, user_name, add_status);

        // click on any status > details display usermane > user id > status
        grideview_main3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is the grid index and is used directly on all four lists. For example,
            // tapping the third cell sends element 2 of each list.
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long ids) {

                Intent i = new Intent(getApplicationContext(), Status_share_activity.class);

                // get category
                i.putExtra("all_sub_category_id", all_sub_category_id);

                // main status id
                i.putExtra("main_status_id", main_status_id.get(position));

                // user id
                i.putExtra("user_id", user_id.get(position));

                // user name
                i.putExtra("user_name", user_name.get(position));

                // user status add
                i.putExtra("add_status", add_status.get(position));

                // position
                pos = String.valueOf(position);
                // Sent as a String. Status_share_activity turns it back into an int with
                // Integer.parseInt.
                i.putExtra("position", pos);

                startActivity(i);
            }
        });
    }


    /**
     * Fetches all statuses of all_sub_category_id and appends them to the lists. The dialog is
     * dismissed when success is 1 or any other value, and on a JSON error or network failure.
     */
    public void displayData() {
        // loading
        loading = new ProgressDialog(this, 0);
        // The dialog is shown before the request starts. Every outcome, whether success value 1,
        // another success value, a JSON error, or a network failure, dismisses it.
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();

        AppConfig.status_all api = adapter.create(AppConfig.status_all.class);

        // The call is asynchronous. Retrofit on Android delivers success or failure on the main
        // thread, so the callbacks can touch the lists and views directly.
        api.status_all_readal(
                // passing values
                all_sub_category_id,

                new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement result, Response response) {
                        //On success we will read the server response
                        String myResponse = result.toString();
                        Log.d("response", "" + myResponse);

                        try {
                            JSONObject jObj = new JSONObject(myResponse);

                            // Check for result
                            int success = jObj.getInt("success");

                            // Any other success value leaves the lists and the grid unchanged.
                            if (success == 1) {

                                // parsing arraylist
                                JSONArray jsonArray = jObj.getJSONArray("result");

                                // Entries are appended in server order. After a clear, a result of
                                // three items fills indices 0 to 2, matching grid positions 0 to
                                // 2.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jo = jsonArray.getJSONObject(i);

                                    // The four fields are read before any is added, so a missing
                                    // key throws JSONException before this entry reaches the lists,
                                    // which keeps them index-aligned.
                                    String status_id = jo.getString("main_status_id");
                                    String status_user_id = jo.getString("user_id");
                                    String status_user_name = jo.getString("user_name");
                                    String status = jo.getString("add_status");
                                    main_status_id.add(status_id);
                                    user_id.add(status_user_id);
                                    user_name.add(status_user_name);
                                    add_status.add(status);
                                }

                                // The adapter is set again on each successful load, so the grid
                                // redraws from the refilled lists.
                                grideview_main3.setAdapter(displayAdapter);
                                loading.dismiss();
                            } else {
                                loading.dismiss();
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            Log.d("exception", e.toString());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // error if  any... sho this toast...
                        loading.dismiss();
                        Toast.makeText(Status_main.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after the back-press finish so leaving uses the same animation
        // pair as entering.
        overridePendingTransition(R.anim.goup, R.anim.godown);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like back, including the animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Leaving the receiver registered would keep
        // calling isNetworkAvailable on a destroyed activity.
        getApplicationContext().unregisterReceiver(myReceiver);
    }

    // load interstitial
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

}
