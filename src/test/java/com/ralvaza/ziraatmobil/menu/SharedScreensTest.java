package com.ralvaza.ziraatmobil.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.ChooseCityList;
import com.ralvaza.ziraatmobil.activity.common.ChooseCityListBankCard;
import com.ralvaza.ziraatmobil.activity.common.ChooseHelpActivity;
import com.ralvaza.ziraatmobil.activity.common.HelpActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help pages and city pickers. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /** The left menu's help lists the topics; "personalise the main screen" pages through
     *  its four pictures and texts, and the close button leaves. */
    @Test
    public void helpPagesOfATopic() throws Exception {
        MainMenuActivity menu = Menus.login();
        Menus.openLeftMenu(menu);
        TestApp.tap(menu, R.id.rl_help);
        ChooseHelpActivity topics = TestApp.next(ChooseHelpActivity.class);
        TestApp.tap(topics, R.id.rl_personalize_main_screen);
        HelpActivity help = TestApp.next(HelpActivity.class);
        ViewPager pager = help.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            TestApp.idle();
            String text = help.getString(help.getResources().getIdentifier("helptext_b" + (page + 1), "string", help.getPackageName()));
            assertTrue(Menus.texts(pager).contains(text));
        }
        TestApp.tap(help, R.id.iv_close);
        assertTrue(help.isFinishing());
    }

    /** The bank card application's city picker lists the cities a card can be sent to
     *  (those with a branch) and returns the picked one. It starts as the application's city
     *  button starts it. */
    @Test
    public void bankCardCityPickerReturnsTheCity() throws Exception {
        Menus.login();
        ChooseCityListBankCard picker = Robolectric.buildActivity(ChooseCityListBankCard.class).setup().get();
        ListView cities = picker.findViewById(R.id.lv_banks_container);
        TestApp.waitUntil(() -> cities.getAdapter() != null);
        List<String> names = Menus.labels(cities);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("ANKARA", "İSTANBUL", "İZMİR")) && !names.contains("BAYBURT"));
        Menus.tapListRow(cities, "İSTANBUL");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("İSTANBUL", result.getStringExtra("cityName"));
        assertEquals("34", String.valueOf(result.getExtras().get("cityCode")));
        assertTrue(picker.isFinishing());
    }

    /** The general city list (no screen starts it) lists every city with its code. */
    @Test
    public void cityListListsEveryCity() throws Exception {
        Menus.login();
        ChooseCityList picker = Robolectric.buildActivity(ChooseCityList.class).setup().get();
        ListView cities = picker.findViewById(R.id.lv_banks_container);
        TestApp.waitUntil(() -> cities.getAdapter() != null);
        assertEquals(10, cities.getAdapter().getCount());
        Menus.tapListRow(cities, "BAYBURT");
        assertEquals("69", String.valueOf(shadowOf(picker).getResultIntent().getExtras().get("cityCode")));
    }
}
