/*
 * Binds a list of Clients to rows of the networks layout, showing each item's level text and
 * active-user text. Tapping a row opens an Alertdialogfrag whose arguments carry that row's level
 * string under "name". The dialog is shown through the fragment manager of the activity that hosts
 * the row. The list passed to the constructor is held by reference and never copied, so it is both
 * the data source and the count source.
 */
package com.norrenex.gri.mmhd;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.util.List;

public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.ViewHolder> {
    Clients clients = new Clients();
    RecyclerView.LayoutManager layoutManager;
    Context context;
    RequestQueue requestQueue;
    List<Clients> levels;
    SharedPreferences sharedPreferences;
    String name;
    AppCompatActivity appCompatActivity;
    Activity activity;

    /**
     * The context is kept for each ViewHolder's preference lookup. A null list would fail on the
     * first getItemCount call.
     */
    public NetworkAdapter(Context context,List<Clients> levels){

    this.context= context;
    this.levels = levels;
    }

    @Override
    public NetworkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.networks,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(NetworkAdapter.ViewHolder holder, int position) {
        // Captured as final so the listener uses the item bound now. Every rebind replaces the
        // listener, so a recycled row opens the dialog for its current item.
        final Clients clients = levels.get(position);
        holder.levellist.setText(clients.getLevels());
        holder.actusers.setText(clients.getActiveuser());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                name=clients.getLevels();
                 // Casts the row's context to AppCompatActivity, and a row inflated under any
                 // other kind of context throws ClassCastException here.
                 appCompatActivity =   (AppCompatActivity)(view.getContext());
                Alertdialogfrag alertdialogfrag = new Alertdialogfrag();
                Bundle bundle = new Bundle();
                bundle.putString("name",name);
                alertdialogfrag.setArguments(bundle);
                FragmentManager fragmentManager = appCompatActivity.getFragmentManager();
                alertdialogfrag.show(fragmentManager,"yes");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the whole list each time RecyclerView asks for the count.
        Log.d("levels",levels.toString());
        return levels.size();
    }


    /**
     * Finds the two text views once per inflated row, so binding never searches the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView levellist,actusers,mny;

        public ViewHolder(View itemView) {
            super(itemView);
            levellist =itemView.findViewById(R.id.levelist);
            actusers = itemView.findViewById(R.id.users);

            sharedPreferences=context.getSharedPreferences("key",Context.MODE_PRIVATE);
            sharedPreferences.getString("client","null");
            sharedPreferences.getString("name","null");
            sharedPreferences.getString("actusr","null");

        }
    }
}
