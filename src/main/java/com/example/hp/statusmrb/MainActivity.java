/*
 * Login screen and app entry point. onCreate checks LoginPreference first: with a stored session
 * it starts Home and finishes, so this screen never appears; otherwise it binds the views and
 * click listeners. The login button requires both fields to be non-empty before login_user sends
 * them through AppConfig.login_user. A reply with success 1 stores the user id and name in the
 * session and replaces this screen with Home; any other value shows a mismatch toast.
 */
package com.example.hp.statusmrb;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.hp.statusmrb.helper.AppConfig;
import com.example.hp.statusmrb.preference.LoginPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The login screen, and the app's start: with a stored session it goes straight on to Home.
 */
public class MainActivity extends AppCompatActivity {
    private EditText edt_login_username, edt_login_password;
    private Button btn_login, btn_forget_password;
    /**
     * Server root handed to RestAdapter.Builder.setEndpoint in login_user.
     */
    String BASE_URL = "http://statusapp.example/";
    private ProgressDialog loading;
    /**
     * Holds the stored login state. It is read on start and written after a successful login.
     */
    private LoginPreference session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        session = new LoginPreference(getApplicationContext());
        // The return skips init and listener, which would otherwise bind views on a screen that is
        // already finishing.
        if (session.isUserLoggedIn()) {
            startActivity(new Intent(getApplicationContext(), Home.class));
            // finish removes this screen from the back stack, so back from Home does not return to
            // login.
            finish();
            return;
        }
        init();
        listener();
    }

    public void init() {
        edt_login_username = findViewById(R.id.edt_login_username);
        edt_login_password = findViewById(R.id.edt_login_password);
        btn_login = findViewById(R.id.btn_login);
        btn_forget_password = findViewById(R.id.btn_forget_password);
    }

    public void listener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts characters, so a field of spaces passes. With a filled user and
                // an empty password only the password gets the error. With both empty, the
                // username branch wins and only the username is flagged.
                if (edt_login_username.length() > 0 && edt_login_password.length() > 0) {
                    login_user();
                } else if (edt_login_username.length() <= 0) {
                    edt_login_username.requestFocus();
                    edt_login_username.setError("Enter User Name");
                } else {
                    edt_login_password.requestFocus();
                    edt_login_password.setError("Enter Password");
                }
            }
        });
        btn_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Forget_password on top; this screen stays underneath.
                startActivity(new Intent(getApplicationContext(), Forget_password.class));
            }
        });
    }

    public void login_user() {
        // The back key can close this dialog but outside touches cannot. Closing it does not stop
        // the login request.
        loading = new ProgressDialog(this, 0);
        loading.setMessage("Loading");
        loading.show();
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(false);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .build();
        AppConfig.login_user api = adapter.create(AppConfig.login_user.class);
        // Both fields are read at send time, as typed, with no trimming.
        api.insertData(edt_login_username.getText().toString(),
                edt_login_password.getText().toString(),
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            // Only the first line of the body is read, so the JSON reply must fit
                            // on one line. A reply split over several lines fails to parse and
                            // reaches the JSONException branch.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            String resp = reader.readLine();
                            Log.d("success", "" + resp);
                            JSONObject jObj = new JSONObject(resp);
                            // Dismissed before the flag is checked, so the dialog closes on both
                            // the match and mismatch paths.
                            loading.dismiss();
                            if (jObj.getInt("success") == 1) {
                                // Both user_id and user_name must be present. A missing key throws
                                // before the session is written or Home starts.
                                session.createUserLoginSession(jObj.getString("user_id"), jObj.getString("user_name"));
                                startActivity(new Intent(getApplicationContext(), Home.class));
                                // Finishing here keeps login off the back stack once Home is open.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "User Name Or Password Not Matched", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // A read failure on the body is logged only; the user sees no message.
                            loading.dismiss();
                            Log.d("Exception", e.toString());
                        } catch (JSONException je) {
                            // A malformed or non-JSON first line ends here, also without a message
                            // to the user.
                            loading.dismiss();
                            Log.d("JsonException", je.toString());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Any RetrofitError, network or HTTP, shows this toast, and the fields
                        // keep their input for another try.
                        loading.dismiss();
                        Toast.makeText(MainActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still showing, so its window is not left on a destroyed activity.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }
}
