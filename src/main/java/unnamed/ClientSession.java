package unnamed;

/**
 * The client's session, one shared instance, with the account it runs under.
 */
public final class ClientSession {

    private static ClientSession instance;

    /** Present from the start, with an empty nick. */
    public Account account = new Account("");

    public static ClientSession getInstance() {
        if (instance == null) {
            instance = new ClientSession();
        }
        return instance;
    }

    private ClientSession() {
    }
}
