/*
 * Drives the notification list and details, incoming push messages, the questionnaire and the
 * visitor gate through the app's real screens under Robolectric. Each test signs up a user (or
 * stays a visitor), launches a screen, clicks, and follows the started intent with nextScreen into
 * the next activity before checking its views. The server clock inherited from AppTestSupport is
 * shifted per test, and this changes which news items the list receives. Screens load in the
 * background, so the private helpers wait for the list or the question rows to fill before
 * anything reads them.
 */
package br.com.fenlerel.feetobistro;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.mechanism.push.PushNotificationService;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.notification.NotificationActivity;
import br.com.fenlerel.feetobistro.presentation.notification.NotificationDetailsActivity;
import br.com.fenlerel.feetobistro.presentation.question.QuestionActivity;
import br.com.fenlerel.feetobistro.presentation.splash.SplashActivity;
import br.com.fenlerel.feetobistro.presentation.user.view.LoginActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notifications (list, details, push messages) and the questionnaire, and what visitors get instead.
 */
public class NotificationTest extends AppTestSupport {

    @Test
    public void notificationsListTheNewsAndOpenTheDetailsAndTheLink() throws Exception {
        // The app asks for news sent after its first start: three days on, the last three of them.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(3)));
        signUp("Ada");
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.home_notifications);
        NotificationActivity news = launch(NotificationActivity.class, nextScreen(home, NotificationActivity.class));
        ListView list = loadedList(news);
        // With the clock three days ahead, the list shows these three titles in this order.
        assertEquals(Arrays.asList("New dessert", "Jazz night this week", "The lunch combo is back"), titles(list));

        // Position 2 is the third title, and the details screen must show the same item.
        list.performItemClick(null, 2, 0);
        NotificationDetailsActivity details = launch(NotificationDetailsActivity.class, nextScreen(news, NotificationDetailsActivity.class));
        assertEquals("The lunch combo is back", text(details, R.id.notification_details_title));
        assertEquals("Main course and juice for 39,90 on weekdays.", text(details, R.id.notification_details_desc));
        // The link button starts an ACTION_VIEW intent on the item's URL instead of an in-app
        // screen.
        click(details, R.id.notification_details_url);
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.com/bistro/lunch", link.getDataString());
    }

    @Test
    public void pushMessageShowsASystemNotificationAndIsStoredInTheList() throws Exception {
        signUp("Bel");
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast carries the push receive action and the app's package as category, which
        // is how it reaches the app's receiver; "alert" and "content" become the notification's
        // title and text.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("id", "42").putExtra("alert", "Happy hour").putExtra("content", "Two for one until 8 pm."));
        // Idling the main looper delivers the broadcast, so the receiver has started the service
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushNotificationService.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started service but does not run it, so the test builds the
        // IntentService itself and hands it the same intent.
        Robolectric.buildIntentService(PushNotificationService.class, started).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Happy hour", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Two for one until 8 pm.", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the system notification goes back through SplashActivity, read from the saved
        // intent of its PendingIntent.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // The server has no news since the app started, so the list is the stored table.
        NotificationActivity news = launch(NotificationActivity.class);
        // The pushed message is the only entry, which shows it was stored by the service.
        assertEquals(Arrays.asList("Happy hour"), titles(loadedList(news)));
    }

    @Test
    public void questionnaireSendsSliderAndTextAnswersAndShowsThemAgain() throws Exception {
        signUp("Cid");
        // A day on, the token has expired: the questionnaire restores it and still loads.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(25)));
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.home_evaluation);
        Intent toQuestions = nextScreen(home, QuestionActivity.class);
        QuestionActivity questions = launch(QuestionActivity.class, toQuestions);
        ViewGroup rows = loadedQuestions(questions);
        assertEquals("How was the food?", ((TextView) rows.getChildAt(0).findViewById(R.id.question_item_title)).getText().toString());
        // The first two rows are rating questions, so only their number container is shown; rows 2
        // and 3 are text questions and show only the text container.
        for (int row = 0; row < 4; row++) {
            boolean numeric = row < 2;
            assertEquals(numeric, rows.getChildAt(row).findViewById(R.id.question_number_container).isShown());
            assertEquals(!numeric, rows.getChildAt(row).findViewById(R.id.question_text_container).isShown());
        }
        ((SeekBar) rows.getChildAt(0).findViewById(R.id.question_seeker)).setProgress(7);
        // The note shows the slider progress plus one, so progress 7 reads "8".
        assertEquals("8", note(rows, 0));
        ((EditText) rows.getChildAt(2).findViewById(R.id.question_text)).setText("Grilled fish");

        click(questions, R.id.question_send);
        // Success is the question_sent toast, after which the screen closes itself.
        waitUntil(() -> questions.getString(R.string.question_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(questions.isFinishing());

        // Reopening with the same intent reloads the answers that were just sent.
        QuestionActivity reopened = launch(QuestionActivity.class, toQuestions);
        ViewGroup again = loadedQuestions(reopened);
        assertEquals("8", note(again, 0));
        // Row 1's slider was never touched and comes back as "5".
        assertEquals("5", note(again, 1));
        assertEquals("Grilled fish", ((EditText) again.getChildAt(2).findViewById(R.id.question_text)).getText().toString());
        // The unanswered text question stays empty rather than holding a placeholder.
        assertEquals("", ((EditText) again.getChildAt(3).findViewById(R.id.question_text)).getText().toString());

        // Sending again with only a text answer changed keeps the saved rating.
        ((EditText) again.getChildAt(3).findViewById(R.id.question_text)).setText("More tables");
        click(reopened, R.id.question_send);
        waitUntil(reopened::isFinishing);
        ViewGroup third = loadedQuestions(launch(QuestionActivity.class, toQuestions));
        assertEquals("8", note(third, 0));
        assertEquals("More tables", ((EditText) third.getChildAt(3).findViewById(R.id.question_text)).getText().toString());
    }

    @Test
    public void offlineNotificationsComeFromTheLocalCacheAndTheQuestionnaireFails() throws Exception {
        // Four hours ahead, the server sends only two of the three news items, which the offline
        // list must repeat later.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(4)));
        signUp("Dora");
        // Both screens are loaded while online, so the list is stored locally before the
        // connection goes down.
        loadedList(launch(NotificationActivity.class));
        QuestionActivity answering = launch(QuestionActivity.class);
        loadedQuestions(answering);
        goOffline();

        click(answering, R.id.question_send);
        // The send is over once the progress container is gone; only then are the error toast and
        // the still-open screen meaningful.
        waitUntil(() -> answering.findViewById(R.id.question_progress_container).getVisibility() == View.GONE);
        assertEquals(answering.getString(R.string.question_error), ShadowToast.getTextOfLatestToast());
        assertFalse(answering.isFinishing());

        NotificationActivity offline = launch(NotificationActivity.class);
        // Offline, the list holds the two items stored during the online load.
        assertEquals(Arrays.asList("New dessert", "Jazz night this week"), titles(loadedList(offline)));

        QuestionActivity questions = launch(QuestionActivity.class);
        waitUntil(() -> questions.getString(R.string.question_error).equals(ShadowToast.getTextOfLatestToast()));
        // A questionnaire opened offline shows the error and builds no rows.
        assertEquals(0, ((ViewGroup) questions.findViewById(R.id.question_list)).getChildCount());
    }

    @Test
    public void visitorsGetTheSignInDialogInsteadOfAgendaNewsAndEvaluation() throws Exception {
        // No signUp, so Home runs as a visitor.
        HomeActivity home = launch(HomeActivity.class);
        Dialog dialog = null;
        for (int button : new int[] {R.id.home_agenda, R.id.home_notifications, R.id.home_evaluation}) {
            // The previous dialog is dismissed before the next click so the title checked belongs
            // to the current button.
            if (dialog != null) dialog.dismiss();
            click(home, button);
            dialog = waitForDialog();
            assertEquals(home.getString(R.string.alert_visitor_title),
                    dialogText(dialog, com.afollestad.materialdialogs.R.id.md_title));
        }
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        nextScreen(home, LoginActivity.class);
    }

    private static ListView loadedList(NotificationActivity news) throws Exception {
        ListView list = (ListView) news.findViewById(R.id.notification_list);
        // An empty list never meets this condition, so a screen that loads nothing fails in
        // waitUntil rather than returning an empty list.
        waitUntil(() -> list.getCount() > 0);
        return list;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The adapter's items are storage Notification objects, so titles come from the data
            // rather than from the row views.
            titles.add(((br.com.fenlerel.storage.vo.Notification) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static ViewGroup loadedQuestions(QuestionActivity questions) throws Exception {
        ViewGroup rows = (ViewGroup) questions.findViewById(R.id.question_list);
        // These tests expect exactly four questions, and a different count never meets the wait.
        waitUntil(() -> rows.getChildCount() == 4);
        return rows;
    }

    private static String note(ViewGroup rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.question_note)).getText().toString();
    }
}
