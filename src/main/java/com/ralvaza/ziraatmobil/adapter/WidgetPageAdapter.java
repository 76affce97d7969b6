/*
 * Decides which home-screen widget pages to show and builds a new fragment for each. The
 * two-argument constructor builds activeWidgets once. When MobileSession's first-login response
 * has a widget list, a type is added only if its local MainMenuModel switch is on and the server
 * lists its name with status "true"; pages then follow the server's order. Without that list, the
 * local switches alone decide, in a fixed order. getCount and getItem then read the finished list
 * by position.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.WidgetType;
import com.ralvaza.ziraatmobil.fragment.CustomerAssestsWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.CustomerCardsWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.RecentPaymentsWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.RepresentativeWidgetFragment;
import com.ralvaza.ziraatmobil.fragment.RalvazaDataWidgetFragment;
import com.ralvaza.ziraatmobil.model.MainMenuModel;

import java.util.ArrayList;
import java.util.List;

public class WidgetPageAdapter extends FragmentPagerAdapter {

    /**
     * Ordered page list: the pager's position i shows activeWidgets.get(i).
     */
    private List<WidgetType> activeWidgets;
    
    public WidgetPageAdapter(FragmentManager fm) {
        super(fm);
    }


    public WidgetPageAdapter(FragmentManager fm, Context context) {
        super(fm);

        activeWidgets = new ArrayList<WidgetType>();
        if (MobileSession.firstLoginResponse.WidgetInfoList != null) {
            // Each server entry is tested against all five names. A name listed twice adds its
            // page twice, and an unknown name adds nothing. The name is compared first, so
            // getStatus is read only for entries with a known name.
            for (FirstLoginResponseDTO.WidgetInfoList widgetInfoList : MobileSession.firstLoginResponse.getWidgetInfoList()) {
                if (MainMenuModel.isAssetWidgetActive(context) && ("CustomerAssetsWidget".equals(widgetInfoList.getName()) && widgetInfoList.getStatus().equals("true"))) {
                    activeWidgets.add(WidgetType.CUSTOMER_ASSETS);
                }
                if (MainMenuModel.isCardsWidgetActive(context) && ("CustomerCreditCardWidget".equals(widgetInfoList.getName()) && widgetInfoList.getStatus().equals("true"))) {
                    activeWidgets.add(WidgetType.CUSTOMER_CREDIT_CARD);
                }
                try {
                    // Any exception while reading the representative skips only that page. The
                    // remaining checks for this entry still run.
                    if (MainMenuModel.isRepresentativeWidgetActive(context) && MainMenuModel.getCustomerRepresentative(context) != null
                            && ("CUSTOMER_REPRESENTATIVE".equals(widgetInfoList.getName()) && widgetInfoList.getStatus().equals("true"))) {
                        activeWidgets.add(WidgetType.CUSTOMER_REPRESENTATIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (MainMenuModel.isRecentPaymentsWidgetActive(context) && ("BillInquiryWidget".equals(widgetInfoList.getName()) && widgetInfoList.getStatus().equals("true"))) {
                    activeWidgets.add(WidgetType.RECENT_PAYMENTS);
                }
                if (MainMenuModel.isRalvazaDataWidgetActive(context) && ("RalvazaDataWidget".equals(widgetInfoList.getName()) && widgetInfoList.getStatus().equals("true"))) {
                    activeWidgets.add(WidgetType.RALVAZA_DATA);
                }

            }
        } else {
            // Without a server list, pages follow this fixed order: assets, credit card,
            // representative, recent payments, data.
            if (MainMenuModel.isAssetWidgetActive(context)) {
                activeWidgets.add(WidgetType.CUSTOMER_ASSETS);
            }
            if (MainMenuModel.isCardsWidgetActive(context)) {
                activeWidgets.add(WidgetType.CUSTOMER_CREDIT_CARD);
            }
            try {
                if (MainMenuModel.isRepresentativeWidgetActive(context) && MainMenuModel.getCustomerRepresentative(context) != null) {
                    activeWidgets.add(WidgetType.CUSTOMER_REPRESENTATIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MainMenuModel.isRecentPaymentsWidgetActive(context)) {
                activeWidgets.add(WidgetType.RECENT_PAYMENTS);
            }
            if (MainMenuModel.isRalvazaDataWidgetActive(context)) {
                activeWidgets.add(WidgetType.RALVAZA_DATA);
            }
        }

        // Ensures at least one page. When nothing is enabled, the representative page is shown
        // alone, even if its own check above failed.
        if (activeWidgets.isEmpty()) {
            activeWidgets.add(WidgetType.CUSTOMER_REPRESENTATIVE);
        }
    }


    @Override
    public Fragment getItem(int position) {

        // Builds a new fragment on each call. FragmentPagerAdapter asks for one only when its
        // FragmentManager holds no fragment for that position. Any type not matched here falls
        // back to the representative page.
        return activeWidgets.get(position) == WidgetType.CUSTOMER_ASSETS ? new CustomerAssestsWidgetFragment() :

                activeWidgets.get(position) == WidgetType.CUSTOMER_CREDIT_CARD ? new CustomerCardsWidgetFragment() :

                        activeWidgets.get(position) == WidgetType.RECENT_PAYMENTS ? new RecentPaymentsWidgetFragment() :

                                activeWidgets.get(position) == WidgetType.CUSTOMER_REPRESENTATIVE ? new RepresentativeWidgetFragment() :

                                        activeWidgets.get(position) == WidgetType.RALVAZA_DATA ? new RalvazaDataWidgetFragment() :

                                                new RepresentativeWidgetFragment();

    }

    @Override
    public int getCount() {
        // Always at least one after the two-argument constructor, because of the fallback added
        // there.
        return activeWidgets.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }
}
