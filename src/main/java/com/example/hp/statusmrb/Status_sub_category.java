/*
 * Lists the sub categories of one language and routes a tap to one of two screens. init reads the
 * language id from the "category_id" extra that Home sets, sets up taps, and calls displayData.
 * displayData loads the sub categories into two parallel lists for ListViewAdapter_Status_Sub. A
 * tap calls open_sub_category, which asks the server for that sub category's sub items. From the
 * success flag alone it opens Status_all_sub_category or Status_single_category, passing the same
 * "sub_category_id" extra.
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

import com.example.hp.statusmrb.adepter.ListViewAdapter_Status_Sub;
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
 * The sub categories of one language. One with sub items (festival kind) opens its sub items, one
 * without (joke kind) its single statuses.
 */
public class Status_sub_category extends AppCompatActivity {

    /**
     * Server root handed to RestAdapter.Builder.setEndpoint in both requests.
     */
    String BASE_URL = "http://statusapp.example/";

    /**
     * Parallel lists filled together per row. sub_category_id supplies the tapped id;
     * sub_category_name is only shown by the adapter.
     */
    ArrayList<String> sub_category_id = new ArrayList<>();
    ArrayList<String> sub_category_name = new ArrayList<>();

    private String category_id;
    private GridView grideview_sub;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.goup, R.anim.godown);
        init();
    }

    public void init() {
        // Read before displayData sends it; it is null if the extra is absent.
        category_id = getIntent().getStringExtra("category_id");
        grideview_sub = findViewById(R.id.grideview_sub3);
        grideview_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
                // Only the id is needed to choose the next screen. The choice waits for a second
                // request, so nothing opens right away.
                open_sub_category(sub_category_id.get(position));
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
        AppConfig.status_sub api = adapter.create(AppConfig.status_sub.class);
        api.status_sub_readal(category_id, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                String myResponse = result.toString();
                Log.d("response", "" + myResponse);
                try {
                    JSONObject jObj = new JSONObject(myResponse);
                    // A success value other than 1 leaves the grid empty and shows no message.
                    if (jObj.getInt("success") == 1) {
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            sub_category_id.add(jo.getString("sub_category_id"));
                            sub_category_name.add(jo.getString("sub_category_name"));
                        }
                        // Both lists go to the adapter with matching indexes, so tapping position
                        // 1 looks up sub_category_id.get(1).
                        grideview_sub.setAdapter(new ListViewAdapter_Status_Sub(getApplicationContext(), sub_category_id, sub_category_name));
                    }
                    loading.dismiss();
                } catch (JSONException e) {
                    // A parse failure is logged only; no rows show because setAdapter was skipped.
                    loading.dismiss();
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any RetrofitError shows this toast; the grid stays empty.
                loading.dismiss();
                Toast.makeText(Status_sub_category.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // as in Status_Upload, a sub category whose sub items come back with success 0 is the joke kind
    public void open_sub_category(final String id) {
        // No progress dialog covers this request, so the tap has no visible effect until the reply
        // arrives.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();
        AppConfig.status_sub_all api = adapter.create(AppConfig.status_sub_all.class);
        api.status_sub_all_readal(id, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                try {
                    // Only the flag is read, and the returned sub items are discarded. A success
                    // of 1 opens Status_all_sub_category, which fetches them again; 0 or any other
                    // number opens Status_single_category.
                    boolean festival = new JSONObject(result.toString()).getInt("success") == 1;
                    Intent i = new Intent(getApplicationContext(), festival ? Status_all_sub_category.class : Status_single_category.class);
                    // Both target screens read their id under this same key.
                    i.putExtra("sub_category_id", id);
                    startActivity(i);
                } catch (JSONException e) {
                    // A body without a success key throws here, and no screen opens.
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only this toast appears, no screen opens, and the tap can be
                // repeated.
                Toast.makeText(Status_sub_category.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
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
        // The up arrow reuses onBackPressed for the same animated exit; true marks it as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still showing, so its window does not outlive the activity.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }
}
