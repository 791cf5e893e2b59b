/*
 * Builds the rows of a navigation drawer menu for one menu level and turns taps on them into
 * screen changes. The constructor fixes the level and calls generateLevelTypeList, which fills
 * currLevelTypeList with one ItemType per row. Every other method reads rows from that list by
 * position, so the list must exist before RecyclerView asks for counts or views. Rows whose
 * navigation type is social get the share-button layout, and the rest get a text row with back and
 * forward icons. Teaser rows take their title and click target from the level's teaser list in the
 * app config, offset by one for the leading row. Taps arrive through ViewHolderNormal and are
 * dispatched by item type to FragmentHandlerMain; action items also post a bus event that closes
 * the drawer.
 */
package tr.welvonor.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.event.ChangeDrawerStateEvent;
import tr.welvonor.event.ShareEvent;
import tr.welvonor.exchange.model.TeaserModel;
import tr.welvonor.fragment.MenuListScreenFragment;
import tr.welvonor.fragment.MenuListScreenFragment.ItemType;
import tr.welvonor.fragment.handler.FragmentHandlerMain;
import tr.welvonor.listener.OnListItemClickedListener;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements OnListItemClickedListener {
  /**
   * Row layouts. RecyclerView only sees their ordinal, so getItemViewType and onCreateViewHolder
   * convert through it.
   */
  private enum ViewType {
    NORMAL,
    SOCIAL;

    /**
     * Reverses ordinal(): 0 gives NORMAL and 1 gives SOCIAL. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ViewType generateFromOrdinal(int ordinal) {
      return ViewType.values()[ordinal];
    }
  }

  private Bus bus;
  /**
   * The level whose rows are listed. The constructor always overwrites this default, and both
   * generateLevelTypeList and getTeaserModelFromPos switch on it.
   */
  private MenuListScreenFragment.LevelType levelType = MenuListScreenFragment.LevelType.ANA_MENU;
  private FragmentHandlerMain fragmentHandlerMain;

  /**
   * One entry per row, built once in the constructor. Its size is the item count, and RecyclerView
   * position i is index i here. Teaser counts from the config are read only at that time.
   */
  private List<ItemType> currLevelTypeList;

  public MenuListAdapter(
      Bus bus,
      @NonNull MenuListScreenFragment.LevelType levelType,
      FragmentHandlerMain fragmentHandlerMain) {
    this.bus = bus;
    this.levelType = levelType;
    this.fragmentHandlerMain = fragmentHandlerMain;
    // Must run before any RecyclerView callback, since getItemCount and every lookup index into
    // currLevelTypeList.
    generateLevelTypeList();
  }

  @Override
  public int getItemViewType(int position) {
    ItemType itemType = currLevelTypeList.get(position);

    ItemType.ItemNavigationType itemNavigationType = itemType.getItemNavigationType();

    // Reduces every row to one of two layouts. All non-social rows share NORMAL, so holders can be
    // recycled between any two normal rows.
    return ((itemNavigationType.isSocial() ? ViewType.SOCIAL : ViewType.NORMAL)).ordinal();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    ViewType parsedViewType = ViewType.generateFromOrdinal(viewType);
    switch (parsedViewType) {
      case NORMAL:
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_list_item_normal, parent, false);
        // This adapter is the click listener, so taps on normal rows reach onListItemClicked.
        return new ViewHolderNormal(view, this);

      case SOCIAL:
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_list_item_social, parent, false);
        // Social holders get no list listener; their four share frames handle their own clicks.
        return new ViewHolderSocial(view);
      default:
        // Reached only for a ViewType constant that has no case above.
        throw new RuntimeException("MenuListAdapter returned null view holder.");
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Recomputes the type from the position, so the cast below matches the holder that
    // onCreateViewHolder built for that type.
    int viewType = getItemViewType(position);
    ViewType viewType1 = ViewType.generateFromOrdinal(viewType);
    switch (viewType1) {
      case NORMAL:
        bindNormalView((ViewHolderNormal) holder, position);
        break;

      case SOCIAL:
        bindSocialView((ViewHolderSocial) holder);
        break;
    }
  }

  private void bindSocialView(ViewHolderSocial holder) {}

  private void bindNormalView(ViewHolderNormal holder, int position) {
    // Depending on the LevelType, choose which item type to display from the enum ItemType
    ItemType.ItemNavigationType itemNavigationType =
        getItemNavigationTypeFromPosition(position); // ItemType from enum with the current level

    @Nullable String itemText = getItemTextFromPosition(position);
    holder.text.setText(
        itemText); // Set the correct item text depending on the current level and item position

    // INVISIBLE rather than GONE keeps the arrow icons' space in the row layout.
    holder.back.setVisibility(itemNavigationType.isBack() ? View.VISIBLE : View.INVISIBLE);
    holder.forward.setVisibility(itemNavigationType.isForward() ? View.VISIBLE : View.INVISIBLE);
  }

  private ItemType.ItemNavigationType getItemNavigationTypeFromPosition(int position) {
    return currLevelTypeList.get(position).getItemNavigationType();
  }

  @Nullable
  private String getItemTextFromPosition(int position) {
    // Stays null when the item has no string resource and is neither a teaser nor the extra item.
    // That null is passed straight to setText.
    String ret = null;

    // Depending on the LevelType, choose which item type to display from the enum ItemType
    ItemType itemType = currLevelTypeList.get(position); // ItemType from enum with the current level

    // Fixed menu entries carry a string resource, while teaser and extra rows take their text from
    // config data.
    if (itemType.hasResourceStringId()) {
      ret = ATVApp.getInstance().getResources().getString(itemType.getStringResourceId());

    } else if (ItemType.GO_PROGRAMME_DETAIL == itemType) {
      // This is a programme/series item and the currItem has a TeaserModel object, so set text is
      // the programme name
      TeaserModel teaserModel = getTeaserModelFromPos(position);
      // GO_PROGRAMME_DETAIL rows are only added for the three levels that getTeaserModelFromPos
      // handles, so this lookup never takes that method's null default path.
      ret = teaserModel.getTitle();
    } else if (ItemType.EXTRA_MENU_ITEM == itemType) {
      // EXTRA_MENU_ITEM is only listed when hasExtraMenuItem() was true at construction.
      ret = ATVApp.getConfig().getConfigModel().getCommon().getExtraMenuItem().getTitle();
    }

    return ret;
  }

  @Override
  public int getItemCount() {
    return currLevelTypeList.size();
  }

  @Override
  public void onListItemClicked(RecyclerView.ViewHolder holder, int position) {
    // Depending on the LevelType, choose which item type to display from the enum ItemType
    ItemType itemType = currLevelTypeList.get(position); // ItemType from enum with the current level

    // Item types without a case here run no handler and reach only the drawer check below.
    switch (itemType) {
      case ANA_SAYFA:
        fragmentHandlerMain.handleMainScreen(false);
        break;

      case ANA_MENU:
        // ANA_MENU and KLASIK_DIZILER_BACK use the two-argument call with true, while moves into a
        // teaser level use the one-argument form.
        fragmentHandlerMain.handleMenuListScreen(MenuListScreenFragment.LevelType.ANA_MENU, true);
        break;

      case KLASIK_DIZILER_BACK:
        fragmentHandlerMain.handleMenuListScreen(
            MenuListScreenFragment.LevelType.DIZILER, true); // go back to DIZILER
        break;

      case DIZILER:
        fragmentHandlerMain.handleMenuListScreen(MenuListScreenFragment.LevelType.DIZILER);
        break;

      case KLASIK_DIZILER:
        fragmentHandlerMain.handleMenuListScreen(MenuListScreenFragment.LevelType.KLASIK_DIZILER);
        break;

      case PROGRAMLAR:
        fragmentHandlerMain.handleMenuListScreen(MenuListScreenFragment.LevelType.PROGRAMLAR);
        break;

      case YAYIN_AKISI:
        fragmentHandlerMain.handleTVGuideScreen();
        break;

      case CANLI_YAYIN:
        fragmentHandlerMain.goLiveStream();
        break;

      case HABERLER:
        fragmentHandlerMain.handleNewsFeedScreen();
        break;

      case HAKKINDA:
        fragmentHandlerMain.handleAboutScreen();
        break;

      case BIZE_ULASIN:
        fragmentHandlerMain.handleInternalWebViewWithUrl(ATVApp.GET_CONTACT_US_URL());
        break;

      case PRIVACY_POLICY:
        fragmentHandlerMain.startPrivacyPolicy();
        break;

      case CHANGE_SETTINGS:
        fragmentHandlerMain.startChangeSetting();
        break;

      case ZTK:
        // The ZTK entry is always listed on the main menu, but it opens a page only when the
        // config provides a ZTK object.
        if (ATVApp.getConfig().getConfigModel().getCommon().getZTK() != null) {
          fragmentHandlerMain.handleInternalWebViewWithUrl(
              ATVApp.getConfig().getConfigModel().getCommon().getZTK().getURL());
        }
        break;

      case GO_PROGRAMME_DETAIL:
        // This is a programme/series item and the currItem has a TeaserModel object
        TeaserModel currTeaser = getTeaserModelFromPos(position);
        // Tablets pass the headline image URL and phones pass the small image URL; all other
        // arguments are the same.
        if (ATVApp.isTablet())
          fragmentHandlerMain.handleSeriesScreen(
              currTeaser.getID(),
              currTeaser.getHeadlineImageURL(),
              currTeaser.getTitle(),
              currTeaser.isProgram(),
              currTeaser.getPushTopicName(),
              currTeaser.getSocial(),
              currTeaser.getPreRollTag());
        else
          fragmentHandlerMain.handleSeriesScreen(
              currTeaser.getID(),
              currTeaser.getSmallImageURL(),
              currTeaser.getTitle(),
              currTeaser.isProgram(),
              currTeaser.getPushTopicName(),
              currTeaser.getSocial(),
              currTeaser.getPreRollTag());
        break;

      case EXTRA_MENU_ITEM:
        fragmentHandlerMain.handleInternalWebViewWithUrl(
            ATVApp.getConfig().getConfigModel().getCommon().getExtraMenuItem().getURL());
        break;
    }

    // Runs after the switch for every item type, so the handler has already been called when the
    // drawer is asked to close.
    if (itemType.getItemNavigationType().isAction()) {
      // If it's an action item, close the drawer
      bus.post(new ChangeDrawerStateEvent(false));
    }
  }

  private TeaserModel getTeaserModelFromPos(int position) {
    TeaserModel currTeaser = null;

    // Row 0 of each teaser level is a single fixed ANA_MENU or back row, so row p maps to teaser
    // p-1. Example: DIZILER with 3 teasers lists [ANA_MENU, teaser, teaser, teaser,
    // KLASIK_DIZILER, SOCIAL_BUTTONS], and row 2 reads getTeasersDiziler().get(1). Other levels
    // leave currTeaser null.
    switch (levelType) {
      case DIZILER:
        currTeaser =
            (TeaserModel)
                (ATVApp.getConfig().getTeasersDiziler().get(position - 1)); // -1 ANA MENU button
        break;

      case KLASIK_DIZILER:
        currTeaser =
            (TeaserModel)
                (ATVApp.getConfig().getTeasersKlasikDiziler().get(position - 1)); // -1 back button
        break;
      case PROGRAMLAR:
        currTeaser =
            (TeaserModel)
                (ATVApp.getConfig().getTeasersProgramlar().get(position - 1)); // -1 ANA MENU button
        break;
    }

    return currTeaser;
  }

  private void generateLevelTypeList() {
    currLevelTypeList = new ArrayList<>();

    // Insertion order is display order. Teaser lookup depends on each teaser level starting with
    // exactly one fixed row.
    switch (levelType) {
      case DIZILER:
        currLevelTypeList.add(ItemType.ANA_MENU);

        // Generate from TeasersDiziler
        for (int i = 0; i < ATVApp.getConfig().getTeasersDiziler().size(); i++) {
          // One entry per teaser. The teaser itself is fetched again by position when bound or
          // clicked, so the config list must keep its size and order while this adapter is in use.
          currLevelTypeList.add(ItemType.GO_PROGRAMME_DETAIL);
        }

        currLevelTypeList.add(ItemType.KLASIK_DIZILER);
        break;

      case KLASIK_DIZILER:
        // This level starts with a back row to DIZILER instead of ANA_MENU and has no trailing
        // KLASIK_DIZILER link.
        currLevelTypeList.add(ItemType.KLASIK_DIZILER_BACK);

        // Generate from TeasersKlasikDiziler
        for (int i = 0; i < ATVApp.getConfig().getTeasersKlasikDiziler().size(); i++) {
          currLevelTypeList.add(ItemType.GO_PROGRAMME_DETAIL);
        }
        break;

      case PROGRAMLAR:
        currLevelTypeList.add(ItemType.ANA_MENU);

        // Generate from TeasersProgramlar
        for (int i = 0; i < ATVApp.getConfig().getTeasersProgramlar().size(); i++) {
          currLevelTypeList.add(ItemType.GO_PROGRAMME_DETAIL);
        }
        break;

      case ANA_MENU:
        currLevelTypeList.add(ItemType.ANA_SAYFA);
        currLevelTypeList.add(ItemType.DIZILER);
        currLevelTypeList.add(ItemType.PROGRAMLAR);
        currLevelTypeList.add(ItemType.YAYIN_AKISI);
        currLevelTypeList.add(ItemType.CANLI_YAYIN);
        currLevelTypeList.add(ItemType.HABERLER);
        currLevelTypeList.add(ItemType.ZTK);
        currLevelTypeList.add(ItemType.HAKKINDA);
        currLevelTypeList.add(ItemType.BIZE_ULASIN);
        currLevelTypeList.add(ItemType.PRIVACY_POLICY);
        currLevelTypeList.add(ItemType.CHANGE_SETTINGS);

        // Add the extraMenuItem as last item if it has been set
        if (ATVApp.getConfig().hasExtraMenuItem()) {
          currLevelTypeList.add(ItemType.EXTRA_MENU_ITEM);
        }
        break;
    }

    // Added for every level, so it is always the final row.
    currLevelTypeList.add(ItemType.SOCIAL_BUTTONS);
  }

  /**
   * Holder for text rows. It finds its three views once and reports taps to the listener with its
   * layout position.
   */
  public static class ViewHolderNormal extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView text;
    IconTextView back;
    IconTextView forward;
    private OnListItemClickedListener listener;

    public ViewHolderNormal(View itemView, OnListItemClickedListener listener) {
      super(itemView);

      text = itemView.findViewById(R.id.menu_list_item_text);
      back = itemView.findViewById(R.id.menu_list_item_back);
      forward = itemView.findViewById(R.id.menu_list_item_forward);

      this.listener = listener;
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if (listener != null) {
        // getLayoutPosition gives the row as currently laid out, which indexes currLevelTypeList
        // directly.
        listener.onListItemClicked(this, this.getLayoutPosition());
      }
    }
  }

  /**
   * Holder for the share row. Each of the four frames calls ATVApp.goAtvSocial with a ShareEvent
   * for its client type and fixed title and text strings.
   */
  public static class ViewHolderSocial extends RecyclerView.ViewHolder {
    FrameLayout frameFacebook;
    FrameLayout frameTwitter;
    FrameLayout frameInstagram;
    FrameLayout frameGplus;

    public ViewHolderSocial(View itemView) {
      super(itemView);

      frameFacebook = itemView.findViewById(R.id.share_facebook);
      frameTwitter = itemView.findViewById(R.id.share_twitter);
      frameInstagram = itemView.findViewById(R.id.share_instagram);
      frameGplus = itemView.findViewById(R.id.share_google_plus);
      frameFacebook.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
          onShareFacebookClicked();
        }
      });

      frameTwitter.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
          onShareTwitterClicked();
        }
      });

      frameInstagram.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
          onShareInstagramClicked();
        }
      });

      frameGplus.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
          onShareGooglePlusClicked();
        }
      });
    }

    
    public void onShareFacebookClicked() {
      ATVApp.goAtvSocial(
          itemView.getContext(),
          new ShareEvent(ShareEvent.ClientType.FACEBOOK, "MENU FACEBOOK TITLE", "MENU FACEBOOK TEXT"));
    }

    
    public void onShareTwitterClicked() {
      ATVApp.goAtvSocial(
          itemView.getContext(),
          new ShareEvent(
              ShareEvent.ClientType.TWITTER, "MENU TWITTER TITLE", "MENU TWITTER TEXT"));
    }

    
    public void onShareInstagramClicked() {
      ATVApp.goAtvSocial(
          itemView.getContext(),
          new ShareEvent(ShareEvent.ClientType.INSTAGRAM,
              "MENU INSTAGRAM TITLE",
              "MENU INSTAGRAM TEXT"));
    }

    
    public void onShareGooglePlusClicked() {
      ATVApp.goAtvSocial(
          itemView.getContext(),
          new ShareEvent(ShareEvent.ClientType.GPLUS, "MENU GOOGLE+ TITLE", "MENU GOOGLE+ TEXT"));
    }
  }
}
