/*
 * Search screen: a toolbar SearchView, a list of past searches, and a child fragment that shows
 * results. When the view is created, the fragment registers with EventBus, styles the SearchView,
 * binds the history list and hands c.v.a.d_2.b a task whose overrides read and apply the stored
 * history. It also places the result fragment in search_container. A submitted query, typed or
 * picked from the history, is saved to HistoryStore, hides the history list and is passed to the
 * result fragment's search. The footer row clears the history after confirmation, and a FooterItem
 * event hides the list once the stored history is empty.
 */
package app.downloads.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;

import app.database.HistoryStore;
import app.items.FooterItem;
import app.player.adapter.VideoItemAdapter;
import app.player.model.VideoTag;
import app.player2.PlayerConfig;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import me.yokeyword.fragmentation.SupportFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends SupportFragment implements androidx.appcompat.widget.SearchView.OnQueryTextListener{
    /**
     * This is assigned in setupToolbar; the other methods null-check it before use.
     */
    public androidx.appcompat.widget.SearchView searchView;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this very list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    public ArrayList<VideoTag> searchHistory = new ArrayList<>();
    public BaseVideoListFragment contentFragment;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView; updateSearchHistory is the subscriber.
        EventBus.getDefault().register(this);
        setupToolbar(view);


        // This must be assigned before setupRecyclerView, which uses it at once.
        recyclerView = view.findViewById(R.id.rv);

        setupRecyclerView();

        // The flag decides which result fragment receives queries; both are used as a
        // BaseVideoListFragment through search(query).
        contentFragment = PlayerConfig.isAnyFlagSetWithC() ? new OnlineSearchResultFragment() : new SearchResultFragment();
        FragmentTransaction fragmentTransaction = B().beginTransaction();
        fragmentTransaction.replace(R.id.search_container, contentFragment);
        fragmentTransaction.commit();
    }


    public final void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.search_toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and drops focus before popping, so the keyboard does not stay
                // open on the screen underneath.
                clearSearchFocus();
                pop();
            }
        });
        toolbar.setNavigationIcon(App.isNightMode() ? R.drawable.ic_arrow_back_white_24px : R.drawable.ic_arrow_back_black_24px);

        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lifts the width cap so the field fills the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Opens the search field already expanded, without waiting for a tap on the icon.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(com.dueeeke.videoplayer.R.string.abc_search_hint));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);

        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(true);
        AutoCompleteTextView searchTextView = searchView.findViewById(com.dueeeke.videoplayer.R.id.search_src_text);

        // Text colours and cursor drawable are styled through reflection; failures leave the defaults.
        try {
            searchTextView.setTextColor(App.isNightMode() ? ContextCompat.getColor(App.appContext, R.color.md_white_1000_2) : ContextCompat.getColor(App.appContext, R.color.primary_text_default_material_light));
            // This sets a non-public TextView field by reflection. Because the text colour is set
            // first, a failure here keeps the new text colour but skips the cursor and hint
            // colours.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.text_cursor_cyan);
            searchTextView.setHintTextColor(ContextCompat.getColor(App.appContext, R.color.abc_hint_foreground_material_dark));
        } catch (Exception e) {
        }

        try {
            // The submit button is read from a non-public SearchView field; any failure leaves the
            // default icon and prints the stack trace.
            Field searchField = searchView.getClass().getDeclaredField("mGoButton");
            searchField.setAccessible(true);
            ImageView searchGo = (ImageView) searchField.get(searchView);
            if (App.isNightMode())
                searchGo.setImageResource(R.drawable.ic_arrow_forward_white_24px);
            else
                searchGo.setImageResource(R.drawable.ic_arrow_forward_black_24px);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        recyclerView.setHasFixedSize(true);
        VideoItemAdapter adapter =
                new VideoItemAdapter(_mActivity, R.layout.search_item, searchHistory, recyclerView);

        adapter.setOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each history row carries its VideoTag as the view tag. Passing true to setQuery
                // submits it, so it follows the same onQueryTextSubmit path as a typed query.
                final VideoTag info = (VideoTag) v.getTag();
                if (searchView != null) {
                    searchView.setQuery(info.name, true);
                }
            }
        });

        final HeaderAndFooterWrapper wrapper =
                new HeaderAndFooterWrapper<>(adapter);

        // The footer is not shown yet; it is added to the wrapper only once a non-empty history
        // has loaded.
        View footer =
                LayoutInflater.from(_mActivity).inflate(R.layout.footer_search, recyclerView, false);

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClearHistory();
            }
        });


        // The wrapper, not the bare adapter, is installed so that the footer can appear below the
        // rows.
        recyclerView.setAdapter(wrapper);


        // The task is kept in loadTask so onDestroyView can pass it to c.v.a.d_2.a when the view goes away.
        c.v.a.d_2.b(loadTask = new c.v.a.c_2<ArrayList<VideoTag>>() {

            @Override
            public ArrayList<VideoTag> b() throws InterruptedException {
                return HistoryStore.getHistory();
            }

            @Override
            public void f(ArrayList<VideoTag> videoTags) {
                // A result is dropped if the activity is finishing or the list is null. The
                // footer-count check keeps repeated loads from adding a second footer.
                if (SearchFragment.this._mActivity.isFinishing()) return;
                if (videoTags == null) return;

                searchHistory.clear();
                searchHistory.addAll(videoTags);
                if (searchHistory.size() > 0) {
                    if (wrapper.getFootersCount() == 0) wrapper.addFootView(footer);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a confirmation dialog; only the positive button clears anything.
     */
    public final void requestClearHistory() {
        final MaterialDialog.Builder dialog = new MaterialDialog.Builder(_mActivity);
        dialog.title(R.string.title_warning);
        dialog.content(R.string.dialog_clear_history_message);
        dialog.positiveText(R.string.dialog_option_confirm);
        dialog.negativeText(R.string.action_cancel);
        dialog.backgroundColor(ContextCompat.getColor(_mActivity, R.color.accent));
        dialog.autoDismiss(true);
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                materialDialog.dismiss();
                // The list on screen is emptied and hidden first; the stored history is cleared
                // afterwards, in a Runnable handed to c.v.a.d_2.c.
                searchHistory.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                c.v.a.d_2.c(new Runnable() {
                    @Override
                    public void run() {
                        HistoryStore.clearHistory();
                    }
                });
            }
        });
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                materialDialog.dismiss();
            }
        });
        dialog.build().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_search, null);

        return root;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        // The stored task is handed to c.v.a.d_2.a only if setupRecyclerView created one.
        if (loadTask != null) c.v.a.d_2.a(loadTask);
    }

    public final void searchIfNotEmpty(String query) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches performSearch.
        if (TextUtils.isEmpty(query)) return;
        performSearch(query);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false keeps the SearchView's default handling; no search runs while typing.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // The raw text is stored before the emptiness check, so getQuery returns the last
        // submitted text even when it was empty.
        query = s;
        searchIfNotEmpty(s);
        clearSearchFocus();
        return false;
    }

    public String query;

    public final void performSearch(final String query) {
        // Does nothing, not even saving the history, when the query is empty, the fragment is not
        // attached or the view has not been built.
        if (TextUtils.isEmpty(query)) return;
        if (!isAdded()) return;
        if (recyclerView == null) return;
        // The history write is posted as a Runnable to the object from c.v.a.d_2.e() rather than
        // run inline.
        c.v.a.d_2.e().post(new Runnable() {
            @Override
            public void run() {
                HistoryStore.addHistory(query);
            }
        });

        // Hiding the history list leaves the result container as the visible content.
        recyclerView.setVisibility(View.GONE);
        if (contentFragment != null) {
            contentFragment.search(query);
        }
    }

    public String getQuery() {
        return query;
    }

    /**
     * Besides clearing focus, this makes the SearchView non-focusable; only setupToolbar makes it
     * focusable again, and that runs once per view creation.
     */
    public void clearSearchFocus() {
        AppUtils.hideKeyboard(_mActivity);
        if (searchView != null) {
            searchView.clearFocus();
            searchView.setFocusableInTouchMode(false);
            searchView.setFocusable(false);
        }
    }

    /**
     * Set in setupRecyclerView and handed to c.v.a.d_2.a in onDestroyView.
     */
    public c.v.a.c_2<ArrayList<VideoTag>> loadTask;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateSearchHistory(FooterItem footer) {
        // ThreadMode.BACKGROUND never delivers on the main thread, so the history read here stays
        // off it; the view change is wrapped in a Runnable passed to c.v.a.d_2.j. The list is only
        // ever hidden here, when the history is null or empty, and never shown again.
        final ArrayList<VideoTag> data = HistoryStore.getHistory();
        c.v.a.d_2.j(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.size() == 0)
                    if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            }
        });
    }
}
