/*
 * Refreshes the launcher's server grid once a background fetch finishes. onPostExecute passes the
 * fetched list to populateServerList, which binds a new adapter, stops the refresh spinner,
 * replays a staggered item animation on a second grid and writes a total player count into the
 * dialog. The total lives in static fields of ServerListAdapter, so every adapter and task shares
 * it.
 */
package com.fenviza.launcher;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenviza.game.R;

import java.util.List;

import nemesis.StringDecoder;

public final class GridRefreshTask extends NetworkTask {
    public final Dialog dialog;
    public final SwipeRefreshLayout refreshLayout;
    public final MainHome home;
    public final GridView listGrid;
    public final GridView animatedGrid;

    public GridRefreshTask(final MainHome home, final GridView listGrid, final SwipeRefreshLayout refreshLayout, final GridView animatedGrid, final Dialog dialog) {
        super(home, 1);
        this.home = home;
        this.listGrid = listGrid;
        this.refreshLayout = refreshLayout;
        this.animatedGrid = animatedGrid;
        this.dialog = dialog;
    }

    @Override
    public final void populateServerList(final List<ServerInfo> entries) {
        super.populateServerList(entries);
        final BaseAdapter adapter = new ServerListAdapter(home, entries);
        listGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        final Animation animation = AnimationUtils.loadAnimation(home, R.anim.grid_item_anim);
        final LayoutAnimationController controller = new LayoutAnimationController(animation);
        // Each child starts 0.1 of the animation's duration after the previous one, so items
        // appear one by one in adapter order.
        controller.setDelay(0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        final ViewGroup grid = animatedGrid;
        grid.setLayoutAnimation(controller);
        grid.scheduleLayoutAnimation();
        // The static total is reset first; otherwise each refresh would add onto the last one.
        ServerListAdapter.count = 0;
        ServerListAdapter.countView = (TextView) dialog.findViewById(R.id.total_online);
        // Sums over home.entries rather than the list argument: servers with 10, 5 and 0 players
        // give 15.
        for (final ServerInfo info : (List<ServerInfo>) home.entries) {
            ServerListAdapter.count += info.playerCount;
        }
        final GridView news = (GridView) dialog.findViewById(R.id.news_grid);
        final TextView countView = ServerListAdapter.countView;
        if (countView != null) {
            countView.setText(StringDecoder.decode("", "") + ServerListAdapter.count);
        }
    }

    @Override
    public final void onPostExecute(final Object entries) {
        // AsyncTask delivers the result on the main thread, which is why views are touched
        // directly.
        populateServerList((List<ServerInfo>) entries);
    }
}
