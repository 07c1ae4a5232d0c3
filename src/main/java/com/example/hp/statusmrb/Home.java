/*
 * Shows the language list after login as a grid and offers a three-item options menu. init sets up
 * grid taps and then calls displayData, which shows a progress dialog and requests the list
 * through AppConfig.read. The success callback fills two parallel lists and gives them to
 * ListViewAdapter. A tap passes the tapped row's id to Status_sub_category under the "category_id"
 * extra. The menu opens Status_Upload, Image_category or Display_Profile.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.hp.statusmrb.adepter.ListViewAdapter;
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
 * The screen after login: the languages, and a menu to upload a status, see the pictures or the
 * profile.
 */
public class Home extends AppCompatActivity {

    /**
     * Server root handed to RestAdapter.Builder.setEndpoint in displayData.
     */
    String BASE_URL = "http://statusapp.example/";

    /**
     * Parallel lists filled together, one entry per result row, so the same index in both refers
     * to one language.
     */
    ArrayList<String> category_id = new ArrayList<>();
    ArrayList<String> category_name = new ArrayList<>();

    private GridView grideview_home;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);
        init();
    }

    public void init() {
        // The listener is set before any data exists. Until the callback sets an adapter the grid
        // has no items, so no tap can index the still-empty lists.
        grideview_home = findViewById(R.id.grideview_sub3);
        grideview_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
                Intent i = new Intent(getApplicationContext(), Status_sub_category.class);
                // position indexes category_id directly. This holds because the adapter was built
                // from this same list. Status_sub_category reads this key.
                i.putExtra("category_id", category_id.get(position));
                startActivity(i);
            }
        });
        displayData();
    }

    public void displayData() {
        // The back key can close this dialog but outside touches cannot. Closing it does not stop
        // the request.
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.read api = adapter.create(AppConfig.read.class);
        // The callback runs after the request completes, once displayData has returned.
        api.readData(new Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                String myResponse = result.toString();
                Log.d("response", "" + myResponse);
                try {
                    JSONObject jObj = new JSONObject(myResponse);
                    // A success value other than 1 leaves the grid empty with no message shown;
                    // the dialog is still dismissed.
                    if (jObj.getInt("success") == 1) {
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            category_id.add(jo.getString("category_id"));
                            category_name.add(jo.getString("category_name"));
                        }
                        // Both lists go to the adapter with matching indexes. With three rows,
                        // position 2 pairs category_id.get(2) with category_name.get(2).
                        grideview_home.setAdapter(new ListViewAdapter(getApplicationContext(), category_id, category_name));
                    }
                    loading.dismiss();
                } catch (JSONException e) {
                    loading.dismiss();
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any RetrofitError shows this toast, and the grid stays empty.
                loading.dismiss();
                Toast.makeText(Home.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1, 2 and 3 are the values onOptionsItemSelected switches on. Group and order 0
        // keep the items in insertion order, and returning true makes the menu show.
        menu.add(0, 1, 0, "Upload Status");
        menu.add(0, 2, 0, "Pictures");
        menu.add(0, 3, 0, "Profile");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping "Pictures", for example, gives id 2 and opens Image_category. Any other id, such
        // as a system item, goes to the superclass.
        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(getApplicationContext(), Status_Upload.class));
                return true;
            case 2:
                startActivity(new Intent(getApplicationContext(), Image_category.class));
                return true;
            case 3:
                startActivity(new Intent(getApplicationContext(), Display_Profile.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog left showing, so its window is not left attached to a destroyed
        // activity.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }
}
