/*
 * Adapter that fills grid cells from a list of other-app entries, inflating each cell from
 * off_my_grid. Each holder gets the same list reference, so a holder's click looks up the same
 * entry by position that onBindViewHolder showed. Labels use Helper.txtface, which MainActivity
 * sets before it attaches this adapter.
 */
package com.alnezo.couplefashionphoto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MoreAppViewAdapter extends RecyclerView.Adapter<MoreAppViewHolders> {

    private List<MoreAppItemObject> itemList;
    private Context context;

    public MoreAppViewAdapter(Context context, List<MoreAppItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public MoreAppViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.off_my_grid, null);
        // Passing itemList lets the holder resolve its own tapped entry without a callback into
        // the adapter.
        return new MoreAppViewHolders(layoutView, itemList);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolders holder, int position) {
        // Title and icon come from the entry at this position; the typeface is shared by all
        // cells.
        holder.appName.setText(itemList.get(position).getName());
        holder.appName.setTypeface(Helper.txtface);
        holder.appIcon.setImageResource(itemList.get(position).getPhoto());
    }

    @Override
    public int getItemCount() {
        // One cell per list entry.
        return this.itemList.size();
    }



}
