/*
 * Shows one status and its user name, starting at the list position passed from Status_main, and
 * lets the user step through all statuses of the same sub category, copy the shown text, or share
 * it. displayData refetches the whole category with the same Retrofit call and fills three
 * parallel lists. The previous and next buttons move position through add_status1 and user_name1,
 * wrapping at both ends. The arrows act only when both text views are non-empty. Copy and share
 * read the text view rather than the lists.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

public class Status_share_activity extends AppCompatActivity {

    Internet_Receiver cs;

    String BASE_URL = "http://statusapp.example/";

    /**
     * Parallel lists filled by displayData, where index i of each refers to the same status. The
     * response's user_id is not kept.
     */
    ArrayList<String> main_status_id1 = new ArrayList<>();
    ArrayList<String> add_status1 = new ArrayList<>();
    ArrayList<String> user_name1 = new ArrayList<>();

    private String main_status_id;
    private String user_name;
    private String user_id;
    private String add_status;
    /**
     * The position extra as received, before being parsed into position.
     */
    private String pos;
    private String all_sub_category_id;

    /**
     * Index into add_status1 and user_name1 of the status now on screen. It starts at the tapped
     * grid position and is changed only by the arrow handlers.
     */
    private int position;
    /**
     * Last valid index, computed when the previous button wraps from 0.
     */
    private int last_status_pos;

    private ProgressDialog loading;
    private LoginPreference session;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private TextView dislpay_username;
    private TextView dislpay_status;
    private FloatingActionButton img_copy_status;
    private FloatingActionButton img_share_status;
    private FloatingActionButton fab1_previous, fab1_next;
    // ad unit id
    private InterstitialAd mInterstitialAd;

    // banner ad define
    private AdView adViewallstatusshare;

    // all status share
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_share_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new LoginPreference(getApplicationContext());

        overridePendingTransition(R.anim.goup, R.anim.godown);

        init();
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the dialog if the request is still in flight, so it is not left attached to an
        // activity that has finished.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }

    public void init() {
        // clip board
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // read the selected status passed in the intent
        Intent i = getIntent();
        main_status_id = i.getStringExtra("main_status_id");
        user_name = i.getStringExtra("user_name");
        user_id = i.getStringExtra("user_id");
        add_status = i.getStringExtra("add_status");
        pos = i.getStringExtra("position");
        // Throws NumberFormatException if the extra is absent or not numeric. Status_main always
        // supplies it from an int position.
        position = Integer.parseInt(pos);
        all_sub_category_id = i.getStringExtra("all_sub_category_id");

        // dispaly username
        dislpay_username = findViewById(R.id.dislpay_username);

        // dislay status
        dislpay_status = findViewById(R.id.dislpay_status);

        // image copy
        img_copy_status = findViewById(R.id.img_copy_status);

        // image share
        img_share_status = findViewById(R.id.img_share_status);

        // previous status
        fab1_previous = findViewById(R.id.fab1_previous);
        // next status
        fab1_next = findViewById(R.id.fab1_next);

        // The request is asynchronous, so the click listeners below are installed before any
        // response arrives.
        displayData();

        // previous
        fab1_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Non-empty text views serve as the sign that data has loaded. If both are empty,
                // the handler only shows a toast and leaves position unchanged.
                if (dislpay_status.length() > 0 && dislpay_username.length() > 0) {

                    // Wraps backwards. With five statuses, pressing previous at position 0 moves
                    // to index 4.
                    if (position == 0) {
                        last_status_pos = add_status1.size() - 1;

                        dislpay_status.setText(add_status1.get(last_status_pos));
                        dislpay_username.setText(user_name1.get(last_status_pos));

                        position = last_status_pos;
                    } else {
                        // not zero minus one

                        position = position - 1;

                        dislpay_status.setText(add_status1.get(position));
                        dislpay_username.setText(user_name1.get(position));
                    }

                } else {
                    // if no data condition
                    Toast.makeText(Status_share_activity.this, "Turn On Your Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        fab1_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dislpay_status.length() > 0 && dislpay_username.length() > 0) {
                    // Wraps forwards. With five statuses, pressing next at index 4 returns to 0.
                    // Any other index moves up by one.
                    if (position == add_status1.size() - 1) {

                        position = 0;

                        dislpay_status.setText(add_status1.get(position));
                        dislpay_username.setText(user_name1.get(position));

                    } else {
                        position = position + 1;

                        dislpay_status.setText(add_status1.get(position));
                        dislpay_username.setText(user_name1.get(position));
                    }

                } else {
                    // no data
                    Toast.makeText(Status_share_activity.this, "Turn On Your Internet Connection", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // copy button on click
        img_copy_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies what is displayed, which follows the arrow navigation, not the status
                // originally passed in the intent.
                String text = dislpay_status.getText().toString();

                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "Status Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // share button on click
        img_share_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared text is a fixed line, a blank line, then the status currently
                // displayed.
                String Status = dislpay_status.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nHey check out my app at: https://play.google.com/store/apps/details?id=com.example.statusshare" + "\n\n" + Status);
                sendIntent.setType("text/plain");
                // Starts a plain-text ACTION_SEND intent so the system lets the user pick a
                // receiving app.
                startActivity(sendIntent);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.goup, R.anim.godown);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fetches all statuses of all_sub_category_id and appends them to the three lists. It then
     * shows the entry at position if that index exists. It runs once per activity instance, from
     * init, so the lists are never cleared.
     */
    public void displayData() {
        // loading
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();

        AppConfig.status_all api = adapter.create(AppConfig.status_all.class);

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

                            if (success == 1) {

                                // dismiss dialog box
                                loading.dismiss();

                                // parsing arraylist
                                JSONArray jsonArray = jObj.getJSONArray("result");

                                // Each field is appended right after it is read. Entries keep
                                // server order so index i lines up with grid position i on the
                                // list screen.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jo = jsonArray.getJSONObject(i);

                                    main_status_id1.add(jo.getString("main_status_id"));
                                    user_name1.add(jo.getString("user_name"));
                                    add_status1.add(jo.getString("add_status"));
                                }
                                // Assumes the server returns the same ordering as on the list
                                // screen. If it now has fewer entries than position + 1, nothing
                                // is shown and the arrows report no data.
                                if (position < add_status1.size()) {
                                    dislpay_status.setText(add_status1.get(position));
                                    dislpay_username.setText(user_name1.get(position));
                                }
                            } else {
                                // A success value other than 1 leaves the views empty, so the
                                // arrows only show the no-data toast.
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
                        Toast.makeText(Status_share_activity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
