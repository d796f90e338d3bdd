/*
 * Serves two unrelated roles through five untyped fields, depending on which constructor is used.
 * Built with the home screen, two grids, the swipe layout and a dialog, onRefresh starts a
 * GridRefreshTask that fetches the server list from the configured URL. Built with a repository, a
 * key, two callbacks and a transformer, apply turns a stream provider into a chained, buffered,
 * shared result stream for that key. Each method casts the fields to its own constructor's types,
 * so calling the other method throws ClassCastException.
 */
package com.fenviza.launcher;

import android.app.Dialog;
import android.util.Log;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsara.utils.BaseU;

import nemesis.BufferedStream;
import nemesis.DataRepository;
import nemesis.HeaderStore;
import nemesis.KeyFilter;
import nemesis.KeyedRepositoryCallback;
import nemesis.ModeFunction;
import nemesis.Observer;
import nemesis.Preconditions;
import nemesis.RepositoryCallback;
import nemesis.ResultStream;
import nemesis.SharedStream;
import nemesis.SourceAdapter;
import nemesis.SourceStream;
import nemesis.StreamDefaults;
import nemesis.StreamProvider;
import nemesis.StreamStage;
import nemesis.StreamTransformer;
import nemesis.StringDecoder;

public final class ServerRefreshHandler implements SwipeRefreshLayout.OnRefreshListener, Observer {
    public final Object home;
    public final Object grid;
    /**
     * The second constructor stores the keyed callback here and the plain callback in secondGrid,
     * and apply reads them back from the same fields.
     */
    public final Object refreshLayout;
    public final Object secondGrid;
    public final Object dialog;

    public ServerRefreshHandler(MainHome mainHome, GridView gridView, SwipeRefreshLayout swipeRefreshLayout, GridView otherGridView, Dialog dialog) {
        this.home = mainHome;
        this.grid = gridView;
        this.refreshLayout = swipeRefreshLayout;
        this.secondGrid = otherGridView;
        this.dialog = dialog;
    }

    /**
     * The source passes through an adapter and a repository stage, then a key filter, then the
     * caller's callback, keyed callback and transformer in that order. The result is then mapped
     * through a header stage, buffered at the default size and shared. Finally it is wrapped with
     * a callback bound to this repository and key.
     */
    @Override // nemesis.Observer
    public Object apply(Object value) {
        DataRepository repository = (DataRepository) this.home;
        String key = (String) this.grid;
        RepositoryCallback callback = (RepositoryCallback) this.secondGrid;
        KeyedRepositoryCallback keyedCallback = (KeyedRepositoryCallback) this.refreshLayout;
        StreamTransformer transformer = (StreamTransformer) this.dialog;
        StreamProvider provider = (StreamProvider) value;
        repository.getClass();
        SourceStream source = provider.source();
        // A null source stops here with this message rather than failing later inside a stage.
        Preconditions.requireNonNull(source, "source is null");
        SourceAdapter adapter = new SourceAdapter(source, 2);
        RepositoryCallback repositoryCallback = new RepositoryCallback(repository, 2);
        StreamStage firstStage = new StreamStage(adapter, repositoryCallback, 0);
        KeyFilter keyFilter = new KeyFilter(key);
        BufferedStream chained = new StreamStage(firstStage, keyFilter, 0).then(callback).then(keyedCallback).then(transformer);
        ModeFunction modeFunction = new ModeFunction(13);
        StreamStage wrapped = new StreamStage(chained);
        HeaderStore headerStore = new HeaderStore(modeFunction, 9);
        StreamStage mapped = new StreamStage(wrapped, headerStore, 1);
        int bufferSize = StreamDefaults.bufferSize;
        // The default buffer size must be positive before the buffered stage is created.
        Preconditions.checkPositive(bufferSize, "bufferSize");
        BufferedStream buffered = new BufferedStream(mapped, bufferSize);
        SharedStream shared = new SharedStream(buffered);
        KeyedRepositoryCallback resultCallback = new KeyedRepositoryCallback(repository, key, 0);
        return new ResultStream(shared, resultCallback, 0);
    }

    /**
     * Starts an asynchronous server list refresh, and the task receives the views and dialog it
     * should update.
     */
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        MainHome mainHome = (MainHome) this.home;
        GridView gridView = (GridView) this.grid;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.refreshLayout;
        GridView otherGridView = (GridView) this.secondGrid;
        Dialog refreshDialog = (Dialog) this.dialog;
        // If starting the task throws, the error is logged and the spinner is stopped, so the
        // swipe layout does not stay in the refreshing state.
        try {
            new GridRefreshTask(mainHome, gridView, swipeRefreshLayout, otherGridView, refreshDialog).execute(new String[]{BaseU.SERVERS_JSON_URL});
        } catch (Exception e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Stores the stream pieces that apply uses. onRefresh must not be called on an instance built
     * this way.
     */
    public ServerRefreshHandler(DataRepository repository, String key, RepositoryCallback callback, KeyedRepositoryCallback keyedCallback, StreamTransformer transformer) {
        this.home = repository;
        this.grid = key;
        this.secondGrid = callback;
        this.refreshLayout = keyedCallback;
        this.dialog = transformer;
    }
}
