/*
 * Robolectric tests of the paid and free editions: buying PRO from the drawer, donations, the ads
 * around the editor, and the rating prompt counted across app starts. A purchase follows the
 * Android flow: the activity starts an IntentSender, deliver builds PurchaseActivity from that
 * request's PendingIntent, and its result goes back to onActivityResult. Some results arrive
 * asynchronously, so await polls the views until they settle. The tests share the static paid flag
 * of InAppBillingService and the pill_organizer_sp preferences file.
 */
package com.elvoto.pillorganizer.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.activity.AdActivity;
import com.elvoto.pillorganizer.activity.CreatorActivity;
import com.elvoto.pillorganizer.activity.MainMenuActivity;
import com.elvoto.pillorganizer.activity.RateAppActivity;
import com.elvoto.pillorganizer.alarm.EditionUtils;
import com.elvoto.pillorganizer.util.MaxLimits;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * PRO, donations, ads and the rating prompt against the store stand-in, which answers unpaid
 * unless a test sets it to paid.
 */
public class StoreFlowTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test, so a test that sets paid to true leaves later tests unpaid.
     */
    @After
    public void unpaid() {
        ReflectionHelpers.setStaticField(InAppBillingService.class, "paid", false);
    }

    /**
     * Fires the drawer menu item by id, then idles so the work its handler posts has run.
     */
    private static void drawer(MainMenuActivity main, int item) {
        ((android.support.design.widget.NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(item, 0);
        idle();
    }

    /** Waits for a task off the main thread until the condition holds. */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Checks at most 100 times, 20 ms apart, which is about two seconds. On timeout it returns
        // quietly and the caller's asserts report the failure.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Lets the store's purchase screen answer the activity's last purchase, as Android would. */
    private static void deliver(Activity activity) {
        // The last startIntentSenderForResult request holds the purchase PendingIntent, whose
        // saved intent starts PurchaseActivity. That screen's result code and data go back with
        // the original request code. onActivityResult is protected, hence the reflection call.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        PendingIntent pending = ((RoboIntentSender) request.intentSender).getPendingIntent();
        Activity store = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(pending).getSavedIntent()).setup().get();
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(store).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(store).getResultIntent()));
        idle();
    }

    private MainMenuActivity proScreen() throws Exception {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        drawer(main, R.id.go_pro);
        // The screen is ready once the buy button has a click listener or is no longer visible,
        // whichever way the product query ended.
        final View buy = main.findViewById(R.id.buy_pro_button);
        await(() -> buy.hasOnClickListeners() || buy.getVisibility() != View.VISIBLE);
        return main;
    }

    @Test
    public void unpaidPurchaseUnlocksNothing() throws Exception {
        MainMenuActivity main = proScreen();
        main.findViewById(R.id.buy_pro_button).performClick();
        deliver(main);
        // Unpaid: a failure toast, ad state 0 and the ad still showing.
        assertEquals(app.getString(R.string.remove_ads_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, EditionUtils.getAdState(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void paidPurchaseRemovesAdsAndUnlocksThePro() throws Exception {
        ReflectionHelpers.setStaticField(InAppBillingService.class, "paid", true);
        MainMenuActivity main = proScreen();
        main.findViewById(R.id.buy_pro_button).performClick();
        deliver(main);
        // Paid: the remove-ads flag is stored and the ad hides. The editor's call snooze switch is
        // enabled, and closing the editor returns to the main screen instead of AdActivity.
        assertTrue(app.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE)
                .getBoolean("pill_organizer_remove_ads", false));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        CreatorActivity editor = editor(new Intent(app, CreatorActivity.class));
        assertTrue(tab(editor, 0).findViewById(R.id.call_snooze_switch).isEnabled());
        assertEquals(MainMenuActivity.class.getName(), finishAndNext(editor));
    }

    @Test
    public void withoutAProductTheBuyButtonHides() throws Exception {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Unbinding before the PRO screen opens leaves no product, so the buy button hides and a
        // connection failure toast shows.
        main.getSettings().unbind();
        drawer(main, R.id.go_pro);
        final View buy = main.findViewById(R.id.buy_pro_button);
        await(() -> buy.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, buy.getVisibility());
        assertEquals(app.getString(R.string.connection_gp_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedProRowOpensTheAdvert() {
        CreatorActivity editor = editor(new Intent(app, CreatorActivity.class));
        // Unpaid, the call snooze switch is disabled, and tapping its row adds the
        // pro_avert_fragment.
        assertFalse(tab(editor, 0).findViewById(R.id.call_snooze_switch).isEnabled());
        tab(editor, 0).findViewById(R.id.snooze_during_call_button).performClick();
        idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("pro_avert_fragment") != null);
    }

    @Test
    public void donateListsTheStoresProductsAndBuysOne() throws Exception {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        drawer(main, R.id.donate);
        final ListView list = main.findViewById(R.id.donate_list);
        // Waits for the product list: three rows arrive, and the second row's price is checked as
        // shown text.
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("€4.99", ((TextView) row.findViewById(R.id.product_price)).getText().toString());
        row.performClick();
        // Tapping a row starts a purchase with request code 101.
        assertEquals(101, shadowOf(main).getLastIntentSenderRequest().requestCode);
    }

    /**
     * Finishes the activity and returns the class name of the activity it started next.
     */
    private static String finishAndNext(Activity activity) {
        activity.finish();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freeEditionShowsAdsOnTheMainScreenAndAfterTheEditor() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        TextView ad = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad", ad.getText().toString());
        // Closing the editor leads to AdActivity, and closing AdActivity leads back to the main
        // screen.
        assertEquals(AdActivity.class.getName(), finishAndNext(editor(new Intent(app, CreatorActivity.class))));
        AdActivity adScreen = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertEquals(MainMenuActivity.class.getName(), finishAndNext(adScreen));
    }

    /**
     * One app start: builds the main screen and returns the activity it started, or null when it
     * started none.
     */
    private Intent start() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void highRatingLeadsToTheStorePageAndIsAskedOnce() {
        // The first maxRepeats − 1 starts open nothing, and the maxRepeats-th start opens
        // RateAppActivity.
        for (int i = 1; i < MaxLimits.maxRepeats; i++) {
            assertNull(start());
        }
        Intent rate = start();
        assertEquals(RateAppActivity.class.getName(), rate.getComponent().getClassName());
        RateAppActivity activity = Robolectric.buildActivity(RateAppActivity.class, rate).setup().get();
        RatingBar stars = activity.findViewById(R.id.rating_bar);
        // Five stars and then the dialog's positive button open the app's store page and close the
        // prompt, after which later starts no longer ask.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
        idle();
        ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.elvoto.pillorganizer", store.getData().toString());
        assertTrue(activity.isFinishing());
        assertNull(start());
        assertNull(start());
    }

    @Test
    public void lowRatingThanksAndCloses() {
        RateAppActivity activity = Robolectric.buildActivity(RateAppActivity.class).setup().get();
        RatingBar stars = activity.findViewById(R.id.rating_bar);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 2, true);
        assertEquals(app.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A low rating thanks the user and closes. It stores maxRepeats + 1, one past the count at
        // which the prompt opens.
        assertEquals(MaxLimits.maxRepeats + 1, app.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE)
                .getInt("pill_orgianizer_rate_app_param", 0));
    }

    @Test
    public void purchaseResultsWithoutDataOrTokenUnlockNothing() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Purchase data without a token. Together with null data first, neither result for request
        // 102 shows a toast or changes ad state 0.
        Intent noToken = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"pro_unlock\"}");
        for (Intent data : new Intent[]{null, noToken}) {
            ReflectionHelpers.callInstanceMethod(main, "onActivityResult",
                    ReflectionHelpers.ClassParameter.from(int.class, 102),
                    ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                    ReflectionHelpers.ClassParameter.from(Intent.class, data));
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, EditionUtils.getAdState(main));
    }

    @Test
    public void unansweredPromptIsNotAskedAgain() {
        // The prompt opens on the last of these starts and is left unanswered. The next start
        // opens nothing, and the stored count stays at maxRepeats.
        for (int i = 1; i <= MaxLimits.maxRepeats; i++) {
            start();
        }
        assertNull(start());
        assertEquals(MaxLimits.maxRepeats, app.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE)
                .getInt("pill_orgianizer_rate_app_param", 0));
    }
}
