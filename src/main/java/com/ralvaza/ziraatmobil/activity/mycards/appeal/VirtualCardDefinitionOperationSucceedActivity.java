/*
 * Shows the newly defined virtual card once the definition succeeds. onCreate first flushes the
 * session caches. It then parses the virtualCard extra, which is the JSON text the summary screen
 * passes on, with Gson, and fills the limit, card number, expiry and CVV2 labels. If parsing or
 * any label step throws, the whole detail scroll view is hidden. The button goes back to the main
 * menu and clears the activities above it.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.responsedto.VirtualCardDetailResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

public class VirtualCardDefinitionOperationSucceedActivity extends BaseActivity
{
    private Button confirmationButton;

    private TextView cardLimit, cardNo, lastTransition, cvv2;
    private String expireDate;
    private VirtualCardDetailResponsePOJO virtualCardDetail;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        screenBlock(false);
        setContentView(R.layout.act_virtual_card_operation_succeed);
        setNewTitleView("Sanal Kart Tanımlama", "", true);
        // Flushed before anything is shown, so session data cached before the card was defined is
        // dropped.
        MobileSession.flushAllCaches();

        cardLimit = (TextView) findViewById(R.id.tv_virtual_card_succeed_card_limit);
        cardNo = (TextView) findViewById(R.id.tv_virtual_card_succeed_card_no);
        lastTransition = (TextView) findViewById(R.id.tv_virtual_card_succeed_card_last_transition_date);
        cvv2 = (TextView) findViewById(R.id.tv_virtual_card_succeed_cvv2);

        final ScrollView detailCard = (ScrollView) findViewById(R.id.sv_root);

        confirmationButton = (Button) findViewById(R.id.bt_back_to_index);

        Util.changeFontGothamBook(confirmationButton, getContext(), Typeface.NORMAL);
        try
        {
            // getExtras() and every nested getter are dereferenced without checks; a missing extra
            // or field ends up in the catch block below.
            virtualCardDetail = new Gson().fromJson(getIntent().getExtras().getString("virtualCard"), VirtualCardDetailResponsePOJO.class);
            expireDate = virtualCardDetail.getVirtualCardInfo().getFaces().getExpireDate();

            cardLimit.setText(Util.formatMoney(virtualCardDetail.getVirtualCardInfo().getBalances().getAvailableLimit().getValue().doubleValue()) + " "
                    + virtualCardDetail.getVirtualCardInfo().getBalances().getAvailableLimit().getCurrency().getCode());
            Util.changeFontGothamMedium(cardLimit, getContext(), Typeface.NORMAL);

            cardNo.setText(Util.formatCardNumber(virtualCardDetail.getVirtualCardInfo().getCardNumber()));
            Util.changeFontGothamMedium(cardNo, getContext(), Typeface.NORMAL);

            // Takes characters 5–6 as the month and 2–3 as the year, so text laid out as yyyy-MM…
            // is shown as MM/yy; text shorter than 7 characters throws and goes to the catch
            // block.
            lastTransition.setText(expireDate.substring(5, 7) + "/" + expireDate.substring(2, 4));
            Util.changeFontGothamMedium(lastTransition, getContext(), Typeface.NORMAL);

            cvv2.setText(virtualCardDetail.getVirtualCardInfo().getFaces().getCvv2());
            Util.changeFontGothamMedium(cvv2, getContext(), Typeface.NORMAL);

        }
        catch (Exception e)
        {
            // Any failure hides the whole card detail, including labels already filled. The return
            // button still works because its listener is set after the try.
            detailCard.setVisibility(View.GONE);

        }

        confirmationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent tabIntent = new Intent(VirtualCardDefinitionOperationSucceedActivity.this, MainMenuActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing main menu
                // instance, so pressing back does not return into this flow.
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });
    }
}
