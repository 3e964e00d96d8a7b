/*
 * View holder for one other-app grid cell: it keeps the label and icon views and, on a tap, opens
 * the tapped entry's link with a view intent. The static ctx is overwritten by each new holder, so
 * every holder launches through the context of the most recently created one. If no installed app
 * can handle the link, a toast is shown.
 */
package com.alnezo.couplefashionphoto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MoreAppViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView appName;
    public ImageView appIcon;
    List<MoreAppItemObject> itemList;
    public static  Context ctx;

    public MoreAppViewHolders(View itemView, List<MoreAppItemObject> itemList) {
        super(itemView);
        itemView.setOnClickListener(this);
        // Being static, this field is shared by every holder and replaced on each construction.
        ctx = itemView.getContext();
        this.itemList = itemList;
        appName = itemView.findViewById(R.id.country_name);
        appIcon = itemView.findViewById(R.id.imageView1);
    }

    @Override
    public void onClick(View v) {

        // getPosition gives this holder's place in the adapter, which indexes the list shared with
        // the adapter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemList.get(getPosition()).getLink()));
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

}
