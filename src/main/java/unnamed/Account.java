/*
 * Holds the nick given at construction, which stays fixed afterwards.
 */
package unnamed;

/**
 * The user's account.
 */
public class Account {

    private final String nick;

    public Account(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
