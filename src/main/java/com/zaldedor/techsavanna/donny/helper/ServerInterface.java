/*
 * Declares the GET endpoints whose JSON arrays the screens load, plus a factory that builds a
 * Retrofit implementation with a Gson converter. Each path is resolved against the base URL. Gson
 * fills the model classes' private fields by matching JSON keys to field names.
 */
package com.zaldedor.techsavanna.donny.helper;

import com.zaldedor.techsavanna.donny.methods.Expendable;
import com.zaldedor.techsavanna.donny.methods.Requests;
import com.zaldedor.techsavanna.donny.methods.Sites;
import com.zaldedor.techsavanna.donny.methods.TeamLeader;
import com.zaldedor.techsavanna.donny.methods.Vehicle;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The lists that the app fetches from the server.
 */
public interface ServerInterface {
    @GET("expendables")
    Call<List<Expendable>> getExpendables();

    /**
     * Both arguments become query string values, for example
     * requests?teamleader_id=3&status=pending for the pending list.
     */
    @GET("requests")
    Call<List<Requests>> getRequests(@Query("teamleader_id") String teamleaderId,
                                     @Query("status") String status);

    @GET("vehicles")
    Call<List<Vehicle>> getVehicles();

    @GET("teamleaders")
    Call<List<TeamLeader>> getTeamLeaders();

    @GET("sites")
    Call<List<Sites>> getSites();

    /**
     * Every call builds a new Retrofit instance, and callers create one client per screen or
     * dialog.
     */
    static ServerInterface create() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://upload-host.example/app/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ServerInterface.class);
    }
}
