/*
 * Declares the app's HTTP backend as Retrofit 1 interfaces nested in one stateless holder class.
 * Each method describes one server script under /status, and Retrofit fills in the path on
 * whatever endpoint its RestAdapter was given. Every method returns void and takes a Callback as
 * its last argument, so the request runs asynchronously and the result reaches that callback.
 * Calls that fetch data use Callback<JsonElement>, which hands back a Gson tree parsed from the
 * reply. Calls that submit data use Callback<Response>, which hands back the raw HTTP response, so
 * the caller reads the body itself.
 */
package com.example.hp.statusmrb.helper;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public class AppConfig {
    /**
     * A GET with no parameters, so nothing is sent but the path, and the caller must pick the
     * version fields out of the returned JsonElement by name.
     */
    public interface display_versionupdate {
        @GET("/status/app_version_check.php")
        void read_versionupdate(Callback<JsonElement> callback);
    }


    public interface login_user {
        @FormUrlEncoded
        @POST("/status/user_login.php")
        void insertData (
                @Field("user_name") String user_name,
                @Field("user_password") String user_password,
                Callback<Response> callback);

    }

    /**
     * The password and its confirmation are both sent, and nothing here compares them. user_image
     * is a String, so an image must already be encoded as text before this call.
     */
    public interface insert_record {
        @FormUrlEncoded
        @POST("/status/user_registration.php")
        void insertData (
                @Field("user_name") String user_name,
                @Field("user_mobile_no") String user_mobile_no,
                @Field("user_password") String user_password,
                @Field("user_confirm_password") String user_confirm_password,
                @Field("user_email") String user_email,
                @Field("user_image") String user_image,
                Callback<Response> callback);

    }

    /**
     * Sends only user_mobile_no and user_email. update_record_forget_new_password sends the same
     * two keys plus the new password pair.
     */
    public interface insert_record_forget_password {
        @FormUrlEncoded
        @POST("/status/check_mobile_forgot.php")
        void forget_password_insertData (
                @Field("user_mobile_no") String user_mobile_no,
                @Field("user_email") String user_email,
                Callback<Response> callback);

    }

    public interface update_record_forget_new_password {
        @FormUrlEncoded
        @POST("/status/forgot_password.php")
        void update_password_new_insertData (
                @Field("user_mobile_no") String user_mobile_no,
                @Field("user_email") String user_email,
                @Field("user_password") String user_password,
                @Field("user_confirm_password") String user_confirm_password,
                Callback<Response> callback);

    }

    /**
     * Fetches the top level of the category lists with no input. The next three interfaces narrow
     * it step by step, taking category_id, then sub_category_id, then all_sub_category_id.
     */
    public interface read {
        @GET("/status/status_main_item_category.php")
        void readData(Callback<JsonElement> callback);


    }

    /**
     * Ids travel as Strings in the form body, so a category id of 5 goes out as category_id=5.
     */
    public interface status_sub {
        @FormUrlEncoded
        @POST("/status/status_main_item_sub_category.php")
        void status_sub_readal(@Field("category_id") String category_id, Callback<JsonElement> callback);
    }

    public interface status_sub_all {
        @FormUrlEncoded
        @POST("/status/status_all_sub_category.php")
        void status_sub_all_readal(@Field("sub_category_id") String sub_category_id, Callback<JsonElement> callback);
    }

    public interface status_all {
        @FormUrlEncoded
        @POST("/status/Status_main.php")
        void status_all_readal(@Field("all_sub_category_id") String all_sub_category_id, Callback<JsonElement> callback);
    }

    public interface status_single_add {
        @FormUrlEncoded
        @POST("/status/status_single_category_add.php")
        void status_single_readal(@Field("sub_category_id") String sub_category_id, Callback<JsonElement> callback);
    }


    public interface spin_language {
        @POST("/status/insert_status_laguage_select.php")
        void spin_language_readal(Callback<JsonElement> callback);
    }

    /**
     * Sends a category name rather than an id, so the caller can obtain the matching id from the
     * JSON reply.
     */
    public interface spin_get_id_language {
        @FormUrlEncoded
        @POST("/status/insert_spin_lanuage_idget.php")
        void spin_subcategory_language_readal2(@Field("category_name") String category_name,Callback<JsonElement> callback);
    }

    public interface spin_get_fest {
        @FormUrlEncoded
        @POST("/status/insert_spin_subcategory_idget.php")
        void spin_get_festival_ids(@Field("category_id") String category_id,@Field("sub_category_name") String sub_category_name, Callback<JsonElement> callback);
    }

    /**
     * Sends three keys together: category_id, sub_category_id and all_sub_item.
     */
    public interface spin_get_fest_sub {
        @FormUrlEncoded
        @POST("/status/insert_spin_festival_idget.php")
        void spin_get_festival_sub_ids(@Field("category_id") String category_id,@Field("sub_category_id") String sub_category_id,@Field("all_sub_item") String all_sub_item,Callback<JsonElement> callback);
    }

    public interface spin_subcategory_language {
        @FormUrlEncoded
        @POST("/status/insert_spin_subcategory_selected_item.php")
        void spin_subcategory_language_readal(@Field("category_name") String category_name,Callback<JsonElement> callback);
    }

    /**
     * Its key is category_name1, not category_name like the similar calls, and it must stay
     * exactly as written for the server to see the value.
     */
    public interface spin_subcategory_festival {
        @FormUrlEncoded
        @POST("/status/insert_spin_subcategory_festival.php")
        void spin_subcategory_festival_readal(@Field("category_name1") String category_name1,Callback<JsonElement> callback);
    }

    /**
     * Differs from status_add_joke in the fields it sends. This one sends all_sub_item and
     * add_status, and the joke call sends single_status instead. Both send approve as a plain
     * String chosen by the caller.
     */
    public interface status_add_festival {
        @FormUrlEncoded
        @POST("/status/insert_status_festiva_androidside.php")
        void status_add_festival_insert(
                @Field("user_id") String user_id,
                @Field("user_name") String user_name,
                @Field("category_name") String category_name,
                @Field("sub_category_name") String sub_category_name,
                @Field("all_sub_item") String all_sub_item,
                @Field("add_status") String add_status,
                @Field("approve") String approve ,
                Callback<Response> callback);
    }

    public interface status_add_joke {
        @FormUrlEncoded
        @POST("/status/insert_status_joke_androidside.php")
        void status_add_joke_insert(
                @Field("user_id") String user_id,
                @Field("user_name") String user_name,
                @Field("category_name") String category_name,
                @Field("sub_category_name") String sub_category_name,
                @Field("single_status") String single_status,
                @Field("approve") String approve ,
                Callback<Response> callback);
    }

    /**
     * Reads the profile for one user_id and returns it as JSON.
     */
    public interface status_user_detail {
        @FormUrlEncoded
        @POST("/status/User_profile_display.php")
        void status_user_detailread(@Field("user_id") String user_id,Callback<JsonElement> callback);
    }

    /**
     * Sends exactly the same five fields as update_user_without_imageselect. Only the script path
     * differs, so the caller's choice of interface is what tells the two cases apart.
     */
    public interface update_user {
        @FormUrlEncoded
        @POST("/status/User_Update_profile.php")
        void update_user_Data (
                @Field("user_id") String user_id,
                @Field("user_name") String user_name,
                @Field("user_mobile_no") String user_mobile_no,
                @Field("user_email") String user_email,
                @Field("user_image") String user_image,
                Callback<Response> callback);

    }



    public interface update_user_without_imageselect {
        @FormUrlEncoded
        @POST("/status/User_Update_profile_without_select_image.php")
        void update_user_without_imageselect_Data (
                @Field("user_id") String user_id,
                @Field("user_name") String user_name,
                @Field("user_mobile_no") String user_mobile_no,
                @Field("user_email") String user_email,
                @Field("user_image") String user_image,
                Callback<Response> callback);
    }

    /**
     * Like spin_language, a bodyless POST that returns the image category list as JSON.
     */
    public interface spin_image_category {
        @POST("/status/image_spinner_upload_fetch_android_side.php")
        void spin_spin_image_category_readal(Callback<JsonElement> callback);
    }


    /**
     * category_images is a String field, so image data must already be converted to text before it
     * is submitted.
     */
    public interface status_insert_image {
        @FormUrlEncoded
        @POST("/status/image_upload_user_android_side.php")
        void status_insert_image_submit(
                @Field("user_id") String user_id,
                @Field("user_name") String user_name,
                @Field("category_name") String category_name,
                @Field("category_images") String category_images,
                @Field("approve") String approve ,
                Callback<Response> callback);
    }

    /**
     * Lives under /status/image/ rather than /status/, and reads every image without a filter.
     */
    public interface read_image {
        @GET("/status/image/displayAllretrofit_image_all.php")
        void readData_image(Callback<JsonElement> callback);


    }


    /**
     * The key is spelled category_idd, and it must match the server exactly or the filter value
     * will not be read.
     */
    public interface read_all_image {
        @FormUrlEncoded
        @POST("/status/image/display_select_status_image.php")
        void readall(@Field("category_idd") String category_idd, Callback<JsonElement> callback);
    }


}
