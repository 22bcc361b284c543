/*
 * Shows a RecyclerView list of Requests, labels each card with its project id, and opens
 * SingleRequestActivity for the tapped card. The list is held by reference, so whoever changes it
 * must call the adapter's notify methods. onCreateViewHolder inflates the requests layout, and
 * onBindViewHolder fills it and attaches the tap handler.
 */
package com.zaldedor.techsavanna.donny.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldedor.techsavanna.donny.R;
import com.zaldedor.techsavanna.donny.SingleRequestActivity;
import com.zaldedor.techsavanna.donny.methods.Requests;

import java.util.List;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> {
    private List<Requests> requestsList;
    private Context contexts;

    public RequestAdapter(List<Requests> requestsList, Context contexts) {
        this.requestsList = requestsList;
        this.contexts = contexts;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requests, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int i) {
        // The request is captured on each bind. When a holder is recycled for another row,
        // rebinding replaces the listener, so a tap opens the request now shown.
        final Requests request = requestsList.get(i);
        holder.requestname.setText(request.getProject_id());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i != RecyclerView.NO_POSITION) {
                    // Every field of the request travels as an Intent extra under a fixed key, so
                    // renaming a key changes what the started activity receives under that name.
                    Intent intent = new Intent(contexts, SingleRequestActivity.class);
                    intent.putExtra("id", request.getId());

                    intent.putExtra("user_id", request.getUser_id());
                    intent.putExtra("project_id", request.getProject_id());
                    intent.putExtra("type", request.getType());
                    intent.putExtra("description", request.getDescription());
                    intent.putExtra("amount", request.getAmount());
                    intent.putExtra("mileage", request.getMileage());
                    contexts.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return requestsList.size();

    }

    public class RequestViewHolder extends RecyclerView.ViewHolder {
        TextView requestname;
        CardView cardView;

        public RequestViewHolder(@NonNull View itemView) {
            super(itemView);

            requestname = itemView.findViewById(R.id.requestName);
            cardView = itemView.findViewById(R.id.cardveiw);
        }
    }
}
