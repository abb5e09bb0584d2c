package unnamed;

/**
 * Base of the entries of the program's lists, such as ConferenceBookmark. Entries are ordered by
 * getPriority, then by compareTo.
 */
public abstract class ListItem {

    protected ListItem(ResourceLoader resources) {
    }

    public abstract int getPriority();

    public abstract int compareTo(ListItem li);
}
