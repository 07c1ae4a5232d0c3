/*
 * Lists the sub items of a festival-kind sub category and opens the statuses of a tapped one. init
 * reads the sub category id that Status_sub_category passes as "sub_category_id", sets up taps,
 * and calls displayData. displayData requests the sub items through status_sub_all and fills two
 * parallel lists for ListViewAdapter3. A tap sends that row's id and text to Status_main. Back and
 * the up arrow share one animated exit.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.hp.statusmrb.adepter.ListViewAdapter3;
import com.example.hp.statusmrb.helper.AppConfig;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The sub items of a festival-kind sub category; a tap opens the statuses of that sub item.
 */
public class Status_all_sub_category extends AppCompatActivity {

    /**
     * Server root handed to RestAdapter.Builder.setEndpoint in displayData.
     */
    String BASE_URL = "http://statusapp.example/";

    /**
     * Two parallel lists filled per result row, so index i of both describes one sub item.
     */
    ArrayList<String> all_sub_category_id = new ArrayList<>();
    ArrayList<String> all_sub_item = new ArrayList<>();

    private String sub_category_id;
    private GridView grideview_all_sub;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Applies the goup/godown transition as this screen opens.
        overridePendingTransition(R.anim.goup, R.anim.godown);
        init();
    }

    public void init() {
        // This must be read before displayData below, which sends it; it is null if the extra is
        // absent.
        sub_category_id = getIntent().getStringExtra("sub_category_id");
        grideview_all_sub = findViewById(R.id.grideview_sub3);
        grideview_all_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
                Intent i = new Intent(getApplicationContext(), Status_main.class);
                // Both values come from the same index, so Status_main receives the id and the
                // text of the row that was tapped.
                i.putExtra("all_sub_category_id", all_sub_category_id.get(position));
                i.putExtra("all_sub_item", all_sub_item.get(position));
                startActivity(i);
            }
        });
        displayData();
    }

    public void displayData() {
        // The back key can close this dialog but outside touches cannot; the request continues.
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();
        AppConfig.status_sub_all api = adapter.create(AppConfig.status_sub_all.class);
        // This is the same request Status_sub_category sent to choose this screen, repeated here
        // to get the rows themselves.
        api.status_sub_all_readal(sub_category_id, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                String myResponse = result.toString();
                Log.d("response", "" + myResponse);
                try {
                    JSONObject jObj = new JSONObject(myResponse);
                    // A success value other than 1 leaves the grid empty; the dialog still closes.
                    if (jObj.getInt("success") == 1) {
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            all_sub_category_id.add(jo.getString("all_sub_category_id"));
                            all_sub_item.add(jo.getString("all_sub_item"));
                        }
                        // The lists are passed with matching indexes, so position 0 shows
                        // all_sub_item.get(0) and a tap there sends all_sub_category_id.get(0).
                        grideview_all_sub.setAdapter(new ListViewAdapter3(getApplicationContext(), all_sub_category_id, all_sub_item));
                    }
                    loading.dismiss();
                } catch (JSONException e) {
                    // A parse failure is logged only, and no rows appear because setAdapter was
                    // skipped.
                    loading.dismiss();
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any RetrofitError shows this toast; the grid stays empty.
                loading.dismiss();
                Toast.makeText(Status_all_sub_category.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super finishes the activity, so the exit uses the same animation pair.
        overridePendingTransition(R.anim.goup, R.anim.godown);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed for the same animated exit; true marks it as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still showing, so its window is not leaked past onDestroy.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }
}
