/*
 * Hosts an accordion and a deposit account list, and starts the list load on the first window
 * focus change rather than in onCreate. The list's show and hide loading callbacks drive both the
 * accordion and the activity's loading indicator. Pressing back cancels the list's task before
 * leaving.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.os.Bundle;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;

public class DemoActivity extends BaseActivity implements AccordionViewReloaded.AccordionListener, DepositAccountListView.DepositAccountListListener{

    /**
     * Guards the one-time load: onWindowFocusChanged fires on every focus gain and loss, so
     * without this flag the list would reload each time.
     */
    private boolean screenLoad=false;
    private AccordionViewReloaded accordion;
    private DepositAccountListView firstAccountList;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.exam_header);
        screenBlock(false);

        accordion = (AccordionViewReloaded) findViewById(R.id.avr_root);

        firstAccountList = (DepositAccountListView) findViewById(R.id.dalv_first);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (!screenLoad) {

            screenLoad = true;
            firstAccountList.Load(null,null);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {

        // killTask is called before super.onBackPressed, while the activity and its views are
        // still alive.
        firstAccountList.killTask();
        super.onBackPressed();
    }

    @Override
    public void onAccordionHeaderClick(int ID) {
    }

    @Override
    public void onShowLoadingAccountList() {

        accordion.prepareAccordion();
        showLoading();
    }

    @Override
    public void onHideLoadingAccountList() {

        accordion.finishAccordionFirstLoading();
        hideLoading();
    }

    @Override
    public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
    }
}
