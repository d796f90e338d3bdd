/*
 * One listener class serves three roles, chosen by where it is registered: the home screen's
 * pull-to-refresh, the success side of a Volley string request, and its error side. The target is
 * cast to whatever the role needs, so a listener built for one role throws ClassCastException if
 * used in another. The kind argument is not stored.
 */
package com.fenviza.launcher;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsara.utils.BaseU;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.function.Consumer;

public final class GenericListener implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener {
    public final Object target;

    public GenericListener(Object target, int kind) {
        this.target = target;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // kind 0: the home screen's pull-to-refresh fetches the server list again
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.target;
        new NetworkTask(swipeRefreshLayout.getContext(), 1).execute(new String[]{BaseU.SERVERS_JSON_URL});
        // Refreshing is switched off at once rather than when the fetch ends, so the spinner does
        // not wait for NetworkTask.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(String response) {
        // kind 1: the announcement answer goes to its handler
        ((Consumer) this.target).accept(response);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        // kind 2: the announcement request failed
        Log.e("MainHome", "announcement request failed", error);
    }
}
