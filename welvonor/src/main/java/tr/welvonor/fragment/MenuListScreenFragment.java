/*
 * Shows one level of the menu as a vertical list. The level is given by LevelType, and the kinds
 * of menu rows by ItemType. newInstance sets the level and the FragmentHandlerMain through
 * setters, and onCreateView may replace the level with one from saved state. onActivityCreated
 * then hands the level, the handler and the bus to a MenuListAdapter. The level is saved as its
 * enum ordinal, so the order of the LevelType constants is part of the saved state.
 */
package tr.welvonor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.adapter.MenuListAdapter;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.fragment.handler.FragmentHandlerMain;

public class MenuListScreenFragment extends BaseFragment {

    private static final String KEY_LEVEL_TYPE_ORDINAL = "KEY_LEVEL_TYPE_ORDINAL";

    @BindView(R.id.recycler_view_menu_list) RecyclerView recyclerView;

    /**
     * Not written to the saved state, so a recreated instance has a handler only if
     * setFragmentHandlerMain is called again.
     */
    private FragmentHandlerMain fragmentHandlerMain;
    private Unbinder unbind;

    /**
     * ANA_MENU is used when the level is neither set nor restored.
     */
    private LevelType levelType = LevelType.ANA_MENU;


    public static MenuListScreenFragment newInstance(
            @NonNull LevelType levelType,
            FragmentHandlerMain fragmentHandlerMain
    ) {
        MenuListScreenFragment fragmentMenuListScreen = new MenuListScreenFragment();

        // The setters store the values only in this instance, not in an arguments bundle. After
        // recreation the level returns through onSaveInstanceState, but the handler does not.
        fragmentMenuListScreen.setLevelType(levelType);
        fragmentMenuListScreen.setFragmentHandlerMain(fragmentHandlerMain);

        return fragmentMenuListScreen;
    }

    public static String getFragmentTagString() {
        return MenuListScreenFragment.class.getSimpleName();
    }

    public MenuListScreenFragment() {
        super();
        appBarState = AppBarStateEvent.AppBarState.CLOSE_STREAM;
    }

    public void setLevelType(final LevelType levelType) {
        this.levelType = levelType;
    }

    public void setFragmentHandlerMain(final FragmentHandlerMain fragmentHandlerMain) {
        this.fragmentHandlerMain = fragmentHandlerMain;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        if(savedInstanceState != null) {
            // -1 marks a bundle without a saved level.
            final int levelTypeOrdinal = savedInstanceState.getInt(KEY_LEVEL_TYPE_ORDINAL, -1);

            if(0 <= levelTypeOrdinal) {
                // Only non-negative ordinals are restored. An ordinal past the last constant would
                // make values() throw ArrayIndexOutOfBoundsException.
                levelType = LevelType.generateFromOrdinal(levelTypeOrdinal);
            }
        }
        final View view = inflater.inflate(R.layout.fragment_menu_list_screen, container, false);

        unbind = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setMainLoadingPanelVisibility(false);
    }

    @Override
    public void onDestroy() {
        unbind.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the adapter sees a level that may have been restored from
        // saved state.
        this.prepareRecyclerViewMenuList(levelType);
    }

    private void prepareRecyclerViewMenuList(final LevelType levelType) {
        final MenuListAdapter menuListAdapter = new MenuListAdapter(
                bus,
                levelType,
                fragmentHandlerMain
        );

        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext())
        );
        recyclerView.setAdapter(menuListAdapter);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // For example, PROGRAMLAR is stored as 3 and ANA_MENU as 0.
        bundle.putInt(KEY_LEVEL_TYPE_ORDINAL, levelType.ordinal());
    }

    /**
     * Each constant pairs a navigation kind with an optional string resource id for the row text.
     */
    public enum ItemType {

        ANA_SAYFA(ItemNavigationType.ACTION, R.string.menu_list_item_ana_sayfa),

        ANA_MENU(ItemNavigationType.BACK, R.string.menu_list_item_ana_menu),

        DIZILER(ItemNavigationType.FORWARD, R.string.menu_list_item_diziler),
        KLASIK_DIZILER(ItemNavigationType.FORWARD, R.string.menu_list_item_klasik_diziler),
        /**
         * Uses the same text as KLASIK_DIZILER but navigates back instead of forward.
         */
        KLASIK_DIZILER_BACK(ItemNavigationType.BACK, R.string.menu_list_item_klasik_diziler),
        PROGRAMLAR(ItemNavigationType.FORWARD, R.string.menu_list_item_programlar),


        YAYIN_AKISI(ItemNavigationType.ACTION, R.string.menu_list_item_yayin_akisi),

        CANLI_YAYIN(ItemNavigationType.ACTION, R.string.menu_list_item_canli_yayin),

        HABERLER(ItemNavigationType.ACTION, R.string.menu_list_item_haberler),
        IZLEME_LISTEM(ItemNavigationType.ACTION, R.string.menu_list_item_izleme_listem),

        HAKKINDA(ItemNavigationType.ACTION, R.string.menu_list_item_hakkinda),
        ZTK(ItemNavigationType.ACTION, R.string.menu_list_item_ztk),
        BIZE_ULASIN(ItemNavigationType.ACTION, R.string.menu_list_item_bize_ulasin),

        PRIVACY_POLICY(ItemNavigationType.ACTION, R.string.menu_list_item_privacy_policy),

        CHANGE_SETTINGS(ItemNavigationType.ACTION, R.string.menu_list_item_change_settings),

        // BELOW ITEMS have no display text, so their resourceId is null

        GO_PROGRAMME_DETAIL(ItemNavigationType.ACTION, null),
        EXTRA_MENU_ITEM(ItemNavigationType.ACTION, null),
        /**
         * SOCIAL_BUTTONS is the only SOCIAL constant, and SOCIAL is the only navigation type with
         * no text.
         */
        SOCIAL_BUTTONS(ItemNavigationType.SOCIAL, null);

        private ItemNavigationType itemNavigationType;
        private Integer stringResourceId;

        ItemType(
                @NonNull final ItemNavigationType itemNavigationType,
                @Nullable final Integer stringResourceId
        ) {
            this.itemNavigationType = itemNavigationType;
            this.stringResourceId   = stringResourceId;
        }

        @NonNull
        public ItemNavigationType getItemNavigationType() {
            return itemNavigationType;
        }

        @Nullable
        public Integer getStringResourceId() {
            return stringResourceId;
        }

        /**
         * False only for the last three constants, whose ids are null.
         */
        public boolean hasResourceStringId() {
            return stringResourceId != null;
        }

        /**
         * Has the same range rule as LevelType: ordinals run from 0 to values().length - 1.
         */
        public static ItemType generateFromOrdinal(final int ordinal) {
            return values()[ordinal];
        }

        /**
         * Each helper below compares against exactly one constant. hasText is the only one that is
         * negated.
         */
        public enum ItemNavigationType {

            ACTION,
            BACK,
            FORWARD,
            SOCIAL;

            public boolean hasText() {
                return SOCIAL != this;
            }

            public boolean isBack() {
                return BACK == this;
            }

            public boolean isForward() {
                return FORWARD == this;
            }

            public boolean isSocial() {
                return SOCIAL == this;
            }

            public boolean isAction() {
                return ACTION == this;
            }
        }
    }

    /**
     * The menu levels, with ordinals 0 to 3. These are the values saved under
     * KEY_LEVEL_TYPE_ORDINAL.
     */
    public enum LevelType {

        ANA_MENU,
        DIZILER,
        KLASIK_DIZILER,
        PROGRAMLAR;

        public static LevelType generateFromOrdinal(final int ordinal) {
            return values()[ordinal];
        }

        public boolean isProgram() {
            return PROGRAMLAR == this;
        }
    }

}
