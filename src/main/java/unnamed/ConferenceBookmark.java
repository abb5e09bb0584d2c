/*
 * Holds one conference or URL bookmark entry that is read from an XmlElement and written back by
 * toXml in the same element and attribute layout. getPriority, toString and compareTo supply a
 * rank, a display label and an ordering key for it as a ListItem.
 */
package unnamed;

public final class ConferenceBookmark extends ListItem {

    public String name, jid, nick, password;

    public boolean autojoin;
    public boolean isUrl;

    /**
     * Fixed ranks: URL entries 70, auto-joined conferences 65, other conferences 64. The autojoin
     * flag does not change a URL entry's rank.
     */
    public int getPriority() {
        if (isUrl) {
            return 70;
        } else {
            if (autojoin) {
                return 65;
            } else {
                return 64;
            }
        }
    }

    /**
     * An empty name falls back to the address, with "/nick" appended when a nick is set. For
     * example, jid room@host with nick bob gives room@host/bob.
     */
    public String toString() {
        if (name.length() > 0) {
            return name;
        }
        if (nick == null) {
            return jid;
        }
        return jid + '/' + nick;
    }

    public String getFullJid() {
        return jid + '/' + nick;
    }

    public ConferenceBookmark() {

        super(ResourceLoader.getInstance());
        autojoin = false;

        Settings.getInstance();
    }

    public ConferenceBookmark(final XmlElement e) {
        this();

        // isUrl is true for any element not named "conference". toXml writes such entries
        // back as "url" elements.
        isUrl = !e.getName().equals("conference");
        name = e.getAttribute("name");

        try {
            // Only "true" or "1", after trimming, turns autojoin on. " true " counts, but "TRUE"
            // or "yes" leave it false.
            final String v = e.getAttribute("autojoin").trim();
            autojoin = v.equals("true") || v.equals("1");
        } catch (Exception e2) {
            // a missing autojoin attribute leaves autojoin off
        }
        // URL entries keep their address in the url attribute and conferences in jid; either way
        // it is stored in the jid field.
        jid = e.getAttribute(isUrl ? "url" : "jid");
        nick = e.getChildText("nick");
        password = e.getChildText("password");
    }

    public ConferenceBookmark(final String name, final String jid, final String nick, final String password,
            final boolean autojoin) {
        this();

        this.name = name;
        this.jid = jid;
        this.nick = nick;
        this.password = password;
        this.autojoin = autojoin;
    }

    public XmlElement toXml() {
        final XmlElement e = new XmlElement(
                isUrl ? "url" : "conference", null, null);

        // An empty name is written as the jid, so the element still gets a non-empty name
        // attribute.
        e.setAttribute("name", name.equals("") ? jid : name);
        e.setAttribute(isUrl ? "url" : "jid", jid);
        e.setAttribute("autojoin", autojoin ? "true" : "false");
        // An empty nick writes no nick child. A null nick falls back to the account nick, but only
        // when that is longer than one character.
        if (nick != null) {
            if (nick.length() > 0) {
                e.setChildText("nick", nick);
            }
        } else if (ClientSession.getInstance().account.getNick().length() > 1) {
            e.setChildText("nick", ClientSession.getInstance().account.getNick());
        }
        // A null or empty password is left out.
        if (password != null && password.length() > 0) {
            e.setChildText("password", password);
        }
        return e;
    }

    public final int compareTo(ListItem li) {
        // Orders by jid, or jid/nick when a nick is set, against the other item's display string;
        // this bookmark's own name plays no part here.
        String v = nick == null ? jid : getFullJid();
        return v.compareTo(li.toString());
    }
}
