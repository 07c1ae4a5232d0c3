/*
 * Lists the picture categories in a grid and opens the pictures of a tapped one. init sets up grid
 * taps, then calls displayData, which shows a progress dialog and sends a read_image request. The
 * success callback fills three parallel lists for ListViewAdapter_image. A tap passes that row's
 * id to All_Images under the "category_idd" extra. Back and the up arrow share one exit path with
 * a transition animation.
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

import com.example.hp.statusmrb.adepter.ListViewAdapter_image;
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
 * The picture categories; a tap opens the pictures of that category.
 */
public class Image_category extends AppCompatActivity {

    /**
     * Server root handed to RestAdapter.Builder.setEndpoint in displayData.
     */
    String BASE_URL = "http://statusapp.example/";

    /**
     * Three parallel lists, one entry per result row. Grid position i maps to index i of each
     * list.
     */
    ArrayList<String> category_idd = new ArrayList<>();
    ArrayList<String> category_images = new ArrayList<>();
    ArrayList<String> category_name = new ArrayList<>();

    private GridView grideview_image;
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
        grideview_image = findViewById(R.id.grideview_sub3);
        // Taps before the reply arrives hit an empty grid, so category_idd.get(position) only runs
        // once rows exist.
        grideview_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
                Intent i = new Intent(getApplicationContext(), All_Images.class);
                // The key "category_idd" is the one All_Images reads for its request.
                i.putExtra("category_idd", category_idd.get(position));
                startActivity(i);
            }
        });
        displayData();
    }

    public void displayData() {
        // The back key can close this dialog but outside touches cannot. The request keeps running
        // either way.
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();
        AppConfig.read_image api = adapter.create(AppConfig.read_image.class);
        api.readData_image(new Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                String myResponse = result.toString();
                Log.d("response", "" + myResponse);
                try {
                    JSONObject jObj = new JSONObject(myResponse);
                    // Any success value other than 1 leaves the grid empty and shows no message.
                    if (jObj.getInt("success") == 1) {
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            // The id comes from the JSON field "category_idd", the same name later
                            // sent on as the extra key.
                            category_idd.add(jo.getString("category_idd"));
                            category_images.add(jo.getString("category_images"));
                            category_name.add(jo.getString("category_name"));
                        }
                        // The lists are handed over with matching indexes. For example, position 1
                        // shows category_images.get(1) labelled category_name.get(1).
                        grideview_image.setAdapter(new ListViewAdapter_image(getApplicationContext(), category_idd, category_images, category_name));
                    }
                    loading.dismiss();
                } catch (JSONException e) {
                    // A parse failure is logged only. Rows read before it are not shown, because
                    // setAdapter was skipped.
                    loading.dismiss();
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any RetrofitError shows this toast, and nothing is retried.
                loading.dismiss();
                Toast.makeText(Image_category.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super finishes the activity, so the same animation pair plays on the way
        // out.
        overridePendingTransition(R.anim.goup, R.anim.godown);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the up arrow through onBackPressed so both exits animate the same; true marks it
        // as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still showing, so its window does not outlive the destroyed activity.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }
}
