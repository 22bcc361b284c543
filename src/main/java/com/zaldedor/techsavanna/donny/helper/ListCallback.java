package com.zaldedor.techsavanna.donny.helper;

import android.util.Log;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a fetched list's items to the list that a screen shows, then runs that screen's update.
 */
public class ListCallback<T> implements Callback<List<T>> {
    private static final String TAG = "ListCallback";
    private final List<T> items;
    private final Runnable changed;

    public ListCallback(List<T> items, Runnable changed) {
        this.items = items;
        this.changed = changed;
    }

    @Override
    public void onResponse(Call<List<T>> call, Response<List<T>> response) {
        // Retrofit gives a null body for an error status. Then the list stays as it was and no
        // update runs.
        if (response.body() != null) {
            // Appends rather than replaces, so reusing one list for two fetches shows both sets.
            items.addAll(response.body());
            changed.run();
        }
    }

    @Override
    public void onFailure(Call<List<T>> call, Throwable t) {
        // Failures are only logged, and the screen keeps its list unchanged.
        Log.d(TAG, "Error " + t.getMessage());
    }
}
