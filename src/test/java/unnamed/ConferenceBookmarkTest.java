/*
 * Checks ConferenceBookmark against XmlElement: reading a conference or url element, writing it
 * back with toXml, its label and its ordering. Several cases depend on the nick of the shared
 * ClientSession account, which the tests replace, so an After step puts back an account with an
 * empty nick.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

public class ConferenceBookmarkTest {

    /**
     * Runs after each test so that a nick set in one test cannot leak into the next through the
     * shared session.
     */
    @After
    public void restoreAccount() {
        ClientSession.getInstance().account = new Account("");
    }

    @Test
    public void readsFromElement() {
        XmlElement e = new XmlElement("conference", null, null);
        e.setAttribute("name", "Team");
        e.setAttribute("jid", "team@conference.example.org");
        // The value is padded with spaces and still reads as true, while "yes" below reads as
        // false.
        e.setAttribute("autojoin", " 1 ");
        e.setChildText("nick", "ann");
        ConferenceBookmark b = new ConferenceBookmark(e);
        assertFalse(b.isUrl);
        assertEquals("Team", b.name);
        assertEquals("team@conference.example.org", b.jid);
        assertTrue(b.autojoin);
        assertEquals("ann", b.nick);
        assertNull(b.password);
        // no password read, none written
        assertEquals(-1, b.toXml().toString().indexOf("<password>"));

        // isUrl is set, the url attribute is read into jid, and autojoin comes out false.
        XmlElement url = new XmlElement("url", null, null);
        url.setAttribute("name", "Site");
        url.setAttribute("url", "http://example.org/");
        b = new ConferenceBookmark(url);
        assertTrue(b.isUrl);
        assertEquals("http://example.org/", b.jid);
        assertFalse(b.autojoin);

        e.setAttribute("autojoin", "yes");
        assertFalse(new ConferenceBookmark(e).autojoin);

        // An element lacking the name attribute must be refused with IllegalArgumentException.
        try {
            new ConferenceBookmark(new XmlElement("conference", null, null));
            fail("a bookmark without a name was read");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void writesBackWithToXml() {
        // Attribute values and text are escaped on the way out, and reading the output back
        // restores the raw nick and password.
        ConferenceBookmark b = new ConferenceBookmark("R&D", "rd@conference.example.org", "ann", "s\"cret", true);
        assertEquals("<conference name=\"R&amp;D\" jid=\"rd@conference.example.org\" autojoin=\"true\">"
                + "<nick>ann</nick><password>s&quot;cret</password></conference>", b.toXml().toString());
        ConferenceBookmark back = new ConferenceBookmark(b.toXml());
        assertEquals("ann", back.nick);
        assertEquals("s\"cret", back.password);

        // no nick of its own: the account's nick, when longer than one character; an empty nick is left out
        ClientSession.getInstance().account = new Account("bob");
        // An empty name is written as the jid, and an empty password produces no password element.
        b = new ConferenceBookmark("", "rd@conference.example.org", null, "", false);
        assertEquals("<conference name=\"rd@conference.example.org\" jid=\"rd@conference.example.org\""
                + " autojoin=\"false\"><nick>bob</nick></conference>", b.toXml().toString());
        // A one-character account nick is not used, so with no nick of its own the element has no
        // children and closes itself.
        ClientSession.getInstance().account = new Account("b");
        assertEquals("<conference name=\"rd@conference.example.org\" jid=\"rd@conference.example.org\""
                + " autojoin=\"false\"/>", b.toXml().toString());
        b.nick = "";
        ClientSession.getInstance().account = new Account("bob");
        assertEquals(-1, b.toXml().toString().indexOf("<nick>"));
    }

    @Test
    public void labelFromToString() {
        ConferenceBookmark b = new ConferenceBookmark("Team", "team@conference.example.org", "ann", "", false);
        assertEquals("Team", b.toString());
        b.name = "";
        // With no name, the label is jid/nick, and just the jid once nick is null.
        assertEquals("team@conference.example.org/ann", b.toString());
        b.nick = null;
        assertEquals("team@conference.example.org", b.toString());
    }

    @Test
    public void ordersByPriorityThenJid() {
        ConferenceBookmark plain = new ConferenceBookmark("", "a@conference.example.org", null, "", false);
        ConferenceBookmark joined = new ConferenceBookmark("", "b@conference.example.org", "ann", "", true);
        // The expected priorities are 64 for a plain bookmark, 65 with autojoin, and 70 once it is
        // also a url.
        assertEquals(64, plain.getPriority());
        assertEquals(65, joined.getPriority());
        joined.isUrl = true;
        assertEquals(70, joined.getPriority());

        assertTrue(plain.compareTo(joined) < 0);
        assertTrue(joined.compareTo(plain) > 0);
        // Equal jids compare as 0 even though autojoin differs, so priority takes no part in
        // compareTo.
        assertEquals(0, joined.compareTo(new ConferenceBookmark("", "b@conference.example.org", "ann", "", false)));
        // the other side is its label: its name where it has one, not its jid
        assertTrue(plain.compareTo(new ConferenceBookmark("Zed", "a@conference.example.org", null, "", false)) > 0);
    }
}
