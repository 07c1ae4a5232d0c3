/*
 * Shows the pictures of one picture category in a grid, each with its uploader's name. onCreate
 * reads the category id that Image_category puts in the "category_idd" extra, then calls
 * displayData. displayData shows a progress dialog and sends one read_all_image request. The
 * success callback fills three parallel lists row by row and hands them to
 * All_Images_ListViewAdapter. The dialog is dismissed on every reply path and cancelled in
 * onDestroy if it is still showing.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import com.example.hp.statusmrb.adepter.All_Images_ListViewAdapter;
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
 * The approved pictures of one picture category, with who uploaded each.
 */
public class All_Images extends AppCompatActivity {

    /**
     * Server root handed to RestAdapter.Builder.setEndpoint in displayData.
     */
    String BASE_URL = "http://statusapp.example/";

    /**
     * Parallel lists: index i of each list holds a field of the same result row, because the loop
     * adds to all three for each row. displayData runs once per onCreate, so they hold a single
     * load's rows.
     */
    ArrayList<String> image_id = new ArrayList<>();
    ArrayList<String> category_images = new ArrayList<>();
    ArrayList<String> user_name = new ArrayList<>();

    private String category_idd;
    private GridView grideview_all_images;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.goup, R.anim.godown);
        // This is null if the extra is absent, and it is passed to the request as it is.
        category_idd = getIntent().getStringExtra("category_idd");
        grideview_all_images = findViewById(R.id.grideview_sub3);
        displayData();
    }

    public void displayData() {
        // The back key can close this dialog but touches outside cannot. Closing it only hides it;
        // the request goes on and its callback still fills the grid.
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();
        AppConfig.read_all_image api = adapter.create(AppConfig.read_all_image.class);
        // The callback runs when the request completes, after displayData has already returned.
        api.readall(category_idd, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                String myResponse = result.toString();
                Log.d("response", "" + myResponse);
                try {
                    JSONObject jObj = new JSONObject(myResponse);
                    // Any success value other than 1 leaves the grid without an adapter, so the
                    // screen stays empty with no message; the dialog is still dismissed below.
                    if (jObj.getInt("success") == 1) {
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            image_id.add(jo.getString("image_id"));
                            category_images.add(jo.getString("category_images"));
                            user_name.add(jo.getString("user_name"));
                        }
                        // The adapter gets the three lists, whose indexes match. With two rows,
                        // for example, grid position 1 shows image_id.get(1),
                        // category_images.get(1) and user_name.get(1).
                        grideview_all_images.setAdapter(new All_Images_ListViewAdapter(getApplicationContext(), image_id, category_images, user_name));
                    }
                    loading.dismiss();
                } catch (JSONException e) {
                    loading.dismiss();
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Every RetrofitError ends here with a toast; nothing is retried.
                loading.dismiss();
                Toast.makeText(All_Images.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super, which finishes the activity, so the goup/godown pair also
        // animates leaving.
        overridePendingTransition(R.anim.goup, R.anim.godown);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow behave exactly like back, including the exit animation;
        // true reports the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed, for example when it is closed
        // mid-request, would leak its window, so it is cancelled here.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }
}
