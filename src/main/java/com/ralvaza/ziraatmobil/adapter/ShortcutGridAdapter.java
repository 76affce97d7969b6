/*
 * Fills a grid with one cell per saved shortcut, then one add-shortcut cell, then, when needed,
 * one blank cell. getCount fixes how many cells exist. getView compares each position with
 * shortcuts.length() to pick one of three cases: a shortcut cell, the add cell, or the blank cell.
 * For a shortcut cell, the stored name is matched against ShortcutType names to choose an icon and
 * a label; several types share one icon by group. A new layout is inflated on every call, and
 * getItem and getItemId carry no data, so a click handler has to work from the position.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.enums.ShortcutType;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class ShortcutGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The entries are expected to be strings equal to ShortcutType constant names. They are
     * compared as text, not parsed into the enum.
     */
    private final JSONArray shortcuts;

    public ShortcutGridAdapter(Context context, JSONArray shortcuts) {
        this.context = context;
        this.shortcuts = shortcuts;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh layout is inflated every time. The plain View created
        // first is replaced at once by the inflated one.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = new View(context);
        gridView = inflater.inflate(R.layout.item_shortcut_grid, parent, false);

        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
        TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
        // The font is applied before choosing a case, so the label is styled even when it ends up
        // hidden.
        Util.changeFontGothamBook(textView, context, Typeface.NORMAL);

        // This is true only for positions 0 to length-1, the cells that hold a saved shortcut.
        if(position <= (shortcuts.length()-1)){
            try {
                // JSONArray.get returns an Object, and equals with a String matches only when that
                // Object is a String with exactly the enum name. A name that matches no branch
                // leaves the layout's default icon and label.
                if (shortcuts.get(position).equals(ShortcutType.MY_ACCOUNTS.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_hesaplarim);
                    textView.setText(context.getString(R.string.my_accounts));
                } else if (shortcuts.get(position).equals(ShortcutType.MY_CARDS.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_kartlarim);
                    textView.setText(context.getString(R.string.my_cards));
                } else if (shortcuts.get(position).equals(ShortcutType.TRANSFER_TO_MY_ACCOUNT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_transferler);
                    textView.setText(context.getString(R.string.mm_transfer_to_my_account));
                } else if (shortcuts.get(position).equals(ShortcutType.TRANSFER_TO_OTHER_ACCOUNT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_transferler);
                    textView.setText(context.getString(R.string.mm_transfer_to_other_account));
                } else if (shortcuts.get(position).equals(ShortcutType.EFT_TO_ACCOUNT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_transferler);
                    textView.setText(context.getString(R.string.mm_eft_to_account));
                } else if (shortcuts.get(position).equals(ShortcutType.EFT_TO_CARD.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_transferler);
                    textView.setText(context.getString(R.string.mm_eft_to_card));
                } else if (shortcuts.get(position).equals(ShortcutType.BILL_PAYMENT.name())) {
                    // Bill, card, mobile, tax, fee and traffic penalty payments all share the
                    // payments icon.
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_bill_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.CARD_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_card_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.MOBILE_CREDIT_LOAD.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_mobile_credit_load));
                } else if (shortcuts.get(position).equals(ShortcutType.SGK_PAYMENTS.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_sgk_payments));
                } else if (shortcuts.get(position).equals(ShortcutType.OGS_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_ogs_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.HGS_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_hgs_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.GAME_OF_CHANCE_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_game_of_chance_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.MEB_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_meb_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.OSYM_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_osym_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.YURTKUR_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_yurtkur_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.MTV_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_mtv_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.TAPU_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_tapu_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.OTHER_TAXES.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_other_taxes));
                } else if (shortcuts.get(position).equals(ShortcutType.BUY_FUND.name())) {
                    // Fund buy and sell share the investment icon. Gold, FX and arbitrage below
                    // share a separate icon.
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_yatirimislemleri);
                    textView.setText(context.getString(R.string.mm_buy_fund));
                } else if (shortcuts.get(position).equals(ShortcutType.SALE_FUND.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_yatirimislemleri);
                    textView.setText(context.getString(R.string.mm_sale_fund));
                } else if (shortcuts.get(position).equals(ShortcutType.BUY_DEMAND_GOLD.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_dovizaltin);
                    textView.setText(context.getString(R.string.mm_buy_demand_gold));
                } else if (shortcuts.get(position).equals(ShortcutType.SELL_DEMAND_GOLD.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_dovizaltin);
                    textView.setText(context.getString(R.string.mm_sell_demand_gold));
                } else if (shortcuts.get(position).equals(ShortcutType.BUY_FX.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_dovizaltin);
                    textView.setText(context.getString(R.string.mm_buy_fx));
                } else if (shortcuts.get(position).equals(ShortcutType.SELL_FX.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_dovizaltin);
                    textView.setText(context.getString(R.string.mm_sell_fx));
                } else if (shortcuts.get(position).equals(ShortcutType.ARBITRAGE.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_dovizaltin);
                    textView.setText(context.getString(R.string.mm_arbitrage));
                } else if (shortcuts.get(position).equals(ShortcutType.SALARY_ADVANCE_PAYMENT.name())) {
                    // Salary advance and credit instalment payments share the credit icon.
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_krediavans);
                    textView.setText(context.getString(R.string.mm_salary_advance_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.CREDIT_INSTALMENT_PAYMENT.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_krediavans);
                    textView.setText(context.getString(R.string.mm_credit_instalment_payment));
                } else if (shortcuts.get(position).equals(ShortcutType.TRANSFER_MOBILE.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_transferler);
                    textView.setText(context.getString(R.string.mm_transfer_to_mobile));
                } else if (shortcuts.get(position).equals(ShortcutType.TRAFFIC_PENALTY.name())) {
                    imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_odemeler);
                    textView.setText(context.getString(R.string.mm_traffic_penalty));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ((position == shortcuts.length())) {
            textView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.slidemenu_ico_kisayollarim_yeniekle);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(lp);
        } else if (position == shortcuts.length() + 1) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }

        return gridView;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, and every id is 0, so callers cannot identify a cell except
        // by its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /*
    Adds one cell for the add-shortcut button, plus an empty cell when needed to keep the count even
    */
    @Override
    public int getCount() {
        // For example, 3 shortcuts give 3+1 = 4 cells. 4 shortcuts give 5, which is odd, so the
        // result is 6. An empty array gives 1, so the result is 2: the add cell and a blank.
        return ((shortcuts.length() + 1) % 2 == 0)? shortcuts.length() + 1: shortcuts.length() + 2;
    }
}
