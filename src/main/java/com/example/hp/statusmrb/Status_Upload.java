/*
 * Lets a logged-in user pick a language, a category and, where one exists, a sub-category from
 * spinners filled by the server, type a status and post it to the server for approval. A
 * connectivity receiver registered in onCreate loads the language list through Display1 whenever a
 * connection is reported. Each spinner selection then clears the lists below it, asks the server
 * for the next list (Display2, Display3) and separately looks up the id of the chosen item
 * (selected_lang_id, selected_fest_id, selected_fest_sub_id). These asynchronous Retrofit
 * callbacks store names and ids in shared fields, and the no_sub_category flag set during Display3
 * decides whether the submit button calls Status_Submit_joke or Status_Submit_festival.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hp.statusmrb.helper.AppConfig;
import com.example.hp.statusmrb.preference.LoginPreference;
import com.example.hp.statusmrb.recever.Internet_Receiver;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Status_Upload extends AppCompatActivity {

    /**
     * Endpoint used by every RestAdapter built in this class; each request builds a new adapter
     * from it.
     */
    String BASE_URL = "http://status-server.example/";
    Internet_Receiver cs;

    /**
     * Sent as the approval value with both submit calls; nothing in this class changes it, so each
     * submit sends "0".
     */
    private int approve = 0;

    /**
     * Three chained spinners: language, then category, then sub-category. Each one's selection
     * reloads the list of the next.
     */
    private Spinner spn_language,spn_category,spn_sub_category_festival;
    /**
     * Backing lists for the three spinners, in that order. Despite the names they hold display
     * names, not ids, and each keeps a "Select ..." placeholder at index 0 so that position 0
     * means nothing chosen.
     */
    private ArrayList<String> category_id,sub_category_id,all_sub_category_id;
    private String lang_name,abc1;
    private String all_sub_item;

    /**
     * Ids written by the selected_fest_id and selected_fest_sub_id callbacks and read when a
     * status is submitted; they hold whatever the last reply set until another reply overwrites
     * them.
     */
    public String fest_id, fest_sub_id;

    private String cat_lang,cat_joke;
    private String cat_lang1,cat_fest1,cat_fest_sub1;
    private Button btn_status_submit;
    private EditText edt_status;
    private String category_name,category_name1,category_name2;
    private String lang_id;
    /**
     * 1 means the server returned no sub-categories for the chosen category, so submit uses the
     * category-only path; Display3 resets it to 0 before each request.
     */
    private int no_sub_category=0;

    /**
     * Single reference shared by every loading request; each new request replaces it, so onDestroy
     * and the callbacks only reach the most recently created dialog.
     */
    private ProgressDialog loading;

    /**
     * Read from the login session in onCreate and sent with each submit; they stay null if the
     * session reports no logged-in user.
     */
    private String user_id,uaser_name;
    private LoginPreference session;

    private int main_cat_pos1;
    private String id;

    private LinearLayout snek_status_upload;
    private InterstitialAd mInterstitialAd;
    private AdView adViewuploadstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status__upload);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same enter and exit animations are also applied in onBackPressed.
        overridePendingTransition(R.anim.goup, R.anim.godown);

        session = new LoginPreference(getApplicationContext());

        // finish() only marks the activity to close once onCreate returns, so the receiver
        // registration and init below still run in this call.
        if (session.checkLogin()) {
            this.finish();
        }

        // Copies the stored user id and name out of the session map so that the submit methods can
        // send them without reading the session again.
        if (session.isUserLoggedIn()) {

            HashMap<String, String> user = session.getUserDetails();

            user_id = user.get(LoginPreference.user_id);
            uaser_name = user.get(LoginPreference.user_name);
        }

        //listen for connectivity changes
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so onDestroy must unregister from that same
        // context. Display1 is only called from this receiver, which makes it the sole trigger for
        // loading the language list.
        getApplicationContext().registerReceiver(myReceiver, filter);

        // Binds views and installs listeners. The language list itself arrives later, through the
        // receiver.
        init();
    }

    //Ads method
    private void showInterstitial() {

        // Shows the interstitial only if it has finished loading; otherwise the call does nothing.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }

    /**
     * Looks up the form views, seeds the language list with its placeholder and wires the three
     * spinner listeners and the submit button into the request chain.
     */
    public void init() {

        spn_language = findViewById(R.id.spn_language);
        spn_category = findViewById(R.id.spn_category);
        spn_sub_category_festival = findViewById(R.id.spn_sub_category_festival);
        edt_status = findViewById(R.id.edt_status);
        btn_status_submit = findViewById(R.id.btn_status_submit);

        category_id = new ArrayList<>();
        sub_category_id = new ArrayList<>();
        all_sub_category_id = new ArrayList<>();

        // Placeholder at index 0. The validation in the submit handler relies on position 0
        // meaning nothing is selected.
        category_id.add("Select Language");

        // Also fires when the spinner gets an adapter or its selection is reset, so picking a
        // language or reloading the list restarts the category chain.
        spn_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    category_name = spn_language.getSelectedItem().toString();

                    // The category list is reset to its placeholder before Display2 appends the
                    // server rows, so entries from an earlier language do not pile up.
                    sub_category_id.clear();
                    sub_category_id.add("Select Category");

                    // The id lookup and the category list load are separate asynchronous requests,
                    // and their replies may arrive in either order. lang_id is only updated when
                    // the lookup reply arrives.
                    selected_lang_id();
                    Display2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A category selection clears and reloads the sub-category list and looks up the category
        // id. selected_fest_id sends whatever lang_id holds at that moment.
        spn_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                category_name1 = spn_category.getSelectedItem().toString();

                // Same reset pattern as the language listener: keep only the placeholder before
                // Display3 appends new rows.
                all_sub_category_id.clear();
                all_sub_category_id.add("Select Sub Category");

                // fest_id is filled asynchronously by this call. A submit made before its reply
                // arrives sends the previous value.
                selected_fest_id();
                Display3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The last spinner in the chain loads no further list; it only resolves fest_sub_id from
        // the chosen name.
        spn_sub_category_festival.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                category_name2 = spn_sub_category_festival.getSelectedItem().toString();
                selected_fest_sub_id();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Validates the form and then sends the status through one of two endpoints, chosen by
        // no_sub_category.
        btn_status_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the current network state directly, without relying on the receiver, so a
                // tap while offline sends nothing.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                if (activeNetwork == null) {
                    // No active network: nothing to submit
                } else {

                    // Read here but not passed on; both submit methods read the EditText again
                    // when they build their request.
                    String edt_status1 = edt_status.getText().toString();

                    // no_sub_category is 1 only when Display3's last reply had success != 1. In
                    // that case the sub-category spinner is hidden and left out of the checks.
                    if(no_sub_category == 1){

                        cat_lang = spn_language.getSelectedItem().toString();
                        cat_joke = spn_category.getSelectedItem().toString();

                        // Checks placeholders by text and an empty status. The nested branches
                        // then report the first missing field in form order: language, category,
                        // status.
                        if( "Select Language".equals(cat_lang) || "Select Category".equals(cat_joke) || edt_status.length()<=0)
                        {
                            // Selection positions are checked here, while the outer test compares
                            // text. Both work because the placeholder is always the first entry of
                            // each list.
                            if(spn_language.getSelectedItemPosition() == 0)
                            {
                                AlertDialog alertDialog = new AlertDialog.Builder(Status_Upload.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Select Language");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                            else if(spn_category.getSelectedItemPosition() == 0)
                            {
                                AlertDialog alertDialog = new AlertDialog.Builder(Status_Upload.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Select Category");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                            else if(edt_status.length()<=0)
                            {
                                // Shows the error on the field itself instead of a dialog, and
                                // moves focus there so the user can type at once.
                                edt_status.requestFocus();
                                edt_status.setError("Enter Status");
                            }

                        }

                        else {
                            // All required fields are set, so the status is posted without a
                            // sub-category id.
                            Status_Submit_joke();
                        }
                    }

                    else
                    {

                        // With a sub-category present, all three selections plus the text must be
                        // filled before the status is sent.
                        cat_lang1 = spn_language.getSelectedItem().toString();
                        cat_fest1 = spn_category.getSelectedItem().toString();
                        cat_fest_sub1 = spn_sub_category_festival.getSelectedItem().toString();

                        // The same order of checks as the category-only path, with the
                        // sub-category placeholder tested before the status text.
                        if( "Select Language".equals(cat_lang1) || "Select Category".equals(cat_fest1) || "Select Sub Category".equals(cat_fest_sub1) || edt_status.length()<=0)
                        {
                            if(spn_language.getSelectedItemPosition() == 0)
                            {
                                AlertDialog alertDialog = new AlertDialog.Builder(Status_Upload.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Select Language");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                            else if(spn_category.getSelectedItemPosition() == 0)
                            {
                                AlertDialog alertDialog = new AlertDialog.Builder(Status_Upload.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Select Category");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                            else if(spn_sub_category_festival.getSelectedItemPosition() == 0)
                            {
                                AlertDialog alertDialog = new AlertDialog.Builder(Status_Upload.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Select Sub Category");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                            else if(edt_status.length()<=0)
                            {
                                edt_status.requestFocus();
                                edt_status.setError("Enter Status");
                            }

                        }

                        else {
                            // Sends fest_sub_id in addition to the language and category ids.
                            Status_Submit_festival();
                        }
                    }
                }
            }
        });

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed() so the activity's exit uses the same animation pair
        // as its entry.
        overridePendingTransition(R.anim.goup, R.anim.godown);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the action bar's up arrow exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so it does not outlive the window that created it.
        if(loading != null && loading.isShowing())
            loading.cancel();
        // Must pair with the registration on the application context in onCreate. Unregistering
        // from a different context would throw because the receiver would not be found there.
        getApplicationContext().unregisterReceiver(myReceiver);
    }

    //here we will do the internet connection listener

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The string is compared with "No" below. Any other value counts as connected and
            // triggers a full reload.
            String status = Internet_Receiver.getConnectivityStatusString(context);

            // Looked up on each broadcast because nothing else assigns this field; it is the
            // Snackbar's anchor view.
            snek_status_upload = findViewById(R.id.snek_status_upload);

            // Offline: only a yellow-text Snackbar is shown, and the current lists are left as
            // they are.
            if (status.equals("No")) {

                Snackbar snackbar = Snackbar.make(snek_status_upload, "No internet connection!", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.YELLOW);
                snackbar.show();
            } else {

                // On each reconnect all three lists are emptied and only the language placeholder
                // is restored. The category and sub-category lists get their placeholders again
                // when the language listener runs.
                category_id.clear();
                sub_category_id.clear();
                all_sub_category_id.clear();

                // Without this, Display1 would append the server rows to an empty list and
                // position 0 would be a real language, breaking the placeholder checks.
                category_id.add("Select Language");
                Display1();
            }
        }
    };

    //Load the language list

    public void Display1(){

        // A new dialog per call overwrites the shared loading field; an earlier dialog that is
        // still showing is no longer reachable through it.
        loading = new ProgressDialog(this,0);
        loading.setMessage("Loading");
        loading.show();
        // The user can dismiss the dialog with back but not by touching outside it. Dismissing it
        // does not stop the request.
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.spin_language api = adapter.create(AppConfig.spin_language.class);
        // The reply is expected as an object with an integer "success" and a "result" array whose
        // items carry category_name and category_id.
        api.spin_language_readal(new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {

                // The Gson element is turned back into text so it can be parsed with org.json.
                String nm = result.toString();

                try {
                    JSONObject jo = new JSONObject(nm);

                    int success = jo.getInt("success");

                    // Only success == 1 adds rows. Any other value leaves the list holding just
                    // the placeholder, which is still bound to the spinner below.
                    if (success == 1) {

                        JSONArray jsonArray = jo.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jo1 = jsonArray.getJSONObject(i);

                            lang_name = jo1.getString("category_name");
                            abc1 = jo1.getString("category_id");

                            // Only the display name goes into the list; the id read into abc1 is
                            // not kept, so selected_lang_id fetches it again by name. With three
                            // rows the list becomes ["Select Language", L1, L2, L3].
                            category_id.add(lang_name);

                        }

                    } else {
                        // The dialog is also dismissed again after the catch; dismissing twice has
                        // no further effect.
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Please Try Again1", Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e){
                }

                // Runs after both outcomes and after a JSONException, so the spinner always gets
                // the rows that were added before any parse error.
                ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, category_id);
                spn_language.setAdapter(adapter);

                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                Toast.makeText(Status_Upload.this,"Turn On Your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Display in sub category in festival or sub joke category spinner value.

    public void Display2(){

        // Same loading dialog setup as Display1; it replaces the shared reference.
        loading = new ProgressDialog(this,0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.spin_subcategory_language api = adapter.create(AppConfig.spin_subcategory_language.class);
        // Sends the language display name, not its id, to request that language's categories.
        api.spin_subcategory_language_readal(category_name,new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {

                String nm = result.toString();

                try {
                    JSONObject jo = new JSONObject(nm);

                    int success = jo.getInt("success");

                    if(success == 1){

                        JSONArray jsonArray = jo.getJSONArray("result");

                        for(int i=0; i<jsonArray.length(); i++)
                        {
                            JSONObject jo1 = jsonArray.getJSONObject(i);

                            // abc1 is reused here as scratch space for the category name.
                            abc1 = jo1.getString("sub_category_name");

                            sub_category_id.add(abc1);
                            // Runs on each row, so the category spinner becomes visible whenever
                            // at least one row is returned.
                            spn_category.setVisibility(View.VISIBLE);

                        }

                    }

                    else {

                        // With no categories, both lower spinners are cleared and hidden.
                        loading.dismiss();

                        // The code after the catch still binds a fresh adapter holding only
                        // "Select Category" to spn_category, so the hidden spinner ends up with
                        // just the placeholder.
                        spn_category.setAdapter(null);
                        spn_sub_category_festival.setAdapter(null);

                        spn_category.setVisibility(View.INVISIBLE);
                        spn_sub_category_festival.setVisibility(View.INVISIBLE);
                    }

                }
                catch (JSONException e){

                }

                // Runs after both outcomes. Setting this adapter fires the category listener,
                // which starts Display3 and selected_fest_id for the selected entry.
                ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, sub_category_id);
                spn_category.setAdapter(adapter);

                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                Toast.makeText(Status_Upload.this,"Turn On Your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Display values in the sub category spinner of the selected category.

    public void Display3()
    {

        loading = new ProgressDialog(this,0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        // Reset before the request, so until the reply arrives the submit handler takes the path
        // with a sub-category.
        no_sub_category=0;

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.spin_subcategory_festival api = adapter.create(AppConfig.spin_subcategory_festival.class);
        // Sends the category display name; each reply row is expected to carry all_sub_item.
        api.spin_subcategory_festival_readal(category_name1,new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {
                String nm = result.toString();

                try {
                    JSONObject jo = new JSONObject(nm);

                    int success = jo.getInt("success");

                    if (success == 1) {

                        JSONArray jsonArray = jo.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jo1 = jsonArray.getJSONObject(i);

                            all_sub_item = jo1.getString("all_sub_item");

                            // A row whose name equals the chosen category hides the spinner, but
                            // the VISIBLE call that follows in the same iteration shows it again.
                            if(category_name1.equals(all_sub_item))
                            {
                                spn_sub_category_festival.setVisibility(View.INVISIBLE);
                            }

                            // With two rows the list becomes ["Select Sub Category", S1, S2] and
                            // the spinner is shown.
                            all_sub_category_id.add(all_sub_item);
                            spn_sub_category_festival.setVisibility(View.VISIBLE);
                        }
                    } else {

                        loading.dismiss();

                        spn_sub_category_festival.setAdapter(null);
                        spn_sub_category_festival.setVisibility(View.INVISIBLE);

                        // Switches the submit button to the category-only path.
                        no_sub_category = 1;

                    }
                }
                catch (JSONException e){

                }

                // Bound in both outcomes. On the no-sub-category path this sets an adapter on the
                // hidden spinner containing only the placeholder.
                ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, all_sub_category_id);
                spn_sub_category_festival.setAdapter(adapter);

                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                Toast.makeText(Status_Upload.this,"Turn On Your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Status_Submit_joke

    public void Status_Submit_joke() {

        loading = new ProgressDialog(this,0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.status_add_joke api = adapter.create(AppConfig.status_add_joke.class);
        // Argument order matters to the endpoint: user id, user name, language id, category id,
        // status text, approval flag. The ids come from the asynchronous lookups and hold whatever
        // those replies last set.
        api.status_add_joke_insert(user_id,uaser_name,lang_id,fest_id,edt_status.getText().toString(),String.valueOf(approve),new retrofit.Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    //Read the server response and attempt to parse it as JSON
                    BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

                    //Getting the response from server
                    String resp = reader.readLine();

                    // Only the first line of the body is read, so the reply must contain its whole
                    // JSON object on one line or the parse below fails.
                    Log.d("success",""+resp);
                    // A null line (empty body) or non-JSON text ends in the JSONException branch,
                    // which only logs it.
                    JSONObject jresponse = new JSONObject(resp);

                    int success = jresponse.getInt("success");
                    if (success ==1){

                        loading.dismiss();

                        // The dialog stays open until OK is pressed, and the form is reset only
                        // then.
                        AlertDialog alertDialog = new AlertDialog.Builder(Status_Upload.this).create();
                        alertDialog.setMessage("Thank You For Your Status\nYour Status Will Uploads After Admin Approved");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        // Resetting the language selection to its placeholder also
                                        // fires the language listener, which reloads the category
                                        // list for the placeholder name.
                                        spn_language.setSelection(0);
                                        spn_category.setVisibility(View.INVISIBLE);
                                        edt_status.setText("");
                                    }
                                });

                        alertDialog.show();
                    }

                    else{
                        // Any success value other than 1 keeps the form as it is, so the user can
                        // try again.
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(),"Sorry Status Nor Submit plase Try Ageain",Toast.LENGTH_SHORT).show();
                    }
                }

                catch (IOException e) {
                    // Read and parse errors only close the dialog and log; the user sees no
                    // message.
                    loading.dismiss();
                    Log.d("Exception",e.toString());
                }

                catch (JSONException e) {
                    loading.dismiss();
                    Log.d("JsonException", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                Toast.makeText(Status_Upload.this,"Turn On Your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });

    }

    //Status_Submit_festival

    public void Status_Submit_festival() {

        loading = new ProgressDialog(this,0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.status_add_festival api = adapter.create(AppConfig.status_add_festival.class);
        // Same sequence as Status_Submit_joke, with fest_sub_id added between the category id and
        // the status text.
        api.status_add_festival_insert(user_id,uaser_name,lang_id,fest_id,fest_sub_id,edt_status.getText().toString(),String.valueOf(approve),new retrofit.Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    //Read the server response and attempt to parse it as JSON
                    BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

                    //Getting the response from server
                    String resp = reader.readLine();

                    Log.d("success",""+resp);
                    JSONObject jresponse = new JSONObject(resp);

                    int success = jresponse.getInt("success");
                    if (success ==1){

                        loading.dismiss();

                        AlertDialog alertDialog = new AlertDialog.Builder(Status_Upload.this).create();
                        alertDialog.setMessage("Thank You For Your Status\nYour Status Will Uploads After Admin Approved");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        // Same reset as the category-only path, and the
                                        // sub-category spinner is hidden as well.
                                        spn_language.setSelection(0);
                                        spn_category.setVisibility(View.INVISIBLE);
                                        spn_sub_category_festival.setVisibility(View.INVISIBLE);
                                        edt_status.setText("");
                                    }
                                });

                        alertDialog.show();
                    }

                    else{

                        loading.dismiss();
                        Toast.makeText(getApplicationContext(),"Sorry Status Not Submit plase Try Ageain",Toast.LENGTH_SHORT).show();
                    }
                }

                catch (IOException e) {
                    loading.dismiss();
                    Log.d("Exception",e.toString());
                }

                catch (JSONException e) {
                    loading.dismiss();
                    Log.d("JsonException", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                Toast.makeText(Status_Upload.this,"Turn On Your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });

    }

    //get id of the selected language.
    public void selected_lang_id() {

        // No loading dialog here; this lookup runs silently alongside Display2.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();

        AppConfig.spin_get_id_language api = adapter.create(AppConfig.spin_get_id_language.class);
        // Looks up the language by its display name and keeps only the id.
        api.spin_subcategory_language_readal2(category_name,new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {

                String myResponse = result.toString();

                Log.d("response",""+myResponse);

                try {

                    JSONObject jObj = new JSONObject(myResponse);

                    int success = jObj.getInt("success");

                    if (success == 1) {

                        JSONArray jsonArray = jObj.getJSONArray("result");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jo = jsonArray.getJSONObject(i);

                            // Overwritten on each row, so when several rows match the last one's
                            // category_id is kept; with zero rows lang_id keeps its previous
                            // value.
                            lang_id = jo.getString("category_id");
                        }

                    }

                } catch (JSONException e) {
                    // Unlike the list loaders, a parse error here is shown to the user as a Toast
                    // with the exception text.
                    Log.d("exception", e.toString());
                    Toast.makeText(Status_Upload.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(Status_Upload.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //get id of the selected category

    public void selected_fest_id() {

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();

        AppConfig.spin_get_fest api = adapter.create(AppConfig.spin_get_fest.class);
        // Sends lang_id as it is when this method runs, together with the category display name.
        api.spin_get_festival_ids(lang_id,category_name1,new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {

                String myResponse = result.toString();

                Log.d("response",""+myResponse);

                try {

                    JSONObject jObj = new JSONObject(myResponse);

                    int success = jObj.getInt("success");

                    if (success == 1) {

                        JSONArray jsonArray = jObj.getJSONArray("result");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jo = jsonArray.getJSONObject(i);

                            // The last row wins, as in selected_lang_id; an empty result leaves
                            // fest_id unchanged.
                            fest_id = jo.getString("sub_category_id");
                        }

                    }

                } catch (JSONException e) {
                    Log.d("exception", e.toString());
                    Toast.makeText(Status_Upload.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(Status_Upload.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //get id of the selected sub category

    public void selected_fest_sub_id() {

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();

        AppConfig.spin_get_fest_sub api = adapter.create(AppConfig.spin_get_fest_sub.class);
        // Depends on both earlier lookups: sends lang_id and fest_id as they stand, plus the
        // sub-category name.
        api.spin_get_festival_sub_ids(lang_id,fest_id,category_name2,new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement result, Response response) {

                String myResponse = result.toString();

                Log.d("response",""+myResponse);

                try {

                    JSONObject jObj = new JSONObject(myResponse);

                    int success = jObj.getInt("success");

                    if (success == 1) {

                        JSONArray jsonArray = jObj.getJSONArray("result");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jo = jsonArray.getJSONObject(i);

                            // Last row wins again; this value is read only by
                            // Status_Submit_festival.
                            fest_sub_id = jo.getString("all_sub_category_id");
                        }

                    }

                } catch (JSONException e) {
                    Log.d("exception", e.toString());
                    Toast.makeText(Status_Upload.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(Status_Upload.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });



    }

}
