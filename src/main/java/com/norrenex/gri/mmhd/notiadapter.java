/*
 * Binds a list of Clients to a RecyclerView. Each row is inflated from notificationlistview and
 * shows the item's notification text and date. The adapter keeps the list it was given by
 * reference, so it reads later changes to that list rather than a copy.
 */
package com.norrenex.gri.mmhd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class notiadapter extends  RecyclerView.Adapter<notiadapter.ViewHolder>  {

    Context context;
    List<Clients> itemList;
    public notiadapter(Context context, List<Clients> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notificationlistview, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The RecyclerView supplies a position from 0 to getItemCount() - 1.
        final Clients clients = itemList.get(position);
        holder.notification.setText(clients.getNotification());
        holder.date.setText(clients.getDate());
    }

    @Override
    public int getItemCount() {
        // The RecyclerView calls this often, and each call logs the whole list.
        Log.d("notilist", itemList.toString());
        return itemList.size();
    }



    /**
     * Looks up the two TextViews once per inflated row, so a recycled row only needs new text in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView notification;
        public TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            notification = itemView.findViewById(R.id.notificationtext);
            date = itemView.findViewById(R.id.date);

        }
    }
}
