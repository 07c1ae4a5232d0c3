/*
 * Shows one status from a sub-category at a time, with its author's name, and lets the user step
 * through the list, copy the text or share it. onCreate calls init, which reads the starting index
 * and sub-category id from the launching Intent and then calls displayData. displayData fetches
 * every status for that id through Retrofit and fills two parallel lists of user names and status
 * texts, which share indices. The previous and next buttons move the shared position field through
 * those lists with wrap-around. The copy and share buttons act on whatever status text is
 * currently displayed.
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

public class Status_single_category_share extends AppCompatActivity {

    /**
     * Intent extras copied in init; pos is the starting index as text, which init parses into
     * position.
     */
    private String all_sub_category_id, all_sub_user_name, all_sub_item, pos, sub_category_id1;

    String BASE_URL = "http://statusapp.example/";

    private TextView dislpay_status, dislpay_username;

    private LoginPreference session;

    private FloatingActionButton img_copy_status1,img_share_status1, fab2_previous, fab2_next;

    private AdView adViewmainsubstatusshare;

    private ProgressDialog loading;

    /**
     * Parallel to all_sub_item1: index i in both lists comes from the same result entry. Both
     * lists are filled only in the success callback of displayData.
     */
    ArrayList<String> all_sub_user_name1 = new ArrayList<>();

    ArrayList<String> all_sub_item1 = new ArrayList<>();

    /**
     * position is the index currently on screen; last_status_pos holds the final index when
     * stepping backward wraps around.
     */
    private int position, last_status_pos;

    private InterstitialAd mInterstitialAd;

    private ClipboardManager myClipboard;
    private ClipData myClip;


    Internet_Receiver cs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_single_category_share);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.goup,R.anim.godown);

        init();

    }

    public void init(){
        //get simple clipboard service to copy status/code.
        myClipboard =(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        Intent i = getIntent();
        all_sub_category_id = i.getStringExtra("all_sub_category_id");
        all_sub_user_name = i.getStringExtra("all_sub_user_name");
        all_sub_item = i.getStringExtra("all_sub_item");
        sub_category_id1 = i.getStringExtra("sub_category_id");//for api call.
        pos = i.getStringExtra("position");//for position.
        // The launching Intent must carry a numeric "position" string, because parseInt throws
        // NumberFormatException on a missing or non-numeric value.
        position = Integer.parseInt(pos);

        dislpay_status = findViewById(R.id.dislpay_status1);
        dislpay_username = findViewById(R.id.dislpay_username1);

        img_copy_status1 = findViewById(R.id.img_copy_status1);
        img_share_status1 = findViewById(R.id.img_share_status1);
        fab2_previous = findViewById(R.id.fab2_previous);
        fab2_next = findViewById(R.id.fab2_next);

        // displayData returns at once, and the lists stay empty until the network callback runs,
        // so the buttons below cannot rely on the lists being filled.
        displayData();//api call to display category status.

        fab2_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Non-empty status and name text serves as the sign that data has loaded. Until
                // the success callback fills both views they are empty, so the toast is shown
                // instead of indexing the empty lists.
                if(dislpay_status.length()>0 && dislpay_username.length()>0){
                    // Stepping back from the first entry wraps to the last: with 5 items, position
                    // 0 becomes 4.
                    if (position == 0) {
                        last_status_pos = all_sub_item1.size() - 1;
                        dislpay_status.setText(all_sub_item1.get(last_status_pos));
                        dislpay_username.setText(all_sub_user_name1.get(last_status_pos));
                        position = last_status_pos;
                    } else {
                        position = position - 1;
                        dislpay_status.setText(all_sub_item1.get(position));
                        dislpay_username.setText(all_sub_user_name1.get(position));
                    }
                }else
                {
                    Toast.makeText(Status_single_category_share.this, "Turn On Your Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fab2_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(dislpay_status.length()>0 && dislpay_username.length()>0){
                    // Stepping forward from the last entry wraps to the first: with 5 items,
                    // position 4 becomes 0, while position 2 becomes 3.
                    if (position == all_sub_item1.size() - 1) {
                        position = 0;
                        dislpay_status.setText(all_sub_item1.get(position));
                        dislpay_username.setText(all_sub_user_name1.get(position));
                    } else {
                        position = position + 1;
                        dislpay_status.setText(all_sub_item1.get(position));
                        dislpay_username.setText(all_sub_user_name1.get(position));
                    }
                }else
                {
                    Toast.makeText(Status_single_category_share.this, "Turn On Your Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_copy_status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String copydata =  dislpay_status.getText().toString();
                // The new clip replaces whatever is already on the clipboard.
                myClip = ClipData.newPlainText("text", copydata);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "Status Copied", Toast.LENGTH_SHORT).show();
            }
        });

        img_share_status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Status =  dislpay_status.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The status comes after a fixed app-link line and a blank line, so the shared
                // text starts with the link.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nHey check out my app at: https://play.google.com/store/apps/details?id=com.example.statusshare"+"\n\n"+Status);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    public void displayData(){

        // Back can cancel the dialog but a touch outside cannot; onDestroy cancels it if it is
        // still showing.
        loading = new ProgressDialog(Status_single_category_share.this,0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();

        AppConfig.status_single_add api = adapter.create(AppConfig.status_single_add.class);

        api.status_single_readal(sub_category_id1, new Callback<JsonElement>() {

            @Override
            public void success(JsonElement result, Response response) {

                // The Gson element is turned back into text so that org.json can read the
                // "success" flag and the "result" array.
                String myResponse = result.toString();
                Log.d("response", "" + myResponse);

                try {
                    JSONObject jObj = new JSONObject(myResponse);
                    int res = jObj.getInt("success");

                    // Only success == 1 fills the lists; any other value just closes the dialog
                    // and leaves the views empty.
                    if (res == 1) {

                        JSONArray jsonArray = jObj.getJSONArray("result");


                        // Each entry must have both "user_name" and "single_status". A missing key
                        // throws JSONException part-way through, leaving only the entries read
                        // before it.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jo = jsonArray.getJSONObject(i);

                            all_sub_user_name1.add(jo.getString("user_name"));
                            all_sub_item1.add(jo.getString("single_status"));
                        }
                        loading.dismiss();

                        // If the starting index is past the end of the list, nothing is shown, so
                        // the views stay empty and the navigation buttons only show the toast.
                        if (position < all_sub_item1.size()) {
                            dislpay_status.setText(all_sub_item1.get(position));
                            dislpay_username.setText(all_sub_user_name1.get(position));
                        }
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

                loading.dismiss();
                // Any Retrofit failure shows the same connection message and leaves the lists
                // empty.
                Toast.makeText(Status_single_category_share.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.goup,R.anim.godown);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow goes through onBackPressed so that both paths play the same exit animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //dismis loading page when activity will distroy.
        if(loading != null && loading.isShowing()){
            loading.cancel();
        }
    }

    /*
    * private void : interstitial ad method.
  */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
