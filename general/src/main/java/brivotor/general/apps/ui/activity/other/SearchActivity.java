/*
 * Sets up the search screen's views and the loading fields it shares with CoreToolbarActivity. It
 * then turns the typed text into a search address and hands control to getAllComponent. The
 * keyboard's search key and the search button both go through runSearch, which checks the text
 * first. A non-empty "searchText" extra fills the field and searches at once. After each refresh,
 * the not-found label shows only when the load status is hidden and newsScrollArray is empty.
 */
package brivotor.general.apps.ui.activity.other;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/**
 * The search screen: the results the server finds for the text (the "searchText" extra, or what
 * is typed here), within the category of the "categoryID" and "nameForUrl" extras when given.
 */
public class SearchActivity extends CoreToolbarActivity {

    EditText edtSearch;
    View txtNotFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // A title already in toolbarTitle is kept; only a missing or empty one becomes the
        // upper-cased search title.
        if (toolbarTitle == null || toolbarTitle.isEmpty()) {
            changeToolbarTitle(getString(R.string.arama).toUpperCase());
        }
        edtSearch = findViewById(R.id.edtSearch);
        txtNotFound = findViewById(R.id.txtNotFound);
        // These four must be assigned before the retry listener below and before the search that
        // onCreate itself may start.
        contentView = findViewById(R.id.llHomeAllContent);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        // Retry calls getAllComponent again with whatever pageUrl the last search set.
        mLoadStatus.setOnLoadTryAgain(this::getAllComponent);
        // A missing extra becomes "", so later code always sees a string here and in
        // currentCategoryID.
        nameForUrl = getIntent().getStringExtra("nameForUrl") != null ? getIntent().getStringExtra("nameForUrl") : "";
        currentCategoryID = getIntent().getStringExtra("categoryID") != null ? getIntent().getStringExtra("categoryID") : "";

        // nothing found: the page came with no items
        setOnRefreshingListener(isRefreshing -> txtNotFound.setVisibility(
                mLoadStatus.getVisibility() != View.VISIBLE && newsScrollArray.isEmpty() ? View.VISIBLE : View.GONE));

        // Only IME_ACTION_SEARCH is consumed (true); other actions return false so their default
        // handling goes on.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runSearch();
                return true;
            }
            return false;
        });
        findViewById(R.id.imvBtnSearch).setOnClickListener(view -> runSearch());

        // This stays last so the views, listeners and category fields are ready before the first
        // search.
        String searchText = getIntent().getStringExtra("searchText");
        if (searchText != null && !searchText.isEmpty()) {
            edtSearch.setText(searchText);
            runSearch();
        }
    }

    /**
     * Like the drawer's search: the text needs at least two characters.
     */
    private void runSearch() {
        String text = edtSearch.getText().toString();
        // Example: "" gives the enter-a-word toast, "a" the single-character toast, and "ab" goes
        // on to search.
        if (text.isEmpty()) {
            Toast.makeText(this, getString(R.string.arama_kelimesi_girin), Toast.LENGTH_SHORT).show();
        } else if (text.length() == 1) {
            Toast.makeText(this, getString(R.string.arama_kelimesi_tek_karakter), Toast.LENGTH_SHORT).show();
        } else {
            GlobalMethods.hideKeyboard(this, edtSearch);
            // The label hides while loading; the refresh listener shows it again if the new page
            // has no items.
            txtNotFound.setVisibility(View.GONE);
            // appendQueryParameter encodes the text and adds "&" when the stored URL already has a
            // query, so "news world" is sent as searchText=news%20world.
            pageUrl = Uri.parse(Preferences.getString(this, ApiListEnums.SEARCH_URL.getType())).buildUpon()
                    .appendQueryParameter("searchText", text).build().toString();
            getAllComponent();
        }
    }
}
