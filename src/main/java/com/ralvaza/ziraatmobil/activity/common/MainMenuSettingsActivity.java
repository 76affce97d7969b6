/*
 * Builds a settings screen on which the user picks which of five main-menu widgets stay on and
 * arranges an ordered list of shortcuts. onCreate puts a live fragment into each widget frame and
 * attaches checkbox listeners that restyle the frame and keep checkCounter. Only after that does
 * it apply the on/off states read from MainMenuModel. The shortcut names, stored as a JSON array,
 * become shortcutTypeList, the one list that the adapter, the drag and remove listeners and
 * onActivityResult all read and change. onNextPressed writes the checkbox states and that list
 * back through MainMenuModel and opens MainMenuActivity, while onWindowFocusChanged makes taps on
 * a widget preview toggle its checkbox.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.component.dragsortlist.DragSortListView;
import com.ralvaza.ziraatmobil.enums.ShortcutType;
import com.ralvaza.ziraatmobil.fragment.CustomerAssestsWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.CustomerCardsWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.RecentPaymentsWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.RepresentativeWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.RalvazaDataWidgetFragment;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each widget is handled through four views looked up in onCreate: a row, a frame holding its
 * fragment preview, a checkbox and a label; the listeners and disableTouch work on the frame and
 * checkbox of one widget together.
 */
public class MainMenuSettingsActivity extends BaseActivity {

    /**
     * Rows per widget; representativeWidgetRoot is removed from the layout in onCreate when no
     * customer representative is stored.
     */
    private LinearLayout assetWidgetRoot;
    private LinearLayout cardsWidgetRoot;
    private LinearLayout representativeWidgetRoot;
    private LinearLayout recentPaymentsWidgetRoot;
    private LinearLayout ralvazaDataWidgetRoot;

    /**
     * Frames that host the widget fragments; their background shows the selection, with the
     * common_shadow drawable when checked and transparent when not, and disableTouch walks their
     * children.
     */
    private FrameLayout assetWidgetFrame;
    private FrameLayout cardsWidgetFrame;
    private FrameLayout representativeWidgetFrame;
    private FrameLayout recentPaymentsWidgetFrame;
    private FrameLayout ralvazaDataWidgetFrame;

    /**
     * The checkboxes hold the state that onNextPressed saves; each one has a listener set in
     * onCreate that styles its frame and label.
     */
    private CheckBox assetWidgetCheckBox;
    private CheckBox cardsWidgetCheckBox;
    private CheckBox representativeWidgetCheckBox;
    private CheckBox recentPaymentsWidgetCheckBox;
    private CheckBox ralvazaDataWidgetCheckBox;

    /**
     * Labels drawn in gray_for_text_light when the widget is checked and in
     * gray_for_text_light_with_alpha50 when it is not.
     */
    private TextView assetWidgetText;
    private TextView cardsWidgetText;
    private TextView representativeWidgetText;
    private TextView recentPaymentsWidgetText;
    private TextView ralvazaDataWidgetText;

    /**
     * Ordered shortcuts the user has picked: filled in onCreate, shown by the adapter, reordered
     * and trimmed by the drag and remove listeners, grown by onActivityResult and saved in this
     * order by onNextPressed.
     */
    private List<ShortcutType> shortcutTypeList;

    /**
     * The adapter keeps no list of its own: it reads and edits shortcutTypeList, so every change
     * to that list needs a notifyDataSetChanged before it shows on screen.
     */
    private DraggableListAdapter draggableListAdapter;
    private DragSortListView draggableList;

    /**
     * Counted up in each checkbox's checked branch and down in its unchecked branch. The
     * listeners are attached before the saved states are applied, so the initial setChecked calls
     * are counted too.
     */
    private int checkCounter = 0;

    /**
     * Built in onCreate and handed to draggableList there.
     */
    private DragSortListView.DropListener onListItemDrop;
    private DragSortListView.RemoveListener onListItemRemove;

    /**
     * Order matters: the checkbox listeners go on before the saved states are set, so those
     * setChecked calls run the listeners and feed checkCounter.
     */
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_menu_settings);

        setNewTitleView(getString(R.string.organize_page), getString(R.string.okey), false);
        screenBlock(false);

        assetWidgetRoot = (LinearLayout) findViewById(R.id.ll_root_asset_widget);
        cardsWidgetRoot = (LinearLayout) findViewById(R.id.ll_root_cards_widget);
        representativeWidgetRoot = (LinearLayout) findViewById(R.id.ll_root_representative_widget);
        recentPaymentsWidgetRoot = (LinearLayout) findViewById(R.id.ll_root_recent_payments_widget);
        ralvazaDataWidgetRoot = (LinearLayout) findViewById(R.id.ll_root_ralvaza_data_widget);

        assetWidgetFrame = (FrameLayout) findViewById(R.id.f_asset_widget);
        cardsWidgetFrame = (FrameLayout) findViewById(R.id.f_cards_widget);
        representativeWidgetFrame = (FrameLayout) findViewById(R.id.f_representative_widget);
        recentPaymentsWidgetFrame = (FrameLayout) findViewById(R.id.f_recent_payments_widget);
        ralvazaDataWidgetFrame = (FrameLayout) findViewById(R.id.f_ralvaza_data_widget);

        assetWidgetCheckBox = (CheckBox) findViewById(R.id.cb_asset_widget);
        cardsWidgetCheckBox = (CheckBox) findViewById(R.id.cb_cards_widget);
        representativeWidgetCheckBox = (CheckBox) findViewById(R.id.cb_representative_widget);
        recentPaymentsWidgetCheckBox = (CheckBox) findViewById(R.id.cb_recent_payments_widget);
        ralvazaDataWidgetCheckBox = (CheckBox) findViewById(R.id.cb_ralvaza_data_widget);

        assetWidgetText = (TextView)findViewById(R.id.tv_asset_widget);
        cardsWidgetText = (TextView)findViewById(R.id.tv_cards_widget);
        representativeWidgetText = (TextView)findViewById(R.id.tv_representative_widget);
        recentPaymentsWidgetText = (TextView)findViewById(R.id.tv_recent_payments_widget);
        ralvazaDataWidgetText = (TextView)findViewById(R.id.tv_ralvaza_data_widget);

        //add fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // One transaction places a new preview fragment in each of the five frames; replace clears
        // whatever fragment a frame held before.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_asset_widget, new CustomerAssestsWidgetFragment());
        ft.replace(R.id.f_cards_widget, new CustomerCardsWidgetFragment());
        ft.replace(R.id.f_representative_widget, new RepresentativeWidgetFragment());
        ft.replace(R.id.f_recent_payments_widget, new RecentPaymentsWidgetFragment());
        ft.replace(R.id.f_ralvaza_data_widget, new RalvazaDataWidgetFragment());
        // commit only schedules the transaction, so the fragments' views may not be inside the
        // frames yet while onCreate goes on; the tap wiring is therefore done in
        // onWindowFocusChanged.
        ft.commit();

        // Checked: shadow background, full-color label, count up. Unchecked: if another box is
        // still counted, the box gets a transparent background and a faded label and the count
        // goes down; otherwise the box is checked again.
        assetWidgetCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // setBackground exists from API 16 on; this test sends API 16 and older to the
                    // deprecated setBackgroundDrawable instead.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                        assetWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
                    else
                        assetWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
                    assetWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    checkCounter = checkCounter+1;
                } else {
                    // A count above 1 means some other box is still counted, so this one may go
                    // off.
                    if(checkCounter>1) {
                        assetWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
                        assetWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
                        checkCounter--;
                    }
                    else{
                        // Last counted box: the count drops, then setChecked(true) runs this
                        // listener again through the checked branch, which restores the shadow and
                        // the count. Example: count 1, user unchecks, count 0, box re-checked,
                        // count 1, so the box stays on.
                        checkCounter--;
                        assetWidgetCheckBox.setChecked(true);
                    }
                }
            }
        });

        // Same rules as the asset listener, applied to the cards frame, label and checkbox.
        cardsWidgetCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                        cardsWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
                    else
                        cardsWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
                    cardsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    checkCounter = checkCounter+1;
                } else {
                    if(checkCounter>1) {
                        cardsWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
                        cardsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
                        checkCounter--;
                    }
                    else{
                        checkCounter--;
                        cardsWidgetCheckBox.setChecked(true);
                    }
                }
            }
        });

        // Same rules, for the representative widget views.
        representativeWidgetCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                        representativeWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
                    else
                        representativeWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
                    representativeWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    checkCounter = checkCounter+1;
                } else {
                    if(checkCounter>1) {
                        representativeWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
                        representativeWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
                        checkCounter--;
                    }
                    else{
                        checkCounter--;
                        representativeWidgetCheckBox.setChecked(true);
                    }
                }
            }
        });

        // Same rules, for the recent payments widget views.
        recentPaymentsWidgetCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                        recentPaymentsWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
                    else
                        recentPaymentsWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
                    recentPaymentsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    checkCounter = checkCounter+1;
                } else {
                    if(checkCounter>1) {
                        recentPaymentsWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
                        recentPaymentsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
                        checkCounter--;
                    }
                    else{
                        checkCounter--;
                        recentPaymentsWidgetCheckBox.setChecked(true);
                    }
                }
            }
        });

        // Same rules, for the ralvaza data widget views.
        ralvazaDataWidgetCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                        ralvazaDataWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
                    else
                        ralvazaDataWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
                    ralvazaDataWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    checkCounter = checkCounter+1;
                } else {
                    if(checkCounter>1) {
                        ralvazaDataWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
                        ralvazaDataWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
                        checkCounter--;
                    }
                    else{
                        checkCounter--;
                        ralvazaDataWidgetCheckBox.setChecked(true);
                    }
                }
            }
        });

        // Styling is set here as well as through setChecked because setChecked fires the listener
        // only when the state actually changes; a box already in the saved state would otherwise
        // keep whatever styling the layout gave it.
        if (MainMenuModel.isAssetWidgetActive(getContext())) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                assetWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
            else
                assetWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
            assetWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            assetWidgetCheckBox.setChecked(true);
        } else {
            // setChecked(false) below, if it changes the box, goes through the listener's guard;
            // when no other box is counted at that moment, the listener checks the box again.
            assetWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
            assetWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
            assetWidgetCheckBox.setChecked(false);
        }

        if (MainMenuModel.isCardsWidgetActive(getContext())) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                cardsWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
            else
                cardsWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
            cardsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            cardsWidgetCheckBox.setChecked(true);
        } else {
            cardsWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
            cardsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
            cardsWidgetCheckBox.setChecked(false);
        }

        if (MainMenuModel.isRepresentativeWidgetActive(getContext())) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                representativeWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
            else
                representativeWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
            representativeWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            representativeWidgetCheckBox.setChecked(true);
        } else {
            representativeWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
            representativeWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
            representativeWidgetCheckBox.setChecked(false);
        }

        if (MainMenuModel.isRecentPaymentsWidgetActive(getContext())) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                recentPaymentsWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
            else
                recentPaymentsWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
            recentPaymentsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            recentPaymentsWidgetCheckBox.setChecked(true);
        } else {
            recentPaymentsWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
            recentPaymentsWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
            recentPaymentsWidgetCheckBox.setChecked(false);
        }

        if (MainMenuModel.isRalvazaDataWidgetActive(getContext())) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                ralvazaDataWidgetFrame.setBackground(getResources().getDrawable(R.drawable.common_shadow));
            else
                ralvazaDataWidgetFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shadow));
            ralvazaDataWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            ralvazaDataWidgetCheckBox.setChecked(true);
        } else {
            ralvazaDataWidgetFrame.setBackgroundColor(Color.TRANSPARENT);
            ralvazaDataWidgetText.setTextColor(getResources().getColor(R.color.gray_for_text_light_with_alpha50));
            ralvazaDataWidgetCheckBox.setChecked(false);
        }

        // Without a stored representative the box is cleared and its row removed from the layout;
        // clearing runs through the same listener guard as a user tap.
        if (MainMenuModel.getCustomerRepresentative(getContext()) == null) {
            representativeWidgetCheckBox.setChecked(false);
            representativeWidgetRoot.setVisibility(View.GONE);
        }

        //signed menu set start
        JSONArray selectedShortcuts = MainMenuModel.getDefinedShortcutArray(this);

        // Rebuilt from storage on every onCreate; it holds ShortcutType values, not their names.
        shortcutTypeList = new ArrayList<ShortcutType>();

        for (int i = 0; i < selectedShortcuts.length(); i++) {
            try {

                String shortcutTypeName = selectedShortcuts.getString(i);
                // valueOf needs the stored string to match an enum constant name exactly; a
                // JSONException from getString skips only that one entry.
                shortcutTypeList.add(ShortcutType.valueOf(shortcutTypeName));

            } catch (JSONException e) {
            }
        }

        draggableList = (DragSortListView)findViewById(R.id.dslv_list);
        draggableListAdapter = new DraggableListAdapter(getContext());

        // Moves a dragged row: read the item at from, take it out of the list, then insert it at
        // to. Example: [A, B, C] with drop(0, 2): removing A gives [B, C], inserting at 2 gives
        // [B, C, A].
        onListItemDrop = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {

                // A drop onto its own place changes nothing and skips the refresh.
                if (from != to) {
                    // remove works by value, so the item is read first; if the same type sits in
                    // the list twice, the first copy is the one taken out.
                    ShortcutType item = draggableListAdapter.getItem(from);
                    draggableListAdapter.remove(item);
                    draggableListAdapter.insert(item, to);
                    draggableListAdapter.notifyDataSetChanged();
                }
            }
        };

        onListItemRemove = new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {

                // Removal is by value too, using the item found at which.
                ShortcutType removedItem = draggableListAdapter.getItem(which);
                draggableListAdapter.remove(removedItem);
                draggableListAdapter.notifyDataSetChanged();
            }
        };

        // Both listeners act on shortcutTypeList through this adapter.
        draggableList.setAdapter(draggableListAdapter);
        draggableList.setDropListener(onListItemDrop);
        draggableList.setRemoveListener(onListItemRemove);
        // Given the list only after its adapter is attached, and called again after each add in
        // onActivityResult.
        Util.setListViewHeightBasedOnChildren(draggableList);
        //signed menu set end

        ImageView addNewButton = (ImageView)findViewById(R.id.iv_add_new_shortcut);
        // Opens AddNewMenuShortcutActivity with request code 2, the code onActivityResult waits
        // for; AnimationType.VERTICAL_IN goes to BaseActivity's overload of
        // startActivityForResult.
        addNewButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent shortcutScreenIntent = new Intent(getContext(), AddNewMenuShortcutActivity.class);
                startActivityForResult(shortcutScreenIntent, AnimationType.VERTICAL_IN, 2);
            }
        });
    }

    /**
     * Adapter over the outer shortcutTypeList: rows are its items in order, each shown as a label
     * chosen by its ShortcutType; remove and insert edit that shared list directly, and callers
     * refresh the view afterwards.
     */
    public class DraggableListAdapter extends BaseAdapter{

        private Context context;

        public DraggableListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Inflates a new row for each call, passes its text view to Util.changeFontGothamBook, and
         * picks the string resource that matches the item's type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = new View(context);

            gridView = inflater.inflate(R.layout.item_list_click_remove, parent, false);

            TextView textView = (TextView)gridView.findViewById(R.id.tv_text);
            Util.changeFontGothamBook(textView, context, Typeface.NORMAL);

            // A position past the end of the list, or a type with no branch below, leaves the row
            // with the layout's own text.
            if(position <= (shortcutTypeList.size()-1)){

                //signed menu set start
                if(shortcutTypeList.get(position) == ShortcutType.MY_ACCOUNTS){
                    textView.setText(context.getString(R.string.my_accounts));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.MY_CARDS){
                    textView.setText(context.getString(R.string.my_cards));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.TRANSFER_TO_MY_ACCOUNT){
                    textView.setText(context.getString(R.string.mm_transfer_to_my_account));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.TRANSFER_TO_OTHER_ACCOUNT){
                    textView.setText(context.getString(R.string.mm_transfer_to_other_account));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.EFT_TO_ACCOUNT){
                    textView.setText(context.getString(R.string.mm_eft_to_account));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.EFT_TO_CARD){
                    textView.setText(context.getString(R.string.mm_eft_to_card));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.BILL_PAYMENT){
                    textView.setText(context.getString(R.string.mm_bill_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.CARD_PAYMENT){
                    textView.setText(context.getString(R.string.mm_card_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.MOBILE_CREDIT_LOAD){
                    textView.setText(context.getString(R.string.mm_mobile_credit_load));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.SGK_PAYMENTS){
                    textView.setText(context.getString(R.string.mm_sgk_payments));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.OGS_PAYMENT){
                    textView.setText(context.getString(R.string.mm_ogs_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.HGS_PAYMENT){
                    textView.setText(context.getString(R.string.mm_hgs_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.GAME_OF_CHANCE_PAYMENT){
                    textView.setText(context.getString(R.string.mm_game_of_chance_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.MEB_PAYMENT){
                    textView.setText(context.getString(R.string.mm_meb_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.OSYM_PAYMENT){
                    textView.setText(context.getString(R.string.mm_osym_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.YURTKUR_PAYMENT){
                    textView.setText(context.getString(R.string.mm_yurtkur_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.MTV_PAYMENT){
                    textView.setText(context.getString(R.string.mm_mtv_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.TAPU_PAYMENT){
                    textView.setText(context.getString(R.string.mm_tapu_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.BUY_FUND){
                    textView.setText(context.getString(R.string.mm_buy_fund));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.SALE_FUND){
                    textView.setText(context.getString(R.string.mm_sale_fund));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.BUY_DEMAND_GOLD){
                    textView.setText(context.getString(R.string.mm_buy_demand_gold));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.SELL_DEMAND_GOLD){
                    textView.setText(context.getString(R.string.mm_sell_demand_gold));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.BUY_FX){
                    textView.setText(context.getString(R.string.mm_buy_fx));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.SELL_FX){
                    textView.setText(context.getString(R.string.mm_sell_fx));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.ARBITRAGE){
                    textView.setText(context.getString(R.string.mm_arbitrage));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.SALARY_ADVANCE_PAYMENT){
                    textView.setText(context.getString(R.string.mm_salary_advance_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.CREDIT_INSTALMENT_PAYMENT){
                    textView.setText(context.getString(R.string.mm_credit_instalment_payment));
                }
                else if(shortcutTypeList.get(position) == ShortcutType.TRAFFIC_PENALTY){
                    textView.setText(context.getString(R.string.mm_traffic_penalty));
                }
                //signed menu set end
            }

            return gridView;
        }

        /**
         * The row count follows shortcutTypeList's current size, so a notifyDataSetChanged after
         * any edit is enough to redraw.
         */
        @Override
        public int getCount() {
            return shortcutTypeList.size();
        }

        @Override
        public ShortcutType getItem(int position) {
            return shortcutTypeList.get(position);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Removes the first element equal to item; if item is not in the list, nothing changes.
         */
        public void remove(ShortcutType item) {
            shortcutTypeList.remove(item);
        }

        /**
         * Inserts at position and moves later items one place back; position must lie from 0 to
         * the list size, or List.add throws IndexOutOfBoundsException.
         */
        public void insert(ShortcutType item, int position) {
            shortcutTypeList.add(position, item);
        }
    }

    /**
     * Only request code 2 with RESULT_OK is handled, which is the result of
     * AddNewMenuShortcutActivity; the call to BaseActivity happens for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //signed menu set start
        if(requestCode==2 && resultCode==RESULT_OK){

            // The extra holds a ShortcutType constant name, which valueOf turns into the enum
            // value.
            String newShortcut = data.getStringExtra("newShortcut");

            // The shortcut goes on the end only if it is not listed yet, so one add cannot list a
            // type twice; the list is then redrawn and sized again.
            if(!shortcutTypeList.contains(ShortcutType.valueOf(newShortcut))){
                shortcutTypeList.add(ShortcutType.valueOf(newShortcut));
                draggableListAdapter.notifyDataSetChanged();
                Util.setListViewHeightBasedOnChildren(draggableList);
            }
        }
        //signed menu set end

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the screen's choices and returns to the main menu.
     */
    @Override
    public void onNextPressed() {
        // BaseActivity's handling runs first; the saves below follow it.
        super.onNextPressed();

        // Each widget flag is saved as its checkbox stands now, including the representative box
        // cleared in onCreate; the shortcut list is then saved in its on-screen order.
        MainMenuModel.setAssetWidgetActive(assetWidgetCheckBox.isChecked(), getContext());
        MainMenuModel.setCardsWidgetActive(cardsWidgetCheckBox.isChecked(), getContext());
        MainMenuModel.setRecentPaymentsWidgetActive(recentPaymentsWidgetCheckBox.isChecked(), getContext());
        MainMenuModel.setRepresentativeWidgetActive(representativeWidgetCheckBox.isChecked(), getContext());
        MainMenuModel.setRalvazaDataWidgetActive(ralvazaDataWidgetCheckBox.isChecked(), getContext());

        //signed menu set start
        MainMenuModel.setDefinedShortcuts(shortcutTypeList, getContext());
        //signed menu set end

        Intent intent = new Intent(getContext(), MainMenuActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a MainMenuActivity is already in the task, the
        // activities above it, this one included, are finished, so the menu is not stacked on top
        // of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * It does not block touches. It gives every descendant of viewGroup, but not viewGroup itself,
     * a click listener that flips cb, replacing any click listener the fragment had set on that
     * view. Setting a click listener also makes the view clickable, so a tap anywhere on the
     * preview toggles the checkbox and, through its listener, the styling.
     */
    public void disableTouch(ViewGroup viewGroup, final CheckBox cb){
        int childCount = viewGroup.getChildCount();
        for( int i=0; i < childCount; i++ ){
            View view = viewGroup.getChildAt(i);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    cb.setChecked(!cb.isChecked());
                }
            });
            // Recursion reaches nested layouts, as deep as the view tree goes.
            if( view instanceof ViewGroup ){
                disableTouch( (ViewGroup)view, cb );
            }
        }
    }

    /**
     * Runs on every focus change and sets the listeners again each time, which only replaces the
     * same listeners; by then the fragment views are in the frames, which they may not be during
     * onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        disableTouch(assetWidgetFrame, assetWidgetCheckBox);
        disableTouch(cardsWidgetFrame, cardsWidgetCheckBox);
        disableTouch(representativeWidgetFrame, representativeWidgetCheckBox);
        disableTouch(recentPaymentsWidgetFrame, recentPaymentsWidgetCheckBox);
        disableTouch(ralvazaDataWidgetFrame, ralvazaDataWidgetCheckBox);
        super.onWindowFocusChanged(hasFocus);
    }
}
