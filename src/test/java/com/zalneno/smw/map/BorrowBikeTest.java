/*
 * Covers bike borrowing from scan to record. A logged-in user taps the bike map's scan button. The
 * scan page then asks a scanner app for a result and forwards the scanned code to the borrow
 * screen, or, when no scanner activity resolves, it toasts and closes. scanned builds the borrow
 * screen from a SiteBean. Its borrow button either shows the empty-card prompt and closes, or,
 * with a stored user and ticket and the bike stub running, shows a success dialog. The records
 * page then lists that borrow with station, time and a due time two hours later. Profiles and
 * tickets are written before the pages that read them are built.
 */
package com.zalneno.smw.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.map.bicycle.BikeBorrowRecordActivity;
import com.zalneno.smw.map.bicycle.BikeControl;
import com.zalneno.smw.map.bicycle.BorrowSuccessActivity;
import com.zalneno.smw.map.bicycle.QRScanActivity;
import com.zalneno.smw.map.model.SiteBean;
import com.zalneno.stubs.BikeServer;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BorrowBikeTest {

    /**
     * Skips the scan by building the borrow screen directly, with the device number and a site
     * bean as extras. It checks that the station line is formatted from the site name, so callers
     * start from a screen already bound to that site.
     */
    private FragmentActivity scanned(String deviceId) {
        SiteBean site = new SiteBean();
        site.setSiteName("步行街站");
        site.setSiteNo("0102");
        site.setDevNo(deviceId);
        FragmentActivity borrow = Robolectric.buildActivity(BorrowSuccessActivity.class, new Intent()
                .putExtra(GloableParams.QR_CODE, deviceId).putExtra(GloableParams.QR_CODE_BEAN, site)).setup().get();
        assertEquals(borrow.getString(R.string.borrow_bike_station, "步行街站"),
                ((TextView) borrow.findViewById(R.id.tv_bike_station)).getText().toString());
        return borrow;
    }

    /** A logged-in real-name user taps the bike map's scan button; returns the scan page it opens. */
    private Activity scanPage() {
        UserModel user = new UserModel();
        user.setmUserid("u-scan");
        user.setmLevel("02");
        // Profile and ticket are stored before the map page is created, so any login check the
        // scan button makes already sees this user.
        AccountsDbAdapter.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdateProfile(RuntimeEnvironment.getApplication(), user);
        SpUtils.putValueToSp(RuntimeEnvironment.getApplication(), CachConstants.CURRENT_ACCESS_TICKET, "ticket-scan");
        BikeControl page = new BikeControl();
        // MapTests.host commits the fragment with commitNow, so titleView and its right button
        // exist when the click is made.
        FragmentActivity host = MapTests.host(page);
        page.titleView.getRightButton().performClick();
        // The click only records a started intent. The scan page is then built from that same
        // intent so that it actually runs.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(QRScanActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(QRScanActivity.class, open).setup().get();
    }

    @Test
    public void theScannedCodeOpensTheBorrowScreen() {
        Activity scan = scanPage();
        // On creation the scan page starts a scanner intent for a result; nothing is scanned until
        // receiveResult below delivers one.
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
        // Feeds back the result a scanner would return, with SCAN_RESULT "010201". The page must
        // pass the same code on under QR_CODE and then finish.
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "010201"));
        Intent borrow = shadowOf(scan).getNextStartedActivity();
        assertEquals(BorrowSuccessActivity.class.getName(), borrow.getComponent().getClassName());
        assertEquals("010201", borrow.getStringExtra(GloableParams.QR_CODE));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withoutAScannerAppTheScanPageSaysSoAndCloses() {
        // checkActivities(true) makes starting an intent that no activity resolves throw. This
        // stands for a device without a scanner app, and the page must catch it, toast and finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity scan = scanPage();
        assertEquals("未找到扫码应用", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withoutAnIdCardThePromptClosesThePage() throws Exception {
        // This test stores no user or card data, so the borrow press ends in the empty-card
        // prompt.
        final FragmentActivity borrow = scanned("010201");
        borrow.findViewById(R.id.btn_borrow).performClick();
        // The prompt is a DialogFragment that is added asynchronously, so the test waits until its
        // tag can be found in the fragment manager.
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return borrow.getSupportFragmentManager().findFragmentByTag("prompt_content_empty_card") != null;
            }
        });
        DialogFragment prompt = (DialogFragment) borrow.getSupportFragmentManager().findFragmentByTag("prompt_content_empty_card");
        View content = prompt.getDialog().findViewById(R.id.tv_content);
        assertEquals(borrow.getString(R.string.prompt_content_empty_card), ((TextView) content).getText().toString());
        // Pressing OK closes the borrow screen itself, not just the dialog.
        prompt.getDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(borrow.isFinishing());
    }

    @Test
    public void aLocalUserBorrowsAndTheRecordsPageListsTheBikeWithItsDueTime() throws Exception {
        // Started before any borrow request is sent, so the stub is running when the borrow and
        // the records requests go out.
        BikeServer.start();
        UserModel user = new UserModel();
        user.setmUserid("u-borrow");
        // Unlike scanPage, this user carries a mobile number and no level.
        user.setmMobileNum("13800000001");
        AccountsDbAdapter.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdateProfile(RuntimeEnvironment.getApplication(), user);
        SpUtils.putValueToSp(RuntimeEnvironment.getApplication(), CachConstants.CURRENT_ACCESS_TICKET, "ticket-borrow");

        final FragmentActivity borrow = scanned("010201");
        borrow.findViewById(R.id.btn_borrow).performClick();
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only a showing support AlertDialog satisfies the wait; any other kind of dialog
                // shown while the request runs does not end it.
                return ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The success message is the toast_borrow_success string formatted with "60", read from
        // the dialog's standard message view.
        assertEquals(borrow.getString(R.string.toast_borrow_success, "60"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The records page is built fresh and loads the records itself, so its list starts empty
        // and fills asynchronously.
        FragmentActivity records = Robolectric.buildActivity(BikeBorrowRecordActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) records.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the first data item, found past the header views, is non-null.
                return rows.getAdapter().getItem(rows.getHeaderViewsCount()) != null;
            }
        });
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("步行街站", ((TextView) row.findViewById(R.id.tv_borrow_station)).getText().toString());
        assertEquals(records.getString(R.string.no_return_record), ((TextView) row.findViewById(R.id.tv_return_station)).getText().toString());
        // The pattern must match the row's borrow-time text exactly; a mismatch makes parse throw
        // ParseException and fail the test.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date borrowed = format.parse(((TextView) row.findViewById(R.id.tv_borrow_time)).getText().toString());
        // A borrow time within one minute of now shows that this row is the borrow just made.
        assertTrue(Math.abs(borrowed.getTime() - System.currentTimeMillis()) < 60 * 1000);
        // The server's return limit is 2 hours.
        String due = format.format(new Date(borrowed.getTime() + 2 * 3600 * 1000));
        assertEquals(records.getString(R.string.return_on_time_tips, due),
                ((TextView) row.findViewById(R.id.tv_return_time_tips)).getText().toString());
    }
}
