/*
 * Drives the loyalty card screen end to end against the server. Tests reach FidelityActivity from
 * Home or launch it directly, wait for its progress overlay to go away, then submit coupon codes
 * through a slot's input dialog. Results are read back from toasts, the count text, the slot
 * images and the coupon list. Slot images are identified by the resource id their drawable was
 * created from.
 */
package br.com.fenlerel.feetobistro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.business.fidelity.FidelityBO;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.presentation.fidelity.FidelityActivity;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.photo.PhotoActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

import static com.afollestad.materialdialogs.R.id.md_title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fidelity card: stars filled by coupons, coupon codes, the prize, the card photo, and the
 * token restore when loading it.
 */
public class FidelityTest extends AppTestSupport {

    /**
     * Nine stars then the diamond, in the card's order; index 9 is the diamond, so the loop over
     * the first nine checks only stars.
     */
    private static final int[] SLOTS = {R.id.fidelity_star01, R.id.fidelity_star02, R.id.fidelity_star03,
            R.id.fidelity_star04, R.id.fidelity_star05, R.id.fidelity_star06, R.id.fidelity_star07,
            R.id.fidelity_star08, R.id.fidelity_star09, R.id.fidelity_diamond};

    @Test
    public void couponFromHomeFillsAStarWhileAUsedOrUnknownCodeIsRefused() throws Exception {
        signUp("Dora");
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.home_fidelity);
        // Robolectric only records the intent Home started, so the card is launched from it by
        // hand.
        FidelityActivity card = launch(FidelityActivity.class, nextScreen(home, FidelityActivity.class));
        waitLoaded(card);
        assertEquals("Loyalty card", text(card, R.id.fidelity_title));
        assertEquals("0", text(card, R.id.fidelity_count));
        assertEquals(R.drawable.ic_star_normal, image(card, R.id.fidelity_star01));

        // The tapped slot does not pick the star: the code sent from the fifth star lands in the
        // first while the count is 0.
        sendCode(card, R.id.fidelity_star05, "BIS-1001");
        waitForToast(card, R.string.fidelity_input_success);
        waitUntil(() -> text(card, R.id.fidelity_count).equals("1"));
        assertEquals(R.drawable.ic_start_selected, image(card, R.id.fidelity_star01));
        assertEquals(card.getColor(R.color.fidelity_star_background),
                ((ColorDrawable) card.findViewById(R.id.fidelity_star01).getBackground()).getColor());
        assertEquals(R.drawable.ic_star_normal, image(card, R.id.fidelity_star02));
        // The diamond keeps its unselected image until the tenth coupon.
        assertEquals(R.drawable.ic_diamond_big, image(card, R.id.fidelity_diamond));
        assertEquals("BIS-1001", couponCode(card, 0));

        // A code already accepted gets the ticket error and an unknown one gets the input error;
        // neither adds a star or a coupon row, as the count of 1 and the single row show.
        sendCode(card, R.id.fidelity_star02, "BIS-1001");
        waitForToast(card, R.string.fidelity_input_ticket_error);
        sendCode(card, R.id.fidelity_star02, "NOPE-0000");
        waitForToast(card, R.string.fidelity_input_error);
        assertEquals("1", text(card, R.id.fidelity_count));
        assertEquals(1, ((LinearLayout) card.findViewById(R.id.fidelity_coupon_container)).getChildCount());

        // The card image opens the photo screen with the card's image URL, and the launched screen
        // has loaded a drawable from it.
        click(card, R.id.fidelity_image);
        Intent photo = nextScreen(card, PhotoActivity.class);
        assertTrue(photo.getStringExtra(PhotoActivity.EXTRA_URL).endsWith("/images/card.png"));
        PhotoActivity zoom = launch(PhotoActivity.class, photo);
        assertNotNull(((ImageView) zoom.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void tenthCouponFillsTheDiamondAndOffersThePrizeOnce() throws Exception {
        signUp("Fabi");
        // Sends BIS-1003 through BIS-1011, nine codes, straight through FidelityBO before the
        // screen opens; %02d pads 3 to 03. They differ from the other test's BIS-1001 because the
        // server, shared across tests, refuses a code it has already accepted.
        for (int i = 3; i <= 11; i++) {
            new FidelityBO().sendInputCode(String.format("BIS-10%02d", i));
        }
        FidelityActivity card = launch(FidelityActivity.class);
        waitLoaded(card);
        assertEquals("9", text(card, R.id.fidelity_count));
        assertEquals(R.drawable.ic_diamond_big, image(card, R.id.fidelity_diamond));

        // The tenth code, sent from the diamond, fills it; the count then reads 0 while all nine
        // stars stay filled, and the first coupon row is struck through.
        sendCode(card, R.id.fidelity_diamond, "BIS-1012");
        waitUntil(() -> image(card, R.id.fidelity_diamond) == R.drawable.ic_diamond_big_selected);
        assertEquals("0", text(card, R.id.fidelity_count));
        for (int slot = 0; slot < 9; slot++) {
            assertEquals(R.drawable.ic_start_selected, image(card, SLOTS[slot]));
        }
        TextView first = couponRow(card, 0);
        assertTrue((first.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // With the card full, a star opens the prize dialog instead of the coupon dialog. After
        // the prize is accepted, the same tap offers the coupon dialog again, so the prize is
        // given once.
        click(card, R.id.fidelity_star03);
        MaterialDialog prize = (MaterialDialog) waitForDialog();
        assertEquals(card.getString(R.string.fidelity_prize_dialog_title), dialogText(prize, md_title));
        prize.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast(card, R.string.fidelity_prize_dialog_success);

        click(card, R.id.fidelity_star03);
        Dialog next = waitForDialog();
        assertEquals(card.getString(R.string.fidelity_input_dialog_title), dialogText(next, md_title));
    }

    @Test
    public void expiredTokenIsRestoredAndTheCardStillLoads() throws Exception {
        String oldToken = signUp("Gil").getToken();
        // A server clock 25 hours ahead makes the token from sign-up count as expired. The card
        // still loads and the current user ends up with a different token; startServer resets the
        // clock for the next test.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(25)));
        FidelityActivity card = launch(FidelityActivity.class);
        waitLoaded(card);
        assertEquals("Loyalty card", text(card, R.id.fidelity_title));
        assertNotEquals(oldToken, new UserBO().getCurrentUser().getToken());
    }

    private static void waitLoaded(FidelityActivity card) throws Exception {
        // Loading counts as done once the progress container is GONE.
        waitUntil(() -> card.findViewById(R.id.fidelity_progress_container).getVisibility() == View.GONE);
    }

    /** Taps the slot, types the code into the coupon dialog and sends it. */
    private static void sendCode(FidelityActivity card, int slot, String code) throws Exception {
        click(card, slot);
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        assertEquals(card.getString(R.string.fidelity_input_dialog_title), dialogText(dialog, md_title));
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Compares only the latest toast's text, so two waits in a row for the same message would pass
     * on the first toast; the waits here always alternate messages.
     */
    private static void waitForToast(FidelityActivity card, int message) throws Exception {
        String expected = card.getString(message);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int image(FidelityActivity card, int id) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, which is how
        // slot images are compared.
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static TextView couponRow(FidelityActivity card, int index) {
        LinearLayout list = (LinearLayout) card.findViewById(R.id.fidelity_coupon_container);
        // Each child of the coupon container is a row whose item_fidelity_card text holds one
        // coupon, in the order sent; index 0 is the first code.
        return (TextView) list.getChildAt(index).findViewById(R.id.item_fidelity_card);
    }

    private static String couponCode(FidelityActivity card, int index) {
        return couponRow(card, index).getText().toString();
    }
}
