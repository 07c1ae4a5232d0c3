/*
 * Shows the signed-in user's name, mobile number, email and photo, fetched from the server, and
 * opens the profile editor with those values. A connectivity broadcast receiver registered in
 * onCreate drives loading. Each broadcast calls isNetworkAvailable, which reads the user id from
 * LoginPreference and calls displayData1 only on the first connected broadcast after start or
 * after a disconnect, tracked by isConnected. displayData1 fills the user_* fields from the JSON
 * reply, and the update button later forwards those same fields as extras. The receiver is
 * registered on the application context and is unregistered from that same context in onDestroy.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hp.statusmrb.helper.AppConfig;
import com.example.hp.statusmrb.preference.LoginPreference;
import com.example.hp.statusmrb.recever.Internet_Receiver;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Display_Profile extends AppCompatActivity {
    private TextView txt_username, txt_mobile, txt_email;
    private Button btn_update;
    private CircleImageView circle_image_up12;
    /**
     * Profile values from the last fetch; they stay null until displayData1 stores something, and
     * the update button forwards them exactly as they are.
     */
    private String user_name, user_mobile_no, user_email, user_image_url;
    private RelativeLayout snek_update_user_profile;
    String BASE_URL = "http://statusapp.example/";
    private ProgressDialog loading;
    private LoginPreference session;
    /**
     * Filled from LoginPreference in isNetworkAvailable; user_id is the key sent with the profile
     * request.
     */
    private String user_id, uaser_name;
    private DisplayImageOptions options;
    private AdView adViewprofile;
    Internet_Receiver cs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display__profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.goup, R.anim.godown);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver normally fires right after
        // registration with the current state, and that first delivery starts the first load.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context rather than the activity, so onDestroy has to
        // unregister it from that same context.
        getApplicationContext().registerReceiver(myReceiver, filter);
        init();
        // listener attaches to btn_update, so it must run after init has looked up the views.
        listener();
    }

    public void init() {
        txt_username = findViewById(R.id.txt_username);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_email = findViewById(R.id.txt_email);
        btn_update = findViewById(R.id.btn_update);
        circle_image_up12 = findViewById(R.id.circle_image_up12);
    }

    public void listener() {
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only checks that some active network exists; with none the editor is not opened
                // and a toast is shown instead.
                if (cm.getActiveNetworkInfo() != null) {
                    // The extras carry whatever displayData1 last stored, so if the fetch has not
                    // finished or did not succeed they are null.
                    Intent i = new Intent(getApplicationContext(), Update_user_profile1.class);
                    i.putExtra("user_name1", user_name);
                    i.putExtra("user_mobile_no1", user_mobile_no);
                    i.putExtra("user_email1", user_email);
                    i.putExtra("user_image1", user_image_url);
                    startActivity(i);
                } else {
                    Toast.makeText(Display_Profile.this, "Turn On Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed so it plays the same closing
        // animation.
        onBackPressed();
        return true;
    }

    public void displayData1() {

        // The dialog can be dismissed with back but not by touching outside, and every path of the
        // callback below dismisses it.
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);


        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.status_user_detail api = adapter.create(AppConfig.status_user_detail.class);
        // Asynchronous call; with Retrofit 1 on Android the callback runs on the main thread,
        // which is why it can update views directly.
        api.status_user_detailread(user_id, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                String myResponse = result.toString();
                Log.d("response", "" + response);
                try {
                    JSONObject jObj = new JSONObject(myResponse);
                    // Any value other than 1 is treated as no details; a missing success key
                    // throws JSONException and goes to the catch.
                    if (jObj.getInt("success") == 1) {
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        // Each entry overwrites the fields, so with several rows the last one
                        // wins, and with an empty array the fields keep their earlier values.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            user_name = jo.getString("user_name");
                            user_mobile_no = jo.getString("user_mobile_no");
                            user_email = jo.getString("user_email");
                            user_image_url = jo.getString("user_image");
                        }

                        loading.dismiss();
                        Picasso.with(getApplicationContext()).load(user_image_url).placeholder(R.drawable.applogo).into(circle_image_up12);
                    } else {
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "No Details Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    loading.dismiss();
                    Log.d("exception", e.toString());

                }
                // Runs after every branch, the error ones included, so the views show whatever the
                // fields hold at that point, possibly null or only partly updated if parsing
                // stopped midway.
                txt_username.setText(user_name);
                txt_mobile.setText(user_mobile_no);
                txt_email.setText(user_email);
            }

            @Override
            public void failure(RetrofitError error) {

                loading.dismiss();
                Toast.makeText(Display_Profile.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same transition on exit as on entry.
        overridePendingTransition(R.anim.goup, R.anim.godown);
    }

    // Loads the profile once a connection is available, otherwise shows a snackbar
    private boolean isNetworkAvailable(Context context) {
        // Looked up here because the offline snackbar below needs this layout as its anchor.
        snek_update_user_profile = findViewById(R.id.snek_update_user_profile);
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Scans every network and treats the first one in CONNECTED state as being online.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        // isConnected limits the load to the first connected broadcast after start
                        // or after a disconnect; later connected broadcasts just return true.
                        if (!isConnected) {
                            session = new LoginPreference(getApplicationContext());
                            if (session.checkLogin()) {
                                // finish() does not return early, so the isUserLoggedIn check
                                // below still runs on this same call.
                                finish();
                            }
                            if (session.isUserLoggedIn()) {
                                HashMap<String, String> user = session.getUserDetails();
                                user_id = user.get(LoginPreference.user_id);
                                uaser_name = user.get(LoginPreference.user_name);

                                displayData1();
                            }

                            isConnected = true;
                        }
                        return true;
                    }
                }
            }
        }
        // Offline path: reads the session the same way, then shows a yellow snackbar and clears
        // isConnected so the next connected broadcast loads the profile again.
        session = new LoginPreference(getApplicationContext());
        if (session.checkLogin()) {
            finish();
        }
        if (session.isUserLoggedIn()) {
            HashMap<String, String> user = session.getUserDetails();
            user_id = user.get(LoginPreference.user_id);
            uaser_name = user.get(LoginPreference.user_name);
        }
        Snackbar snackbar = Snackbar.make(snek_update_user_profile, "No internet connection!", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
        isConnected = false;
        return false;
    }

    /**
     * Starts false so the first connected broadcast triggers a load.
     */
    private boolean isConnected = false;
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNetworkAvailable(context);
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still open because a request has not answered yet.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
        getApplicationContext().unregisterReceiver(myReceiver);

    }

    ImageLoader imageLoader = ImageLoader.getInstance();
}
