/*
 * Robolectric tests for the quiz screen: the consent dialog on first launch, the question and
 * answer flow, the sounds for right and wrong answers, and the settings button. setUp clears the
 * static SPUtils handles so that no test sees another test's stored version. It also installs a
 * media info provider that records each sound the screen asks to play, so sounds lists them in
 * order. Speech begins once a test reports the TextToSpeech engine ready through startSpeech.
 * answer and tap then advance the looper so that delayed steps run.
 */
package com.melmeza.quwanhongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String RAW = "android.resource://com.melmeza.quwanhongbao/";
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        // sp and ed are static, so without clearing them a preferences handle from an earlier test
        // would carry over into this one.
        SPUtils.sp = null;
        SPUtils.ed = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            // Every clip reports a length of 300 ms and no preparation delay, so it ends well
            // inside the 500 ms that answer waits.
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    private MainActivity launch(boolean agreed) {
        // Storing app_version 6.3 before launch marks the terms as already agreed, so no consent
        // dialog is shown.
        if (agreed) {
            SPUtils.init(RuntimeEnvironment.getApplication());
            SPUtils.putString("app_version", "6.3");
        }
        // Launching through the package's launch intent ties the test to the manifest's launcher
        // entry rather than to a hand-built intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melmeza.quwanhongbao");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private ShadowTextToSpeech startSpeech() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Reporting SUCCESS to the init listener is what lets the screen begin. The 200 ms idle
        // then runs the steps the screen schedules after that.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return tts;
    }

    private void answer(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The 500 ms idle gives the screen time for the steps it delays after a click, such as
        // showing the next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger's down and up on the view, which, unlike performClick, a disabled view ignores. */
    private void tap(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Both events use the same time and the point 1,1 inside the view, so the down and up are
        // read as a click only if the view is enabled and clickable.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsConsentThatAgreeingStoresAndStartsTheQuiz() {
        MainActivity activity = launch(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogUtils);
        assertTrue(dialog.isShowing());
        // The dialog must not be cancelable, so back or a touch outside cannot close it before a
        // choice is made.
        assertFalse(shadowOf(dialog).isCancelable());
        // MATCH_PARENT for both width and height shows that setFullScreen was applied.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        Spanned consent = (Spanned) ((TextView) dialog.findViewById(R.id.text_xy)).getText();
        for (String title : new String[]{"《服务协议》", "《隐私政策》"}) {
            // Each title must be coloured by exactly one span that covers just its characters. For
            // example, a six-character title found at index s needs a span running from s to s+6.
            int start = consent.toString().indexOf(title);
            ForegroundColorSpan[] red = consent.getSpans(start, start + title.length(), ForegroundColorSpan.class);
            assertEquals(1, red.length);
            assertEquals(Color.parseColor("#E25F43"), red[0].getForegroundColor());
            assertEquals(start, consent.getSpanStart(red[0]));
            assertEquals(start + title.length(), consent.getSpanEnd(red[0]));
        }
        // No speech engine may exist before consent is given.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        dialog.findViewById(R.id.but_yes_xy).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing saves the version, and a stored version is what lets a later launch skip the
        // dialog.
        assertEquals("6.3", SPUtils.getString("app_version", ""));
        startSpeech();
        assertEquals("爱奇艺是一款用来干什么的软件？", text(activity, R.id.tv_question_title));
    }

    @Test
    public void decliningClosesTheDialogAndTheApp() {
        MainActivity activity = launch(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.but_no_xy).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Declining must store nothing.
        assertEquals("", SPUtils.getString("app_version", ""));
    }

    @Test
    public void consentLinksOpenTheirPages() {
        MainActivity activity = launch(false);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.text_xy);
        Spanned consent = (Spanned) content.getText();
        String[][] links = {{"《服务协议》", MainActivity.BASE__URL_service}, {"《隐私政策》", MainActivity.BASE__URL_privacy}};
        for (String[] link : links) {
            int start = consent.toString().indexOf(link[0]);
            ClickableSpan[] spans = consent.getSpans(start, start + link[0].length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            // Calls onClick on the span directly, as a tap on the link text would.
            spans[0].onClick(content);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(AgentWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(link[1], started.getStringExtra("url"));
            // Pages opened from the consent text carry isCPSADJumpIn set to true.
            assertTrue(started.getBooleanExtra("isCPSADJumpIn", false));
        }
    }

    @Test
    public void storedVersionSkipsTheDialogAndTheQuizShowsReadsAndGradesQuestions() {
        MainActivity activity = launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        // The answers stay invisible until speech starts. They then become visible, with one
        // animation each.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.answer1).getVisibility());
        ShadowTextToSpeech tts = startSpeech();
        assertEquals("爱奇艺是一款用来干什么的软件？", text(activity, R.id.tv_question_title));
        assertEquals("买东西", text(activity, R.id.tv_answer1));
        assertEquals("看电视剧", text(activity, R.id.tv_answer2));
        for (int id : new int[]{R.id.answer1, R.id.answer2}) {
            View answer = activity.findViewById(id);
            assertEquals(View.VISIBLE, answer.getVisibility());
            assertEquals(1, shadowOf(answer).getAnimations().size());
        }
        // The question on screen must also be the text that is spoken.
        assertEquals("爱奇艺是一款用来干什么的软件？", tts.getLastSpokenText());

        answer(activity, R.id.answer2);
        // answer2 is the right answer to the first question, so the first recorded sound must be
        // the right sound.
        assertEquals(DataSource.toDataSource(RAW + R.raw.right), sounds.get(0));
        assertEquals("俗话说“三个臭皮匠”，下一句是什么？", text(activity, R.id.tv_question_title));
        assertEquals("俗话说“三个臭皮匠”，下一句是什么？", tts.getLastSpokenText());
    }

    @Test
    public void wrongAnswerPlaysTheErrorSoundAndStillMovesOn() {
        MainActivity activity = launch(true);
        startSpeech();
        // Tapping answer1 twice and then answer2 must record a single error sound, so every tap
        // after the first on this question is expected to be dropped.
        tap(activity, R.id.answer1);
        tap(activity, R.id.answer1);
        tap(activity, R.id.answer2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of(DataSource.toDataSource(RAW + R.raw.error)), sounds);
        assertEquals("俗话说“三个臭皮匠”，下一句是什么？", text(activity, R.id.tv_question_title));
        tap(activity, R.id.answer2);
        // The second question's right answer is also answer2, so the second recorded sound is the
        // right sound.
        assertEquals(DataSource.toDataSource(RAW + R.raw.right), sounds.get(1));
    }

    @Test
    public void afterTheLastQuestionTheFirstComesAgain() {
        MainActivity activity = launch(true);
        startSpeech();
        // A wrong answer still moves on, so 39 answers of any kind reach the 40th and last
        // question.
        for (int i = 0; i < 39; i++) {
            answer(activity, R.id.answer1);
        }
        assertEquals("谚语“躲得了初一”的后面一句是什么？", text(activity, R.id.tv_question_title));
        answer(activity, R.id.answer2);
        // Index 39 is the 40th sound, the one played for the last question; after it the quiz
        // wraps back to the first question.
        assertEquals(DataSource.toDataSource(RAW + R.raw.right), sounds.get(39));
        assertEquals("爱奇艺是一款用来干什么的软件？", text(activity, R.id.tv_question_title));
    }

    @Test
    public void aboutOpensSettings() {
        MainActivity activity = launch(true);
        // The about button must open SettingActivity.
        activity.findViewById(R.id.about).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }
}
