/*
 * Declares one multipart POST that sends the receipt file together with seven text fields of the
 * expense request, answered with an UploadObject.
 */
package com.zaldedor.techsavanna.donny.helper;

import com.zaldedor.techsavanna.donny.methods.UploadObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Sends a receipt image with the expense request's fields to the server in one multipart POST.
 */
public interface UploadImageInterface {
    @Multipart
    @POST("upload")
    Call<UploadObject> uploadFile(@Part MultipartBody.Part file,
                                  @Part("filename") RequestBody filename,
                                  @Part("amount") RequestBody amount,
                                  @Part("description") RequestBody description,
                                  @Part("mileage") RequestBody mileage,
                                  @Part("expence") RequestBody expence,
                                  @Part("vregno") RequestBody vregno,
                                  @Part("drivername") RequestBody drivername);
}
