/*
 * Binds Requests into RecyclerView cards labeled by project id, like RequestAdapter, but a tapped
 * card opens SingleApprovedRequestActivity instead. Holders are created from the requests layout
 * and filled in onBindViewHolder, which also sets the click handler that packs the request's
 * fields into the Intent.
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
import com.zaldedor.techsavanna.donny.SingleApprovedRequestActivity;
import com.zaldedor.techsavanna.donny.methods.Requests;

import java.util.List;

public class RequestApprovedAdapter extends RecyclerView.Adapter<RequestApprovedAdapter.RequestViewHolder> {
    /**
     * Held by reference, not copied; getItemCount reads its current size, so edits by the owner
     * appear only after a notify call.
     */
    private List<Requests> requestsList;
    private Context contexts;

    public RequestApprovedAdapter(List<Requests> requestsList, Context contexts) {
        this.requestsList = requestsList;
        this.contexts = contexts;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requests, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int i) {
        // Captured per bind, so a recycled holder's new listener always refers to the row it
        // currently shows.
        final Requests request = requestsList.get(i);
        holder.requestname.setText(request.getProject_id());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i != RecyclerView.NO_POSITION) {
                    // Each getter result is sent under its own key; the amount and mileage extras
                    // keep whatever type their getters return.
                    Intent intent = new Intent(contexts, SingleApprovedRequestActivity.class);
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
