/*
 * Checks the small message screens and the pieces that send messages to connected devices through
 * NodeApi and MessageApi. Here those classes expose static calls to add nodes and read what each
 * node was sent. setUp clears both before every test, so nodes and messages from one test never
 * reach another. Screens are built with start(), which passes the text in the "message" extra.
 * Most actions here happen after a two-second delay, which is checked by advancing looper time to
 * 1900 ms and then 2000 ms.
 */
package com.cyvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvotia.helper.TextHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.service.WearNewsLoader;
import com.cyvotia.view.OpenNewsFagment;
import com.fg.sinhala.Sihala;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.NodeApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {

    /**
     * TestPortal.activity() runs before the node and message lists are cleared, so any sending it
     * causes is wiped too.
     */
    @Before
    public void setUp() throws Exception {
        TestPortal.activity();
        NodeApi.clearNodes();
        MessageApi.clearSent();
    }

    /**
     * The screen reads its text from the "message" extra, and setup() takes it through create,
     * start and resume.
     */
    private static <T extends Activity> T start(Class<T> screen, String message) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("message", message)).setup().get();
    }

    /** The messages a node got, as "path:payload", once the sending thread has had its time. */
    private static List<String> received(String node) throws InterruptedException {
        Thread.sleep(300);
        List<String> messages = new ArrayList<>();
        for (MessageApi.Message message : MessageApi.getSent(node))
            messages.add(message.path + ":" + new String(message.data));
        return messages;
    }

    /**
     * With Sinhala set, the text goes through Sihala conversion and is shown in the Sinhala
     * typeface. OK finishes the screen and opens WelcomeActivity at exactly 2000 ms. Cancel
     * finishes at the same point and starts nothing.
     */
    @Test
    public void connectionLostShowsTheMessageInTheLanguagesFontAndOkOpensWelcomeAfterTwoSeconds() {
        TestPortal.app().setLanguage("sinhala");
        ConnectionLostActivity lost = start(ConnectionLostActivity.class, "සම්බන්ධතාවය නැති විය");
        TextView message = (TextView) lost.findViewById(R.id.txt);
        assertEquals(new Sihala(lost).getSinhalaString("සම්බන්ධතාවය නැති විය"), message.getText().toString());
        assertEquals(new TextHelper(lost).getTypeFace("sinhala"), message.getTypeface());
        assertNotEquals(new TextHelper(lost).getTypeFace("english"), message.getTypeface());

        lost.findViewById(R.id.ok).performClick();
        // Checking at 1900 ms and again at 2000 ms pins the delay: nothing happens before two
        // seconds, and everything has happened by then.
        TestPortal.pass(1900);
        assertFalse(lost.isFinishing());
        assertNull(shadowOf(lost).peekNextStartedActivity());
        TestPortal.pass(100);
        assertTrue(lost.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(lost).getNextStartedActivity().getComponent().getClassName());

        ConnectionLostActivity cancelled = start(ConnectionLostActivity.class, "Connection lost");
        cancelled.findViewById(R.id.cancel).performClick();
        TestPortal.pass(1900);
        assertFalse(cancelled.isFinishing());
        TestPortal.pass(100);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    /**
     * With two nodes connected, OK sends path "open" with an empty payload to each of them after
     * two seconds, then finishes.
     */
    @Test
    public void errorMessageOkSendsOpenToEveryConnectedNodeAndCloses() throws Exception {
        NodeApi.addNode("watch-1");
        NodeApi.addNode("watch-2");
        ErrorMessageActivity error = start(ErrorMessageActivity.class, "Could not reach the phone");
        assertEquals("Could not reach the phone", ((TextView) error.findViewById(R.id.txt)).getText().toString());

        error.findViewById(R.id.ok).performClick();
        TestPortal.pass(1900);
        // The message is checked before the delay ends, so a send that went out at once would fail
        // here.
        assertTrue(received("watch-1").isEmpty());
        TestPortal.pass(100);
        assertEquals(List.of("open:"), received("watch-1"));
        assertEquals(List.of("open:"), received("watch-2"));
        assertTrue(error.isFinishing());
    }

    /**
     * With no node connected, OK sends nothing and the screen stays open even after two seconds
     * plus real time for a sending thread. Cancel still closes it within two seconds.
     */
    @Test
    public void errorMessageWithNoNodeStaysUntilCancelled() throws Exception {
        ErrorMessageActivity error = start(ErrorMessageActivity.class, "Could not reach the phone");
        error.findViewById(R.id.ok).performClick();
        TestPortal.pass(2000);
        Thread.sleep(300);
        assertFalse(error.isFinishing());

        error.findViewById(R.id.cancel).performClick();
        TestPortal.pass(2000);
        assertTrue(error.isFinishing());
    }

    @Test
    public void openOnThePhoneSendsTheArticleAndPositionToEveryNode() throws Exception {
        NodeApi.addNode("phone-1");
        NodeApi.addNode("phone-2");
        TestPortal.app().setLanguage("english");
        Activity watch = Robolectric.buildActivity(Activity.class).setup().get();
        OpenNewsFagment open = new OpenNewsFagment();
        Bundle arguments = new Bundle();
        arguments.putString("id", "1005");
        arguments.putInt("position", 4);
        open.setArguments(arguments);
        // commitNow attaches the platform fragment at once, so its view exists for the lookups
        // below.
        watch.getFragmentManager().beginTransaction().add(android.R.id.content, open).commitNow();

        assertEquals(watch.getString(R.string.open), ((TextView) open.getView().findViewById(R.id.open)).getText().toString());
        open.getView().findViewById(R.id.delayed_confirmation).performClick();
        assertEquals(List.of("news:1005-4"), received("phone-1"));
        assertEquals(List.of("news:1005-4"), received("phone-2"));
    }

    @Test
    public void wearListIsTheLanguagesArticlesParsedLikeTopNews() throws Exception {
        ArrayList<KeyValue> wear = WearNewsLoader.loadWearNews("sinhala");
        ArrayList<KeyValue> local = NewsLoader.loadCategoryNewsCached("s1", "sinhala", TestPortal.app());
        NewsArticle first = (NewsArticle) wear.get(0);
        NewsArticle expected = (NewsArticle) local.get(0);
        assertEquals(List.of(expected.getKey(), expected.getValue(), expected.getImage(), expected.getLastUpdated(), "s1"),
                List.of(first.getKey(), first.getValue(), first.getImage(), first.getLastUpdated(), first.getCategoryId()));
        assertTrue(wear.size() > local.size());
        for (KeyValue item : wear)
            assertTrue(((NewsArticle) item).getCategoryId().startsWith("s"));

        assertTrue(WearNewsLoader.loadWearNews("french").isEmpty());
    }
}
