/*
 * Lets a logged-in user edit their name, mobile number and email, optionally replace the profile
 * picture, and post the changes to the server. onCreate only registers a connectivity receiver,
 * and the form is wired up when isNetworkAvailable first finds a connected network and calls init
 * and then listener. listener prefills the fields from Intent extras, reads the user id from the
 * login session, and makes the update button validate input before choosing one of two Retrofit
 * calls. update_user sends a newly picked image as Base64 JPEG, while
 * update_user_without_select_image_updatedata resends the existing image URL. The bitmap field
 * carries the picker result from onActivityResult to that choice.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hp.statusmrb.helper.AppConfig;
import com.example.hp.statusmrb.preference.LoginPreference;
import com.example.hp.statusmrb.recever.Internet_Receiver;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Update_user_profile1 extends AppCompatActivity{

    private EditText edt_mobile, edt_email, edt_username;

    private CircleImageView circle_image_update;

    private Button btn_update_pro;

    Bitmap mIcon11 = null;

    /**
     * Request code sent with the picker Intent and matched in onActivityResult.
     */
    private static int PICK_IMAGE_REQUEST = 1;

    /**
     * Set only by onActivityResult; a non-null value means the user picked a new picture, which
     * routes the update through update_user.
     */
    private Bitmap bitmap;

    private Uri filePath;

    private String uploadImage, user_name1, user_mobile_no1, user_email1, user_image1, username1, mobile1, email1;

    private String user_image_url, user_id;

    private ProgressDialog loading;

    private LoginPreference session;

    String BASE_URL = "http://statusapp.example/";

    private RelativeLayout snek_update_user_profile_now;

    private AdView adViewprofileupdate;

    String image=null;

    Internet_Receiver cs;

    /**
     * Records whether the last check found a connected network; it is set to true only on the call
     * that runs init and listener, and reset on every failed check.
     */
    private boolean isConnected = false;

    ImageLoader imageLoader = ImageLoader.getInstance();

    private String uaser_name;
    private DisplayImageOptions options;

    /**
     * Registered in onCreate and unregistered in onDestroy, both on the application context; each
     * connectivity broadcast repeats the check.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNetworkAvailable(context);
        }
    };

    private boolean isNetworkAvailable(final Context context) {
        // The Snackbar below needs an anchor view, so the view is looked up on every call,
        // including calls made before init.
        snek_update_user_profile_now = findViewById(R.id.snek_update_user_profile_now);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Every network is scanned, and any network in CONNECTED state counts as online.
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (int i = 0; i < netInfoArray.length; i++) {
                    if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {

                        // the fields are filled on the first connection only, so a
                        // reconnect keeps what the user has typed
                        if(!isConnected && edt_username == null) {
                            init();
                            listener();
                            isConnected = true;
                        }

                        return true;
                    }
                }
            }
        }

        // Reached only when no network is connected: shows a long Snackbar with yellow text and
        // clears isConnected.
        Snackbar snackbar = Snackbar.make(snek_update_user_profile_now, "No internet connection!", Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();

        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.show();

        isConnected = false;

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_profile1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.goup,R.anim.godown);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context means unregistering must use the same context, as
        // onDestroy does.
        getApplicationContext().registerReceiver(myReceiver, filter);
    }

    public void init(){

        edt_username = findViewById(R.id.edt_username);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_email = findViewById(R.id.edt_email);

        circle_image_update= findViewById(R.id.circle_image_update);

        btn_update_pro = findViewById(R.id.btn_update_pro);
    }

    public void listener(){

        // When checkLogin returns true the activity is finished; finish only schedules the close,
        // so the prefill below still runs.
        session = new LoginPreference(getApplicationContext());

        if (session.checkLogin()) {
            finish();
        }

        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        user_id = user.get(LoginPreference.user_id);
        uaser_name = user.get(LoginPreference.user_name);


        Intent i = getIntent();
        user_name1 = i.getStringExtra("user_name1");
        user_mobile_no1 = i.getStringExtra("user_mobile_no1");
        user_email1 = i.getStringExtra("user_email1");
        // The existing image URL is shown through Picasso and is sent back unchanged when no new
        // picture is picked.
        user_image_url = i.getStringExtra("user_image1");

        edt_username.setText(user_name1);
        edt_mobile.setText(user_mobile_no1);
        edt_email.setText(user_email1);

        Picasso.with(getApplicationContext())
                .load(user_image_url)
                .placeholder(R.drawable.applogo)
                .into(circle_image_update);

        btn_update_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Here only a non-null active network is required; the connection state of that
                // network is not checked.
                ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                //check internet is avalible or not .
                if (networkInfo != null) {

                    username1 = edt_username.getText().toString();
                    mobile1 = edt_mobile.getText().toString();
                    email1 = edt_email.getText().toString();

                    // Every rule must hold: non-empty name, a mobile number of exactly 10
                    // characters, and a non-empty email that passes isEmailValid. For example,
                    // mobile "98765" has length 5 and fails.
                    if(edt_username.length()>0 && edt_mobile.length() == 10 && edt_email.length() >0 && isEmailValid(email1)){

                        if(bitmap != null)
                        {
                            // Scales to 300 by 300 without keeping the aspect ratio and without
                            // filtering, before encoding.
                            bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, false);
                            uploadImage = getStringImage(bitmap);
                            update_user();
                        }else {
                           update_user_without_select_image_updatedata();
                        }
                    }else {

                        // Every failing check sets its own error, and each requestFocus overrides
                        // the one before it, so focus ends on the last failing field. An empty
                        // mobile number fires both mobile checks, and the 10-digit message
                        // replaces "Enter Mobile No".
                        if (edt_username.length() <= 0) {
                            edt_username.requestFocus();
                            edt_username.setError("Enter User Name");
                        }
                        if (edt_mobile.length() <= 0) {
                            edt_mobile.requestFocus();
                            edt_mobile.setError("Enter Mobile No");
                        }
                        if (edt_mobile.length() < 10) {
                            edt_mobile.requestFocus();
                            edt_mobile.setError("Mobile No Must Be 10 Digits");
                        }
                        if (edt_email.length() <= 0) {
                            edt_email.requestFocus();
                            edt_email.setError("Enter Email");
                        }
                        if (!isEmailValid(email1)) {
                            edt_email.requestFocus();
                            edt_email.setError("Enter Valid Email Address");
                        }
                    }

                }else {

                    Toast.makeText(Update_user_profile1.this, "Turn On Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        circle_image_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent();
                intent .setType("image/*");
                intent .setAction(Intent.ACTION_GET_CONTENT);
                // The chooser returns through onActivityResult with PICK_IMAGE_REQUEST.
                startActivityForResult(Intent.createChooser(intent, "Select gallary Picture"),PICK_IMAGE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a content URI is accepted; a cancelled picker keeps any
        // earlier bitmap.
        if (requestCode==PICK_IMAGE_REQUEST && resultCode==RESULT_OK && data!=null && data.getData()!=null){
            filePath = data.getData();

            try {
                // Loads the full-size image; scaling happens only when the update is submitted. If
                // loading throws, bitmap keeps its earlier value.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                circle_image_update.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public String getStringImage(Bitmap bmp)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100; Base64.DEFAULT wraps the output with line breaks.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /*
    * public static boolean : extra check for email it is valid or not.
  */
    public static boolean isEmailValid(CharSequence email1) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email1);
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.goup,R.anim.godown);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate on the same application context.
        getApplicationContext().unregisterReceiver(myReceiver);
    }

    public void update_user(){

        // Kept in a field so the callbacks can dismiss it; the user can cancel it with back.
        loading = new ProgressDialog(Update_user_profile1.this,0);

        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();

        AppConfig.update_user api = adapter.create(AppConfig.update_user.class);

        // Sends the session user id, the current text of each field, and the Base64 image prepared
        // just before this call.
        api.update_user_Data(user_id, edt_username.getText().toString(), edt_mobile.getText().toString(),
                edt_email.getText().toString(), uploadImage,
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response2) {
                        try {
                            // Only the first line of the body is read, so the reply must be
                            // single-line JSON with an integer "success".
                            BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            String resp = reader.readLine();
                            Log.d("success", "" + resp);

                            JSONObject jObj = new JSONObject(resp);
                            int success = jObj.getInt("success");

                            // On success 1 the user is sent to Home and this screen closes; any
                            // other value shows the connection message and keeps the form.
                            if (success == 1) {

                                loading.dismiss();

                                Toast.makeText(getApplicationContext(), "Successfully updated", Toast.LENGTH_SHORT).show();

                                startActivity(new Intent(getApplicationContext(), Home.class));
                                finish();
                            } else {
                                loading.dismiss();
                                Toast.makeText(Update_user_profile1.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException ex) {

                            Log.d("Exception", ex.toString());
                            loading.dismiss();
                        } catch (JSONException e) {

                            loading.dismiss();
                            Log.d("JsonException", e.toString());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(Update_user_profile1.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                });
    }

    public void update_user_without_select_image_updatedata(){

        // A local dialog that back cannot cancel, unlike update_user, so only the callbacks close
        // it.
        final ProgressDialog loading = new ProgressDialog(Update_user_profile1.this,0);

        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();

        AppConfig.update_user_without_imageselect api = adapter.create(AppConfig.update_user_without_imageselect.class);

        // The existing image URL goes in place of image data, so the server keeps the current
        // picture.
        api.update_user_without_imageselect_Data(user_id, edt_username.getText().toString(),
                edt_mobile.getText().toString(), edt_email.getText().toString(), user_image_url,
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response2) {
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            String resp = reader.readLine();
                            Log.d("success", "" + resp);

                            JSONObject jObj = new JSONObject(resp);
                            int success = jObj.getInt("success");

                            if (success == 1) {

                                loading.dismiss();

                                Toast.makeText(getApplicationContext(), "Successfully updated", Toast.LENGTH_SHORT).show();

                                // This path goes to MainActivity, while update_user goes to Home.
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            } else {
                                loading.dismiss();
                                Toast.makeText(Update_user_profile1.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException ex) {

                            Log.d("Exception", ex.toString());
                            loading.dismiss();
                        } catch (JSONException e) {

                            Log.d("JsonException", e.toString());
                            loading.dismiss();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(Update_user_profile1.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }
}
