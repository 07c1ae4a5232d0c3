/*
 * Runs a two-step password reset. The first click sends the mobile number and email to the server;
 * on success 1, nuw_confirm_password locks both fields, reveals the new-password layout and
 * replaces the button's listener. The second click then validates the two password fields and
 * sends number, email and both passwords. A success reply to that second request opens
 * MainActivity. Both requests read the raw reply body, parse its first line as JSON and dismiss
 * the shared loading dialog on every outcome.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.hp.statusmrb.helper.AppConfig;
import com.example.hp.statusmrb.preference.LoginPreference;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Forget_password extends AppCompatActivity {
    private EditText edt_forget_number, edt_forget_email, edt_forget_new_pass, edt_forget_confirm_pass;
    private LinearLayout ly_new_pass;
    /**
     * Its click listener is set twice: by listener for the verification step and later by
     * nuw_confirm_password for the new-password step.
     */
    private Button btn_forget;
    /**
     * Email text captured at click time for the isValidEmail checks.
     */
    private String r_email;
    String BASE_URL = "http://statusapp.example/";
    private ProgressDialog loading;
    private LoginPreference session;
    private InterstitialAd mInterstitialAd;
    private AdView adViewforgot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.goup, R.anim.godown);
        init();
        listener();
    }

    public void init() {
        edt_forget_number = findViewById(R.id.edt_forget_number);
        edt_forget_email = findViewById(R.id.edt_forget_email);
        ly_new_pass = findViewById(R.id.ly_new_pass);
        edt_forget_new_pass = findViewById(R.id.edt_forget_new_pass);
        edt_forget_confirm_pass = findViewById(R.id.edt_forget_confirm_pass);
        btn_forget = findViewById(R.id.btn_forget);

    }

    public void listener() {
        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only checks for an active network; the number and email are validated only when
                // one exists.
                if (cm.getActiveNetworkInfo() != null) {
                    r_email = edt_forget_email.getText().toString();

                    // The else-if chain reports one error at a time, number first, then email.
                    // Example: a nine-digit number fails the first test, is not empty, and gets
                    // the 10-digit error.
                    if (edt_forget_number.length() > 0 && edt_forget_number.length() == 10 && edt_forget_email.length() > 0 && isValidEmail(r_email)) {
                        forget_user_password();
                    } else if (edt_forget_number.length() <= 0) {
                        edt_forget_number.requestFocus();
                        edt_forget_number.setError("Enter Mobile No");
                    } else if (edt_forget_number.length() < 10) {
                        edt_forget_number.requestFocus();
                        edt_forget_number.setError("Mobile No Must Be 10 Digits");
                    } else if (edt_forget_email.length() <= 0) {
                        edt_forget_email.requestFocus();
                        edt_forget_email.setError("Enter Email");
                    } else if (!isValidEmail(r_email)) {
                        edt_forget_email.requestFocus();
                        edt_forget_email.setError("Enter valid Email");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Plase Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public static final boolean isValidEmail(CharSequence email) {
        // TextUtils.isEmpty handles null and empty text before the platform EMAIL_ADDRESS pattern
        // is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    // Locks the verified fields and switches the button to setting the new password
    public void nuw_confirm_password() {
        // A null key listener stops typing, so the second request sends the same number and email
        // that the server just matched.
        edt_forget_number.setKeyListener(null);
        edt_forget_email.setKeyListener(null);
        ly_new_pass.setVisibility(View.VISIBLE);
        // Replacing the listener means later clicks no longer rerun verification.
        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rules are tried in order: new password empty, new shorter than 4, confirm empty,
                // confirm shorter than 4, mismatch; only the first failing one sets an error.
                // Example: new abcd with confirm abce passes every length test and reaches the
                // mismatch branch.
                if (edt_forget_new_pass.length() > 0 && edt_forget_new_pass.length() >= 4 &&
                        edt_forget_confirm_pass.length() > 0 && edt_forget_confirm_pass.length() > 0 &&
                        edt_forget_new_pass.getText().toString().equals(edt_forget_confirm_pass.getText().toString())) {
                    forget_user_new_password();
                } else if (edt_forget_new_pass.length() <= 0) {
                    edt_forget_new_pass.requestFocus();
                    edt_forget_new_pass.setError("Enter  Password");
                } else if (edt_forget_new_pass.length() < 4) {
                    edt_forget_new_pass.requestFocus();
                    edt_forget_new_pass.setError("Password Must Be Include 5 Character");
                } else if (edt_forget_confirm_pass.length() <= 0) {
                    edt_forget_confirm_pass.requestFocus();
                    edt_forget_confirm_pass.setError("Enter Password");
                } else if (edt_forget_confirm_pass.length() < 4) {
                    edt_forget_confirm_pass.requestFocus();
                    edt_forget_confirm_pass.setError("Enter Confirm Password");
                } else if (!edt_forget_new_pass.getText().toString().equals(edt_forget_confirm_pass.getText().toString())) {
                    edt_forget_confirm_pass.requestFocus();
                    edt_forget_confirm_pass.setError("Password and Confirm Password Does Not Macth");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same transition on exit as on entry.
        overridePendingTransition(R.anim.goup, R.anim.godown);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed so it gets the same animation.
        onBackPressed();
        return true;
    }

    public void forget_user_password() {
        // A new dialog per request; back can cancel it but an outside touch cannot, and every
        // callback path dismisses it.
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);
        // A fresh Retrofit 1 adapter is built for each request against BASE_URL.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.insert_record_forget_password api = adapter.create(AppConfig.insert_record_forget_password.class);
        // Sends the current field text rather than r_email; asking for the raw Response lets the
        // callback read and parse the body itself.
        api.forget_password_insertData(edt_forget_number.getText().toString(),
                edt_forget_email.getText().toString(),
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            // Only the first line of the body is read, so the JSON reply has to
                            // sit on one line to parse.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            String resp = reader.readLine();
                            Log.d("success", "" + resp);
                            JSONObject jObj = new JSONObject(resp);
                            // Success 1 means the number and email matched and moves to step two;
                            // any other value leaves the form as it is with a toast.
                            if (jObj.getInt("success") == 1) {
                                loading.dismiss();

                                nuw_confirm_password();
                            } else {
                                loading.dismiss();
                                Toast.makeText(getApplicationContext(), "Your Mobile Number And Email Address Not Mached", Toast.LENGTH_SHORT).show();
                            }


                        } catch (IOException e) {
                            loading.dismiss();
                            Log.d("Exception", e.toString());
                        } catch (JSONException je) {
                            loading.dismiss();
                            Log.d("JsonException", je.toString());
                        }


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or HTTP errors leave the form on its current step, so the user
                        // can simply click again.
                        loading.dismiss();
                        Toast.makeText(Forget_password.this, "Check Your Inter NetConnection", Toast.LENGTH_LONG).show();
                    }
                });

    }

    public void forget_user_new_password() {
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.update_record_forget_new_password api = adapter.create(AppConfig.update_record_forget_new_password.class);
        // Number and email here are the locked values from step one, and both password fields are
        // sent.
        api.update_password_new_insertData(edt_forget_number.getText().toString(),
                edt_forget_email.getText().toString(),
                edt_forget_new_pass.getText().toString(),
                edt_forget_confirm_pass.getText().toString(),
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            String resp = reader.readLine();
                            Log.d("success", "" + resp);
                            JSONObject jObj = new JSONObject(resp);
                            if (jObj.getInt("success") == 1) {
                                loading.dismiss();
                                // Opens MainActivity without finishing this screen.
                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(i);
                                Toast.makeText(getApplicationContext(), "Successfully updated", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any reply other than success 1 keeps the new-password step open
                                // so the user can retry.
                                loading.dismiss();
                                Toast.makeText(getApplicationContext(), "Your Password Not Set Plase Try Ageain", Toast.LENGTH_SHORT).show();
                            }


                        } catch (IOException e) {
                            loading.dismiss();
                            Log.d("Exception", e.toString());
                        } catch (JSONException je) {
                            loading.dismiss();
                            Log.d("JsonException", je.toString());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loading.dismiss();
                        Toast.makeText(Forget_password.this, "Check Your Inter NetConnection", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
