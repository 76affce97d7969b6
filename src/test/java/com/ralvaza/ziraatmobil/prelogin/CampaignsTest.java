/*
 * Opens the campaigns list, checks its first title and banner, filters to past campaigns through
 * the category popup and opens the one campaign left to check its detail text and image. The list
 * is read through the same adapter before and after filtering, so the filter's effect shows as the
 * adapter's new count and first row.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.CampaignsActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.CampaignsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The campaigns with their banners, the category filter (past campaigns by end date) and a campaign's detail. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    @Test
    public void listsFiltersAndOpensACampaign() throws Exception {
        CampaignsActivity screen = Steps.open(TestApp.launch(), R.id.ll_campaigns, CampaignsActivity.class);
        ListView list = screen.findViewById(R.id.listviewCampaigns);
        TestApp.waitUntil(() -> list.getAdapter() != null); // once every banner has come from the bank
        // Four campaigns are listed before filtering; the past filter leaves one.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Market alışverişlerinize %10 bonus"), Steps.row(list, 0));
        // Building row 0 through the adapter checks that its banner image was set.
        assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.iv_one)).getDrawable());

        Steps.tap(screen, R.id.tv_next); // categories: "Geçmiş"
        // The category menu is a popup window, so it is found through the application's shadow
        // rather than among the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rl_category_gecmis).performClick();
        assertEquals(Arrays.asList("Yaz tatilinde taksit fırsatı"), Steps.row(list, 0));
        assertEquals(1, list.getAdapter().getCount());

        // A row built by the adapter is clicked directly; that click opens the detail screen
        // followed next.
        list.getAdapter().getView(0, null, list).performClick();
        CampaignsDetailsActivity detail = Steps.follow(screen, CampaignsDetailsActivity.class);
        assertEquals("Yaz tatilinde taksit fırsatı", Steps.text(detail, R.id.tv_campaign_title));
        String content = Steps.text(detail, R.id.tv_campaign_first_content);
        assertTrue(content, content.contains("6 taksit") && content.contains("30.09.2020"));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_campaign_image)).getDrawable());
    }
}
